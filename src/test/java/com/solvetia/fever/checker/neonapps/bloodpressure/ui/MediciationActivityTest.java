/*
 * Tests the medication list and its CreateMedicationDetail editor. Doses are inserted directly and
 * listed newest first. The editor's checks on name and dosage, its insert and its update are then
 * verified in the database and in the list.
 */
package com.solvetia.fever.checker.neonapps.bloodpressure.ui;

import android.view.View;
import android.widget.Spinner;

import com.solvetia.fever.body.temperature.neonapps.R;
import com.solvetia.fever.checker.neonapps.bloodpressure.ui.Activities.CreateMedicationDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MediciationActivityTest extends TrackerTestBase {
    /**
     * The row shows dosage before unit, while the table queries below put UnitMeasured before
     * Dosage.
     */
    private static final int[] ROW = {R.id.MDmedication, R.id.MDdosage, R.id.MDdosageunit, R.id.MDdate, R.id.MDtime, R.id.MDnote, R.id.MDtag};

    private void dose(int day, String name, String unit, float dosage, String note, String tags) {
        // Each dose is stored at 21:05 on the given day, so day 6 lists above day 5.
        insert("Medication", "Medication", name, "UnitMeasured", unit, "Dosage", dosage,
                "DateTime", at(day, 21, 5), "Note", note, "Tag", tags);
    }

    @Test
    public void listShowsNewestFirstWithDosageAndUnit() {
        dose(5, "Metformin", "mg", 500, "", "");
        dose(6, "Insulin", "unit", 12.5f, "before meal", "am");
        start(MediciationActivity.class);
        // 12.5 keeps its decimal while 500 prints without one, and an empty note and empty tags
        // show as "-".
        assertEquals("Insulin|12.5|unit|03.06.24|09:05 PM |before meal|am", text(row(list, 0), ROW));
        assertEquals("Metformin|500|mg|03.05.24|09:05 PM |-|-", text(row(list, 1), ROW));
    }

    @Test
    public void addRefusesEmptyNameAndBadDosageThenSavesAndListsIt() {
        MediciationActivity a = start(MediciationActivity.class);
        assertEquals(View.VISIBLE, a.findViewById(R.id.MD_image1).getVisibility());
        a.findViewById(R.id.MD_floating).performClick();
        CreateMedicationDetail editor = open(CreateMedicationDetail.class, shadowOf(a).getNextStartedActivity());
        // A dosage is typed first so that the empty name is the only error raised.
        type(editor, R.id.Med_dosage, "5");
        save(editor, R.id.md_save);
        assertEquals("Enter valid Medication ", error(editor, R.id.Med_medication));
        type(editor, R.id.Med_medication, "Aspirin");
        type(editor, R.id.Med_dosage, "");
        save(editor, R.id.md_save);
        // An empty dosage gets the message with a trailing space, and 0 gets the one without.
        assertEquals("Enter valid Dosage ", error(editor, R.id.Med_dosage));
        type(editor, R.id.Med_dosage, "0");
        save(editor, R.id.md_save);
        assertEquals("Enter valid Dosage", error(editor, R.id.Med_dosage));
        // The three refused saves wrote nothing.
        assertEquals(0, rows("SELECT * FROM Medication").size());

        type(editor, R.id.Med_dosage, "81");
        ((Spinner) editor.findViewById(R.id.Med_spinner)).setSelection(3);
        fill(editor, R.id.Med_date, R.id.Med_time, R.id.Med_notes, at(7, 7, 45), "daily", "heart");
        save(editor, R.id.md_save);
        assertEquals("Data Inserted", ShadowToast.getTextOfLatestToast());
        assertTrue(editor.isFinishing());
        // DateTime is compared in whole minutes, and the name typed earlier survives the refused
        // saves.
        assertEquals(Arrays.asList("Aspirin|tablet|81|" + at(7, 7, 45) / 60000 + "|daily|heart"),
                rows("SELECT Medication, UnitMeasured, Dosage, DateTime/60000, Note, Tag FROM Medication"));
        returnTo(screen);
        assertEquals("Aspirin|81|tablet|03.07.24|07:45 AM |daily|heart", text(row(list, 0), ROW));
    }

    @Test
    public void editOpensTheRowFilledInAndSavesThatRowOnly() {
        dose(5, "Insulin", "mL", 2, "n", "a,b");
        dose(6, "Aspirin", "mg", 81, "", "");
        MediciationActivity a = start(MediciationActivity.class);
        row(list, 1).performClick();
        CreateMedicationDetail editor = open(CreateMedicationDetail.class, shadowOf(a).getNextStartedActivity());
        // The editor opens with the stored unit "mL" selected in the spinner.
        assertEquals("Insulin|2|mL|n", text(editor.getWindow().getDecorView(), R.id.Med_medication, R.id.Med_dosage, R.id.spinnerArray, R.id.Med_notes));
        type(editor, R.id.Med_dosage, "3");
        save(editor, R.id.md_save);
        assertEquals("Data updated", ShadowToast.getTextOfLatestToast());
        // Only the older row changes, from dosage 2 to 3, and its unit, note and tags are kept.
        assertEquals(Arrays.asList("Insulin|mL|3|n|a,b", "Aspirin|mg|81||"),
                rows("SELECT Medication, UnitMeasured, Dosage, Note, Tag FROM Medication ORDER BY DateTime"));
        returnTo(screen);
        assertEquals("3", text(row(list, 1), R.id.MDdosage));
    }

    @Test
    public void deleteRemovesTheSelectedRowsThenShowsTheEmptyImage() {
        // Three identical doses on days 5 to 7.
        for (int day = 5; day <= 7; day++) dose(day, "Aspirin", "mg", 81, "", "");
        checkDelete(MediciationActivity.class, "Medication", R.id.MD_image1);
    }
}
