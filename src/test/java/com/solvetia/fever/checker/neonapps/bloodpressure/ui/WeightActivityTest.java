package com.solvetia.fever.checker.neonapps.bloodpressure.ui;

import android.view.View;

import com.solvetia.fever.body.temperature.neonapps.R;
import com.solvetia.fever.checker.neonapps.bloodpressure.ui.Activities.CreateWeightDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WeightActivityTest extends TrackerTestBase {
    private static final int[] ROW = {R.id.WTweight, R.id.WTunit, R.id.WTdate, R.id.WTtime, R.id.WTnote, R.id.WTtag};

    private void weight(int day, float kg, String note, String tags) {
        insert("Weight", "WeightsKg", kg, "WeightsLb", kg * 2.20462262f, "DateTime", at(day, 21, 5), "Note", note, "Tag", tags);
    }

    @Test
    public void listShowsNewestFirstInTheChosenUnit() {
        weight(5, 70, "", "");
        weight(6, 80.5f, "morning", "scale");
        start(WeightActivity.class);
        assertEquals("80.5|kg|03.06.24|09:05 PM |morning|scale", text(row(list, 0), ROW));
        assertEquals("70|kg|03.05.24|09:05 PM |-|-", text(row(list, 1), ROW));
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
        assertEquals("Enter valid Weight ", error(editor, R.id.WT_Weight));
        type(editor, R.id.WT_Weight, "0");
        save(editor, R.id.wt_save);
        assertEquals("Enter valid Weight", error(editor, R.id.WT_Weight));
        assertEquals(0, rows("SELECT * FROM Weight").size());

        type(editor, R.id.WT_Weight, "72.5");
        fill(editor, R.id.WT_date, R.id.WT_time, R.id.WT_notes, at(7, 7, 45), "after gym", "home");
        save(editor, R.id.wt_save);
        assertEquals("Data Inserted", ShadowToast.getTextOfLatestToast());
        assertTrue(editor.isFinishing());
        assertEquals(Arrays.asList("72.5|" + at(7, 7, 45) / 60000 + "|after gym|home"), rows("SELECT WeightsKg, DateTime/60000, Note, Tag FROM Weight"));
        returnTo(screen);
        assertEquals("72.5|kg|03.07.24|07:45 AM |after gym|home", text(row(list, 0), ROW));
    }

    @Test
    public void editOpensTheRowFilledInAndSavesThatRowOnly() {
        weight(5, 70, "n", "a");
        weight(6, 80, "", "");
        WeightActivity a = start(WeightActivity.class);
        row(list, 1).performClick();
        CreateWeightDetail editor = open(CreateWeightDetail.class, shadowOf(a).getNextStartedActivity());
        assertEquals("70|n", text(editor.getWindow().getDecorView(), R.id.WT_Weight, R.id.WT_notes));
        type(editor, R.id.WT_Weight, "69");
        save(editor, R.id.wt_save);
        assertEquals("Data updated", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("69|n|a", "80||"), rows("SELECT WeightsKg, Note, Tag FROM Weight ORDER BY DateTime"));
        returnTo(screen);
        assertEquals("69", text(row(list, 1), R.id.WTweight));
    }

    @Test
    public void deleteRemovesTheSelectedRowsThenShowsTheEmptyImage() {
        for (int day = 5; day <= 7; day++) weight(day, 70, "", "");
        checkDelete(WeightActivity.class, "Weight", R.id.WT_image1);
    }
}
