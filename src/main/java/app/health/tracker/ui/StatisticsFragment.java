/*
 * Shows the user's recorded health readings as a line chart for one chosen category and lists
 * event summaries below it, with a floating menu that opens the screens for adding new records.
 * The category spinner and the period spinner each store their choice in a field, and when both
 * are set they call showStatistics, which resets the chart, asks BloodSugarDatabase.getReportData
 * for points, builds the data sets and then calls styleChart. The startTime and endTime fields
 * bound every query, and the filter dialog and pickDate change them. The dataLoaded flag, cleared
 * in onPause, makes onResume and setUserVisibleHint reload the chart and the list.
 */
package app.health.tracker.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.a1c.adapter.StatisticsEventAdapter;
import app.a1c.adapter.TabSpinnerAdapter;
import app.database.BloodSugarDatabase;
import app.common.AppUtils;
import app.model.DayEntry;
import app.model.EventSummary;
import app.model.TabItem;
import app.weight.util.DateFormats;
import app.weight.util.IntegerAxisFormatter;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.solvetia.fever.body.temperature.neonapps.R;
import com.solvetia.fever.checker.neonapps.bloodpressure.ui.Activities.CreateA1cDetail;
import com.solvetia.fever.checker.neonapps.bloodpressure.ui.Activities.CreateBloodPressureDetail;
import com.solvetia.fever.checker.neonapps.bloodpressure.ui.Activities.CreateBloodSugarDetail;
import com.solvetia.fever.checker.neonapps.bloodpressure.ui.Activities.CreateMedicationDetail;
import com.solvetia.fever.checker.neonapps.bloodpressure.ui.Activities.CreateWeightDetail;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;

/**
 * Implements View.OnClickListener so the filter button's listener can pass its clicks to onClick
 * below, which builds and shows the filter dialog.
 */
public class StatisticsFragment extends Fragment implements View.OnClickListener {

    /**
     * Created in onCreateView from the fragment's context, so any method that queries before the
     * view exists would find it null; every chart series and the event list come from it.
     */
    public BloodSugarDatabase statisticsRepository;
    public Spinner tabSpinner, recordsSpinner;
    public Context context;

    public ArrayList<TabItem> tabItems = new ArrayList<>();
    public ArrayList<TabItem> floatingItems = new ArrayList<>();
    /**
     * Set true when the view is built and false in onPause, so onResume skips the reload on the
     * first resume after creation and reloads only after the fragment has been paused.
     */
    public boolean dataLoaded = false;
    public View contentView;

    public LineChart chart;
    /**
     * Each map pairs an integer x position with a DayEntry whose reading becomes the y value;
     * records also feeds the x-axis formatter in styleChart, even when three pressure series are
     * drawn.
     */
    public LinkedHashMap<Integer, DayEntry> records, diastolicRecords, pulseRecords;
    /**
     * Both stay empty until their spinners report a selection; the spinner listeners draw the
     * chart only when both are non-empty.
     */
    public String selectedTab = "", selectedPeriod = "";
    /**
     * Both begin at the moment the fragment is constructed, giving a zero-length range until
     * pickDate replaces one of them; every getReportData call gets these two values.
     */
    public long startTime = System.currentTimeMillis(), endTime = System.currentTimeMillis();
    /**
     * The items shown in the period spinner; the chosen item's text is stored in selectedPeriod
     * and passed to getReportData as is.
     */
    public String[] periodOptions = {"All Records","Average Per Day","Average Per Week","Average Per Month"};
    public ArrayList<EventSummary> recordItems;
    public String selectedUser = "";
    /**
     * Used only to preselect the period spinner inside the filter dialog; this class never writes
     * it.
     */
    public int selectedPeriodIndex = 0;
    public CheckBox systolicCheckBox,diastolicCheckBox,pulseCheckBox;
    public FloatingActionMenu floatingMenu;
    /**
     * Kept as fields so the checkbox listeners can show or hide each pressure series after
     * showStatistics has built them; they stay null until a blood pressure chart with data has
     * been drawn.
     */
    public LineDataSet systolicSeries,diastolicSeries,pulseSeries;
    public StatisticsEventAdapter recordsAdapter;
    public RecyclerView recyclerView;
    public ImageView filterButton;
    /**
     * Holds the last picker opened by pickDate so that a new one can dismiss it first.
     */
    public DatePickerDialog datePickerDialog;

    /**
     * Styles the chart that showStatistics has just filled; the guard skips it when the last query
     * returned nothing or the chart holds no data, which would otherwise leave the axis with no
     * bounds to work from.
     */
    public void styleChart() {
        //Style chart if there is data to display
        if (records.size() > 0 && chart.getData() != null) {

            //Init the x axis
            XAxis xAxis = chart.getXAxis();

            //Styling the chart
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            // The formatter gets the same map whose keys became the x values, so it can turn each
            // integer position back into a label.
            xAxis.setValueFormatter(new IntegerAxisFormatter(records));
            xAxis.setGranularityEnabled(true);

            // Limits the visible x span to 10 units, so a longer series becomes scrollable;
            // MPAndroidChart applies this against the data already set, which is why it runs after
            // setData.
            chart.setVisibleXRangeMaximum(10);

            // Scrolls the viewport to the largest x value, so the newest points are on screen
            // first.
            chart.moveViewToX(chart.getData().getXMax());

            try {
                //Init the y axis
                float minY = chart.getData().getYMin();
                float maxY = chart.getData().getYMax();
                YAxis left = chart.getAxisLeft();


                //Style y-axis
                left.setAxisMinimum(minY - 1);
                left.setAxisMaximum(maxY + 1);
                left.enableGridDashedLine(10, 10, 0);
                left.setDrawZeroLine(false);
                left.setDrawLimitLinesBehindData(true);


                chart.getLegend().setForm(Legend.LegendForm.DEFAULT);
            } catch (Exception e) {

            }
        }
    }

