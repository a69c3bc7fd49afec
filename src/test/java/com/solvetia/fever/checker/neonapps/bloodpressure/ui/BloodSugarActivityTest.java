/*
 * Tests the blood-sugar list and its CreateBloodSugarDetail editor. Readings are inserted with
 * both mg/dL and mmol/L values and shown newest first, with the event name looked up from
 * Measured. The list is checked again after the units or date format change. The editor's
 * refusals, insert and update are read back from the database.
 */
package com.solvetia.fever.checker.neonapps.bloodpressure.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Spinner;

import com.solvetia.fever.body.temperature.neonapps.R;
import com.solvetia.fever.checker.neonapps.bloodpressure.ui.Activities.CreateBloodSugarDetail;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BloodSugarActivityTest extends TrackerTestBase {
    private static final int[] ROW = {R.id.BSsugarCon, R.id.BSsugarConStandard, R.id.BSmeasured, R.id.BSdate, R.id.BStime, R.id.BSnote, R.id.BStag};

    @Before
    public void events() {
        // Events 1 and 2 are named "Before breakfast" and "After lunch"; the Measured values below
        // refer to them.
        db.insertEvent("Before breakfast", 1);
        db.insertEvent("After lunch", 1);
    }

    private void reading(int day, float mgdl, int event, String note, String tags) {
        // The mmol value is stored as mg/dL divided by 18.018; for example, 180 gives 9.99.
        insert("BloodSugar", "SugarConcentrationMgdL", mgdl, "SugarConcentrationMmol", mgdl / 18.018f,
                "Measured", event, "DateTime", at(day, 21, 5), "Note", note, "Tag", tags);
    }

    @Test
    public void listShowsNewestFirstInChosenUnitsAndFormats() {
        // A dd/MM/yyyy format in userPref shows day 6 as 06/03/2024 instead of the default
        // 03.06.24.
        app.getSharedPreferences("userPref", 0).edit().putString("DATE_FORMAT", "dd/MM/yyyy").commit();
        reading(5, 100, 1, "", "");
        reading(6, 180, 2, "after walk", "home,rest");
        start(BloodSugarActivity.class);
        assertEquals("180|mg/dL|After lunch|06/03/2024|09:05 PM |after walk|home,rest", text(row(list, 0), ROW));
        assertEquals("100|mg/dL|Before breakfast|05/03/2024|09:05 PM |-|-", text(row(list, 1), ROW));
        units(true, true); // Settings → mmol/L, back to the list
        returnTo(screen);
        // After the switch, the row shows the stored mmol value 9.99 (180 / 18.018) with the
        // mmol/L label.
        assertEquals("9.99|mmol/L", text(row(list, 0), R.id.BSsugarCon, R.id.BSsugarConStandard));
    }

    @Test
    public void addRefusesEmptyAndNonPositiveThenSavesAndListsIt() {
        BloodSugarActivity a = start(BloodSugarActivity.class);
        assertEquals(View.VISIBLE, a.findViewById(R.id.BS_image1).getVisibility());
        a.findViewById(R.id.BS_floating).performClick();
        CreateBloodSugarDetail editor = open(CreateBloodSugarDetail.class, shadowOf(a).getNextStartedActivity());
        save(editor, R.id.bg_save);
        // An empty field gets the message with a trailing space, while -3 gets it without one.
        assertEquals("Enter valid Sugar Concentration ", error(editor, R.id.BS_sugarconcentration));
        type(editor, R.id.BS_sugarconcentration, "-3");
        save(editor, R.id.bg_save);
        assertEquals("Enter valid Sugar Concentration", error(editor, R.id.BS_sugarconcentration));
        assertFalse(editor.isFinishing());
        assertEquals(0, rows("SELECT * FROM BloodSugar").size());

        type(editor, R.id.BS_sugarconcentration, "126");
        ((Spinner) editor.findViewById(R.id.BS_spinner)).setSelection(1);
        fill(editor, R.id.BS_date, R.id.BS_time, R.id.BS_notes, at(7, 7, 45), "fasting", "home", "work");
        save(editor, R.id.bg_save);
        assertEquals("Data Inserted", ShadowToast.getTextOfLatestToast());
        assertTrue(editor.isFinishing());
        // 126 mg/dL is stored with 6.993 mmol/L, which is 126 / 18.018 rounded to three places,
        // and the two tags are joined by a comma.
        assertEquals(Arrays.asList("126|6.993|2|" + at(7, 7, 45) / 60000 + "|fasting|home,work"),
                rows("SELECT SugarConcentrationMgdL, round(SugarConcentrationMmol,3), Measured, DateTime/60000, Note, Tag FROM BloodSugar"));
        returnTo(screen);
        assertEquals("126|mg/dL|After lunch|03.07.24|07:45 AM |fasting|home,work", text(row(list, 0), ROW));
        // Once a row exists, the empty-state image is hidden.
        assertEquals(View.GONE, a.findViewById(R.id.BS_image1).getVisibility());
    }

    @Test
    public void editOpensTheRowFilledInAndSavesThatRowOnly() {
        reading(5, 100, 2, "old", "a,b");
        reading(6, 180, 1, "", "");
        BloodSugarActivity a = start(BloodSugarActivity.class);
        row(list, 1).performClick();
        Intent sent = shadowOf(a).getNextStartedActivity();
        // The list marks the intent as an edit through the "Edit" extra.
        assertTrue(sent.getBooleanExtra("Edit", false));
        CreateBloodSugarDetail editor = open(CreateBloodSugarDetail.class, sent);
        assertEquals("100|After lunch|old", text(editor.getWindow().getDecorView(), R.id.BS_sugarconcentration, R.id.spinnerArray, R.id.BS_notes));
        // The stored tag string "a,b" is split into two tags in the editor.
        assertEquals(Arrays.asList("a", "b"), editor.tagEditor.getTagList());
        type(editor, R.id.BS_sugarconcentration, "110");
        save(editor, R.id.bg_save);
        assertEquals("Data updated", ShadowToast.getTextOfLatestToast());
        // Only the edited row changes, and its event, note and tags survive the save.
        assertEquals(Arrays.asList("110|2|old|a,b", "180|1||"), rows("SELECT SugarConcentrationMgdL, Measured, Note, Tag FROM BloodSugar ORDER BY DateTime"));
        returnTo(screen);
        assertEquals("110", text(row(list, 1), R.id.BSsugarCon));
    }

    @Test
    public void deleteRemovesTheSelectedRowsThenShowsTheEmptyImage() {
        for (int day = 5; day <= 7; day++) reading(day, 100 + day, 1, "", "");
        // Values 105 to 107 on days 5 to 7.
        checkDelete(BloodSugarActivity.class, "BloodSugar", R.id.BS_image1);
    }
}
