/*
 * Exercises getReportData, which builds a chart series for a type, a record kind, a column, a
 * period and a range, and getEventSummaries, which gives 7-, 30- and 90-day averages per event.
 * Rows are seeded with Rows.add, using local times from Rows.at or offsets from now from
 * Rows.daysAgo. The data helper flattens the returned map's DayEntry values into their readings in
 * iteration order, so every list assertion also checks order.
 */
package app.database;

import android.content.Context;

import com.solvetia.fever.body.temperature.neonapps.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import app.common.AppUtils;
import app.model.DayEntry;
import app.model.EventSummary;

import static app.database.Rows.add;
import static app.database.Rows.at;
import static app.database.Rows.daysAgo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ReportDataTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final BloodSugarDatabase db = new BloodSugarDatabase(ctx);

    @After
    public void close() {
        db.close();
    }

    private List<Float> data(String type, String kind, String column, String period, long from, long to) {
        List<Float> values = new ArrayList<>();
        for (Object entry : db.getReportData(type, kind, ctx, column, period, from, to).values()) {
            values.add(((DayEntry) entry).reading);
        }
        return values;
    }

    /**
     * The short form passes no period and a zero range, which the tests use for the whole table.
     */
    private List<Float> data(String type, String kind, String column) {
        return data(type, kind, column, "", 0, 0);
    }

    private static List<Float> floats(double... values) {
        List<Float> list = new ArrayList<>();
        for (double value : values) list.add((float) value);
        return list;
    }

    @Test
    public void bloodSugarAllRecordsAndAveragesPerDayWeekMonth() {
        // Mon 4 Mar (two readings), Wed 6 Mar, Mon 11 Mar (next week), Tue 2 Apr
        add(db, "BloodSugar", at(2024, 3, 4, 9), "SugarConcentrationMgdL", 100, "SugarConcentrationMmol", 5.5);
        add(db, "BloodSugar", at(2024, 3, 4, 13), "SugarConcentrationMgdL", 120, "SugarConcentrationMmol", 6.5);
        add(db, "BloodSugar", at(2024, 3, 6, 12), "SugarConcentrationMgdL", 90, "SugarConcentrationMmol", 5);
        add(db, "BloodSugar", at(2024, 3, 11, 12), "SugarConcentrationMgdL", 60, "SugarConcentrationMmol", 3.5);
        add(db, "BloodSugar", at(2024, 4, 2, 12), "SugarConcentrationMgdL", 200, "SugarConcentrationMmol", 11);

        // The column argument does not pick the sugar value: SystolicPressure here still yields
        // mg/dL. The unit setting switches it to mmol.
        List<Float> all = data("Blood Sugar", "All Records", "SystolicPressure");
        // The two 4 March readings may come back in either order, so only their sum is fixed.
        assertEquals(220f, all.get(0) + all.get(1), 0f); // same day: either order
        assertEquals(floats(90, 60, 200), all.subList(2, 5));
        // 4 March averages (100+120)/2 = 110, and every other day holds a single reading.
        assertEquals(floats(110, 90, 60, 200), data("Blood Sugar", "Average Per Day", "SystolicPressure"));
        // 4 and 6 March share a week: (100+120+90)/3 = 103.333, which comes back as 103.33, so
        // averages are rounded to two decimals. 11 March starts the next week.
        assertEquals(floats(103.33, 60, 200), data("Blood Sugar", "Average Per Week", "SystolicPressure"));
        // March gives (100+120+90+60)/4 = 92.5, and April holds only 200.
        assertEquals(floats(92.5, 200), data("Blood Sugar", "Average Per Month", "SystolicPressure"));
        // the chosen period, both ends inclusive
        assertEquals(floats(90, 60), data("Blood Sugar", "All Records", "", ctx.getString(R.string.select_period),
                at(2024, 3, 6, 20), at(2024, 3, 11, 1)));

        // In mmol, March gives (5.5+6.5+5+3.5)/4 = 5.125, which comes back as 5.13.
        AppUtils.setInternationalStandard(ctx, true);
        assertEquals(floats(5.13, 11), data("Blood Sugar", "Average Per Month", ""));
    }

    @Test
    public void otherTypesByColumnAndUnit() {
        long[] days = {at(2024, 3, 4, 12), at(2024, 3, 6, 12), at(2024, 4, 2, 12)};
        for (int n = 0; n < 3; n++) {
            // Dosages are 1, 3 and 5. For Medication the column name "Medication" yields the
            // Dosage value.
            add(db, "Medication", days[n], "Medication", "Insulin", "Dosage", 1 + 2 * n);
            // Systolic readings are 120, 130 and 140, diastolic 80, 76 and 72, and pulse 60, 61
            // and 62.
            add(db, "BloodPressure", days[n], "SystolicPressure", 120 + 10 * n, "DiastolicPressure", 80 - 4 * n, "Pulse", 60 + n);
            add(db, "Weight", days[n], "WeightsKg", 70 + 2 * n, "WeightsLb", 150 + 2 * n);
            add(db, "A1c", days[n], "A1C", 5 + n);
        }
        assertEquals(floats(1, 3, 5), data("Medication", "All Records", "Medication"));
        // March gives (1+3)/2 = 2, and April gives 5.
        assertEquals(floats(2, 5), data("Medication", "Average Per Month", "Medication"));
        assertEquals(floats(120, 130, 140), data("Blood Pressure", "All Records", "SystolicPressure"));
        // March diastolic gives (80+76)/2 = 78, and April gives 72.
        assertEquals(floats(78, 72), data("Blood Pressure", "Average Per Month", "DiastolicPressure"));
        // The two March days share a week, giving (60+61)/2 = 60.5, and April gives 62.
        assertEquals(floats(60.5, 62), data("Blood Pressure", "Average Per Week", "Pulse"));
        // The Weight column yields kilograms by default.
        assertEquals(floats(70, 72, 74), data("Weight", "All Records", "Weight"));
        assertEquals(floats(5, 6, 7), data("A1C", "Average Per Day", "A1C"));
        AppUtils.setKilograms(ctx, false);
        // In pounds, March gives (150+152)/2 = 151, and April gives 154.
        assertEquals(floats(151, 154), data("Weight", "Average Per Month", "Weight"));
    }

    @Test
    public void periodFilters() {
        Calendar yearAgo = Calendar.getInstance();
        yearAgo.add(Calendar.YEAR, -1);
        // The reading from a year ago falls in the same calendar week and month as today, which
        // tests the current week and current month filters.
        add(db, "BloodSugar", yearAgo.getTimeInMillis(), "SugarConcentrationMgdL", 6);
        int[] ago = {100, 60, 20, 10, 0};
        // The readings 5, 4, 3, 2 and 1 lie 100, 60, 20, 10 and 0 days back.
        for (int n = 0; n < ago.length; n++) {
            add(db, "BloodSugar", daysAgo(ago[n]), "SugarConcentrationMgdL", 5 - n);
        }
        assertEquals(floats(6, 5, 4, 3, 2, 1), data("Blood Sugar", "All Records", "", ctx.getString(R.string.all_record), 0, 0));
        // Each longer window adds one reading: 7 days keeps today's 1, 14 days adds 2, 30 days
        // adds 3 and 90 days adds 4. Only All Records includes 5 and 6.
        assertEquals(floats(1), data("Blood Sugar", "All Records", "", ctx.getString(R.string.last_7_day), 0, 0));
        assertEquals(floats(2, 1), data("Blood Sugar", "All Records", "", ctx.getString(R.string.last_14_day), 0, 0));
        assertEquals(floats(3, 2, 1), data("Blood Sugar", "All Records", "", ctx.getString(R.string.last_30_day), 0, 0));
        assertEquals(floats(4, 3, 2, 1), data("Blood Sugar", "All Records", "", ctx.getString(R.string.last_90_day), 0, 0));
        // The range from 25 to 5 days back holds the readings from 20 and 10 days ago.
        assertEquals(floats(3, 2), data("Blood Sugar", "All Records", "", ctx.getString(R.string.select_period), daysAgo(25), daysAgo(5)));
        // this week and this month only, not the same week or month a year ago
        List<Float> week = data("Blood Sugar", "All Records", "", ctx.getString(R.string.current_week), 0, 0);
        List<Float> month = data("Blood Sugar", "All Records", "", ctx.getString(R.string.current_month), 0, 0);
        assertEquals(floats(1), week);
        // Whether the 10- or 20-day-old reading falls in this month depends on today's date, so
        // the check only requires today's reading. It also excludes the one from 60 days ago and
        // the one from a year ago.
        assertTrue(month.contains(1f) && !month.contains(6f) && !month.contains(4f));
    }

    @Test
    public void eventSummariesAverage7_30_90DaysPerEventAndAll() {
        // Bedtime, inserted with 0, gets no row in the summaries, yet its reading still counts in
        // All Events.
        db.insertEvent("Before breakfast", 1);
        db.insertEvent("After lunch", 1);
        db.insertEvent("Bedtime", 0);
        // Each row is days ago, mg/dL and the Measured event ID. Event 1 is the first event
        // inserted, and event 3 is Bedtime.
        int[][] readings = {{0, 100, 1}, {10, 140, 1}, {50, 180, 1}, {100, 1000, 1}, {0, 50, 3}};
        for (int[] r : readings) {
            add(db, "BloodSugar", daysAgo(r[0]), "SugarConcentrationMgdL", r[1], "Measured", r[2]);
        }
        List<String> rows = new ArrayList<>();
        for (EventSummary s : db.getEventSummaries(ctx)) {
            rows.add(s.name + " " + s.week + " " + s.month + " " + s.threeMonth);
        }
        // "-" (no reading in the window) reads as 0.0, which the table shows as "-"
        assertEquals(Arrays.asList("Before breakfast 100.0 120.0 140.0", "After lunch 0.0 0.0 0.0",
                "All Events 75.0 96.7 117.5"), rows);
    }
}
