/*
 * Tests the weight list screen and its editor on the real database. Rows go in through weight() at
 * 21:05 on a given March day, and the list is read through the ROW view ids. Editors are opened
 * from the intent the list sent. The tests cover order and units, validation, insert, update and
 * delete, saving when an ad fails to display, and the tag editor's key handling.
 */
package com.solvetia.fever.checker.neonapps.bloodpressure.ui;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.solvetia.fever.body.temperature.neonapps.R;
import com.solvetia.fever.checker.neonapps.bloodpressure.TagUtils.EditTag;
import com.solvetia.fever.checker.neonapps.bloodpressure.ui.Activities.CreateWeightDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import app.FailingAd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WeightActivityTest extends TrackerTestBase {
    /**
     * Ids in the order of the expected strings: weight, unit, date, time, note, tag.
     */
    private static final int[] ROW = {R.id.WTweight, R.id.WTunit, R.id.WTdate, R.id.WTtime, R.id.WTnote, R.id.WTtag};

    private void weight(int day, float kg, String note, String tags) {
        // Both units are stored; 80.5 * 2.20462262 is about 177.472, which the pounds view shows
        // as 177.47.
        insert("Weight", "WeightsKg", kg, "WeightsLb", kg * 2.20462262f, "DateTime", at(day, 21, 5), "Note", note, "Tag", tags);
    }

    @Test
    public void listShowsNewestFirstInTheChosenUnit() {
        weight(5, 70, "", "");
        weight(6, 80.5f, "morning", "scale");
        start(WeightActivity.class);
        // The date reads month.day.year with two digits, and the time text ends with a space.
        assertEquals("80.5|kg|03.06.24|09:05 PM |morning|scale", text(row(list, 0), ROW));
        // A whole weight shows as "70", and the empty note and tag are hidden, so they read "-".
        assertEquals("70|kg|03.05.24|09:05 PM |-|-", text(row(list, 1), ROW));
        // Pounds are chosen while the list is in the background, so returnTo must show the new
        // unit.
        units(false, false); // Settings → pounds, back to the list
        returnTo(screen);
        assertEquals("177.47|lb", text(row(list, 0), R.id.WTweight, R.id.WTunit));
    }

    @Test
    public void addRefusesEmptyAndNonPositiveThenSavesAndListsIt() {
        WeightActivity a = start(WeightActivity.class);
        assertEquals(View.VISIBLE, a.findViewById(R.id.WT_image1).getVisibility());
        a.findViewById(R.id.WT_floating).performClick();
        CreateWeightDetail editor = open(CreateWeightDetail.class, shadowOf(a).getNextStartedActivity());
        save(editor, R.id.wt_save);
        // An empty field and a zero get different messages, the first with a trailing space.
        assertEquals("Enter valid Weight ", error(editor, R.id.WT_Weight));
        type(editor, R.id.WT_Weight, "0");
        save(editor, R.id.wt_save);
        assertEquals("Enter valid Weight", error(editor, R.id.WT_Weight));
        // Neither refused save wrote a row.
        assertEquals(0, rows("SELECT * FROM Weight").size());

        type(editor, R.id.WT_Weight, "72.5");
        fill(editor, R.id.WT_date, R.id.WT_time, R.id.WT_notes, at(7, 7, 45), "after gym", "home");
        save(editor, R.id.wt_save);
        assertEquals("Data Inserted", ShadowToast.getTextOfLatestToast());
        assertTrue(editor.isFinishing());
        // DateTime is divided to whole minutes, the finest step the pickers set.
        assertEquals(Arrays.asList("72.5|" + at(7, 7, 45) / 60000 + "|after gym|home"), rows("SELECT WeightsKg, DateTime/60000, Note, Tag FROM Weight"));
        returnTo(screen);
        assertEquals("72.5|kg|03.07.24|07:45 AM |after gym|home", text(row(list, 0), ROW));
    }

    @Test
    public void editOpensTheRowFilledInAndSavesThatRowOnly() {
        weight(5, 70, "n", "a");
        weight(6, 80, "", "");
        WeightActivity a = start(WeightActivity.class);
        // Newest first, so row 1 is the March 5 row, 70 with note "n".
        row(list, 1).performClick();
        CreateWeightDetail editor = open(CreateWeightDetail.class, shadowOf(a).getNextStartedActivity());
        assertEquals("70|n", text(editor.getWindow().getDecorView(), R.id.WT_Weight, R.id.WT_notes));
        type(editor, R.id.WT_Weight, "69");
        save(editor, R.id.wt_save);
        assertEquals("Data updated", ShadowToast.getTextOfLatestToast());
        // Only the edited row changes, keeping its note and tag; the other row still reads "80||".
        assertEquals(Arrays.asList("69|n|a", "80||"), rows("SELECT WeightsKg, Note, Tag FROM Weight ORDER BY DateTime"));
        returnTo(screen);
        assertEquals("69", text(row(list, 1), R.id.WTweight));
    }

    @Test
    public void deleteRemovesTheSelectedRowsThenShowsTheEmptyImage() {
        for (int day = 5; day <= 7; day++) weight(day, 70, "", "");
        // Seeds March 5, 6 and 7 at 21:05, as checkDelete needs.
        checkDelete(WeightActivity.class, "Weight", R.id.WT_image1);
    }

    @Test
    public void saveAndUpdateWithAnAdThatFailsToDisplayStillCloseTheEditor() {
        weight(5, 70, "", "");
        WeightActivity a = start(WeightActivity.class);
        a.findViewById(R.id.WT_floating).performClick();
        CreateWeightDetail editor = open(CreateWeightDetail.class, shadowOf(a).getNextStartedActivity());
        // An ad that fails to display; the assertions then require one attempt to show it and the
        // editor to finish anyway.
        FailingAd ad = FailingAd.install(editor, 2);
        try {
            type(editor, R.id.WT_Weight, "72.5");
            save(editor, R.id.wt_save);
            assertEquals(1, ad.shown);
            assertTrue(editor.isFinishing());
            FailingAd.uninstall(editor); // the list's own tap is not under test
            returnTo(screen);
            row(list, 1).performClick();
            CreateWeightDetail update = open(CreateWeightDetail.class, shadowOf(a).getNextStartedActivity());
            ad = FailingAd.install(update, 2);
            save(update, R.id.wt_save);
            assertEquals(1, ad.shown);
            assertTrue(update.isFinishing());
            // Two rows: the seeded one and the one just inserted, so the update added none.
            assertEquals(2, rows("SELECT * FROM Weight").size());
        } finally {
            FailingAd.uninstall(editor);
        }
    }

    @Test
    public void aTagTypedAgainWithNoAddCallbackOnlyClearsTheField() {
        // An empty intent opens the editor as for a new entry.
        CreateWeightDetail editor = open(CreateWeightDetail.class, new Intent());
        // Built with null as the second argument, which the test name calls having no add
        // callback.
        EditTag tags = new EditTag(editor, null);
        tags.setTagList(Arrays.asList("home"));
        tags.inputEditText.setText("home");
        tags.inputEditText.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(Arrays.asList("home"), tags.getTagList());
        // The repeated tag is not added, yet the field is still emptied.
        assertEquals("", tags.inputEditText.getText().toString());
    }

    @Test
    public void deleteHighlightsTheLastTagAgainAfterTheFieldIsTapped() {
        CreateWeightDetail editor = open(CreateWeightDetail.class, new Intent());
        EditTag tags = editor.tagView;
        for (String tag : new String[]{"home", "gym"}) {
            tags.inputEditText.setText(tag);
            tags.inputEditText.onEditorAction(EditorInfo.IME_ACTION_DONE);
        }
        KeyEvent delete = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
        // The first delete highlights the last tag; the tap on the field clears that highlight.
        tags.inputEditText.dispatchKeyEvent(delete);
        tags.inputEditText.performClick();
        tags.inputEditText.dispatchKeyEvent(delete);
        // The second delete highlighted "gym" again instead of removing it.
        assertEquals(Arrays.asList("home", "gym"), editor.tagList);
        assertTrue(tags.selectedTag.isSelected());
        tags.inputEditText.dispatchKeyEvent(delete);
        // A delete while a tag is highlighted removes it.
        assertEquals(Arrays.asList("home"), editor.tagList);
    }
}