    /**
     * Chooses a branch by comparing pass, case-insensitively, with the five category names; any
     * other value leaves the chart as it was. Each branch clears earlier limit lines, data and
     * axis bounds, fetches points for the current tab, period, user and time range, and only draws
     * and styles the chart when the query returns at least one point.
     */
    public void showStatistics(String pass) {

        if (pass.equalsIgnoreCase("Blood Sugar")) {

            // Removes limit lines and fixed axis bounds left from an earlier category, because
            // styleChart sets explicit minimum and maximum values that would otherwise clip the
            // new data.
            chart.getAxisRight().removeAllLimitLines();
            chart.getAxisLeft().removeAllLimitLines();
            chart.clear();
            chart.getAxisLeft().resetAxisMaximum();
            chart.getAxisLeft().resetAxisMinimum();
            chart.getAxisRight().resetAxisMaximum();
            chart.getAxisRight().resetAxisMinimum();

            //Hide the background grid and description
            chart.setDrawGridBackground(false);
            chart.getDescription().setEnabled(false);
            // enable touch gestures
            chart.setTouchEnabled(true);

            // enable scaling and dragging
            chart.setDragEnabled(true);
            chart.setScaleEnabled(true);

            chart.setPinchZoom(true);


            Utils.convertDpToPixel(10);


            int color = Color.rgb(237, 91, 91);

            Paint.Style textColor = Paint.Style.FILL_AND_STROKE;
            Utils.convertDpToPixel(4);

            new DashPathEffect(new float[]{10, 10}, 0);
            Utils.convertDpToPixel(10);

            chart.getXAxis().enableGridDashedLine(10, 10, 0);
            chart.getAxisRight().setEnabled(false);

            // Clears the data first, so that an empty result leaves a blank chart and not the
            // previous category's line.
            chart.setData(null);
            records = statisticsRepository.getReportData(selectedTab, selectedPeriod, getActivity(), "SystolicPressure", selectedUser, startTime, endTime);
            //Show chart if there is data
            if (records.size() != 0) {

                // Turns each map entry into a chart point with the key as x and the reading as y;
                // LinkedHashMap iterates in insertion order, so the points keep the order in which
                // the query added them.
                ArrayList<Entry> entries = new ArrayList<>();
                Set set = records.keySet();
                Iterator iterator = set.iterator();
                while (iterator.hasNext()) {
                    Integer key = (Integer) iterator.next();
                    DayEntry value = records.get(key);
                    entries.add(new Entry(key, value.reading));
                }


                // The data set takes the tab name as its legend label; it draws a solid red line
                // with filled area and circles, and its values shown above the points.
                LineDataSet set1 = new LineDataSet(entries, selectedTab);
                set1.setDrawIcons(false);
                set1.enableDashedLine(0, 0, 0);
                set1.enableDashedHighlightLine(10, 5, 0);

                //Handle colour
                set1.setColor(Color.RED);
                set1.setCircleColor(Color.RED);
                set1.setLineWidth(2f);
                set1.setCircleRadius(3f);
                set1.setDrawCircleHole(true);
                set1.setDrawFilled(true);
                set1.setFormLineWidth(1f);
                set1.setFormLineDashEffect(new DashPathEffect(new float[]{10, 5}, 0f));
                set1.setFormSize(15f);
                set1.setDrawValues(true);
                set1.setValueTextSize(11f);

                ArrayList<ILineDataSet> dataSets = new ArrayList<>();
                dataSets.add(set1);
                LineData data = new LineData(dataSets);

                // RecordValueFormatter adds nothing to ValueFormatter, so point labels use the
                // library's default formatting.
                data.setValueFormatter(new RecordValueFormatter());

                // Resets any zoom or pan from the previous chart before the new data arrives, so
                // that styleChart's visible range and scroll start from a fresh viewport.
                chart.fitScreen();
                chart.setData(data);
                chart.invalidate();
                // Must follow setData, since styleChart reads the data's bounds and returns early
                // when the chart holds no data.
                styleChart();
            }
        } else if (pass.equalsIgnoreCase("Medication")) {


            // Same reset and setup as the blood sugar branch; the only difference is that the tab
            // name is passed as the field argument of the query.
            chart.getAxisRight().removeAllLimitLines();
            chart.getAxisLeft().removeAllLimitLines();
            chart.clear();
            chart.getAxisLeft().resetAxisMaximum();
            chart.getAxisLeft().resetAxisMinimum();
            chart.getAxisRight().resetAxisMaximum();
            chart.getAxisRight().resetAxisMinimum();
            chart.setData(null);
            //Hide the background grid and description
            chart.setDrawGridBackground(false);
            chart.getDescription().setEnabled(false);
            // enable touch gestures
            chart.setTouchEnabled(true);

            // enable scaling and dragging
            chart.setDragEnabled(true);
            chart.setScaleEnabled(true);

            chart.setPinchZoom(true);


            Utils.convertDpToPixel(10);


            int color = Color.rgb(237, 91, 91);

            Paint.Style textColor = Paint.Style.FILL_AND_STROKE;
            Utils.convertDpToPixel(4);

            new DashPathEffect(new float[]{10, 10}, 0);
            Utils.convertDpToPixel(10);

            chart.getXAxis().enableGridDashedLine(10, 10, 0);
            chart.getAxisRight().setEnabled(false);

            // Passes selectedTab twice, as the category and as the field to read, so the query
            // returns that category's own values.
            records = statisticsRepository.getReportData(selectedTab, selectedPeriod, getActivity(), selectedTab, selectedUser, startTime, endTime);
            //Show chart if there is data
            if (records.size() != 0) {

                ArrayList<Entry> entries = new ArrayList<>();
                Set set = records.keySet();
                Iterator iterator = set.iterator();
                while (iterator.hasNext()) {
                    Integer key = (Integer) iterator.next();
                    DayEntry value = records.get(key);
                    entries.add(new Entry(key, value.reading));
                }


                LineDataSet set1 = new LineDataSet(entries, selectedTab);
                set1.setDrawIcons(false);
                set1.enableDashedLine(0, 0, 0);
                set1.enableDashedHighlightLine(10, 5, 0);

                //Handle colour
                set1.setColor(Color.RED);
                set1.setCircleColor(Color.RED);
                set1.setLineWidth(2f);
                set1.setCircleRadius(3f);
                set1.setDrawCircleHole(true);
                set1.setDrawFilled(true);
                set1.setFormLineWidth(1f);
                set1.setFormLineDashEffect(new DashPathEffect(new float[]{10, 5}, 0f));
                set1.setFormSize(15f);
                set1.setDrawValues(true);
                set1.setValueTextSize(11f);

                ArrayList<ILineDataSet> dataSets = new ArrayList<>();
                dataSets.add(set1);
                LineData data = new LineData(dataSets);

                data.setValueFormatter(new RecordValueFormatter());

                chart.fitScreen();

                chart.setData(data);
                chart.invalidate();
                styleChart();
            }
        } else if (pass.equalsIgnoreCase("Blood Pressure")) {

            // Same chart reset as the single-series branches; this branch then builds three series
            // from three separate queries.
            chart.getAxisRight().removeAllLimitLines();
            chart.getAxisLeft().removeAllLimitLines();
            chart.clear();
            chart.getAxisLeft().resetAxisMaximum();
            chart.getAxisLeft().resetAxisMinimum();
            chart.getAxisRight().resetAxisMaximum();
            chart.getAxisRight().resetAxisMinimum();
            chart.setData(null);
            //Hide the background grid and description
            chart.setDrawGridBackground(false);
            chart.getDescription().setEnabled(false);
            // enable touch gestures
            chart.setTouchEnabled(true);

            // enable scaling and dragging
            chart.setDragEnabled(true);
            chart.setScaleEnabled(true);

            chart.setPinchZoom(true);


            Utils.convertDpToPixel(10);


            int color = Color.rgb(237, 91, 91);

            Paint.Style textColor = Paint.Style.FILL_AND_STROKE;
            Utils.convertDpToPixel(4);

            new DashPathEffect(new float[]{10, 10}, 0);
            Utils.convertDpToPixel(10);

            chart.getXAxis().enableGridDashedLine(10, 10, 0);
            chart.getAxisRight().setEnabled(false);

            // Only the systolic query decides whether anything is drawn: when it comes back empty,
            // the diastolic and pulse queries are never made and the chart stays blank.
            records = statisticsRepository.getReportData(selectedTab, selectedPeriod, getActivity(), "SystolicPressure", selectedUser, startTime, endTime);
            //Show chart if there is data
            if (records.size() != 0) {

                ArrayList<Entry> entries = new ArrayList<>();
                ArrayList<Entry> entries2 = new ArrayList<>();
                ArrayList<Entry> entries3 = new ArrayList<>();
                Set set = records.keySet();
                Iterator iterator = set.iterator();
                while (iterator.hasNext()) {
                    Integer key = (Integer) iterator.next();
                    DayEntry value = records.get(key);
                    entries.add(new Entry(key, value.reading));
                }

                // Each of the three maps is built separately, so the diastolic and pulse x keys
                // need not match the systolic keys; each series is plotted at its own positions.
                diastolicRecords = statisticsRepository.getReportData(selectedTab, selectedPeriod, getActivity(), "DiastolicPressure", selectedUser, startTime, endTime);

                Set set2 = diastolicRecords.keySet();
                Iterator iterator2 = set2.iterator();
                while (iterator2.hasNext()) {
                    Integer key = (Integer) iterator2.next();
                    DayEntry value = diastolicRecords.get(key);
                    entries2.add(new Entry(key, value.reading));
                }

                // Pulse readings share the left axis with both pressures, so styleChart's y bounds
                // cover all three series together.
                pulseRecords = statisticsRepository.getReportData(selectedTab, selectedPeriod, getActivity(), "Pulse", selectedUser, startTime, endTime);

                Set set3 = pulseRecords.keySet();
                Iterator iterator3 = set3.iterator();
                while (iterator3.hasNext()) {
                    Integer key = (Integer) iterator3.next();
                    DayEntry value = pulseRecords.get(key);
                    entries3.add(new Entry(key, value.reading));
                }


                // Series order in dataSets is systolic, diastolic, pulse; they are coloured blue,
                // red and green, and their legend labels match the strings that toggleSeries
                // restores.
                systolicSeries = new LineDataSet(entries, "Systolic Pressure");
                systolicSeries.setDrawFilled(true);

                ArrayList<ILineDataSet> dataSets = new ArrayList<>();
                dataSets.add(systolicSeries);

                systolicSeries.setDrawIcons(false);
                systolicSeries.enableDashedLine(0, 0, 0);
                systolicSeries.enableDashedHighlightLine(10, 5, 0);

                //Handle colour
                systolicSeries.setColor(Color.BLUE);
                systolicSeries.setCircleColor(Color.BLUE);
                systolicSeries.setLineWidth(2f);
                systolicSeries.setCircleRadius(3f);
                systolicSeries.setDrawCircleHole(true);
                systolicSeries.setDrawFilled(true);
                systolicSeries.setFormLineWidth(1f);
                systolicSeries.setFormLineDashEffect(new DashPathEffect(new float[]{10, 5}, 0f));
                systolicSeries.setFormSize(15f);
                systolicSeries.setDrawValues(true);
                systolicSeries.setValueTextSize(11f);


                diastolicSeries = new LineDataSet(entries2, "Diastolic Pressure");
                diastolicSeries.setDrawFilled(true);


                dataSets.add(diastolicSeries);

                diastolicSeries.setDrawIcons(false);
                diastolicSeries.enableDashedLine(0, 0, 0);
                diastolicSeries.enableDashedHighlightLine(10, 5, 0);

                //Handle colour
                diastolicSeries.setColor(Color.RED);
                diastolicSeries.setCircleColor(Color.RED);
                diastolicSeries.setLineWidth(2f);
                diastolicSeries.setCircleRadius(3f);
                diastolicSeries.setDrawCircleHole(true);
                diastolicSeries.setDrawFilled(true);
                diastolicSeries.setFormLineWidth(1f);
                diastolicSeries.setFormLineDashEffect(new DashPathEffect(new float[]{10, 5}, 0f));
                diastolicSeries.setFormSize(15f);
                diastolicSeries.setDrawValues(true);
                diastolicSeries.setValueTextSize(11f);

                pulseSeries = new LineDataSet(entries3, "Pulse");
                pulseSeries.setDrawFilled(true);


                dataSets.add(pulseSeries);

                pulseSeries.setDrawIcons(false);
                pulseSeries.enableDashedLine(0, 0, 0);
                pulseSeries.enableDashedHighlightLine(10, 5, 0);

                //Handle colour
                pulseSeries.setColor(Color.GREEN);
                pulseSeries.setCircleColor(Color.GREEN);
                pulseSeries.setLineWidth(2f);
                pulseSeries.setCircleRadius(3f);
                pulseSeries.setDrawCircleHole(true);
                pulseSeries.setDrawFilled(true);
                pulseSeries.setFormLineWidth(1f);
                pulseSeries.setFormLineDashEffect(new DashPathEffect(new float[]{10, 5}, 0f));
                pulseSeries.setFormSize(15f);
                pulseSeries.setDrawValues(true);
                pulseSeries.setValueTextSize(11f);

                // Applies the current checkbox states before the data reaches the chart, so a
                // series the user has already unchecked stays hidden after a reload; the chart
                // refresh inside toggleSeries still acts on the old data at this point.
                toggleSeries(systolicSeries, systolicCheckBox, "Systolic Pressure");
                toggleSeries(diastolicSeries, diastolicCheckBox, "Diastolic Pressure");
                toggleSeries(pulseSeries, pulseCheckBox, "Pulse");


                chart.fitScreen();

                LineData data = new LineData(dataSets);

                // The pressure series use PressureValueFormatter, which, like
                // RecordValueFormatter, inherits the default label formatting unchanged.
                data.setValueFormatter(new PressureValueFormatter());

                chart.setData(data);
                chart.invalidate();





                styleChart();
            }
        } else if (pass.equalsIgnoreCase("Weight")) {

            // The weight branch repeats the single-series steps used for medication, including the
            // tab name as the field argument.
            chart.getAxisRight().removeAllLimitLines();
            chart.getAxisLeft().removeAllLimitLines();
            chart.clear();
            chart.getAxisLeft().resetAxisMaximum();
            chart.getAxisLeft().resetAxisMinimum();
            chart.getAxisRight().resetAxisMaximum();
            chart.getAxisRight().resetAxisMinimum();
            chart.setData(null);
            //Hide the background grid and description
            chart.setDrawGridBackground(false);
            chart.getDescription().setEnabled(false);
            // enable touch gestures
            chart.setTouchEnabled(true);

            // enable scaling and dragging
            chart.setDragEnabled(true);
            chart.setScaleEnabled(true);

            chart.setPinchZoom(true);


            Utils.convertDpToPixel(10);


            int color = Color.rgb(237, 91, 91);

            Paint.Style textColor = Paint.Style.FILL_AND_STROKE;
            Utils.convertDpToPixel(4);

            new DashPathEffect(new float[]{10, 10}, 0);
            Utils.convertDpToPixel(10);

            chart.getXAxis().enableGridDashedLine(10, 10, 0);
            chart.getAxisRight().setEnabled(false);

            records = statisticsRepository.getReportData(selectedTab, selectedPeriod, getActivity(), selectedTab, selectedUser, startTime, endTime);
            //Show chart if there is data
            if (records.size() != 0) {

                ArrayList<Entry> entries = new ArrayList<>();
                Set set = records.keySet();
                Iterator iterator = set.iterator();
                while (iterator.hasNext()) {
                    Integer key = (Integer) iterator.next();
                    DayEntry value = records.get(key);
                    entries.add(new Entry(key, value.reading));
                }


                LineDataSet set1 = new LineDataSet(entries, selectedTab);
                set1.setDrawIcons(false);
                set1.enableDashedLine(0, 0, 0);
                set1.enableDashedHighlightLine(10, 5, 0);

                //Handle colour
                set1.setColor(Color.RED);
                set1.setCircleColor(Color.RED);
                set1.setLineWidth(2f);
                set1.setCircleRadius(3f);
                set1.setDrawCircleHole(true);
                set1.setDrawFilled(true);
                set1.setFormLineWidth(1f);
                set1.setFormLineDashEffect(new DashPathEffect(new float[]{10, 5}, 0f));
                set1.setFormSize(15f);
                set1.setDrawValues(true);
                set1.setValueTextSize(11f);

                ArrayList<ILineDataSet> dataSets = new ArrayList<>();
                dataSets.add(set1);
                LineData data = new LineData(dataSets);

                data.setValueFormatter(new RecordValueFormatter());

                chart.fitScreen();

                chart.setData(data);
                chart.invalidate();
                styleChart();
            }
        } else if (pass.equalsIgnoreCase("A1C")) {

            // In this branch the query runs before the reset: with no data, only the chart's data
            // is cleared, while limit lines, axis bounds and the touch settings from the previous
            // category stay in place.
            chart.setData(null);
            records = statisticsRepository.getReportData(selectedTab, selectedPeriod, getActivity(), selectedTab, selectedUser, startTime, endTime);

            //Show chart if there is data
            if (records.size() != 0) {

                // The reset and setup happen only once data exists, and they clear the data again
                // before the new series is built.
                chart.getAxisRight().removeAllLimitLines();
                chart.getAxisLeft().removeAllLimitLines();
                chart.clear();
                chart.getAxisLeft().resetAxisMaximum();
                chart.getAxisLeft().resetAxisMinimum();
                chart.getAxisRight().resetAxisMaximum();
                chart.getAxisRight().resetAxisMinimum();
                chart.setData(null);
                //Hide the background grid and description
                chart.setDrawGridBackground(false);
                chart.getDescription().setEnabled(false);
                // enable touch gestures
                chart.setTouchEnabled(true);

                // enable scaling and dragging
                chart.setDragEnabled(true);
                chart.setScaleEnabled(true);

                chart.setPinchZoom(true);


                Utils.convertDpToPixel(10);


                int color = Color.rgb(237, 91, 91);

                Paint.Style textColor = Paint.Style.FILL_AND_STROKE;
                Utils.convertDpToPixel(4);

                new DashPathEffect(new float[]{10, 10}, 0);
                Utils.convertDpToPixel(10);

                chart.getXAxis().enableGridDashedLine(10, 10, 0);
                chart.getAxisRight().setEnabled(false);

                ArrayList<Entry> entries = new ArrayList<>();
                Set set = records.keySet();
                Iterator iterator = set.iterator();
                while (iterator.hasNext()) {
                    Integer key = (Integer) iterator.next();
                    DayEntry value = records.get(key);
                    entries.add(new Entry(key, value.reading));
                }


                LineDataSet set1 = new LineDataSet(entries, selectedTab);
                set1.setDrawIcons(false);
                set1.enableDashedLine(0, 0, 0);
                set1.enableDashedHighlightLine(10, 5, 0);

                //Handle colour
                set1.setColor(Color.RED);
                set1.setCircleColor(Color.RED);
                set1.setLineWidth(2f);
                set1.setCircleRadius(3f);
                set1.setDrawCircleHole(true);
                set1.setDrawFilled(true);
                set1.setFormLineWidth(1f);
                set1.setFormLineDashEffect(new DashPathEffect(new float[]{10, 5}, 0f));
                set1.setFormSize(15f);
                set1.setDrawValues(true);
                set1.setValueTextSize(11f);

                ArrayList<ILineDataSet> dataSets = new ArrayList<>();
                dataSets.add(set1);
                LineData data = new LineData(dataSets);

                data.setValueFormatter(new RecordValueFormatter());

                chart.fitScreen();

                chart.setData(data);
                chart.invalidate();
                styleChart();
            }
        }
    }


