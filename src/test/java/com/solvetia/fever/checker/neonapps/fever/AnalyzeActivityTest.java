/*
 * Tests the analyzer screen against the diary database helper from FeverTestSupport. Averages are
 * read back as text and progress values, and every stat tile and the data button must start the
 * data table.
 */
package com.solvetia.fever.checker.neonapps.fever;

import static com.solvetia.fever.checker.neonapps.fever.FeverTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import com.solvetia.fever.body.temperature.neonapps.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.AdHelper;
import app.fever.core.base.main.db.DiaryDatabase;

/** The analyzer: averages over all readings, and its way to the data table. */
@RunWith(RobolectricTestRunner.class)
public class AnalyzeActivityTest {
    private final DiaryDatabase diary = FeverTestSupport.diary();

    @After
    public void close() {
        diary.close();
    }

    /**
     * Joins the three texts, then, after " / ", the three progress values.
     */
    private static String averages(AnalyzeActivity activity) {
        return activity.celsiusText.getText() + " " + activity.fahrenheitText.getText() + " " + activity.pulseText.getText()
                + " / " + activity.celsiusProgress.getProgress() + " " + activity.fahrenheitProgress.getProgress()
                + " " + activity.pulseProgress.getProgress();
    }

    @Test
    public void showsAveragesOfAllReadingsAndZeroWhenEmpty() {
        // An empty diary shows zeros instead of failing.
        assertEquals("0.0 0.0 0 / 0 0 0", averages(Robolectric.buildActivity(AnalyzeActivity.class).setup().get()));
        insert(diary.getWritableDatabase(), "a", 5, 3, 2024, 9, "37.0", "98.6", "70");
        insert(diary.getWritableDatabase(), "b", 6, 4, 2023, 9, "38.1", "100.6", "91");
        insert(diary.getWritableDatabase(), "c", 7, 4, 2023, 9, "36.9", "98.4", "80");
        // 112.0 / 3 = 37.33, 297.6 / 3 = 99.2, 241 / 3 = 80.33, whose pulse is cut to 80
        assertEquals("37.3 99.2 80 / 37 99 80", averages(Robolectric.buildActivity(AnalyzeActivity.class).setup().get()));
    }

    @Test
    public void tilesAndDataButtonOpenDataTable() {
        // The count is static, so it is reset before the clicks.
        AdHelper.clickCount = 0;
        AnalyzeActivity activity = Robolectric.buildActivity(AnalyzeActivity.class).setup().get();
        for (int id : new int[]{R.id.analyze_rel_stat_celsius, R.id.analyze_rel_stat_fahrenheit, R.id.analyze_rel_stat_pulse, R.id.analyze_btn_data}) {
            activity.findViewById(id).performClick();
            // Each of the four views must start the data table.
            assertEquals(AnalyzeDataActivity.class.getName(), next(activity));
        }
    }
}
