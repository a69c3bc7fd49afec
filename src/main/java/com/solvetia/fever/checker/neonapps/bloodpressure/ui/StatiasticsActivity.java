/*
 * Shows charts and a list of stored health readings, and offers floating buttons that open the
 * screens for adding new entries. onCreate sets up two spinners: one stores a tab name in
 * selectedTab and the other a period label in selectedPeriod. Once both are non-empty, each change
 * calls showStatistics, which resets the LineChart, gets key-to-reading maps from the
 * BloodSugarDatabase, turns them into one or three line series and hands them to configureChart.
 * The filter dialog opened by onClick and showDatePicker change startTime and endTime, which every
 * later query passes on together with filterText. The pendingReload flag is set in onCreate and
 * cleared in onPause, so onResume redraws the chart and refills the records list only after the
 * screen has been left once, while the floating buttons share a static tap counter on AdHelper
 * that decides when an interstitial is shown before an entry screen opens.
 */
package com.solvetia.fever.checker.neonapps.bloodpressure.ui;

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

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.AppUtils;
import app.AdHelper;
import app.model.DayEntry;
import app.model.EventSummary;
import app.model.TabItem;
import app.a1c.adapter.StatisticsEventAdapter;
import app.a1c.adapter.TabSpinnerAdapter;
import app.database.BloodSugarDatabase;
import app.ui.listeners.CustomRangeClickListener;
import app.ui.listeners.DefaultRangeClickListener;
import app.ui.listeners.DialogDismissListener;
import app.ui.listeners.FilterConfirmListener;
import app.ui.listeners.PeriodSpinnerListener;
import app.weight.util.DateFormats;
import app.weight.util.IntegerAxisFormatter;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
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
import com.safedk.android.utils.Logger;
import com.solvetia.fever.body.temperature.neonapps.R;
import com.solvetia.fever.checker.neonapps.bloodpressure.ui.Activities.CreateA1cDetail;
import com.solvetia.fever.checker.neonapps.bloodpressure.ui.Activities.CreateBloodPressureDetail;
import com.solvetia.fever.checker.neonapps.bloodpressure.ui.Activities.CreateBloodSugarDetail;
import com.solvetia.fever.checker.neonapps.bloodpressure.ui.Activities.CreateMedicationDetail;
import com.solvetia.fever.checker.neonapps.bloodpressure.ui.Activities.CreateWeightDetail;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;

/**
 * Implements View.OnClickListener for the filter button only, which registers this activity in
 * onCreate, so every call to onClick opens the filter dialog.
 */