    /**
     * Declares no overrides, so each value is formatted exactly as ValueFormatter does it; its
     * inner-class form gives it access to the fragment if overrides are added.
     */
    public class RecordValueFormatter extends ValueFormatter {

    }

    /**
     * Used for the three pressure series; with no overrides it behaves just like
     * RecordValueFormatter.
     */
    public class PressureValueFormatter extends ValueFormatter {

    }


    /**
     * Builds the view, wires the two spinners, the checkboxes, the scroll-hiding floating menu,
     * the add-record buttons and the event list. Nothing is drawn here directly: the chart first
     * appears when both spinners have reported a selection.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getContext();
        statisticsRepository = new BloodSugarDatabase(context);
        contentView = inflater.inflate(R.layout.statistics, container, false);
        // Marks the data as fresh, so the onResume that follows creation does not query a second
        // time.
        dataLoaded = true;




        filterButton = contentView.findViewById(R.id.filterButton);
        // Passes the click on to the fragment's own onClick, which opens the filter dialog.
        filterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsFragment.this.onClick(v);
            }
        });

        TextView eventname = contentView.findViewById(R.id.ST_eventname);
        tabSpinner = (Spinner) contentView.findViewById(R.id.ST_spinnertab);
        recordsSpinner = contentView.findViewById(R.id.ST_spinnerrecords);
        chart = contentView.findViewById(R.id.ST_chart1);
        systolicCheckBox = contentView.findViewById(R.id.chksysPressure);
        diastolicCheckBox = contentView.findViewById(R.id.chkdylPressure);
        pulseCheckBox = contentView.findViewById(R.id.chkpulse);

        floatingMenu = contentView.findViewById(R.id.ST_floatings);
        floatingMenu.setClosedOnTouchOutside(true);

        // The two removals run in sequence on a shifting list: with tabs A, B, C, D, the first
        // call drops A and the second then drops C, the item at index 1 after the shift; a list
        // shorter than two items makes the second call throw, and the catch only logs it.
        tabItems = statisticsRepository.getAllTabs();
        try {
            tabItems.remove(0);
            tabItems.remove(1);

        } catch (Exception e) {
            e.printStackTrace();
        }
        TabSpinnerAdapter availableTabsAdapter = new TabSpinnerAdapter(context, R.layout.spinner_item_tab, tabItems);
        tabSpinner.setAdapter(availableTabsAdapter);
        // Android reports the initial selection of a spinner once it is laid out, so this listener
        // and the period listener both fire at start-up; whichever runs second finds both fields
        // set and draws the chart.
        tabSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedTab = tabItems.get(position).name;

                try {
                    // The catch also covers the visibility changes, so a failing chart query is
                    // logged but still stops the checkbox visibility from being updated.
                    if (selectedTab.length() > 0 && selectedPeriod.length() > 0) {
                        showStatistics(selectedTab);
                    }
                    int visib = 0;
                    // The values 0 and 8 are View.VISIBLE and View.GONE, so the three pressure
                    // checkboxes appear only for the blood pressure category, matched
                    // case-insensitively.
                    if (selectedTab.equalsIgnoreCase("blood pressure")) {

                        visib = 0;
                        systolicCheckBox.setVisibility(visib);
                        diastolicCheckBox.setVisibility(visib);
                        pulseCheckBox.setVisibility(visib);
                    } else {
                        visib = 8;
                        systolicCheckBox.setVisibility(visib);
                        diastolicCheckBox.setVisibility(visib);
                        pulseCheckBox.setVisibility(visib);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Shows the chosen category name on every selection, including the initial one.
                Toast.makeText(parent.getContext(), selectedTab, Toast.LENGTH_LONG).show();

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        NestedScrollView nsv = contentView.findViewById(R.id.nsv);

        // Scrolling down, where scrollY grows, hides the floating menu button; any other scroll
        // change, including a horizontal one, shows it again.
        nsv.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY > oldScrollY) {
                    floatingMenu.hideMenuButton(true);
                } else {
                    floatingMenu.showMenuButton(true);
                }
            }
        });



        // Each checkbox redraws only its own series; before a blood pressure chart exists, the
        // series field is null and toggleSeries does nothing.
        systolicCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                toggleSeries(systolicSeries, systolicCheckBox, "Systolic Pressure");
            }
        });
        diastolicCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                toggleSeries(diastolicSeries, diastolicCheckBox, "Diastolic Pressure");
            }
        });
        pulseCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                toggleSeries(pulseSeries, pulseCheckBox, "Pulse");
            }
        });



        // This list is fetched separately and only its first item is dropped, so the menu can
        // offer a category that the chart spinner does not show.
        floatingItems = statisticsRepository.getAllTabs();
        floatingItems.remove(0);
        FloatingActionButton actionButton;

        // A button is created only for items whose status equals 1; the others are skipped but
        // still count towards the index i.
        for (int i = 0; i < floatingItems.size(); i++) {
            if (floatingItems.get(i).status == 1) {
                actionButton = (FloatingActionButton) LayoutInflater.from(getContext()).inflate(R.layout.statistics_floating_item, floatingMenu, false);

                actionButton.setLabelText(floatingItems.get(i).name);
                // The icon depends on the item's position in the list, not its name: positions 0
                // to 4 get the five category icons in turn, and later positions get none.
                if ((i == 0) && (floatingItems.get(i).status == 1)) {

                    actionButton.setImageResource(R.drawable.ic_action_bs_1);

                } else if ((i == 1) && (floatingItems.get(i).status == 1)) {

                    actionButton.setImageResource(R.drawable.ic_action_md_1);

                } else if ((i == 2) && (floatingItems.get(i).status == 1)) {

                    actionButton.setImageResource(R.drawable.ic_action_bp_1);

                } else if ((i == 3) && (floatingItems.get(i).status == 1)) {

                    actionButton.setImageResource(R.drawable.ic_action_wt_1);

                } else if ((i == 4) && (floatingItems.get(i).status == 1)) {

                    actionButton.setImageResource(R.drawable.ic_action_ac_1);

                }

                floatingMenu.addMenuButton(actionButton);

                // The click target is matched on the exact, case-sensitive name, unlike
                // showStatistics; an item whose name matches none of the five gets a button that
                // does nothing when tapped.
                if (floatingItems.get(i).name.equals("Blood Sugar")) {
                    actionButton.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            startActivity(new Intent(getContext(), CreateBloodSugarDetail.class));
                        }
                    });
                } else if (floatingItems.get(i).name.equals("Medication")) {
                    actionButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startActivity(new Intent(getContext(), CreateMedicationDetail.class));
                        }
                    });
                } else if (floatingItems.get(i).name.equals("Blood Pressure")) {
                    actionButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startActivity(new Intent(getContext(), CreateBloodPressureDetail.class));
                        }
                    });
                } else if (floatingItems.get(i).name.equals("Weight")) {
                    actionButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startActivity(new Intent(getContext(), CreateWeightDetail.class));
                        }
                    });
                } else if (floatingItems.get(i).name.equals("A1C")) {
                    actionButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startActivity(new Intent(getContext(), CreateA1cDetail.class));
                        }
                    });
                }
            }
        }


        // The refresh code in onResume and setUserVisibleHint clears and refills this same list
        // and then notifies the adapter, so the list object must not be replaced.
        recordItems = new ArrayList<>();
        recyclerView = (RecyclerView) contentView.findViewById(R.id.ST_recyclerViewStatistics);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recordsAdapter = new StatisticsEventAdapter(context, recordItems);
        recyclerView.setAdapter(recordsAdapter);
        // Filled after setAdapter and without a notify call; the items are read when the
        // RecyclerView first lays out.
        recordItems.addAll(statisticsRepository.getEventSummaries(context));
        // Uses the spinner_item_tab layout and its spinnerArrayTab text view, the same look as the
        // category spinner.
        recordsSpinner.setAdapter(new ArrayAdapter(context, R.layout.spinner_item_tab, R.id.spinnerArrayTab, periodOptions));


        recordsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Stores the visible text of the item, for example "Average Per Week", and not its
                // index; that string goes straight into the report query.
                selectedPeriod = recordsSpinner.getSelectedItem().toString();

                try {
                    if (selectedTab.length() > 0 && selectedPeriod.length() > 0) {
                        showStatistics(selectedTab);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Toast.makeText(context, recordsSpinner.getSelectedItem().toString(), Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        return contentView;
    }

    /**
     * Shows or hides one chart series according to its checkbox. A null series, meaning no blood
     * pressure chart has been built yet, is ignored.
     */
    public void toggleSeries(LineDataSet series,CheckBox chk,String desc) {
        if (series != null) {
            // A shown series gets its legend label and default legend form back.
            if (chk.isChecked()) {
                series.setVisible(true);
                series.setLabel(desc);
                series.setForm(Legend.LegendForm.DEFAULT);
            } else {
                series.setVisible(false);
                series.setLabel("");
                series.setForm(Legend.LegendForm.NONE);
            }
            // Redraws, then tells the chart its data changed so that the legend and bounds are
            // recomputed from the new visibility.
            chart.invalidate();
            chart.notifyDataSetChanged();


        }


    }

