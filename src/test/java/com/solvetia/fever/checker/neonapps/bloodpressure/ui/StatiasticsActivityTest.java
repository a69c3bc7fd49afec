/*
 * Robolectric tests drive the statistics screen against the real database, reached the way a user
 * reaches it. The @Before opens Home, adds three blood sugar and two blood pressure rows, taps the
 * statistics card and builds the statistics activity from the intent Home started. The lines()
 * helper reads back what the line chart was given, select changes a spinner and runs the looper,
 * and pick answers the filter dialog's date pickers. The tests cover chart lines per type and
 * report kind, the filter dialog's periods, the per-event averages table and the quick-add menu.
 * The @After closes both this test's database helper and the activity's repository.
 */
package com.solvetia.fever.checker.neonapps.bloodpressure.ui;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.clans.fab.FloatingActionButton;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineDataSet;
import com.solvetia.fever.body.temperature.neonapps.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import app.common.AppUtils;
import app.database.BloodSugarDatabase;

import static app.database.Rows.add;
import static app.database.Rows.daysAgo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StatiasticsActivityTest {
    /**
     * Built on the Robolectric application, so the rows it adds are the ones the activities read,
     * as the chart assertions show.
     */
    private final BloodSugarDatabase db = new BloodSugarDatabase(RuntimeEnvironment.getApplication());
    private StatiasticsActivity st;

    @Before
    public void openFromHomeCard() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get(); // seeds events and tabs
        // The one reading 20 days back lies outside "last 7 days" but inside the 25-to-10-days-ago
        // window, which is how the filter tests tell periods apart.
        add(db, "BloodSugar", daysAgo(20), "SugarConcentrationMgdL", 100, "Measured", 1);
        // Two identical readings on one day let All Records show both points (130, 130) while
        // Average Per Day merges them into one.
        add(db, "BloodSugar", daysAgo(2), "SugarConcentrationMgdL", 130, "Measured", 2);
        add(db, "BloodSugar", daysAgo(2), "SugarConcentrationMgdL", 130, "Measured", 2);
        add(db, "BloodPressure", daysAgo(1), "SystolicPressure", 120, "DiastolicPressure", 80, "Pulse", 70);
        add(db, "BloodPressure", daysAgo(0), "SystolicPressure", 130, "DiastolicPressure", 85, "Pulse", 75);
        // The card must start StatiasticsActivity, and that intent is handed to buildActivity so
        // the screen gets whatever extras Home put on it.
        home.findViewById(R.id.statistics_card).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(StatiasticsActivity.class.getName(), next.getComponent().getClassName());
        st = Robolectric.buildActivity(StatiasticsActivity.class, next).setup().get();
        // Runs queued main-thread work so the chart is filled before any test reads it.
        idle();
    }

    @After
    public void close() {
        db.close();
        if (st != null) st.statisticsRepository.close();
    }

    private static void idle() {
        // Advances the paused looper two seconds and runs every task due in that window, delayed
        // posts included, not just those already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static void select(Spinner spinner, int position) {
        // The idle afterwards lets any work the selection posts finish before the caller reads the
        // chart.
        spinner.setSelection(position);
        idle();
    }

    /** The y values of each line the chart was given, "hidden" for a series switched off. */
    private List<String> lines() {
        List<String> lines = new ArrayList<>();
        LineChart chart = st.chart;
        // An empty list means the chart has no data at all, as opposed to lines with no points.
        if (chart.getData() == null) return lines;
        for (Object item : chart.getData().getDataSets()) {
            LineDataSet set = (LineDataSet) item;
            List<Float> ys = new ArrayList<>();
            for (int n = 0; n < set.getEntryCount(); n++) ys.add(set.getEntryForIndex(n).getY());
            // A line switched off still appears, marked, e.g. "hidden [120.0, 130.0]", so hiding
            // is told apart from removal.
            lines.add((set.isVisible() ? "" : "hidden ") + ys);
        }
        return lines;
    }

    @Test
    public void typeAndReportKindChartTheirValues() {
        List<String> types = new ArrayList<>();
        // Each spinner row is inflated with no recycled view and its spinnerArrayTab label read,
        // fixing positions 0 to 3 that the select calls below rely on.
        for (int n = 0; n < st.tabSpinner.getCount(); n++) types.add(((TextView) st.tabSpinner.getAdapter().getView(n, null, st.tabSpinner).findViewById(R.id.spinnerArrayTab)).getText().toString());
        assertEquals(Arrays.asList("Blood Sugar", "Blood Pressure", "Weight", "A1C"), types);
        assertEquals(Arrays.asList("[100.0, 130.0, 130.0]"), lines()); // Blood Sugar, All Records
        select(st.recordsSpinner, 1); // Average Per Day
        // The 100 reading stands alone on its day, and the two 130s average to (130 + 130) / 2 =
        // 130.
        assertEquals(Arrays.asList("[100.0, 130.0]"), lines());
        select(st.recordsSpinner, 3); // Average Per Month: 100 in the month before, or all in one month
        // One month gives (100 + 130 + 130) / 3 = 120; otherwise the month before holds 100 and
        // the current month 130.
        assertTrue(lines().toString().matches("\\[\\[(100.0, 130.0|120.0)]]"));

        // Back to All Records before the type switch, so the blood pressure lines are raw
        // readings, not averages.
        select(st.recordsSpinner, 0);
        select(st.tabSpinner, 1); // Blood Pressure: systolic, diastolic, pulse; boxes shown
        // The data sets come in the order systolic, diastolic, pulse, so index 0 checked below is
        // systolic.
        assertEquals(Arrays.asList("[120.0, 130.0]", "[80.0, 85.0]", "[70.0, 75.0]"), lines());
        assertEquals(View.VISIBLE, st.pulseCheckBox.getVisibility());
        // Each box click toggles its line's visibility rather than removing it; diastolic, left
        // alone, stays shown.
        st.pulseCheckBox.performClick();
        st.systolicCheckBox.performClick();
        assertEquals(Arrays.asList("hidden [120.0, 130.0]", "[80.0, 85.0]", "hidden [70.0, 75.0]"), lines());
        // A second click on the same box shows the line again.
        st.systolicCheckBox.performClick();
        assertEquals("[120.0, 130.0]", lines().get(0));

        select(st.tabSpinner, 2); // Weight: none recorded
        assertEquals(View.GONE, st.pulseCheckBox.getVisibility());
        // With no weight rows the chart is given no data, and the blood pressure boxes are hidden.
        assertNull(st.chart.getData());
    }

    private AlertDialog filterDialog() {
        st.filterButton.performClick();
        idle();
        // The latest shown dialog is the filter dialog the button just opened.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void filterDialogChoosesThePeriod() {
        AlertDialog dialog = filterDialog();
        Spinner period = dialog.findViewById(R.id.timePeriodSpinner);
        select(period, 3); // last 7 days
        // Cancel closes without applying: filterText stays empty and all three readings stay
        // charted.
        dialog.findViewById(R.id.cancel).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("", st.filterText);
        assertEquals(Arrays.asList("[100.0, 130.0, 130.0]"), lines());

        dialog = filterDialog();
        period = dialog.findViewById(R.id.timePeriodSpinner);
        select(period, 3);
        // A preset period hides the period row that holds the start and end dates.
        assertEquals(View.GONE, dialog.findViewById(R.id.periodTV).getVisibility());
        dialog.findViewById(R.id.save).performClick();
        // Last 7 days drops the 20-day-old 100 and keeps the two 130s.
        assertEquals(Arrays.asList("[130.0, 130.0]"), lines());
        assertEquals(R.drawable.filter, shadowOf(st.filterButton.getDrawable()).getCreatedFromResId());

        // a chosen period: from 25 to 10 days ago holds only the 100 reading
        dialog = filterDialog();
        period = dialog.findViewById(R.id.timePeriodSpinner);
        // The dialog reopens on the period saved last time, so the choice persists between
        // openings.
        assertEquals(3, period.getSelectedItemPosition());
        select(period, 7);
        // Position 7 is the chosen-period entry, which shows the date row.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.periodTV).getVisibility());
        pick(dialog.findViewById(R.id.startTime), daysAgo(25));
        pick(dialog.findViewById(R.id.endTime), daysAgo(10));
        dialog.findViewById(R.id.save).performClick();
        assertEquals(Arrays.asList("[100.0]"), lines());

        // a period with none clears the chart; back to all records
        dialog = filterDialog();
        // The dialog reopens on the chosen period, so only the two dates are set.
        pick(dialog.findViewById(R.id.startTime), daysAgo(60));
        pick(dialog.findViewById(R.id.endTime), daysAgo(50));
        dialog.findViewById(R.id.save).performClick();
        assertNull(st.chart.getData());
        dialog = filterDialog();
        // Position 0 returns to all records.
        select((Spinner) dialog.findViewById(R.id.timePeriodSpinner), 0);
        dialog.findViewById(R.id.save).performClick();
        assertEquals(Arrays.asList("[100.0, 130.0, 130.0]"), lines());
        assertEquals(R.drawable.filter2, shadowOf(st.filterButton.getDrawable()).getCreatedFromResId());
    }

    private void pick(TextView label, long time) {
        // Tapping the label opens a DatePickerDialog, which getLatestDialog then returns.
        label.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        // Calendar months are zero-based, as updateDate expects, so the month passes through
        // unchanged.
        picker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        // The positive button hands the set date to the dialog's listener, which writes it to the
        // screen.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static String row(RecyclerView list, int position) {
        // Measuring with unspecified specs, then laying out at 1000 by 5000, makes the layout
        // manager bind rows; findViewByPosition returns null for a row not laid out.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        View row = list.getLayoutManager().findViewByPosition(position);
        StringBuilder text = new StringBuilder();
        // Each of the seven texts is followed by "|", so a blank unit shows as "||", as in "Before
        // lunch|-||-||-||".
        for (int id : new int[] {R.id.ST_eventname, R.id.ST_unitWeek, R.id.ST_unitWeekstd, R.id.ST_unitMonth,
                R.id.ST_unitMonthstd, R.id.ST_unit3Month, R.id.ST_unit3Monthstd}) {
            text.append(((TextView) row.findViewById(id)).getText()).append('|');
        }
        return text.toString();
    }

    @Test
    public void eventTableShowsAveragesOrDash() {
        RecyclerView list = st.findViewById(R.id.ST_recyclerViewStatistics);
        // The lone 100 reading is 20 days old, so the week column shows a dash while the month and
        // three-month columns show 100.0.
        assertEquals("Before breakfast|-||100.0|mg/dL|100.0|mg/dL|", row(list, 0));
        assertEquals("After breakfast|130.0|mg/dL|130.0|mg/dL|130.0|mg/dL|", row(list, 1));
        assertEquals("Before lunch|-||-||-||", row(list, 2));
        // Switching the unit setting and rebinding changes only the unit label; the stored 130.0
        // is shown as it is.
        AppUtils.setInternationalStandard(st, true);
        list.getAdapter().notifyDataSetChanged();
        assertEquals("After breakfast|130.0|mmol/L|130.0|mmol/L|130.0|mmol/L|", row(list, 1));
    }

    @Test
    public void quickAddMenuListsTheEnabledTypesAndOpensEachEditor() {
        // Weight is switched off in the Tab table before a second screen is built, so the menu
        // must omit it.
        db.getWritableDatabase().execSQL("update Tab set TabStatus = 0 where TabName = 'Weight'");
        StatiasticsActivity second = Robolectric.buildActivity(StatiasticsActivity.class).setup().get();
        List<String> opened = new ArrayList<>();
        for (int n = 0; n < second.floatingMenu.getChildCount(); n++) {
            View child = second.floatingMenu.getChildAt(n);
            // Only labelled action buttons count; any other child of the menu is skipped.
            if (child instanceof FloatingActionButton && ((FloatingActionButton) child).getLabelText() != null) {
                child.performClick();
                opened.add(((FloatingActionButton) child).getLabelText() + " "
                        + shadowOf(second).getNextStartedActivity().getComponent().getShortClassName().replaceAll(".*\\.", ""));
            }
        }
        // Medication appears here though it is not among the spinner's types, and the disabled
        // Weight is absent.
        assertEquals(Arrays.asList("Blood Sugar CreateBloodSugarDetail", "Medication CreateMedicationDetail",
                "Blood Pressure CreateBloodPressureDetail", "A1C CreateA1cDetail"), opened);
        // This second screen's repository is closed here because the @After closes only st's.
        second.statisticsRepository.close();
    }
}