public class StatiasticsActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * The three blood-pressure series are kept as fields so the checkboxes can show or hide them
     * after the chart is built. They stay null until a Blood Pressure chart with data has been
     * drawn, and after a switch to another tab they still point at the last such chart.
     */
    public LineDataSet systolicSet;
    public LineDataSet diastolicSet;
    public LineDataSet pulseSet;

    /**
     * Value formatter for the single-series charts; it declares nothing of its own, so its labels
     * come from what ValueFormatter provides.
     */
    public class SingleSeriesFormatter extends ValueFormatter {
    }

    /**
     * Value formatter for the three-series blood-pressure chart; like the single-series one it
     * adds no members to ValueFormatter.
     */
    public class MultiSeriesFormatter extends ValueFormatter {
    }

    /**
     * Applies axis and viewport settings that depend on data already being in the chart, which is
     * why every caller in showStatistics runs it right after setData. Both guards return with
     * nothing changed when there are no readings or no chart data.
     */
    public void configureChart() {
        if (bloodSugarReadings.size() <= 0) return;
        if (chart.getData() == null) {
            return;
        }
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // The formatter receives the map whose keys are the x values. In the blood-pressure view
        // this map holds the systolic series, so its keys label the x axis for all three lines.
        xAxis.setValueFormatter(new IntegerAxisFormatter(bloodSugarReadings));
        xAxis.setGranularityEnabled(true);
        // At most 10 x units are visible at once, and the view then scrolls to the largest x so
        // the newest points are on screen. With keys from 1 to 25, the window ends at 25 and spans
        // 10 units.
        chart.setVisibleXRangeMaximum(10);
        chart.moveViewToX(chart.getData().getXMax());
        // Any exception from the left axis or legend setup is swallowed; the x axis and viewport
        // steps above have already taken effect, so the chart still draws.
        try {
            float minValue = chart.getData().getYMin();
            float maxValue = chart.getData().getYMax();
            YAxis yaxis = chart.getAxisLeft();
            // Pads the left axis by one unit on each side of the data so the extreme points are
            // not drawn on the frame. Readings from 90 to 140 give an axis from 89 to 141.
            yaxis.setAxisMinimum(minValue - 1);
            yaxis.setAxisMaximum(maxValue + 1);
            yaxis.enableGridDashedLine(10f, 10f, 0f);
            yaxis.setDrawZeroLine(false);
            yaxis.setDrawLimitLinesBehindData(true);
            chart.getLegend().setForm(Legend.LegendForm.DEFAULT);
        } catch (Exception ignored) {
        }
    }

    /**
     * Shows or hides one blood-pressure series to match its checkbox. A null set, as before any
     * blood-pressure chart exists, is ignored, so the checkbox listeners may fire at any time
     * without harm.
     */
    public void toggleSeries(LineDataSet dataSet, CheckBox checkBox, String label) {
        if (dataSet == null) {
            return;
        }
        if (checkBox.isChecked()) {
            dataSet.setVisible(true);
            dataSet.setLabel(label);
            dataSet.setForm(Legend.LegendForm.DEFAULT);
        } else {
            dataSet.setVisible(false);
            // An empty label and the NONE form take the series out of the legend as well as off
            // the plot; checking the box again restores both the label and the form.
            dataSet.setLabel("");
            dataSet.setForm(Legend.LegendForm.NONE);
        }
        // invalidate only schedules a redraw, so the legend and bounds recomputed by
        // notifyDataSetChanged are in place by the time the chart draws.
        chart.invalidate();
        chart.notifyDataSetChanged();
    }

    /**
     * The four choices of the records spinner. The chosen text itself becomes selectedPeriod and
     * is passed to getReportData, so these strings must match what the database code compares
     * against.
     */
    public String[] periodLabels = {"All Records", "Average Per Day", "Average Per Week", "Average Per Month"};
    public Spinner tabSpinner, recordsSpinner;

    public CheckBox systolicCheckBox, diastolicCheckBox, pulseCheckBox;

    /**
     * Tab list behind the tab spinner, loaded in onCreate with two entries dropped; spinner
     * positions index this list.
     */
    public ArrayList<TabItem> tabs = new ArrayList<>();
    /**
     * All tabs except the first; each one whose status is 1 gets a floating button in onCreate.
     */
    public ArrayList<TabItem> enabledTabs = new ArrayList<TabItem>();

    public FloatingActionMenu floatingMenu;

    public Context context;
    public LineChart chart;

    /**
     * Rows for the records list. The list is created in onCreate and refilled from
     * getEventSummaries in onResume after the screen has been left.
     */
    public ArrayList<EventSummary> records;
    public RecyclerView recordsList;
    public StatisticsEventAdapter recordsAdapter;

    /**
     * Single source for tabs, chart data and the records list.
     */
    public BloodSugarDatabase statisticsRepository;

    /**
     * Map behind the current chart, from x key to a DayEntry whose reading becomes the y value.
     * configureChart also reads it for the x axis labels.
     */
    public LinkedHashMap<Integer, DayEntry> bloodSugarReadings;
    /**
     * Diastolic and pulse maps, filled only in the Blood Pressure branch of showStatistics.
     */
    public LinkedHashMap<Integer, DayEntry> diastolicReadings;
    public LinkedHashMap<Integer, DayEntry> pulseReadings;

    /**
     * True from onCreate until the first onPause. While it is set, onResume skips its reload,
     * because onCreate has just loaded everything.
     */
    public boolean pendingReload = false;

    /**
     * Tab name chosen in the tab spinner and passed to showStatistics. While it is empty, the
     * spinner listeners draw no chart.
     */
    public String selectedTab = "";
    /**
     * Period text chosen in the records spinner; it must be non-empty before any chart is drawn.
     */
    public String selectedPeriod = "";
    public ImageView filterButton;
    /**
     * Kept so that a new picker can dismiss one that is still showing.
     */
    public DatePickerDialog datePickerdialog;
    /**
     * Both bounds start at the moment this activity object is built; showDatePicker replaces them
     * with the chosen days.
     */
    public long startTime = System.currentTimeMillis();
    public long endTime = System.currentTimeMillis();
    /**
     * Passed unchanged to every getReportData call together with the time range.
     */
    public String filterText = "";
    /**
     * Spinner position the filter dialog opens on.
     */
    public int selectedPeriodIndex = 0;

    /**
     * Redraws the chart for a tab name. The argument is matched case-insensitively against five
     * names; any other value, including the empty string used during onCreate, changes nothing.
     * Each branch resets the chart, queries getReportData with the current tab, period, filter
     * text and time range, and returns with the chart emptied if the first map is empty.
     */
    public void showStatistics(String period) {
        if (period.equalsIgnoreCase("Blood Sugar")) {
            // Limit lines and fixed axis bounds from the previous chart are cleared first. Without
            // the reset, the minimum and maximum that configureChart set for an earlier series
            // would clip this one.
            chart.getAxisRight().removeAllLimitLines();
            chart.getAxisLeft().removeAllLimitLines();

            // Drops the previous data so that an early return below leaves an empty chart, not the
            // old series.
            chart.clear();

            chart.getAxisLeft().resetAxisMaximum();
            chart.getAxisLeft().resetAxisMinimum();

            chart.getAxisRight().resetAxisMaximum();
            chart.getAxisRight().resetAxisMinimum();

            // Touch, drag, scale and pinch zoom let the user move around charts that are wider
            // than the 10-unit window set in configureChart.
            chart.setDrawGridBackground(false);
            chart.getDescription().setEnabled(false);
            chart.setTouchEnabled(true);
            chart.setDragEnabled(true);
            chart.setScaleEnabled(true);
            chart.setPinchZoom(true);

            Utils.convertDpToPixel(10f);
            int color = Color.rgb(237, 91, 91);
            Paint.Style style = Paint.Style.FILL_AND_STROKE;
            Utils.convertDpToPixel(4f);

            DashPathEffect dashPathEffect = new DashPathEffect(new float[]{10f, 10f}, 0f);

            Utils.convertDpToPixel(10f);

            // Dashed vertical grid lines, 10 on and 10 off. The right axis is hidden, so only the
            // left axis scales the data.
            chart.getXAxis().enableGridDashedLine(10f, 10f, 0f);

            chart.getAxisRight().setEnabled(false);

            chart.setData(null);
            // Queries with the fixed key "SystolicPressure", whereas the Medication, Weight and
            // A1C branches pass the tab name as the key.
            bloodSugarReadings = statisticsRepository.getReportData(selectedTab, selectedPeriod, this, "SystolicPressure", filterText, startTime, endTime);
            // An empty result returns with the chart already cleared, so no series and no axis
            // setup are applied.
            if (bloodSugarReadings.size() == 0) {
                return;
            }

            ArrayList<Entry> yValues = new ArrayList<>();

            // Each map key becomes an x value and its reading the y value, in the map's insertion
            // order, which is the order in which the line joins the points.
            for (Integer key : bloodSugarReadings.keySet()) {
                yValues.add(new Entry(key, bloodSugarReadings.get(key).reading));
            }

            // The series is labelled with the tab name, which is the text shown in the legend.
            LineDataSet set1 = new LineDataSet(yValues, selectedTab);
            set1.setDrawIcons(false);
            // Zero-length dashes keep the line solid, while the highlight line drawn on a tapped
            // point is dashed 10 on and 5 off.
            set1.enableDashedLine(0f, 0f, 0f);
            set1.enableDashedHighlightLine(10f, 5f, 0f);
            set1.setColor(Color.RED);
            set1.setCircleColor(Color.RED);
            set1.setLineWidth(2f);
            set1.setCircleRadius(3f);
            set1.setDrawCircleHole(true);
            // Fills the area under the line and prints each value above its point at text size 11.
            set1.setDrawFilled(true);
            set1.setFormLineWidth(1f);
            set1.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
            set1.setFormSize(15f);
            set1.setDrawValues(true);
            set1.setValueTextSize(11f);

            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);

            LineData data = new LineData(dataSets);

            SingleSeriesFormatter formatter = new SingleSeriesFormatter();

            data.setValueFormatter(formatter);
            // fitScreen clears any zoom or pan left over from the previous chart before the new
            // data goes in.
            chart.fitScreen();
            chart.setData(data);
            chart.invalidate();

            // Runs after setData because configureChart reads the data's x and y range to set the
            // viewport and the axis bounds.
            configureChart();
        } else if (period.equalsIgnoreCase("Medication")) {
            chart.getAxisRight().removeAllLimitLines();
            chart.getAxisLeft().removeAllLimitLines();

            chart.clear();

            chart.getAxisLeft().resetAxisMaximum();
            chart.getAxisLeft().resetAxisMinimum();

            chart.getAxisRight().resetAxisMaximum();
            chart.getAxisRight().resetAxisMinimum();
            // In this branch the data is nulled before the style settings, which leaves the same
            // result as in the Blood Sugar branch, where this happens just before the query.
            chart.setData(null);
            chart.setDrawGridBackground(false);
            chart.getDescription().setEnabled(false);
            chart.setTouchEnabled(true);
            chart.setDragEnabled(true);
            chart.setScaleEnabled(true);
            chart.setPinchZoom(true);

            Utils.convertDpToPixel(10f);
            int color = Color.rgb(237, 91, 91);
            Paint.Style style = Paint.Style.FILL_AND_STROKE;
            Utils.convertDpToPixel(4f);

            DashPathEffect dashPathEffect = new DashPathEffect(new float[]{10f, 10f}, 0f);

            Utils.convertDpToPixel(10f);

            chart.getXAxis().enableGridDashedLine(10f, 10f, 0f);

            chart.getAxisRight().setEnabled(false);

            // Uses the tab name itself as the query key, so the map holds this tab's readings.
            bloodSugarReadings = statisticsRepository.getReportData(selectedTab, selectedPeriod, this, selectedTab, filterText, startTime, endTime);
            if (bloodSugarReadings.size() == 0) {
                return;
            }

            ArrayList<Entry> yValues = new ArrayList<>();

            for (Integer key : bloodSugarReadings.keySet()) {
                yValues.add(new Entry(key, bloodSugarReadings.get(key).reading));
            }

            // Styled the same way as the Blood Sugar series: a solid red line with filled area and
            // value labels.
            LineDataSet set1 = new LineDataSet(yValues, selectedTab);
            set1.setDrawIcons(false);
            set1.enableDashedLine(0f, 0f, 0f);
            set1.enableDashedHighlightLine(10f, 5f, 0f);
            set1.setColor(Color.RED);
            set1.setCircleColor(Color.RED);
            set1.setLineWidth(2f);
            set1.setCircleRadius(3f);
            set1.setDrawCircleHole(true);
            set1.setDrawFilled(true);
            set1.setFormLineWidth(1f);
            set1.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
            set1.setFormSize(15f);
            set1.setDrawValues(true);
            set1.setValueTextSize(11f);

            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);

            LineData data = new LineData(dataSets);

            SingleSeriesFormatter formatter = new SingleSeriesFormatter();
            data.setValueFormatter(formatter);
            chart.fitScreen();
            chart.setData(data);
            chart.invalidate();
            // Axis and viewport setup runs once the new data is in the chart.
            configureChart();

        } else if (period.equalsIgnoreCase("Blood Pressure")) {
            chart.getAxisRight().removeAllLimitLines();
            chart.getAxisLeft().removeAllLimitLines();

            chart.clear();

            chart.getAxisLeft().resetAxisMaximum();
            chart.getAxisLeft().resetAxisMinimum();

            chart.getAxisRight().resetAxisMaximum();
            chart.getAxisRight().resetAxisMinimum();

            chart.setData(null);
            chart.setDrawGridBackground(false);
            chart.getDescription().setEnabled(false);
            chart.setTouchEnabled(true);
            chart.setDragEnabled(true);
            chart.setScaleEnabled(true);
            chart.setPinchZoom(true);

            Utils.convertDpToPixel(10f);
            int color = Color.rgb(237, 91, 91);
            Paint.Style style = Paint.Style.FILL_AND_STROKE;
            Utils.convertDpToPixel(4f);

            DashPathEffect dashPathEffect = new DashPathEffect(new float[]{10f, 10f}, 0f);

            Utils.convertDpToPixel(10f);

            chart.getXAxis().enableGridDashedLine(10f, 10f, 0f);
            // The right axis stays hidden, so all three series share the left axis bounds that
            // configureChart sets.
            chart.getAxisRight().setEnabled(false);

            // Only this first map is checked for emptiness. If it is empty, the chart stays
            // cleared even when diastolic or pulse readings exist.
            bloodSugarReadings = statisticsRepository.getReportData(selectedTab, selectedPeriod, this, "SystolicPressure", filterText, startTime, endTime);
            if (bloodSugarReadings.size() == 0) {
                return;
            }

            // One entry list for each of systolic, diastolic and pulse, each built from its own
            // map in that map's order.
            ArrayList<Entry> yValues1 = new ArrayList<>();
            ArrayList<Entry> yValues2 = new ArrayList<>();
            ArrayList<Entry> yValues3 = new ArrayList<>();

            ArrayList<ILineDataSet> dataSets = new ArrayList<>();

            for (Integer key : bloodSugarReadings.keySet()) {
                yValues1.add(new Entry(key, bloodSugarReadings.get(key).reading));
            }

            // The diastolic and pulse maps are not checked; an empty one yields a series with no
            // points, while the others still draw.
            diastolicReadings = statisticsRepository.getReportData(selectedTab, selectedPeriod, this, "DiastolicPressure", filterText, startTime, endTime);
            for (Integer key : diastolicReadings.keySet()) {
                yValues2.add(new Entry(key, diastolicReadings.get(key).reading));
            }

            pulseReadings = statisticsRepository.getReportData(selectedTab, selectedPeriod, this, "Pulse", filterText, startTime, endTime);
            for (Integer key : pulseReadings.keySet()) {
                yValues3.add(new Entry(key, pulseReadings.get(key).reading));
            }

            // The three series share all styling and differ only in colour: blue for systolic, red
            // for diastolic and green for pulse.
            systolicSet = new LineDataSet(yValues1, "Systolic Pressure");
            systolicSet.setDrawFilled(true);
            // Added to dataSets before it is styled; the list holds the same object, so the
            // settings that follow still apply.
            dataSets.add(systolicSet);
            systolicSet.setDrawIcons(false);
            systolicSet.enableDashedLine(0f, 0f, 0f);
            systolicSet.enableDashedHighlightLine(10f, 5f, 0f);
            systolicSet.setColor(Color.BLUE);
            systolicSet.setCircleColor(Color.BLUE);
            systolicSet.setLineWidth(2f);
            systolicSet.setCircleRadius(3f);
            systolicSet.setDrawCircleHole(true);
            systolicSet.setDrawFilled(true);
            systolicSet.setFormLineWidth(1f);
            systolicSet.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
            systolicSet.setFormSize(15f);
            systolicSet.setDrawValues(true);
            systolicSet.setValueTextSize(11f);

            diastolicSet = new LineDataSet(yValues2, "Diastolic Pressure");
            diastolicSet.setDrawFilled(true);
            dataSets.add(diastolicSet);
            diastolicSet.setDrawIcons(false);
            diastolicSet.enableDashedLine(0f, 0f, 0f);
            diastolicSet.enableDashedHighlightLine(10f, 5f, 0f);
            diastolicSet.setColor(Color.RED);
            diastolicSet.setCircleColor(Color.RED);
            diastolicSet.setLineWidth(2f);
            diastolicSet.setCircleRadius(3f);
            diastolicSet.setDrawCircleHole(true);
            diastolicSet.setDrawFilled(true);
            diastolicSet.setFormLineWidth(1f);
            diastolicSet.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
            diastolicSet.setFormSize(15f);
            diastolicSet.setDrawValues(true);
            diastolicSet.setValueTextSize(11f);

            pulseSet = new LineDataSet(yValues3, "Pulse");
            pulseSet.setDrawFilled(true);
            dataSets.add(pulseSet);
            pulseSet.setDrawIcons(false);
            pulseSet.enableDashedLine(0f, 0f, 0f);
            pulseSet.enableDashedHighlightLine(10f, 5f, 0f);
            pulseSet.setColor(Color.GREEN);
            pulseSet.setCircleColor(Color.GREEN);
            pulseSet.setLineWidth(2f);
            pulseSet.setCircleRadius(3f);
            pulseSet.setDrawCircleHole(true);
            pulseSet.setDrawFilled(true);
            pulseSet.setFormLineWidth(1f);
            pulseSet.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
            pulseSet.setFormSize(15f);
            pulseSet.setDrawValues(true);
            pulseSet.setValueTextSize(11f);

            // Applies the current checkbox states before the data is set, so a series that was
            // unticked earlier starts hidden in the new chart.
            toggleSeries(systolicSet, systolicCheckBox, "Systolic Pressure");
            toggleSeries(diastolicSet, diastolicCheckBox, "Diastolic Pressure");
            toggleSeries(pulseSet, pulseCheckBox, "Pulse");

            // Resets zoom and pan before the three-series data replaces the cleared chart.
            chart.fitScreen();
            LineData data = new LineData(dataSets);

            // The three-series chart uses its own formatter type for the values printed on its
            // points.
            MultiSeriesFormatter formatter = new MultiSeriesFormatter();

            data.setValueFormatter(formatter);
            chart.setData(data);
            chart.invalidate();
            // Sets the viewport and axis bounds from the combined data of the three series.
            configureChart();

        } else if (period.equalsIgnoreCase("Weight")) {
            chart.getAxisRight().removeAllLimitLines();
            chart.getAxisLeft().removeAllLimitLines();

            chart.clear();

            chart.getAxisLeft().resetAxisMaximum();
            chart.getAxisLeft().resetAxisMinimum();

            chart.getAxisRight().resetAxisMaximum();
            chart.getAxisRight().resetAxisMinimum();

            chart.setData(null);
            chart.setDrawGridBackground(false);
            chart.getDescription().setEnabled(false);
            chart.setTouchEnabled(true);
            chart.setDragEnabled(true);
            chart.setScaleEnabled(true);
            chart.setPinchZoom(true);

            Utils.convertDpToPixel(10f);
            int color = Color.rgb(237, 91, 91);
            Paint.Style style = Paint.Style.FILL_AND_STROKE;
            Utils.convertDpToPixel(4f);

            DashPathEffect dashPathEffect = new DashPathEffect(new float[]{10f, 10f}, 0f);

            Utils.convertDpToPixel(10f);

            chart.getXAxis().enableGridDashedLine(10f, 10f, 0f);

            chart.getAxisRight().setEnabled(false);

            // Uses the tab name as the query key, as in the Medication and A1C branches.
            bloodSugarReadings = statisticsRepository.getReportData(selectedTab, selectedPeriod, this, selectedTab, filterText, startTime, endTime);
            if (bloodSugarReadings.size() == 0) {
                return;
            }

            ArrayList<Entry> yValues = new ArrayList<>();

            for (Integer key : bloodSugarReadings.keySet()) {
                yValues.add(new Entry(key, bloodSugarReadings.get(key).reading));
            }

            LineDataSet set1 = new LineDataSet(yValues, selectedTab);
            set1.setDrawIcons(false);
            set1.enableDashedLine(0f, 0f, 0f);
            set1.enableDashedHighlightLine(10f, 5f, 0f);
            set1.setColor(Color.RED);
            set1.setCircleColor(Color.RED);
            set1.setLineWidth(2f);
            set1.setCircleRadius(3f);
            set1.setDrawCircleHole(true);
            set1.setDrawFilled(true);
            set1.setFormLineWidth(1f);
            set1.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
            set1.setFormSize(15f);
            set1.setDrawValues(true);
            set1.setValueTextSize(11f);

            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);

            LineData data = new LineData(dataSets);

            SingleSeriesFormatter formatter = new SingleSeriesFormatter();

            data.setValueFormatter(formatter);
            chart.fitScreen();
            chart.setData(data);
            chart.invalidate();
            // Axis and viewport setup runs only for a non-empty result, after the data is set.
            configureChart();

        } else if (period.equalsIgnoreCase("A1C")) {
            // An empty result leaves the chart without data, as in the other branches.
            bloodSugarReadings = statisticsRepository.getReportData(selectedTab, selectedPeriod, this, selectedTab, filterText, startTime, endTime);
            if (bloodSugarReadings.size() == 0) {
                chart.setData(null);
                return;
            }
            // The reset below runs only once there is data to show.
            chart.getAxisRight().removeAllLimitLines();
            chart.getAxisLeft().removeAllLimitLines();

            chart.clear();

            chart.getAxisLeft().resetAxisMaximum();
            chart.getAxisLeft().resetAxisMinimum();

            chart.getAxisRight().resetAxisMaximum();
            chart.getAxisRight().resetAxisMinimum();
            chart.setData(null);
            chart.setDrawGridBackground(false);
            chart.getDescription().setEnabled(false);
            chart.setTouchEnabled(true);
            chart.setDragEnabled(true);
            chart.setScaleEnabled(true);
            chart.setPinchZoom(true);

            Utils.convertDpToPixel(10f);
            int color = Color.rgb(237, 91, 91);
            Paint.Style style = Paint.Style.FILL_AND_STROKE;
            Utils.convertDpToPixel(4f);

            DashPathEffect dashPathEffect = new DashPathEffect(new float[]{10f, 10f}, 0f);

            Utils.convertDpToPixel(10f);

            chart.getXAxis().enableGridDashedLine(10f, 10f, 0f);

            chart.getAxisRight().setEnabled(false);

            ArrayList<Entry> yValues = new ArrayList<>();

            for (Integer key : bloodSugarReadings.keySet()) {
                yValues.add(new Entry(key, bloodSugarReadings.get(key).reading));
            }

            // One red series labelled with the tab name, styled like the other single-series
            // charts.
            LineDataSet set1 = new LineDataSet(yValues, selectedTab);
            set1.setDrawIcons(false);
            set1.enableDashedLine(0f, 0f, 0f);
            set1.enableDashedHighlightLine(10f, 5f, 0f);
            set1.setColor(Color.RED);
            set1.setCircleColor(Color.RED);
            set1.setLineWidth(2f);
            set1.setCircleRadius(3f);
            set1.setDrawCircleHole(true);
            set1.setDrawFilled(true);
            set1.setFormLineWidth(1f);
            set1.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
            set1.setFormSize(15f);
            set1.setDrawValues(true);
            set1.setValueTextSize(11f);

            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);

            LineData data = new LineData(dataSets);

            SingleSeriesFormatter formatter = new SingleSeriesFormatter();
            data.setValueFormatter(formatter);
            chart.fitScreen();
            chart.setData(data);
            chart.invalidate();
            // Sets the viewport and axis bounds for the A1C series.
            configureChart();
        }
    }

    @Override
    public void onClick(View v) {
        // Builds and shows a fresh filter dialog on each tap of the filter button. Changing the
        // filter is left to the listeners attached here, which receive this activity, the spinner
        // and the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final View view = this.getLayoutInflater().inflate(R.layout.filter_dialog, null, false);
        View mView = view.getRootView();

        builder.setView(mView);
        final AlertDialog dialog = builder.create();
        dialog.requestWindowFeature(1);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Back presses and outside taps do not close the dialog; it is handed to the cancel and
        // save listeners so they can dismiss it.
        dialog.setCancelable(false);
        // The same string array feeds the spinner adapter and FilterConfirmListener, so a spinner
        // position maps to the same entry in both.
        String[] items = this.getResources().getStringArray(R.array.filterTimePeriod);
        ArrayAdapter<String> timePeriodAdpater = new ArrayAdapter<>(this, R.layout.simple_spinner_item, items);
        Spinner timePeriodSpinner = mView.findViewById(R.id.timePeriodSpinner);
        final TextView startTimeTextView = mView.findViewById(R.id.startTime), endTimeTextView = mView.findViewById(R.id.endTime);
        Button save = mView.findViewById(R.id.save), cancel = mView.findViewById(R.id.cancel);
        LinearLayout periodLayout = mView.findViewById(R.id.periodTV);

        // Shows the current start and end of the range, formatted with
        // DateFormats.dateFormatPattern.
        startTimeTextView.setText(AppUtils.formatDate(startTime, DateFormats.dateFormatPattern));
        endTimeTextView.setText(AppUtils.formatDate(endTime, DateFormats.dateFormatPattern));

        timePeriodAdpater.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        timePeriodSpinner.setAdapter(timePeriodAdpater);
        // Opens on the period choice stored in selectedPeriodIndex; PeriodSpinnerListener also
        // gets the layout that holds the date fields.
        timePeriodSpinner.setSelection(selectedPeriodIndex);
        timePeriodSpinner.setOnItemSelectedListener(new PeriodSpinnerListener(this, timePeriodSpinner, periodLayout));

        // The start and end fields get different listener types; each receives this activity twice
        // and the text view it updates.
        startTimeTextView.setOnClickListener(new DefaultRangeClickListener(this, this, startTimeTextView));

        endTimeTextView.setOnClickListener(new CustomRangeClickListener(this, this, endTimeTextView));

        // The button listeners are attached after show; taps can only arrive later on the main
        // thread, so none are missed.
        dialog.show();

        cancel.setOnClickListener(new DialogDismissListener(this, dialog));
        save.setOnClickListener(new FilterConfirmListener(this, items, timePeriodSpinner, dialog));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // The layout must be set before any findViewById below, which would otherwise return null.
        setContentView(R.layout.statistics);

        // Loads a banner into the ad_layout container of this screen.
        AdHelper.getInstance(this).loadBanner(this, findViewById(R.id.ad_layout));


        Toolbar mToolbar = findViewById(R.id.toolbar);
        mToolbar.setTitle(this.getString(R.string.lbl_statistics));
        mToolbar.setNavigationIcon(R.drawable.ic_action_leftarrow);
        // setSupportActionBar must come before getSupportActionBar, which returns null until a
        // toolbar has been set.
        setSupportActionBar(mToolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The navigation arrow behaves like the back button.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        statisticsRepository = new BloodSugarDatabase(context);

        // Marks that this creation already loads the data, so the onResume that follows it skips a
        // second load.
        pendingReload = true;
        filterButton = findViewById(R.id.filterButton);
        filterButton.setOnClickListener(this);
        TextView content_title = this.findViewById(R.id.ST_eventname);
        tabSpinner = findViewById(R.id.ST_spinnertab);
        recordsSpinner = findViewById(R.id.ST_spinnerrecords);
        chart = findViewById(R.id.ST_chart1);
        systolicCheckBox = findViewById(R.id.chksysPressure);
        diastolicCheckBox = findViewById(R.id.chkdylPressure);
        pulseCheckBox = findViewById(R.id.chkpulse);
        floatingMenu = findViewById(R.id.ST_floatings);
        floatingMenu.setClosedOnTouchOutside(true);

        // The spinner shows the full tab list minus two entries removed by position.
        tabs = statisticsRepository.getAllTabs();
        try {
            // The second removal counts from the shortened list. For [A, B, C, D], removing 0
            // leaves [B, C, D] and removing 1 then drops C, leaving [B, D]. A list with a single
            // entry makes the second call throw; the exception is printed and the list is left
            // empty.
            tabs.remove(0);
            tabs.remove(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // selectedTab is still empty here, so this call matches no branch and draws nothing; the
        // first chart comes from the spinner listeners.
        if (chart != null) {
            showStatistics(selectedTab);
        }
        // recordsAdapter is only created further down, so during onCreate this block is skipped
        // and the list is filled later.
        if (recordsAdapter != null) {
            if (records != null) {
                records.clear();
            }
            records.addAll(statisticsRepository.getEventSummaries(context));
            recordsAdapter.notifyDataSetChanged();
        }

        TabSpinnerAdapter tabAdapter = new TabSpinnerAdapter(context, R.layout.spinner_item_tab,tabs);
        tabSpinner.setAdapter(tabAdapter);
        tabSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override


            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // position indexes tabs, the same list given to the adapter, so the name matches
                // the row that was picked.
                selectedTab = tabs.get(position).name;
                try {
                    // Draws only once the period spinner has also reported a choice; Spinner
                    // reports its initial selection after layout, so both fields get set without
                    // user input.
                    if (selectedTab.length() > 0 && selectedPeriod.length() > 0) {
                        showStatistics(selectedTab);
                    }
                    // The three checkboxes act only on the blood-pressure chart, so they are
                    // hidden for every other tab; the comparison ignores case.
                    if (selectedTab.equalsIgnoreCase("blood pressure")) {
                        systolicCheckBox.setVisibility(View.VISIBLE);
                        diastolicCheckBox.setVisibility(View.VISIBLE);
                        pulseCheckBox.setVisibility(View.VISIBLE);
                    } else {
                        systolicCheckBox.setVisibility(View.GONE);
                        diastolicCheckBox.setVisibility(View.GONE);
                        pulseCheckBox.setVisibility(View.GONE);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                Toast.makeText(parent.getContext(), selectedTab, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }

        });


        ((NestedScrollView) findViewById(R.id.nsv)).setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Scrolling down hides the menu button; scrolling up, or a callback with no
                // vertical change, shows it again.
                FloatingActionMenu fam = floatingMenu;
                if (scrollY > oldScrollY) {
                    fam.hideMenuButton(true);
                } else {
                    fam.showMenuButton(true);
                }
            }
        });

        // Each checkbox shows or hides its own series. Before any blood-pressure chart the set is
        // null and toggleSeries ignores it.
        systolicCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                toggleSeries(systolicSet, systolicCheckBox, "Systolic Pressure");
            }
        });
        diastolicCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                toggleSeries(diastolicSet, diastolicCheckBox, "Diastolic Pressure");
            }
        });
        pulseCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                toggleSeries(pulseSet, pulseCheckBox, "Pulse");
            }
        });

        // Unlike the removals above, this one is not in a try block, so an empty list from
        // getAllTabs throws IndexOutOfBoundsException here.
        enabledTabs = statisticsRepository.getAllTabs();
        enabledTabs.remove(0);
        for (int i = 0; i < enabledTabs.size(); i++) {
            // Only tabs with status 1 get a button, but i still counts every tab, so it is the
            // position in enabledTabs rather than among the buttons.
            if (enabledTabs.get(i).status == 1) {

                FloatingActionButton floatItem = (FloatingActionButton) LayoutInflater.from(context).inflate(R.layout.statistics_floating_item, floatingMenu, false);
                floatItem.setLabelText(enabledTabs.get(i).name);

                // The icon depends only on the position i, while the screen opened depends on the
                // name. A tab named Weight at index 0 would get the first icon and still open the
                // weight screen, and index 5 or higher keeps the layout's default image.
                if ((i == 0) && enabledTabs.get(i).status == 1) {
                    floatItem.setImageResource(R.drawable.ic_action_bs_1);

                } else if ((i == 1) && enabledTabs.get(i).status == 1) {
                    floatItem.setImageResource(R.drawable.ic_action_md_1);

                } else if ((i == 2) && enabledTabs.get(i).status == 1) {
                    floatItem.setImageResource(R.drawable.ic_action_bp_1);
                } else if ((i == 3) && enabledTabs.get(i).status == 1) {
                    floatItem.setImageResource(R.drawable.ic_action_wt_1);
                } else if ((i == 4) && enabledTabs.get(i).status == 1) {
                    floatItem.setImageResource(R.drawable.ic_action_ac_1);
                }


                // Each button goes in right after the ones added before it, so the buttons keep
                // the order of enabledTabs.
                FloatingActionButton fa = floatItem;
                floatingMenu.addMenuButton(fa);


                // The click target is chosen by exact, case-sensitive name, unlike showStatistics;
                // a name other than these five gets a button with no click listener.
                if (enabledTabs.get(i).name.equals("Blood Sugar")) {
                    floatItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View p1) {
                            // clickCount is a static on AdHelper, shared by all five buttons and
                            // anything else that touches it. Taps 1 and 2 open the detail screen
                            // directly; tap 3 and every later one try the interstitial. The count
                            // goes back to 0 only when a shown ad closes or fails to display.
                            // While no ad is ready, each tap
                            // reloads and opens the screen directly, and the count keeps rising.
                            if (++AdHelper.clickCount >= 3) {
                                if (AdHelper.getInstance(StatiasticsActivity.this).isInterstitialReady()) {
                                    AdHelper.getInstance(StatiasticsActivity.this).showInterstitial();
                                    // The listener is set after showInterstitial and replaced on
                                    // each such tap. The detail screen opens from onAdHidden or
                                    // onAdDisplayFailed; a load failure only requests a new ad.
                                    AdHelper.getInstance(StatiasticsActivity.this).interstitialAd.setListener(new MaxAdListener() {
                                        @Override
                                        public void onAdLoaded(MaxAd maxAd) {

                                        }

                                        @Override
                                        public void onAdDisplayed(MaxAd maxAd) {

                                        }

                                        @Override
                                        public void onAdHidden(MaxAd maxAd) {
                                            // Requests the next ad, resets the shared count and
                                            // then opens the screen, so three more taps are needed
                                            // before the next ad.
                                            AdHelper.getInstance(StatiasticsActivity.this).loadInterstitial(StatiasticsActivity.this);
                                            AdHelper.clickCount = 0;
                                            startActivityWithLog(StatiasticsActivity.this, new Intent(StatiasticsActivity.this, CreateBloodSugarDetail.class));
                                        }

                                        @Override
                                        public void onAdClicked(MaxAd maxAd) {

                                        }

                                        @Override
                                        public void onAdLoadFailed(String s, MaxError maxError) {
                                            AdHelper.getInstance(StatiasticsActivity.this).loadInterstitial(StatiasticsActivity.this);
                                        }

                                        @Override
                                        public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                                            // A failed display is handled like a close, so the
                                            // user still reaches the screen and the count goes
                                            // back to 0.
                                            onAdHidden(maxAd);
                                        }
                                    });
                                } else {
                                    // No ad is ready: request one and open the screen right away
                                    // without waiting for it.
                                    AdHelper.getInstance(StatiasticsActivity.this).loadInterstitial(StatiasticsActivity.this);
                                    startActivityWithLog(StatiasticsActivity.this, new Intent(StatiasticsActivity.this, CreateBloodSugarDetail.class));
                                }

                            } else {
                                startActivityWithLog(StatiasticsActivity.this, new Intent(StatiasticsActivity.this, CreateBloodSugarDetail.class));
                            }

                        }
                    });
                } else if (enabledTabs.get(i).name.equals("Medication")) {
                    floatItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Same tap counting and ad flow as the Blood Sugar button; every path
                            // ends in the medication entry screen except a load failure, which
                            // only requests another ad.
                            if (++AdHelper.clickCount >= 3) {
                                if (AdHelper.getInstance(StatiasticsActivity.this).isInterstitialReady()) {
                                    AdHelper.getInstance(StatiasticsActivity.this).showInterstitial();
                                    AdHelper.getInstance(StatiasticsActivity.this).interstitialAd.setListener(new MaxAdListener() {
                                        @Override
                                        public void onAdLoaded(MaxAd maxAd) {

                                        }

                                        @Override
                                        public void onAdDisplayed(MaxAd maxAd) {

                                        }

                                        @Override
                                        public void onAdHidden(MaxAd maxAd) {
                                            AdHelper.getInstance(StatiasticsActivity.this).loadInterstitial(StatiasticsActivity.this);
                                            AdHelper.clickCount = 0;
                                            startActivityWithLog(StatiasticsActivity.this, new Intent(StatiasticsActivity.this, CreateMedicationDetail.class));
                                        }

                                        @Override
                                        public void onAdClicked(MaxAd maxAd) {

                                        }

                                        @Override
                                        public void onAdLoadFailed(String s, MaxError maxError) {
                                            AdHelper.getInstance(StatiasticsActivity.this).loadInterstitial(StatiasticsActivity.this);
                                        }

                                        @Override
                                        public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                                            // A display failure falls through to the close
                                            // handling, which reloads, resets the count and opens
                                            // the medication screen.
                                            onAdHidden(maxAd);
                                        }
                                    });
                                } else {
                                    AdHelper.getInstance(StatiasticsActivity.this).loadInterstitial(StatiasticsActivity.this);
                                    startActivityWithLog(StatiasticsActivity.this, new Intent(StatiasticsActivity.this, CreateMedicationDetail.class));
                                }

                            } else {
                                startActivityWithLog(StatiasticsActivity.this, new Intent(StatiasticsActivity.this, CreateMedicationDetail.class));
                            }

                        }

                    });
                } else if (enabledTabs.get(i).name.equals("Blood Pressure")) {
                    floatItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View p1) {
                            // Same tap counting and ad flow as the Blood Sugar button, with the
                            // blood-pressure entry screen as the target.
                            if (++AdHelper.clickCount >= 3) {
                                if (AdHelper.getInstance(StatiasticsActivity.this).isInterstitialReady()) {
                                    AdHelper.getInstance(StatiasticsActivity.this).showInterstitial();
                                    AdHelper.getInstance(StatiasticsActivity.this).interstitialAd.setListener(new MaxAdListener() {
                                        @Override
                                        public void onAdLoaded(MaxAd maxAd) {

                                        }

                                        @Override
                                        public void onAdDisplayed(MaxAd maxAd) {

                                        }

                                        @Override
                                        public void onAdHidden(MaxAd maxAd) {
                                            AdHelper.getInstance(StatiasticsActivity.this).loadInterstitial(StatiasticsActivity.this);
                                            AdHelper.clickCount = 0;
                                            startActivityWithLog(StatiasticsActivity.this, new Intent(StatiasticsActivity.this, CreateBloodPressureDetail.class));
                                        }

                                        @Override
                                        public void onAdClicked(MaxAd maxAd) {

                                        }

                                        @Override
                                        public void onAdLoadFailed(String s, MaxError maxError) {
                                            AdHelper.getInstance(StatiasticsActivity.this).loadInterstitial(StatiasticsActivity.this);
                                        }

                                        @Override
                                        public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                                            // Display failure is treated as a close, so the
                                            // blood-pressure screen still opens.
                                            onAdHidden(maxAd);
                                        }
                                    });
                                } else {
                                    AdHelper.getInstance(StatiasticsActivity.this).loadInterstitial(StatiasticsActivity.this);
                                    startActivityWithLog(StatiasticsActivity.this, new Intent(StatiasticsActivity.this, CreateBloodPressureDetail.class));
                                }

                            } else {
                                startActivityWithLog(StatiasticsActivity.this, new Intent(StatiasticsActivity.this, CreateBloodPressureDetail.class));
                            }


                        }
                    });
                } else if (enabledTabs.get(i).name.equals("Weight")) {
                    floatItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View p1) {
                            // Same tap counting and ad flow as the Blood Sugar button, opening the
                            // weight entry screen.
                            if (++AdHelper.clickCount >= 3) {
                                if (AdHelper.getInstance(StatiasticsActivity.this).isInterstitialReady()) {
                                    AdHelper.getInstance(StatiasticsActivity.this).showInterstitial();
                                    AdHelper.getInstance(StatiasticsActivity.this).interstitialAd.setListener(new MaxAdListener() {
                                        @Override
                                        public void onAdLoaded(MaxAd maxAd) {

                                        }

                                        @Override
                                        public void onAdDisplayed(MaxAd maxAd) {

                                        }

                                        @Override
                                        public void onAdHidden(MaxAd maxAd) {
                                            AdHelper.getInstance(StatiasticsActivity.this).loadInterstitial(StatiasticsActivity.this);
                                            AdHelper.clickCount = 0;
                                            startActivityWithLog(StatiasticsActivity.this, new Intent(StatiasticsActivity.this, CreateWeightDetail.class));
                                        }

                                        @Override
                                        public void onAdClicked(MaxAd maxAd) {

                                        }

                                        @Override
                                        public void onAdLoadFailed(String s, MaxError maxError) {
                                            AdHelper.getInstance(StatiasticsActivity.this).loadInterstitial(StatiasticsActivity.this);
                                        }

                                        @Override
                                        public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                                            // Display failure is treated as a close, so the weight
                                            // screen still opens and the count resets.
                                            onAdHidden(maxAd);
                                        }
                                    });
                                } else {
                                    AdHelper.getInstance(StatiasticsActivity.this).loadInterstitial(StatiasticsActivity.this);
                                    startActivityWithLog(StatiasticsActivity.this, new Intent(StatiasticsActivity.this, CreateWeightDetail.class));
                                }

                            } else {
                                startActivityWithLog(StatiasticsActivity.this, new Intent(StatiasticsActivity.this, CreateWeightDetail.class));
                            }


                        }
                    });
                } else if (enabledTabs.get(i).name.equals("A1C")) {
                    floatItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View p1) {
                            // Same tap counting and ad flow as the Blood Sugar button, opening the
                            // A1C entry screen.
                            if (++AdHelper.clickCount >= 3) {
                                if (AdHelper.getInstance(StatiasticsActivity.this).isInterstitialReady()) {
                                    AdHelper.getInstance(StatiasticsActivity.this).showInterstitial();
                                    AdHelper.getInstance(StatiasticsActivity.this).interstitialAd.setListener(new MaxAdListener() {
                                        @Override
                                        public void onAdLoaded(MaxAd maxAd) {

                                        }

                                        @Override
                                        public void onAdDisplayed(MaxAd maxAd) {

                                        }

                                        @Override
                                        public void onAdHidden(MaxAd maxAd) {
                                            AdHelper.getInstance(StatiasticsActivity.this).loadInterstitial(StatiasticsActivity.this);
                                            AdHelper.clickCount = 0;
                                            startActivityWithLog(StatiasticsActivity.this, new Intent(StatiasticsActivity.this, CreateA1cDetail.class));
                                        }

                                        @Override
                                        public void onAdClicked(MaxAd maxAd) {

                                        }

                                        @Override
                                        public void onAdLoadFailed(String s, MaxError maxError) {
                                            AdHelper.getInstance(StatiasticsActivity.this).loadInterstitial(StatiasticsActivity.this);
                                        }

                                        @Override
                                        public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                                            // Display failure is treated as a close, so the A1C
                                            // screen still opens and the count resets.
                                            onAdHidden(maxAd);
                                        }
                                    });
                                } else {
                                    AdHelper.getInstance(StatiasticsActivity.this).loadInterstitial(StatiasticsActivity.this);
                                    startActivityWithLog(StatiasticsActivity.this, new Intent(StatiasticsActivity.this, CreateA1cDetail.class));
                                }

                            } else {
                                startActivityWithLog(StatiasticsActivity.this, new Intent(StatiasticsActivity.this, CreateA1cDetail.class));
                            }


                        }
                    });
                }
            }
        }

        // The list and adapter are built here, after the refill block above, and filled once from
        // getEventSummaries.
        records = new ArrayList<>();
        recordsList = findViewById(R.id.ST_recyclerViewStatistics);
        recordsList.setLayoutManager(new LinearLayoutManager(context));
        recordsAdapter = new StatisticsEventAdapter(context, records);
        recordsList.setAdapter(recordsAdapter);

        records.addAll(statisticsRepository.getEventSummaries(context));


        // Rows use spinner_item_tab with their text placed in spinnerArrayTab.
        ArrayAdapter<String> tableAdapter = new ArrayAdapter<String>(context,R.layout.spinner_item_tab,R.id.spinnerArrayTab,periodLabels);
        recordsSpinner.setAdapter(tableAdapter);
        recordsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The label text itself, such as "Average Per Week", becomes selectedPeriod.
                selectedPeriod = recordsSpinner.getSelectedItem().toString();
                try {
                    // Same guard as the tab spinner; with both fields set, any period change
                    // redraws the current tab.
                    if (selectedTab.length() > 0 && selectedPeriod.length() > 0) {
                        showStatistics(selectedTab);
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                Toast.makeText(context, recordsSpinner.getSelectedItem().toString(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // An expanded menu is closed on return, for example after one of its buttons opened an
        // entry screen.
        if (floatingMenu.isOpened())
            floatingMenu.close(true);
        // Skipped on the resume right after onCreate. After any pause it redraws the chart and
        // refills the records, so entries added on other screens appear.
        if (!pendingReload) {
            if (chart != null) {
                showStatistics(selectedTab);
            }
            if (recordsAdapter != null) {
                if (records != null) {
                    // The list is cleared before addAll so each reload replaces the rows instead
                    // of appending duplicates.
                    records.clear();
                }
                records.addAll(statisticsRepository.getEventSummaries(context));
                recordsAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Opens a date picker seeded from calendarDate. When the user confirms, it stores the chosen
     * day in startTime if isFirst is true and in endTime otherwise, and writes the formatted date
     * into interval.
     */
    public void showDatePicker(Context thisClass, long calendarDate, final TextView interval, final boolean isFirst) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(calendarDate);
        int year = calendar.get(Calendar.YEAR);
        // Calendar months count from 0, as DatePickerDialog expects, so the value passes straight
        // through: March is 2 in both.
        int month = calendar.get(Calendar.MONTH);
        int day_of_month = calendar.get(Calendar.DATE);

        DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                try {
                    // A fresh Calendar starts at the current moment, so the stored time has the
                    // picked date with the current time of day.
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(Calendar.YEAR, year);
                    calendar.set(Calendar.MONTH, monthOfYear);
                    calendar.set(Calendar.DATE, dayOfMonth);
                    calendar.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY));
                    calendar.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE));
                    if (isFirst) {
                        startTime = calendar.getTimeInMillis();
                    } else {
                        endTime = calendar.getTimeInMillis();
                    }
                    // The text view shows the same instant that was stored, in
                    // DateFormats.dateFormatPattern.
                    interval.setText(AppUtils.formatDate(calendar.getTimeInMillis(), DateFormats.dateFormatPattern));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        // An open picker is dismissed before the reference is replaced, so two pickers never stack
        // on screen.
        if (datePickerdialog != null) {
            if (datePickerdialog.isShowing()) {
                datePickerdialog.dismiss();
            }
        }
        datePickerdialog = new DatePickerDialog(thisClass, onDateSetListener, year, month, day_of_month);
        datePickerdialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int result, Intent data) {
        super.onActivityResult(requestCode, result, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The button handlers set interstitial listeners that capture this activity; clearing the
        // listener stops a later ad close from trying to start a screen from a destroyed activity.
        AdHelper.getInstance(this).interstitialAd.setListener(null);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleared on every pause, so each later onResume reloads the chart and the records list.
        pendingReload = false;
    }

    // Logs the call, skips a null intent, then starts the activity.
    public static void startActivityWithLog(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