    // Shows the filter dialog for choosing the time period of the statistics
    @Override
    public void onClick(View view) {
        Activity activity = getActivity();
        AlertDialog.Builder b = new AlertDialog.Builder(activity);

        // The dialog layout is inflated with no parent, and its root view becomes the dialog
        // content.
        View contentBackground = getLayoutInflater().inflate(R.layout.filter_dialog, null, false).getRootView();


        b.setView(contentBackground);

        AlertDialog dialog = b.create();
        // The title feature has to be removed before the dialog is shown; the transparent
        // background lets the layout's own background show through.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The dialog cannot be dismissed by back press or outside touch, so the cancel and save
        // buttons are the only ways to close it.
        dialog.setCancelable(false);
        String[] arrayTimePeriodFilter = activity.getResources().getStringArray(R.array.filterTimePeriod);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, R.layout.simple_spinner_item, arrayTimePeriodFilter);

        Spinner timePeriodSpinner = contentBackground.findViewById(R.id.timePeriodSpinner);
        TextView startTime1 = contentBackground.findViewById(R.id.startTime);
        TextView endTime1 = contentBackground.findViewById(R.id.endTime);
        Button cancel = contentBackground.findViewById(R.id.cancel);
        Button save = contentBackground.findViewById(R.id.save);
        LinearLayout periodTV = contentBackground.findViewById(R.id.periodTV);

