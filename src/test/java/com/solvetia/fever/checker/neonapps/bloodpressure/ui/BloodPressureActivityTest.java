/*
 * Tests the blood-pressure list and its editor through the TrackerTestBase helpers. Rows are
 * inserted directly, the screen is started, and each visible row is read as the texts of the ROW
 * views joined by "|". Adding and editing go through CreateBloodPressureDetail, with its error
 * messages checked in the order the editor raises them. The database and the list are checked
 * after returning to the screen.
 */
package com.solvetia.fever.checker.neonapps.bloodpressure.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;

import com.solvetia.fever.body.temperature.neonapps.R;
import com.solvetia.fever.checker.neonapps.bloodpressure.ui.Activities.CreateBloodPressureDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BloodPressureActivityTest extends TrackerTestBase {
    /**
     * View ids read from each list row, in the order the expected "|"-joined strings use.
     */
    private static final int[] ROW = {R.id.BPsystolicpressure, R.id.BPdiastolicpressure, R.id.BPpulserate, R.id.Bpmeasuredarm,
            R.id.BPdate, R.id.BPtime, R.id.BPnote, R.id.BPtag};

    private void reading(int day, int sys, int dia, int pulse, String arm, String note, String tags) {
        // Each reading is stored at 21:05 on the given day. The expected rows show day 5 as
        // 03.05.24 and day 6 as 03.06.24 in the default date format.
        insert("BloodPressure", "SystolicPressure", sys, "DiastolicPressure", dia, "Pulse", pulse,
                "MeasuredArm", arm, "DateTime", at(day, 21, 5), "Note", note, "Tag", tags);
    }

    @Test
    public void listShowsNewestFirstWithPulseAndArm() {
        reading(5, 120, 80, 0, "Left", "", "");
        reading(6, 135, 85, 72, "Right", "after run", "gym");
        start(BloodPressureActivity.class);
        // A pulse of 0 shows as "-", as do an empty note and empty tags, and the time text ends
        // with a space.
        assertEquals("135|85|72|Right|03.06.24|09:05 PM |after run|gym", text(row(list, 0), ROW));
        assertEquals("120|80|-|Left|03.05.24|09:05 PM |-|-", text(row(list, 1), ROW));
    }

    @Test
    public void addChecksEachFieldInTurnThenSavesAndListsIt() {
        BloodPressureActivity a = start(BloodPressureActivity.class);
        // The empty-state image is visible while the table has no rows.
        assertEquals(View.VISIBLE, a.findViewById(R.id.BP_image1).getVisibility());
        a.findViewById(R.id.BP_floating).performClick();
        CreateBloodPressureDetail editor = open(CreateBloodPressureDetail.class, shadowOf(a).getNextStartedActivity());
        save(editor, R.id.bp_save);
        // An empty field gets the message with a trailing space, and 0 gets it without one, so the
        // two strings tell which check fired.
        assertEquals("Enter valid Systolic Pressure ", error(editor, R.id.BP_SystolicPressure));
        type(editor, R.id.BP_SystolicPressure, "0");
        save(editor, R.id.bp_save);
        assertEquals("Enter valid Systolic Pressure", error(editor, R.id.BP_SystolicPressure));
        type(editor, R.id.BP_SystolicPressure, "128");
        save(editor, R.id.bp_save);
        assertEquals("Enter valid Diastolic Pressure ", error(editor, R.id.BP_DiastolicPressure));
        type(editor, R.id.BP_DiastolicPressure, "-1");
        save(editor, R.id.bp_save);
        assertEquals("Enter valid Diastolic Pressure", error(editor, R.id.BP_DiastolicPressure));
        type(editor, R.id.BP_DiastolicPressure, "84");
        // Checking the pulse box turns the pulse field on; left empty, it blocks the save with its
        // own message.
        editor.findViewById(R.id.BP_pulse).performClick();
        type(editor, R.id.BP_pulerate, "");
        save(editor, R.id.bp_save);
        assertEquals("Please enter PulseRate", error(editor, R.id.BP_pulerate));
        // None of the refused saves wrote a row.
        assertEquals(0, rows("SELECT * FROM BloodPressure").size());

        type(editor, R.id.BP_pulerate, "66");
        ((Spinner) editor.findViewById(R.id.BP_spinner)).setSelection(1);
        fill(editor, R.id.BP_date, R.id.BP_time, R.id.BP_notes, at(7, 7, 45), "rest", "home");
        save(editor, R.id.bp_save);
        assertEquals("Data Inserted", ShadowToast.getTextOfLatestToast());
        assertTrue(editor.isFinishing());
        // DateTime is compared in whole minutes (divided by 60000), so any seconds in the stored
        // time do not affect the match.
        assertEquals(Arrays.asList("128|84|66|Left|" + at(7, 7, 45) / 60000 + "|rest|home"),
                rows("SELECT SystolicPressure, DiastolicPressure, Pulse, MeasuredArm, DateTime/60000, Note, Tag FROM BloodPressure"));
        returnTo(screen);
        assertEquals("128|84|66|Left|03.07.24|07:45 AM |rest|home", text(row(list, 0), ROW));
    }

    @Test
    public void editOpensTheRowFilledInAndSavesThatRowOnly() {
        reading(5, 120, 80, 72, "Left", "n", "x");
        reading(6, 140, 90, 0, "Right", "", "");
        BloodPressureActivity a = start(BloodPressureActivity.class);
        // In newest-first order, row 1 is the older reading from day 5.
        row(list, 1).performClick();
        CreateBloodPressureDetail editor = open(CreateBloodPressureDetail.class, shadowOf(a).getNextStartedActivity());
        CheckBox pulse = editor.findViewById(R.id.BP_pulse);
        // A stored pulse of 72 opens with the pulse box checked and the value filled in.
        assertTrue(pulse.isChecked());
        assertEquals("120|80|72|Left|n", text(editor.getWindow().getDecorView(),
                R.id.BP_SystolicPressure, R.id.BP_DiastolicPressure, R.id.BP_pulerate, R.id.spinnerArray, R.id.BP_notes));
        pulse.performClick(); // no pulse any more
        type(editor, R.id.BP_SystolicPressure, "118");
        save(editor, R.id.bp_save);
        assertEquals("Data updated", ShadowToast.getTextOfLatestToast());
        // Unchecking pulse stores Pulse as 0, and the other row is untouched. Ordering by DateTime
        // puts the edited day-5 row first.
        assertEquals(Arrays.asList("118|80|0|Left|n|x", "140|90|0|Right||"),
                rows("SELECT SystolicPressure, DiastolicPressure, Pulse, MeasuredArm, Note, Tag FROM BloodPressure ORDER BY DateTime"));
        returnTo(screen);
        // The edited row now shows "-" for its pulse of 0.
        assertEquals("118|80|-", text(row(list, 1), R.id.BPsystolicpressure, R.id.BPdiastolicpressure, R.id.BPpulserate));
    }

    @Test
    public void deleteRemovesTheSelectedRowsThenShowsTheEmptyImage() {
        for (int day = 5; day <= 7; day++) reading(day, 120, 80, 0, "Left", "", "");
        // checkDelete is given the screen class, the table and the empty-state image id to check
        // deletion against.
        checkDelete(BloodPressureActivity.class, "BloodPressure", R.id.BP_image1);
    }
}
