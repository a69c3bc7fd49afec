/*
 * Drives StatisticsFragment inside BloodPressureMainActivity. It seeds sugar and pressure rows,
 * then changes the record kind, the tab, the series checkboxes and the filter dialog. After each
 * change it reads back the chart data sets, the summary list and the activity started from the
 * floating menu. idle runs the main looper two seconds ahead so that queued work, including
 * spinner selection callbacks, finishes before anything is read. line renders one data set's y
 * values as a string, prefixed with "hidden " when the set is invisible.
 */
package app.health.tracker.ui;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.data.LineDataSet;
import com.github.clans.fab.FloatingActionButton;
import com.solvetia.fever.body.temperature.neonapps.R;
import com.solvetia.fever.checker.neonapps.bloodpressure.ui.Activities.BloodPressureMainActivity;
import com.solvetia.fever.checker.neonapps.bloodpressure.ui.Activities.CreateA1cDetail;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.database.BloodSugarDatabase;

import static app.database.Rows.add;
import static app.database.Rows.daysAgo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StatisticsFragmentTest {
    private final BloodSugarDatabase db = new BloodSugarDatabase(RuntimeEnvironment.getApplication());

    @After
    public void close() {
        db.close();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static String line(StatisticsFragment st, int set) {
        LineDataSet series = (LineDataSet) st.chart.getData().getDataSets().get(set);
        List<Float> ys = new ArrayList<>();
        for (int n = 0; n < series.getEntryCount(); n++) ys.add(series.getEntryForIndex(n).getY());
        return (series.isVisible() ? "" : "hidden ") + ys;
    }

    @Test
    public void firstTabChartsFiltersListsAndAdds() {
        // Sugar is 100 twenty days ago and 120 and 140 yesterday, and pressure is from today.
        add(db, "BloodSugar", daysAgo(20), "SugarConcentrationMgdL", 100, "Measured", 1);
        add(db, "BloodSugar", daysAgo(1), "SugarConcentrationMgdL", 120, "Measured", 1);
        add(db, "BloodSugar", daysAgo(1), "SugarConcentrationMgdL", 140, "Measured", 1);
        add(db, "BloodPressure", daysAgo(0), "SystolicPressure", 130, "DiastolicPressure", 85, "Pulse", 75);
        // setup takes the activity through create, start and resume, so its fragments are attached
        // before the search below.
        BloodPressureMainActivity main = Robolectric.buildActivity(BloodPressureMainActivity.class).setup().get();
        idle();
        StatisticsFragment st = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof StatisticsFragment) st = (StatisticsFragment) f;
        }
        st.recordsSpinner.setSelection(1); // Average Per Day
        idle();
        // Per-day averages: 100, then yesterday's (120+140)/2 = 130.
        assertEquals("[100.0, 130.0]", line(st, 0));

        st.tabSpinner.setSelection(1); // Blood Pressure
        idle();
        st.diastolicCheckBox.performClick();
        // Data sets 0, 1 and 2 hold systolic, diastolic and pulse, and the click hides only the
        // diastolic set.
        assertEquals("[130.0] hidden [85.0] [75.0]", line(st, 0) + " " + line(st, 1) + " " + line(st, 2));
        assertEquals(View.VISIBLE, st.pulseCheckBox.getVisibility());

        st.tabSpinner.setSelection(0);
        idle();
        st.filterButton.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((Spinner) dialog.findViewById(R.id.timePeriodSpinner)).setSelection(3); // last 7 days
        idle();
        dialog.findViewById(R.id.save).performClick();
        // The per-day kind chosen earlier still applies after the tab change, so only yesterday's
        // 130 remains.
        assertEquals("[130.0]", line(st, 0));
        assertEquals(R.drawable.filter, shadowOf(st.filterButton.getDrawable()).getCreatedFromResId());
        st.tabSpinner.setSelection(3); // A1C: none
        idle();
        // With no A1c rows, the chart is left with no data at all.
        assertNull(st.chart.getData());

        RecyclerView list = st.recyclerView;
        // The list is measured and laid out by hand so that a view exists at position 0 to read.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        View first = list.getLayoutManager().findViewByPosition(0);
        // The first summary row ignores the chart filter. The week gives (120+140)/2 = 130, and
        // the month adds the reading from 20 days ago: (100+120+140)/3 = 120.
        assertEquals("130.0 120.0", ((TextView) first.findViewById(R.id.ST_unitWeek)).getText() + " "
                + ((TextView) first.findViewById(R.id.ST_unitMonth)).getText());

        FloatingActionButton a1c = null;
        // The A1C button is found by its label text rather than by its position in the menu.
        for (int n = 0; n < st.floatingMenu.getChildCount(); n++) {
            View child = st.floatingMenu.getChildAt(n);
            if (child instanceof FloatingActionButton && "A1C".equals(((FloatingActionButton) child).getLabelText())) a1c = (FloatingActionButton) child;
        }
        a1c.performClick();
        assertEquals(CreateA1cDetail.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The fragment's repository is closed here, just as the test's own database is closed
        // after each test.
        st.statisticsRepository.close();
    }
}