        // Both fields start from the fragment's current range, which is the fragment's
        // construction time until a date has been picked.
        startTime1.setText(AppUtils.formatDate(startTime, DateFormats.dateFormatPattern));
        endTime1.setText(AppUtils.formatDate(endTime, DateFormats.dateFormatPattern));
        adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        timePeriodSpinner.setAdapter(adapter);
        // Preselects the stored period index; the spinner's entries come from the filterTimePeriod
        // array, not from periodOptions.
        timePeriodSpinner.setSelection(selectedPeriodIndex);
        // Each helper gets this fragment together with the views it needs, so it can reach the
        // fragment's fields and methods.
        timePeriodSpinner.setOnItemSelectedListener(new PeriodSpinnerListener(this, timePeriodSpinner, periodTV));
        startTime1.setOnClickListener(new StartDateClickListener(this, activity, startTime1));
        endTime1.setOnClickListener(new EndDateClickListener(this, activity, endTime1));

        // Cancel and save get their listeners after show; this still works because the buttons
        // cannot be clicked before the dialog is visible.
        dialog.show();
        cancel.setOnClickListener(new DismissClickListener(this, dialog));
        save.setOnClickListener(new FilterConfirmListener(this, arrayTimePeriodFilter, timePeriodSpinner, dialog));
    }

    /**
     * Closes an open floating menu so it doesn't stay expanded after returning, for example from
     * an add-record screen, and reloads the chart and list only if onPause has run since the view
     * was built.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (floatingMenu.isOpened()) {
            floatingMenu.close(true);
        }

        // When dataLoaded is false the fragment has been paused, so records added meanwhile are
        // picked up by querying again.
        if (!dataLoaded) {
            if (chart != null) {
                showStatistics(selectedTab);
            }
            // The list is cleared in place and refilled, so the adapter sees the new items after
            // notifyDataSetChanged.
            if (recordsAdapter != null) {
                if (recordItems != null) {
                    recordItems.clear();
                }
                recordItems.addAll(statisticsRepository.getEventSummaries(context));
                recordsAdapter.notifyDataSetChanged();

            }


        }

    }

    /**
     * Opens a date picker preset to the day of dateValue; the chosen day becomes startTime when s
     * is true, otherwise endTime, and the date is shown in textView.
     */
    public void pickDate(Context context, long dateValue, final TextView textView, boolean s) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(dateValue);
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);


        // The listener captures s and textView, so each picker writes only to the bound field and
        // text view given when it was opened.
        DatePickerDialog.OnDateSetListener dateListener = new
                DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        try {
                            Calendar calendar = Calendar.getInstance();
                            calendar.set(Calendar.YEAR, year);
                            calendar.set(Calendar.MONTH, monthOfYear);
                            calendar.set(Calendar.DATE, dayOfMonth);
                            // The calendar starts at the current moment and only its date fields
                            // are replaced, so these two lines leave the time of day unchanged:
                            // picking a day at 15:42 stores that day at 15:42.
                            calendar.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY));
                            calendar.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE));
                            // Neither branch checks the order of the two bounds, so an end date
                            // earlier than the start date is stored as picked.
                            if (s) {
                                startTime = calendar.getTimeInMillis();

                            } else {
                                endTime = calendar.getTimeInMillis();
                            }


                            textView.setText(AppUtils
                                    .formatDate(calendar.getTimeInMillis(), DateFormats.dateFormatPattern));

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                    }
                };
        // Dismisses a picker that is still showing before creating a new one, so at most one
        // picker is open through this field.
        if (datePickerDialog != null && datePickerDialog.isShowing()) {
            datePickerDialog.dismiss();
        }
        datePickerDialog = new DatePickerDialog(context, dateListener, year, month, day);

        datePickerDialog.show();
    }


    /**
     * Only passes the result to the superclass; no request code is handled here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Clearing the flag here makes the next onResume reload the chart and the event list.
     */
    @Override
    public void onPause() {
        super.onPause();
        dataLoaded = false;
    }

    /**
     * Called when the fragment becomes visible to the user or stops being visible; it can run
     * before onCreateView, so the chart and the adapter are checked for null before the same
     * reload that onResume does.
     */
    @Override
    public void setUserVisibleHint(boolean paramBoolean) {
        super.setUserVisibleHint(paramBoolean);
        if (paramBoolean) {
            // Reloads every time the fragment becomes visible, whatever dataLoaded says, so
            // showing it twice in a row queries twice.
            if (chart != null) {
                showStatistics(selectedTab);
            }
            if (recordsAdapter != null) {
                if (recordItems != null) {
                    recordItems.clear();
                }
                recordItems.addAll(statisticsRepository.getEventSummaries(context));
                recordsAdapter.notifyDataSetChanged();

            }

        }

    }
}
