/*
 * Tests the statistics screen's four period tabs by reading back the bar charts it builds: for
 * each visible chart, its data sets with their y values and its x-axis labels. Rows are inserted
 * relative to the current date, so one lands today, one elsewhere this month, one in another month
 * this year and one a year earlier. Each period's chart holds only its own rows, the all chart
 * labels its bars by fever status, and a period with no rows shows a message instead.
 */
package com.solvetia.fever.checker.neonapps.fever;

import static com.solvetia.fever.checker.neonapps.fever.FeverTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.solvetia.fever.body.temperature.neonapps.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Calendar;

import app.fever.core.base.main.db.DiaryDatabase;

/** The fever statistics: a tab per period, three bars per reading. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsActivityTest {
    private final DiaryDatabase diary = FeverTestSupport.diary();
    private final Calendar now = Calendar.getInstance();
    /**
     * Calendar months are zero-based, hence + 1 to match the table's 1-based month column.
     */
    private final int day = now.get(Calendar.DAY_OF_MONTH), month = now.get(Calendar.MONTH) + 1, year = now.get(Calendar.YEAR);

    @After
    public void close() {
        diary.close();
    }

    /** Each chart shown (0 today .. 3 all): its bars as "set:values" and its x labels. */
    private static String shown(StatisticsActivity activity) {
        StringBuilder text = new StringBuilder();
        BarChart[] charts = {activity.todayChart, activity.monthChart, activity.yearChart, activity.allChart};
        for (int c = 0; c < charts.length; c++) {
            // Hidden charts are skipped, so the result starts with the index of each visible chart
            // only.
            if (charts[c].getVisibility() != View.VISIBLE) continue;
            text.append(c);
            for (Object item : charts[c].getBarData().getDataSets()) {
                BarDataSet set = (BarDataSet) item;
                text.append(' ').append(set.getLabel()).append(':');
                for (int n = 0; n < set.getEntryCount(); n++) {
                    text.append(n == 0 ? "" : ",").append(set.getEntryForIndex(n).getY());
                }
            }
            // The cast assumes the chart's x axis uses an IndexAxisValueFormatter.
            text.append(' ').append(Arrays.toString(((IndexAxisValueFormatter) charts[c].getXAxis().getValueFormatter()).getValues()));
        }
        return text.toString();
    }

    private StatisticsActivity open() {
        return Robolectric.buildActivity(StatisticsActivity.class).setup().get();
    }

    private String tap(StatisticsActivity activity, int tab) {
        activity.findViewById(tab).performClick();
        return shown(activity);
    }

    @Test
    public void tabsChartTheirPeriod() {
        insert(diary.getWritableDatabase(), "today", day, month, year, 8, "37.0", "98.6", "70");
        // Takes 1 as the other day and the other month, or 2 when today already falls on that 1.
        int otherDay = day == 1 ? 2 : 1, otherMonth = month == 1 ? 2 : 1;
        insert(diary.getWritableDatabase(), "month", otherDay, month, year, 20, "38.0", "100.4", "90");
        // The year row falls on the 10th of another month this year, at hour 12. The before row
        // has the same date a year earlier, at hour 0.
        insert(diary.getWritableDatabase(), "year", 10, otherMonth, year, 12, "39.0", "102.2", "100");
        insert(diary.getWritableDatabase(), "before", 10, otherMonth, year - 1, 0, "34.0", "93.2", "50");
        // Labels are dd-MM with zero padding, built the same way here.
        String today = String.format("%02d-%02d", day, month), other = String.format("%02d-%02d", otherDay, month);
        StatisticsActivity activity = open();

        // Today's tab is selected first, and its label is the stored time with seconds.
        assertEquals("0 Celsius:37.0 Fahrenheit:98.6 Pulse:70.0 [08:05:00 AM]", shown(activity));
        // Bars follow insertion order, today's first, even when the other day is earlier in the
        // month. Each label is day-month plus hh:mm a.
        assertEquals("1 Celsius:37.0,38.0 Fahrenheit:98.6,100.4 Pulse:70.0,90.0 [" + today + " 08:05 AM, " + other + " 08:05 PM]",
                tap(activity, R.id.statistics_rel_monthly));
        // The selected tab's dot indicator becomes visible.
        assertEquals(View.VISIBLE, activity.monthDot.getVisibility());
        // Yearly labels add the year, as dd-MM-yyyy.
        assertEquals("2 Celsius:37.0,38.0,39.0 Fahrenheit:98.6,100.4,102.2 Pulse:70.0,90.0,100.0 ["
                + String.format("%s-%d, %s-%d, 10-%02d-%d]", today, year, other, year, otherMonth, year), tap(activity, R.id.statistics_rel_yearly));
        // The all tab labels each bar by its status: 37.0 Normal, 38.0 Fever, 39.0 High Fever and
        // 34.0 Hypothermia. Last year's row appears only here.
        assertEquals("3 Celsius:37.0,38.0,39.0,34.0 Fahrenheit:98.6,100.4,102.2,93.2 Pulse:70.0,90.0,100.0,50.0 "
                + "[Normal, Fever, High Fever, Hypothermia]", tap(activity, R.id.statistics_rel_all));
        // Returning to Today shows its chart again, unchanged.
        assertEquals("0 Celsius:37.0 Fahrenheit:98.6 Pulse:70.0 [08:05:00 AM]", tap(activity, R.id.statistics_rel_today));
    }

    @Test
    public void saysWhenAPeriodHasNoReadings() {
        StatisticsActivity empty = open();
        assertEquals(View.VISIBLE, empty.noDataLabel.getVisibility());
        // With no rows at all, the tabs are hidden and only the label shows.
        assertEquals(View.GONE, empty.tabLayout.getVisibility());

        // A single row dated a year earlier falls only under All, so each other tab shows its own
        // message.
        insert(diary.getWritableDatabase(), "before", 10, month, year - 1, 9, "36.6", "97.9", "70");
        StatisticsActivity activity = open();
        assertEquals(View.VISIBLE, activity.tabLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.noDataLabel.getVisibility());
        assertEquals("No data available for Today!", activity.noDataLabel.getText().toString());
        tap(activity, R.id.statistics_rel_monthly);
        assertEquals("No Monthly data available!", activity.noDataLabel.getText().toString());
        tap(activity, R.id.statistics_rel_yearly);
        assertEquals("No Yearly data available!", activity.noDataLabel.getText().toString());
        assertEquals("3 Celsius:36.6 Fahrenheit:97.9 Pulse:70.0 [Normal]", tap(activity, R.id.statistics_rel_all));
        // With data to chart, the message hides.
        assertEquals(View.GONE, activity.noDataLabel.getVisibility());
    }
}
