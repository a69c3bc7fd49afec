/*
 * Shows the stored temperature and pulse readings as grouped bar charts, one chart per period:
 * today, the current month, the current year and all time. onCreate binds the views, opens the
 * diary database and counts every record. With no records it shows only the empty label; otherwise
 * it shows the today chart and fills it through loadTodayData. Each load method queries
 * body_temp_data for its period, turns rows into TemperatureRecord objects and builds three bar
 * sets (Celsius, Fahrenheit, pulse) through the entry helpers. It then styles its chart and calls
 * groupBars. groupBars reads the dataSets field, so each load method must replace that field with
 * its own three sets before grouping.
 */
package com.solvetia.fever.checker.neonapps.fever;

import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;

import app.common.AppUtils;
import app.AdHelper;
import com.health.fever.diary.core.chart.CustomMarkerView;
import app.fever.core.base.main.db.DiaryDatabase;
import app.databinding.AbstractReportBinding;
import app.model.entity.TemperatureRecord;
import app.ui.click.AnimationConstants;
import app.ui.click.LayoutConstants;
import app.ui.click.StatisticsAllTabClickListener;
import app.ui.click.StatisticsMonthTabClickListener;
import app.ui.click.StatisticsTodayTabClickListener;
import app.ui.click.StatisticsYearTabClickListener;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.solvetia.fever.body.temperature.neonapps.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Four BarChart views share one screen area and are shown or hidden by visibility. Each load
 * method rebuilds its chart from the database on every call instead of caching data, so calling
 * one again after the table changes shows the new rows.
 */
public class StatisticsActivity extends AppCompatActivity {

    /**
     * Bold face loaded from assets in onCreate and applied to every legend and axis. It is null
     * until onCreate has loaded it, so the load methods must not run before that point.
     */
    public Typeface typeface;
    /**
     * Bar holding the four period tabs; onCreate hides it when the diary holds no record at all.
     */
    public RelativeLayout tabLayout;
    /**
     * Tap targets for the periods; onCreate gives each one its own click listener built with this
     * activity.
     */
    public RelativeLayout todayTab;
    public RelativeLayout monthTab;
    public RelativeLayout yearTab;
    public RelativeLayout allTab;

    //diagram
    public TextView noDataLabel;
    /**
     * One chart per period. Only one is made visible at a time, and each is filled only by its
     * matching load method.
     */
    public BarChart todayChart;
    public BarChart monthChart;
    public BarChart yearChart;
    public BarChart allChart;
    /**
     * Row under the charts, shown and hidden together with the tab bar in onCreate.
     */
    public LinearLayout labelLayout;

    /**
     * Every record returned by getAllRecords at creation. Only its size is read here, to choose
     * between the chart layout and the empty layout.
     */
    public ArrayList<TemperatureRecord> records;
    /**
     * The bar sets of the chart loaded last. groupBars derives the bar width from this list's size
     * rather than from the BarData it receives, so the two must hold the same sets when grouping
     * runs.
     */
    public ArrayList<IBarDataSet> dataSets = new ArrayList<>();
    /**
     * Starts at -1 and is overwritten by groupBars with the width it computed; with three sets
     * that is (1 - 0.30) / 3 - 0.02, about 0.2133.
     */
    public float barWidth = -1f;
    /**
     * Text sizes handed to the chart library for legends, Y axes and X axes, which that library
     * reads as density-independent pixels.
     */
    public float legendSize = 12f;
    public float axisSize = 12f;
    public float xAxisSize = 12f;

    /**
     * Markers under the tabs; onCreate shows only today's, matching the chart that is shown first.
     */
    public ImageView todayDot, monthDot, yearDot, allDot;

    SimpleDateFormat monthFormat = new SimpleDateFormat("M.");
    SimpleDateFormat dayFormat = new SimpleDateFormat("d.");
    SimpleDateFormat hoursFormat = new SimpleDateFormat("h aa");
    SimpleDateFormat yearTagFormat = new SimpleDateFormat("yyy/MM/dd");
    SimpleDateFormat date_hour_format = new SimpleDateFormat("dd/MM/yyy hh:mm:ss aa");

    /**
     * Number of records found at creation. Zero selects the empty layout in onCreate.
     */
    public int tabCount = 0;

    /**
     * Opened in onCreate. The load methods also use its currentRecord field as a scratch slot,
     * putting a new TemperatureRecord there for each row read.
     */
    public DiaryDatabase dbHelper;
    /**
     * Set by the data-binding content view call; its adLayout is the container the banner is
     * loaded into.
     */
    public AbstractReportBinding binding;

    /**
     * Adds nothing to the framework's resume step; no chart is reloaded here.
     */
    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int animationValue = AnimationConstants.transitionStyle;
        // Enter animation: the new screen slides in from the right while the previous one slides
        // out to the left. onBackPressed plays the mirror pair.
        overridePendingTransition(R.anim.activity_slide_from_right, R.anim.activity_slide_to_left);
        // Inflating through data binding is what makes binding.adLayout available for the banner
        // at the end of this method.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_statistics);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
        ((TextView) findViewById(R.id.toolbar_title)).setText(("Data"));
        ((TextView) findViewById(R.id.toolbar_title_1)).setText(("Statistics"));
        // The toolbar becomes the action bar with its own title hidden, because the two text views
        // above carry the header. Home-as-up adds the back arrow, whose taps reach
        // onOptionsItemSelected as android.R.id.home.
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back_arrow);

        Animation push_up_anim = AnimationUtils.loadAnimation(this, R.anim.view_push);
        AssetManager assets = getAssets();
        int fontValue = LayoutConstants.fontType;
        Typeface cabinRegularFont = Typeface.createFromAsset(assets, "Roboto-Regular.ttf");
        // Typeface.createFromAsset throws if the asset file is missing, so the font file must ship
        // in the assets folder.
        typeface = Typeface.createFromAsset(getAssets(), "quicksand_bold.ttf");

        // The database must be open before getAllRecords below and before any load method queries
        // it.
        dbHelper = new DiaryDatabase(this);
        dbHelper.open();

        // Hidden at first; the branch at the end of this method and each load method then decide
        // its visibility and text.
        noDataLabel = (TextView) findViewById(R.id.lbl_no_data);
        noDataLabel.setVisibility(View.GONE);

        //tab
        tabLayout = (RelativeLayout) findViewById(R.id.statistics_rel_tab);
        todayTab = (RelativeLayout) findViewById(R.id.statistics_rel_today);
        monthTab = (RelativeLayout) findViewById(R.id.statistics_rel_monthly);
        yearTab = (RelativeLayout) findViewById(R.id.statistics_rel_yearly);
        allTab = (RelativeLayout) findViewById(R.id.statistics_rel_all);

        //init labels
        TextView labelToday = (TextView) findViewById(R.id.statistics_lbl_today);
        TextView labelMonth = (TextView) findViewById(R.id.statistics_lbl_month);
        TextView labelYear = (TextView) findViewById(R.id.statistics_lbl_yearly);
        TextView labelAll = (TextView) findViewById(R.id.statistics_lbl_all);

        todayDot = (ImageView) findViewById(R.id.statistics_img_dot_today);
        monthDot = (ImageView) findViewById(R.id.statistics_img_dot_month);
        yearDot = (ImageView) findViewById(R.id.statistics_img_dot_yearly);
        allDot = (ImageView) findViewById(R.id.statistics_img_dot_all);
        todayDot.setVisibility(View.VISIBLE);
        monthDot.setVisibility(View.GONE);
        yearDot.setVisibility(View.GONE);
        allDot.setVisibility(View.GONE);

        //init diagram
        todayChart = (BarChart) findViewById(R.id.statistics_bar_chart_today);
        monthChart = (BarChart) findViewById(R.id.statistics_bar_chart_month);
        yearChart = (BarChart) findViewById(R.id.statistics_bar_chart_year);
        allChart = (BarChart) findViewById(R.id.statistics_bar_chart_all);

        todayChart.setVisibility(View.VISIBLE);
        todayChart.setVisibility(View.GONE);
        todayChart.setVisibility(View.GONE);
        todayChart.setVisibility(View.GONE);
        labelLayout = (LinearLayout) findViewById(R.id.diagram_lin_bottom_label);

        // Each listener receives this activity.
        todayTab.setOnClickListener(new StatisticsTodayTabClickListener(this));
        monthTab.setOnClickListener(new StatisticsMonthTabClickListener(this));
        yearTab.setOnClickListener(new StatisticsYearTabClickListener(this));
        allTab.setOnClickListener(new StatisticsAllTabClickListener(this));

        // Full record list, used only for its count. If the list is empty, no period query runs
        // during creation.
        records = (ArrayList) dbHelper.getAllRecords();
        tabCount = records.size();

        // At least one record exists, so the tabs, bottom labels and today chart are shown.
        // loadTodayData can still show the empty label when none of the records fall on today.
        if (tabCount > 0) {
            noDataLabel.setVisibility(View.GONE);
            tabLayout.setVisibility(View.VISIBLE);
            labelLayout.setVisibility(View.VISIBLE);
            todayChart.setVisibility(View.VISIBLE);
            monthChart.setVisibility(View.GONE);
            yearChart.setVisibility(View.GONE);
            allChart.setVisibility(View.GONE);
            loadTodayData();
        } else {
            // No record at all: only the empty label stays visible. No load method runs, so the
            // label keeps the text set in the layout.
            noDataLabel.setVisibility(View.VISIBLE);
            tabLayout.setVisibility(View.GONE);
            todayChart.setVisibility(View.GONE);
            monthChart.setVisibility(View.GONE);
            yearChart.setVisibility(View.GONE);
            allChart.setVisibility(View.GONE);
            labelLayout.setVisibility(View.GONE);
        }

        // The banner is requested last, into the binding's ad container, after the chart work is
        // done.
        AdHelper.getInstance(this).loadBanner(this, binding.adLayout);
    }

    /**
     * Fills todayChart with rows whose day, month and year match the device's current date. Bars
     * are labelled by time of day. Reading, building the entries and grouping all happen
     * synchronously on the calling thread.
     */
    public void loadTodayData() {
        Calendar cal = Calendar.getInstance();
        Date date = new Date();
        cal.setTime(date);

        int year = cal.get(Calendar.YEAR);
        // Calendar months are zero-based, so adding 1 gives 1 for January before the value is
        // compared with the month column.
        int month = cal.get(Calendar.MONTH) + 1;
        int day = cal.get(Calendar.DATE);

        ArrayList<TemperatureRecord> temperatureRecords = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Replaces the shared static database handle with a readable one from the helper
            // before querying. Every load method does the same, so they all share this one static
            // reference.
            DiaryDatabase.database = DiaryDatabase.openHelper.getReadableDatabase();
            // Rows come back in ascending row_id order, which becomes the left-to-right order of
            // the bar groups.
            cursor = DiaryDatabase.database.rawQuery("SELECT * FROM body_temp_data WHERE day = " + day
                    + " AND month = " + month + " AND year = " + year + " ORDER BY row_id ASC;", null);
            if (cursor != null) {
                // An empty result only logs. The list stays empty, which leads to the empty-label
                // branch after the loop.
                if (cursor.getCount() <= 0) {
                    Log.e("Cursor ::", "Cursor null...");
                } else if (cursor.moveToFirst()) {
                    // moveToFirst succeeded, so the do-while body runs at least once before
                    // moveToNext is checked.
                    do {
                        String rowId = cursor.getString(cursor.getColumnIndex("row_id"));
                        String recordName = cursor.getString(cursor.getColumnIndex("name"));
                        String tags = cursor.getString(cursor.getColumnIndex("tags"));
                        String recordDate = cursor.getString(cursor.getColumnIndex("date"));
                        String celsius = cursor.getString(cursor.getColumnIndex("celsius"));
                        String fahrenheit = cursor.getString(cursor.getColumnIndex("fahrenheit"));
                        String pulse = cursor.getString(cursor.getColumnIndex("pulse"));
                        cursor.getInt(cursor.getColumnIndex("day"));
                        cursor.getInt(cursor.getColumnIndex("month"));
                        cursor.getInt(cursor.getColumnIndex("year"));
                        cursor.getInt(cursor.getColumnIndex("hour"));
                        // A fresh object for each row keeps the list entries distinct, even though
                        // every row passes through the same dbHelper field.
                        dbHelper.currentRecord = new TemperatureRecord();
                        rowId.trim();
                        // A NULL column makes getString return null, and trim then throws. Like a
                        // failed number parse, that ends the loop in the outer catch.
                        dbHelper.currentRecord.name = recordName.trim();
                        tags.trim();
                        dbHelper.currentRecord.date = recordDate.trim();
                        dbHelper.currentRecord.celsius = celsius.trim();
                        dbHelper.currentRecord.fahrenheit = fahrenheit.trim();
                        dbHelper.currentRecord.pulse = pulse.trim();
                        // values that are no numbers end the reading here
                        Float.parseFloat(celsius.trim());
                        Float.parseFloat(fahrenheit.trim());
                        Float.parseFloat(pulse.trim());
                        // The helper derives a label from the Celsius value. Of the four charts,
                        // only the all-time one uses it, as its axis text.
                        dbHelper.currentRecord.label = dbHelper.getTemperatureLabel(Float.parseFloat(celsius));
                        if (MyDiaryActivity.celsiusValues != null) {
                            for (int index = 0; index < MyDiaryActivity.celsiusValues.length; index++) {
                                MyDiaryActivity.celsiusValues[index].equalsIgnoreCase(celsius);
                            }
                        } else {
                            AppUtils.readCelsiusSetting("celsius_temp", dbHelper.context);
                        }
                        if (MyDiaryActivity.fahrenheitValues != null) {
                            for (int index = 0; index < MyDiaryActivity.fahrenheitValues.length; index++) {
                                MyDiaryActivity.fahrenheitValues[index].equalsIgnoreCase(fahrenheit);
                            }
                        } else {
                            AppUtils.readFahrenheitSetting("fahrenheit_temp", dbHelper.context);
                        }
                        if (MyDiaryActivity.pulseValues != null) {
                            for (int index = 0; index < MyDiaryActivity.pulseValues.length; index++) {
                                MyDiaryActivity.pulseValues[index].equalsIgnoreCase(pulse);
                            }
                        } else {
                            AppUtils.readPulseSetting("pulse_rate", dbHelper.context);
                        }
                        try {
                            Date parsedDate = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss a").parse(recordDate);
                            SimpleDateFormat dateOnlyFormat = new SimpleDateFormat("dd/MM/yyyy");
                            SimpleDateFormat timeOnlyFormat = new SimpleDateFormat("hh:mm:ss a");
                            dateOnlyFormat.format(parsedDate).trim();
                            timeOnlyFormat.format(parsedDate).trim();
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // A record is added only after all three float parses succeeded. So every
                        // record in the list parses again without error in the entry helpers.
                        temperatureRecords.add(dbHelper.currentRecord);
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            // Any exception ends reading at that row; rows already in the list stay and are still
            // charted.
            e.printStackTrace();
        }
        // Closing after the try, not inside it, releases the cursor whether the loop finished or
        // stopped on an exception.
        if (cursor != null) {
            cursor.close();
        }
        int recordCount = temperatureRecords.size();

        // The chart is still built below with three empty sets, so it draws nothing while the
        // label explains why.
        if (recordCount == 0) {
            noDataLabel.setVisibility(View.VISIBLE);
            String defaultLabelText = "No data available for Today!";
            noDataLabel.setText(defaultLabelText);
        } else {
            noDataLabel.setVisibility(View.GONE);
        }

        // All three lists have one entry per record with x equal to the record index. groupBars
        // later moves those x values into groups.
        List<BarEntry> celsiusEntries = getCelsiusEntries(temperatureRecords);
        List<BarEntry> fahrenheitEntries = getFahrenheitEntries(temperatureRecords);
        List<BarEntry> pulseEntries = getPulseEntries(temperatureRecords);

        // A new list, so groupBars sees exactly this chart's three sets and none from an earlier
        // load.
        dataSets = new ArrayList<>();
        BarDataSet barDataSetCelcius = new BarDataSet(celsiusEntries, "Celsius");
        // Each set's value text uses the same resource colour as its bars, so the numbers above
        // the bars match their bar.
        barDataSetCelcius.setColor(getResources().getColor(R.color.celsius_bar_color));
        barDataSetCelcius.setValueTextColor(getResources().getColor(R.color.celsius_bar_color));
        barDataSetCelcius.setValueTextSize(10f);

        BarDataSet barDataSetFahrenheit = new BarDataSet(fahrenheitEntries, "Fahrenheit");
        barDataSetFahrenheit.setColors(getResources().getColor(R.color.fahrenheit_bar_color));
        barDataSetFahrenheit.setValueTextColor(getResources().getColor(R.color.fahrenheit_bar_color));
        barDataSetFahrenheit.setValueTextSize(10f);

        BarDataSet barDataSetPulse;
        barDataSetPulse = new BarDataSet(pulseEntries, "Pulse");
        barDataSetPulse.setColors(getResources().getColor(R.color.pulse_bar_color));
        barDataSetPulse.setValueTextColor(getResources().getColor(R.color.pulse_bar_color));
        barDataSetPulse.setValueTextSize(10f);

        //adding dataset to ArrayList
        dataSets.add(barDataSetCelcius);
        dataSets.add(barDataSetFahrenheit);
        dataSets.add(barDataSetPulse);

        // Sets are kept in the order Celsius, Fahrenheit, pulse, which groupBars turns into left,
        // middle and right bar within each group.
        BarData data = new BarData(dataSets);

        todayChart.setData(data);
        // Bars start at zero on the left axis, so their heights are comparable.
        todayChart.getAxisLeft().setAxisMinimum(0f);
        todayChart.getDescription().setEnabled(false);
        todayChart.getAxisRight().setAxisMinimum(0f);
        todayChart.setDrawBarShadow(false);

        //バーに値を表示
        todayChart.setDrawValueAboveBar(true);

        // The chart library draws value text only while the total entry count stays under this
        // limit times the horizontal zoom. Unzoomed, 3 records give 9 entries and show values; 4
        // records give 12 and hide them.
        todayChart.setMaxVisibleValueCount(10);

        // With pinch zoom off, the X and Y axes zoom separately.
        todayChart.setPinchZoom(false);

        todayChart.setDrawGridBackground(false);
        todayChart.setExtraBottomOffset(5);
        todayChart.setDrawBorders(false);

        // A new marker is built from the layout and bound to this chart on every load, then set as
        // the chart's highlight marker.
        CustomMarkerView mv = new CustomMarkerView(this, R.layout.custom_marker_view);
        mv.setChartView(todayChart);
        todayChart.setMarker(mv);

        // Legend sits inside the chart area at the top centre, in one horizontal row that wraps
        // when the three labels don't fit.
        Legend legend = todayChart.getLegend();
        legend.setTypeface(typeface);
        legend.setWordWrapEnabled(true);
        legend.setTextSize(legendSize);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(true);
        legend.setForm(Legend.LegendForm.CIRCLE);
        legend.setYOffset(0f);
        legend.setXOffset(10);
        legend.setYEntrySpace(0f);

        XAxis xAxis = todayChart.getXAxis();
        xAxis.setTypeface(typeface);
        // A granularity of 1 keeps axis steps at whole units, matching the group width of 1.0 that
        // groupBars lays out.
        xAxis.setGranularity(1f);

        // Centred labels sit between whole-unit ticks, so each label falls inside its group's span
        // instead of on its left edge.
        xAxis.setCenterAxisLabels(true);
        xAxis.setDrawGridLines(false);
        xAxis.setLabelRotationAngle(0f);
        xAxis.setTextSize(xAxisSize);
        xAxis.setTextColor(getResources().getColor(R.color.white));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Provisional maximum equal to the record count. groupBars sets it again from the measured
        // group width times the record count.
        xAxis.setAxisMaximum(getPulseEntries(temperatureRecords).size());

        // One label per record, in the "hh:mm:ss a" form; a reading taken at a quarter past nine
        // in the evening shows as "09:15:00 PM". A date that doesn't parse is logged and gets no
        // label.
        ArrayList<String> arrDate = new ArrayList<>();
        for (int i = 0; i < temperatureRecords.size(); i++) {
            try {
                SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss a");
                Date date_from = format.parse(String.valueOf(temperatureRecords.get(i).date));
                SimpleDateFormat hourf = new SimpleDateFormat("hh:mm:ss a");
                String hourfcdcd = hourf.format(date_from).trim();
                String dateStr = hourfcdcd.trim();
                arrDate.add(dateStr);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // IndexAxisValueFormatter turns an axis value into a list position and shows the string
        // stored there.
        todayChart.getXAxis().setValueFormatter(new IndexAxisValueFormatter(arrDate));
        YAxis leftAxis = todayChart.getAxisLeft();
        leftAxis.removeAllLimitLines();
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setTypeface(typeface);
        leftAxis.setTextSize(axisSize);
        leftAxis.setTextColor(getResources().getColor(R.color.white));
        leftAxis.setDrawGridLines(false);

        // Only the left axis carries a scale; the right one is turned off, although its minimum
        // was set above.
        todayChart.getAxisRight().setEnabled(false);

        // Grouping runs last because it moves entry x positions and resets the X axis range on
        // data already attached to the chart.
        groupBars(todayChart, data, temperatureRecords, recordCount);
        todayChart.invalidate();
    }

    //モンス
    public void loadMonthData() {
        // Fills monthChart with rows from the current month and year, labelled by day, month and
        // time. Except for the query, labels, bottom offset and legend offset, the steps match
        // loadTodayData.
        Calendar cal = Calendar.getInstance();
        Date date = new Date();
        cal.setTime(date);

        int year = cal.get(Calendar.YEAR);
        // Calendar months are zero-based, so the +1 gives the 1 to 12 value the query compares
        // against the month column.
        int month = cal.get(Calendar.MONTH) + 1;
        int day = cal.get(Calendar.DATE);

        ArrayList<TemperatureRecord> temperatureRecords = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Same shared static handle that the other load methods assign.
            DiaryDatabase.database = DiaryDatabase.openHelper.getReadableDatabase();
            // Ascending row_id order sets the bar order across the month.
            cursor = DiaryDatabase.database.rawQuery("SELECT * FROM body_temp_data WHERE month = " + month
                    + " AND year = " + year + " ORDER BY row_id ASC;", null);
            if (cursor != null) {
                // An empty month only logs here; the empty-label branch below reacts to the
                // resulting empty list.
                if (cursor.getCount() <= 0) {
                    Log.e("Cursor ::", "Cursor null...");
                } else if (cursor.moveToFirst()) {
                    do {
                        String rowId = cursor.getString(cursor.getColumnIndex("row_id"));
                        String recordName = cursor.getString(cursor.getColumnIndex("name"));
                        String tags = cursor.getString(cursor.getColumnIndex("tags"));
                        String recordDate = cursor.getString(cursor.getColumnIndex("date"));
                        String celsius = cursor.getString(cursor.getColumnIndex("celsius"));
                        String fahrenheit = cursor.getString(cursor.getColumnIndex("fahrenheit"));
                        String pulse = cursor.getString(cursor.getColumnIndex("pulse"));
                        cursor.getInt(cursor.getColumnIndex("day"));
                        cursor.getInt(cursor.getColumnIndex("month"));
                        cursor.getInt(cursor.getColumnIndex("year"));
                        cursor.getInt(cursor.getColumnIndex("hour"));
                        // New record per row, stored through the shared scratch field.
                        dbHelper.currentRecord = new TemperatureRecord();
                        rowId.trim();
                        dbHelper.currentRecord.name = recordName.trim();
                        tags.trim();
                        dbHelper.currentRecord.date = recordDate.trim();
                        dbHelper.currentRecord.celsius = celsius.trim();
                        dbHelper.currentRecord.fahrenheit = fahrenheit.trim();
                        dbHelper.currentRecord.pulse = pulse.trim();
                        // values that are no numbers end the reading here
                        Float.parseFloat(celsius.trim());
                        Float.parseFloat(fahrenheit.trim());
                        Float.parseFloat(pulse.trim());
                        // Label from the helper, unused by this chart's axis.
                        dbHelper.currentRecord.label = dbHelper.getTemperatureLabel(Float.parseFloat(celsius));
                        if (MyDiaryActivity.celsiusValues != null) {
                            for (int index = 0; index < MyDiaryActivity.celsiusValues.length; index++) {
                                MyDiaryActivity.celsiusValues[index].equalsIgnoreCase(celsius);
                            }
                        } else {
                            AppUtils.readCelsiusSetting("celsius_temp", dbHelper.context);
                        }
                        if (MyDiaryActivity.fahrenheitValues != null) {
                            for (int index = 0; index < MyDiaryActivity.fahrenheitValues.length; index++) {
                                MyDiaryActivity.fahrenheitValues[index].equalsIgnoreCase(fahrenheit);
                            }
                        } else {
                            AppUtils.readFahrenheitSetting("fahrenheit_temp", dbHelper.context);
                        }
                        if (MyDiaryActivity.pulseValues != null) {
                            for (int index = 0; index < MyDiaryActivity.pulseValues.length; index++) {
                                MyDiaryActivity.pulseValues[index].equalsIgnoreCase(pulse);
                            }
                        } else {
                            AppUtils.readPulseSetting("pulse_rate", dbHelper.context);
                        }
                        try {
                            Date parsedDate = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss a").parse(recordDate);
                            SimpleDateFormat dateOnlyFormat = new SimpleDateFormat("dd/MM/yyyy");
                            SimpleDateFormat timeOnlyFormat = new SimpleDateFormat("hh:mm:ss a");
                            dateOnlyFormat.format(parsedDate).trim();
                            timeOnlyFormat.format(parsedDate).trim();
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // Added only after the three float parses passed, so the entry helpers
                        // below won't fail on it.
                        temperatureRecords.add(dbHelper.currentRecord);
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            // A failed parse, a NULL column or a query error stops reading; rows read earlier are
            // still charted.
            e.printStackTrace();
        }
        // Released after the try, whether reading finished or stopped.
        if (cursor != null) {
            cursor.close();
        }
        int recordCount = temperatureRecords.size();

        // A month without rows shows its own message over a chart with three empty sets.
        if (recordCount == 0) {
            noDataLabel.setVisibility(View.VISIBLE);
            String defaultLabelText = "No Monthly data available!";
            noDataLabel.setText(defaultLabelText);

        } else {
            noDataLabel.setVisibility(View.GONE);
        }

        List<BarEntry> celsiusEntries = getCelsiusEntries(temperatureRecords);
        List<BarEntry> fahrenheitEntries = getFahrenheitEntries(temperatureRecords);
        List<BarEntry> pulseEntries = getPulseEntries(temperatureRecords);

        // Fresh list so the width computed in groupBars comes from these three sets only.
        dataSets = new ArrayList<>();
        BarDataSet barDataSetCelcius = new BarDataSet(celsiusEntries, "Celsius");
        barDataSetCelcius.setColor(getResources().getColor(R.color.celsius_bar_color));
        barDataSetCelcius.setValueTextColor(getResources().getColor(R.color.celsius_bar_color));
        barDataSetCelcius.setValueTextSize(10f);
        BarDataSet barDataSetFahrenheit = new BarDataSet(fahrenheitEntries, "Fahrenheit");
        barDataSetFahrenheit.setColors(getResources().getColor(R.color.fahrenheit_bar_color));
        barDataSetFahrenheit.setValueTextColor(getResources().getColor(R.color.fahrenheit_bar_color));
        barDataSetFahrenheit.setValueTextSize(10f);
        BarDataSet barDataSetPulse;
        barDataSetPulse = new BarDataSet(pulseEntries, "Pulse");
        barDataSetPulse.setColors(getResources().getColor(R.color.pulse_bar_color));
        barDataSetPulse.setValueTextColor(getResources().getColor(R.color.pulse_bar_color));
        barDataSetPulse.setValueTextSize(10f);
        //adding dataset to ArrayList
        dataSets.add(barDataSetCelcius);
        dataSets.add(barDataSetFahrenheit);
        dataSets.add(barDataSetPulse);

        // Set order here fixes each group's left-to-right bar order: Celsius, Fahrenheit, pulse.
        BarData data = new BarData(dataSets);
        monthChart.setData(data);
        monthChart.getAxisLeft().setAxisMinimum(0f);

        monthChart.getDescription().setEnabled(false);
        monthChart.getAxisRight().setAxisMinimum(0f);
        monthChart.setDrawBarShadow(false);

        //バーに値を表示
        monthChart.setDrawValueAboveBar(true);
        // Value text shows only while the total entries, three per record, stay under 10 times the
        // zoom, so up to 3 records unzoomed.
        monthChart.setMaxVisibleValueCount(10);

        monthChart.setPinchZoom(false);
        monthChart.setDrawGridBackground(false);
        // A larger bottom margin than the other charts leaves room for the longer day-and-time
        // labels.
        monthChart.setExtraBottomOffset(20f);
        monthChart.setDrawBorders(false);

        CustomMarkerView mv = new CustomMarkerView(this, R.layout.custom_marker_view);
        mv.setChartView(monthChart);
        monthChart.setMarker(mv);

        Legend legend = monthChart.getLegend();
        legend.setTypeface(typeface);
        legend.setWordWrapEnabled(true);
        legend.setTextSize(legendSize);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(true);
        legend.setForm(Legend.LegendForm.CIRCLE);
        legend.setYOffset(0f);
        // Legend shifted 20 units horizontally, against 10 on the other charts.
        legend.setXOffset(20);
        legend.setYEntrySpace(0f);

        XAxis xAxis = monthChart.getXAxis();
        xAxis.setTypeface(typeface);
        xAxis.setGranularity(1f);
        xAxis.setCenterAxisLabels(true);
        xAxis.setDrawGridLines(false);
        xAxis.setLabelRotationAngle(0f);
        xAxis.setTextSize(xAxisSize);
        xAxis.setTextColor(getResources().getColor(R.color.white));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Provisional; groupBars replaces it with group width times record count.
        xAxis.setAxisMaximum(getPulseEntries(temperatureRecords).size());

        ArrayList<String> arrDate = new ArrayList<>();

        // Label format "dd-MM hh:mm a" joins day and month to the hour and minute. Seconds are
        // left out, unlike the today labels.
        for (int i = 0; i < temperatureRecords.size(); i++) {
            try {
                String name = temperatureRecords.get(i).name.trim();
                //parse
                SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss a");
                // The stored date must match "dd/MM/yyyy hh:mm:ss a"; otherwise the parse throws,
                // is logged, and that record gets no label.
                Date date_from = format.parse(String.valueOf(temperatureRecords.get(i).date));

                SimpleDateFormat dayMonthf = new SimpleDateFormat("dd-MM");
                SimpleDateFormat hourf = new SimpleDateFormat("hh:mm a");

                String datdde = dayMonthf.format(date_from).trim();
                String hourfcdcd = hourf.format(date_from).trim();

                String dateStr = datdde + " " + hourfcdcd;
                String noteStr = name;

                SpannableString spannableString = new SpannableString(dateStr + "\n" + noteStr);

                arrDate.add(datdde + " " + hourfcdcd);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // Labels are looked up by axis position in the order they were added.
        monthChart.getXAxis().setValueFormatter(new IndexAxisValueFormatter(arrDate));
        YAxis leftAxis = monthChart.getAxisLeft();
        leftAxis.removeAllLimitLines();
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setTypeface(typeface);
        leftAxis.setTextSize(axisSize);
        leftAxis.setTextColor(getResources().getColor(R.color.white));
        leftAxis.setDrawGridLines(false);

        // Right axis off; the left axis alone shows the scale.
        monthChart.getAxisRight().setEnabled(false);

        // Grouping comes after data and axis setup because it repositions entries and sets the
        // final X range.
        groupBars(monthChart, data, temperatureRecords, recordCount);
        monthChart.invalidate();
    }

    /**
     * Fills yearChart with rows from the current year, labelled by full date only. The steps
     * otherwise match loadTodayData.
     */
    public void loadYearData() {
        Calendar cal = Calendar.getInstance();
        Date date = new Date();
        cal.setTime(date);

        int year = cal.get(Calendar.YEAR);
        // Calendar months are zero-based, hence the +1, though only the year takes part in this
        // query.
        int month = cal.get(Calendar.MONTH) + 1;
        int day = cal.get(Calendar.DATE);

        ArrayList<TemperatureRecord> temperatureRecords = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Refreshes the shared static readable handle used for the query.
            DiaryDatabase.database = DiaryDatabase.openHelper.getReadableDatabase();
            // Filtered by year alone, in ascending row_id order.
            cursor = DiaryDatabase.database.rawQuery("SELECT * FROM body_temp_data WHERE year = " + year
                    + " ORDER BY row_id ASC;", null);
            if (cursor != null) {
                // No rows for the year: log only, leaving the list empty.
                if (cursor.getCount() <= 0) {
                    Log.e("Cursor ::", "Cursor null...");
                } else if (cursor.moveToFirst()) {
                    do {
                        String rowId = cursor.getString(cursor.getColumnIndex("row_id"));
                        String recordName = cursor.getString(cursor.getColumnIndex("name"));
                        String tags = cursor.getString(cursor.getColumnIndex("tags"));
                        String recordDate = cursor.getString(cursor.getColumnIndex("date"));
                        String celsius = cursor.getString(cursor.getColumnIndex("celsius"));
                        String fahrenheit = cursor.getString(cursor.getColumnIndex("fahrenheit"));
                        String pulse = cursor.getString(cursor.getColumnIndex("pulse"));
                        cursor.getInt(cursor.getColumnIndex("day"));
                        cursor.getInt(cursor.getColumnIndex("month"));
                        cursor.getInt(cursor.getColumnIndex("year"));
                        cursor.getInt(cursor.getColumnIndex("hour"));
                        // One new record per row in the shared scratch field.
                        dbHelper.currentRecord = new TemperatureRecord();
                        rowId.trim();
                        dbHelper.currentRecord.name = recordName.trim();
                        tags.trim();
                        dbHelper.currentRecord.date = recordDate.trim();
                        dbHelper.currentRecord.celsius = celsius.trim();
                        dbHelper.currentRecord.fahrenheit = fahrenheit.trim();
                        dbHelper.currentRecord.pulse = pulse.trim();
                        // values that are no numbers end the reading here
                        Float.parseFloat(celsius.trim());
                        Float.parseFloat(fahrenheit.trim());
                        Float.parseFloat(pulse.trim());
                        dbHelper.currentRecord.label = dbHelper.getTemperatureLabel(Float.parseFloat(celsius));
                        if (MyDiaryActivity.celsiusValues != null) {
                            for (int index = 0; index < MyDiaryActivity.celsiusValues.length; index++) {
                                MyDiaryActivity.celsiusValues[index].equalsIgnoreCase(celsius);
                            }
                        } else {
                            AppUtils.readCelsiusSetting("celsius_temp", dbHelper.context);
                        }
                        if (MyDiaryActivity.fahrenheitValues != null) {
                            for (int index = 0; index < MyDiaryActivity.fahrenheitValues.length; index++) {
                                MyDiaryActivity.fahrenheitValues[index].equalsIgnoreCase(fahrenheit);
                            }
                        } else {
                            AppUtils.readFahrenheitSetting("fahrenheit_temp", dbHelper.context);
                        }
                        if (MyDiaryActivity.pulseValues != null) {
                            for (int index = 0; index < MyDiaryActivity.pulseValues.length; index++) {
                                MyDiaryActivity.pulseValues[index].equalsIgnoreCase(pulse);
                            }
                        } else {
                            AppUtils.readPulseSetting("pulse_rate", dbHelper.context);
                        }
                        try {
                            Date parsedDate = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss a").parse(recordDate);
                            SimpleDateFormat dateOnlyFormat = new SimpleDateFormat("dd/MM/yyyy");
                            SimpleDateFormat timeOnlyFormat = new SimpleDateFormat("hh:mm:ss a");
                            dateOnlyFormat.format(parsedDate).trim();
                            timeOnlyFormat.format(parsedDate).trim();
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // Reached only when all three values parsed as floats.
                        temperatureRecords.add(dbHelper.currentRecord);
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            // Any exception ends reading; collected rows are kept.
            e.printStackTrace();
        }
        // Closed whether or not the loop completed.
        if (cursor != null) {
            cursor.close();
        }
        int recordCount = temperatureRecords.size();

        // Empty year: the yearly message shows and the chart gets empty sets.
        if (recordCount == 0) {
            noDataLabel.setVisibility(View.VISIBLE);
            String defaultLabelText = "No Yearly data available!";
            noDataLabel.setText(defaultLabelText);

        } else {
            noDataLabel.setVisibility(View.GONE);
        }

        List<BarEntry> celsiusEntries = getCelsiusEntries(temperatureRecords);
        List<BarEntry> fahrenheitEntries = getFahrenheitEntries(temperatureRecords);
        List<BarEntry> pulseEntries = getPulseEntries(temperatureRecords);

        // Replaced before grouping so groupBars counts only these sets.
        dataSets = new ArrayList<>();
        BarDataSet barDataSetCelcius = new BarDataSet(celsiusEntries, "Celsius");
        barDataSetCelcius.setColor(getResources().getColor(R.color.celsius_bar_color));
        barDataSetCelcius.setValueTextColor(getResources().getColor(R.color.celsius_bar_color));
        barDataSetCelcius.setValueTextSize(10f);
        BarDataSet barDataSetFahrenheit = new BarDataSet(fahrenheitEntries, "Fahrenheit");
        barDataSetFahrenheit.setColors(getResources().getColor(R.color.fahrenheit_bar_color));
        barDataSetFahrenheit.setValueTextColor(getResources().getColor(R.color.fahrenheit_bar_color));
        barDataSetFahrenheit.setValueTextSize(10f);
        BarDataSet barDataSetPulse;
        barDataSetPulse = new BarDataSet(pulseEntries, "Pulse");
        barDataSetPulse.setColors(getResources().getColor(R.color.pulse_bar_color));
        barDataSetPulse.setValueTextColor(getResources().getColor(R.color.pulse_bar_color));
        barDataSetPulse.setValueTextSize(10f);
        //adding dataset to ArrayList
        dataSets.add(barDataSetCelcius);
        dataSets.add(barDataSetFahrenheit);
        dataSets.add(barDataSetPulse);

        // Celsius, Fahrenheit, pulse order becomes each group's bar order.
        BarData data = new BarData(dataSets);
        yearChart.setData(data);
        yearChart.getAxisLeft().setAxisMinimum(0f);

        yearChart.getDescription().setEnabled(false);
        yearChart.getAxisRight().setAxisMinimum(0f);
        yearChart.setDrawBarShadow(false);

        //バーに値を表示
        yearChart.setDrawValueAboveBar(true);
        // Value text only while total entries stay below 10 times the zoom, so up to 3 records
        // unzoomed.
        yearChart.setMaxVisibleValueCount(10);

        yearChart.setPinchZoom(false);
        yearChart.setDrawGridBackground(false);
        // Same small bottom margin as the today and all-time charts, since these labels are a
        // single date.
        yearChart.setExtraBottomOffset(5);
        yearChart.setDrawBorders(false);

        CustomMarkerView mv = new CustomMarkerView(this, R.layout.custom_marker_view);
        mv.setChartView(yearChart);
        yearChart.setMarker(mv);

        Legend legend = yearChart.getLegend();
        legend.setTypeface(typeface);
        legend.setWordWrapEnabled(true);
        legend.setTextSize(legendSize);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(true);
        legend.setForm(Legend.LegendForm.CIRCLE);
        legend.setYOffset(0f);
        legend.setXOffset(10);
        legend.setYEntrySpace(0f);

        XAxis xAxis = yearChart.getXAxis();
        xAxis.setTypeface(typeface);
        xAxis.setGranularity(1f);
        xAxis.setCenterAxisLabels(true);
        xAxis.setDrawGridLines(false);
        xAxis.setLabelRotationAngle(0f);
        xAxis.setTextSize(xAxisSize);
        xAxis.setTextColor(getResources().getColor(R.color.white));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Provisional; groupBars sets the final maximum.
        xAxis.setAxisMaximum(getPulseEntries(temperatureRecords).size());

        ArrayList<String> arrDate = new ArrayList<>();

        // Labels use "dd-MM-yyyy", so several readings on one day share the same label text.
        for (int i = 0; i < temperatureRecords.size(); i++) {
            try {

                SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss a");
                // Dates not in "dd/MM/yyyy hh:mm:ss a" throw here and add no label.
                Date date_from = format.parse(String.valueOf(temperatureRecords.get(i).date));

                SimpleDateFormat dayMonthf = new SimpleDateFormat("dd-MM-yyyy");
                SimpleDateFormat hourf = new SimpleDateFormat("hh:mm a");

                String datdde = dayMonthf.format(date_from).trim();
                String hourfcdcd = hourf.format(date_from).trim();

                arrDate.add(datdde);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // Axis positions map to these labels by list index.
        yearChart.getXAxis().setValueFormatter(new IndexAxisValueFormatter(arrDate));
        YAxis leftAxis = yearChart.getAxisLeft();
        leftAxis.removeAllLimitLines();
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setTypeface(typeface);
        leftAxis.setTextSize(axisSize);
        leftAxis.setTextColor(getResources().getColor(R.color.white));
        leftAxis.setDrawGridLines(false);

        // Only the left axis is drawn.
        yearChart.getAxisRight().setEnabled(false);

        // Grouping last, once data and axis settings are in place.
        groupBars(yearChart, data, temperatureRecords, recordCount);
        yearChart.invalidate();
    }

    //all
    public void loadAllData() {
        // Fills allChart with every row in the table. Its axis labels are the helper-derived
        // labels stored in each record rather than dates.
        Calendar cal = Calendar.getInstance();
        Date date = new Date();
        cal.setTime(date);

        int year = cal.get(Calendar.YEAR);
        // Without the +1 this month is zero-based; it takes no part in this query.
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DATE);

        ArrayList<TemperatureRecord> temperatureRecords = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Refreshes the shared static readable handle before the unfiltered query.
            DiaryDatabase.database = DiaryDatabase.openHelper.getReadableDatabase();
            // No WHERE clause: every stored row, in ascending row_id order.
            cursor = DiaryDatabase.database.rawQuery("SELECT * FROM body_temp_data ORDER BY row_id ASC ", null);
            if (cursor != null) {
                // An empty table only logs; the list stays empty.
                if (cursor.getCount() <= 0) {
                    Log.e("Cursor ::", "Cursor null...");
                } else if (cursor.moveToFirst()) {
                    do {
                        String rowId = cursor.getString(cursor.getColumnIndex("row_id"));
                        String recordName = cursor.getString(cursor.getColumnIndex("name"));
                        String tags = cursor.getString(cursor.getColumnIndex("tags"));
                        String recordDate = cursor.getString(cursor.getColumnIndex("date"));
                        String celsius = cursor.getString(cursor.getColumnIndex("celsius"));
                        String fahrenheit = cursor.getString(cursor.getColumnIndex("fahrenheit"));
                        String pulse = cursor.getString(cursor.getColumnIndex("pulse"));
                        cursor.getInt(cursor.getColumnIndex("day"));
                        cursor.getInt(cursor.getColumnIndex("month"));
                        cursor.getInt(cursor.getColumnIndex("year"));
                        cursor.getInt(cursor.getColumnIndex("hour"));
                        // New record per row, held in the shared scratch field.
                        dbHelper.currentRecord = new TemperatureRecord();
                        rowId.trim();
                        dbHelper.currentRecord.name = recordName.trim();
                        tags.trim();
                        dbHelper.currentRecord.date = recordDate.trim();
                        dbHelper.currentRecord.celsius = celsius.trim();
                        dbHelper.currentRecord.fahrenheit = fahrenheit.trim();
                        dbHelper.currentRecord.pulse = pulse.trim();
                        // values that are no numbers end the reading here
                        Float.parseFloat(celsius.trim());
                        Float.parseFloat(fahrenheit.trim());
                        Float.parseFloat(pulse.trim());
                        // This label becomes the record's X-axis text further down.
                        dbHelper.currentRecord.label = dbHelper.getTemperatureLabel(Float.parseFloat(celsius));
                        if (MyDiaryActivity.celsiusValues != null) {
                            for (int index = 0; index < MyDiaryActivity.celsiusValues.length; index++) {
                                MyDiaryActivity.celsiusValues[index].equalsIgnoreCase(celsius);
                            }
                        } else {
                            AppUtils.readCelsiusSetting("celsius_temp", dbHelper.context);
                        }
                        if (MyDiaryActivity.fahrenheitValues != null) {
                            for (int index = 0; index < MyDiaryActivity.fahrenheitValues.length; index++) {
                                MyDiaryActivity.fahrenheitValues[index].equalsIgnoreCase(fahrenheit);
                            }
                        } else {
                            AppUtils.readFahrenheitSetting("fahrenheit_temp", dbHelper.context);
                        }
                        if (MyDiaryActivity.pulseValues != null) {
                            for (int index = 0; index < MyDiaryActivity.pulseValues.length; index++) {
                                MyDiaryActivity.pulseValues[index].equalsIgnoreCase(pulse);
                            }
                        } else {
                            AppUtils.readPulseSetting("pulse_rate", dbHelper.context);
                        }
                        try {
                            Date parsedDate = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss a").parse(recordDate);
                            SimpleDateFormat dateOnlyFormat = new SimpleDateFormat("dd/MM/yyyy");
                            SimpleDateFormat timeOnlyFormat = new SimpleDateFormat("hh:mm:ss a");
                            dateOnlyFormat.format(parsedDate).trim();
                            timeOnlyFormat.format(parsedDate).trim();
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // Added only after all three values parsed as floats.
                        temperatureRecords.add(dbHelper.currentRecord);
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            // An exception ends reading at the failing row; earlier rows remain.
            e.printStackTrace();
        }
        // Closed after the try whether reading completed or not.
        if (cursor != null) {
            cursor.close();
        }
        int recordCount = temperatureRecords.size();

        // No rows: the all-time message shows over empty sets.
        if (recordCount == 0) {
            noDataLabel.setVisibility(View.VISIBLE);
            String defaultLabelText = "No data available for All!";
            noDataLabel.setText(defaultLabelText);

        } else {
            noDataLabel.setVisibility(View.GONE);
        }

        List<BarEntry> celsiusEntries = getCelsiusEntries(temperatureRecords);
        List<BarEntry> fahrenheitEntries = getFahrenheitEntries(temperatureRecords);
        List<BarEntry> pulseEntries = getPulseEntries(temperatureRecords);

        // Fresh list so groupBars derives the width from these three sets.
        dataSets = new ArrayList<>();
        BarDataSet barDataSetCelcius = new BarDataSet(celsiusEntries, "Celsius");
        barDataSetCelcius.setColor(getResources().getColor(R.color.celsius_bar_color));
        barDataSetCelcius.setValueTextColor(getResources().getColor(R.color.celsius_bar_color));
        barDataSetCelcius.setValueTextSize(10f);
        BarDataSet barDataSetFahrenheit = new BarDataSet(fahrenheitEntries, "Fahrenheit");
        barDataSetFahrenheit.setColors(getResources().getColor(R.color.fahrenheit_bar_color));
        barDataSetFahrenheit.setValueTextColor(getResources().getColor(R.color.fahrenheit_bar_color));
        barDataSetFahrenheit.setValueTextSize(10f);
        BarDataSet barDataSetPulse;
        barDataSetPulse = new BarDataSet(pulseEntries, "Pulse");
        barDataSetPulse.setColors(getResources().getColor(R.color.pulse_bar_color));
        barDataSetPulse.setValueTextColor(getResources().getColor(R.color.pulse_bar_color));
        barDataSetPulse.setValueTextSize(10f);
        //adding dataset to ArrayList
        dataSets.add(barDataSetCelcius);
        dataSets.add(barDataSetFahrenheit);
        dataSets.add(barDataSetPulse);

        // Order Celsius, Fahrenheit, pulse sets each group's bar order.
        BarData data = new BarData(dataSets);
        allChart.setData(data);
        allChart.getAxisLeft().setAxisMinimum(0f);

        allChart.getDescription().setEnabled(false);
        allChart.getAxisRight().setAxisMinimum(0f);
        allChart.setDrawBarShadow(false);

        //バーに値を表示
        allChart.setDrawValueAboveBar(true);
        // Values are shown only while total entries stay under 10 times the zoom.
        allChart.setMaxVisibleValueCount(10);

        allChart.setPinchZoom(false);
        allChart.setDrawGridBackground(false);
        allChart.setExtraBottomOffset(5);
        allChart.setDrawBorders(false);

        CustomMarkerView mv = new CustomMarkerView(this, R.layout.custom_marker_view);
        mv.setChartView(allChart);
        allChart.setMarker(mv);

        Legend legend = allChart.getLegend();
        legend.setTypeface(typeface);
        legend.setWordWrapEnabled(true);
        legend.setTextSize(legendSize);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(true);
        legend.setForm(Legend.LegendForm.CIRCLE);
        legend.setYOffset(0f);
        legend.setXOffset(10);
        legend.setYEntrySpace(0f);

        XAxis xAxis = allChart.getXAxis();
        xAxis.setTypeface(typeface);
        xAxis.setGranularity(1f);
        xAxis.setCenterAxisLabels(true);
        xAxis.setDrawGridLines(false);
        xAxis.setLabelRotationAngle(0f);
        xAxis.setTextSize(xAxisSize);
        xAxis.setTextColor(getResources().getColor(R.color.white));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Provisional; groupBars sets the final maximum.
        xAxis.setAxisMaximum(getPulseEntries(temperatureRecords).size());

        ArrayList<String> arrDate = new ArrayList<>();

        // No date parsing here, so every record gets a label and the label list always has the
        // same length as the record list.
        for (int i = 0; i < temperatureRecords.size(); i++) {
            arrDate.add(temperatureRecords.get(i).label.trim());
        }

        // Labels are indexed by axis position.
        allChart.getXAxis().setValueFormatter(new IndexAxisValueFormatter(arrDate));
        YAxis leftAxis = allChart.getAxisLeft();
        leftAxis.removeAllLimitLines();
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setTypeface(typeface);
        leftAxis.setTextSize(axisSize);
        leftAxis.setTextColor(getResources().getColor(R.color.white));
        leftAxis.setDrawGridLines(false);

        // Right axis off; the left axis shows the scale.
        allChart.getAxisRight().setEnabled(false);

        // Grouping runs last, after data and axis setup.
        groupBars(allChart, data, temperatureRecords, recordCount);
        allChart.invalidate();
    }

    /**
     * Places the bars of all data sets side by side for every x index.
     *
     * @param gchart           BarChart
     * @param barData          bar data set on the chart
     * @param temperatuerList  records shown in the chart
     * @param temprecordcount  number of records
     */
    public final void groupBars(BarChart gchart, BarData barData, ArrayList<TemperatureRecord> temperatuerList, int temprecordcount) {
        // Gaps in axis units. With three sets, each group takes 3 × (bar width + 0.02) + 0.30,
        // which comes to 1.0.
        float groupSpace = 0.30f;
        float barSpace = 0.02f;

        // Each load method adds three sets before calling, so this branch runs for all four
        // charts.
        if (dataSets.size() > 1) {
            // Bar width that fills the rest of a group of width 1: (1 - 0.30) / 3 - 0.02 ≈ 0.2133
            // for three sets.
            float barWidth = (1f - groupSpace) / dataSets.size() - barSpace;

            this.barWidth = barWidth;

            if (barWidth >= 0f) {
                // The width applies to every set in the BarData at once.
                barData.setBarWidth(barWidth);
            } else {
                Toast.makeText(getApplicationContext(), "Default Bar Width " + this.barWidth, Toast.LENGTH_SHORT).show();
            }

            // Group count, one per record, taken from the same records the entries were built
            // from.
            int itemcount = getCelsiusEntries(temperatuerList).size();

            if (itemcount != -1) {
                // The axis starts at 0 so the first group's left edge sits at the start of the
                // axis.
                gchart.getXAxis().setAxisMinimum(0f);
                BarData chartData = gchart.getBarData();
                // With three sets and chartData.getBarWidth() at 0.2133, this gives 1.0, so the
                // value passed on the next line equals the record count.
                float chartGroupWidth = (chartData.getBarWidth() + barSpace) * chartData.getDataSets().size() + groupSpace;
                // Five records give a maximum of 1.0 × 5 = 5.0, so the last group ends exactly at
                // the right edge.
                gchart.getXAxis().setAxisMaximum(chartGroupWidth * itemcount + 0f);
                gchart.getXAxis().setCenterAxisLabels(true);
            }

            // Guards for the layout loop: grouping needs data already set on the chart and at
            // least two sets to place side by side.
            if (gchart.getBarData() == null) {
                throw new RuntimeException("You need to set data for the chart before grouping bars.");
            }
            BarData groupData = gchart.getBarData();
            if (groupData.getDataSets().size() <= 1) {
                throw new RuntimeException("BarData needs to hold at least 2 BarDataSets to allow grouping.");
            }

            // data set with the most entries
            List<IBarDataSet> groupSets = groupData.getDataSets();
            // Entry count of the longest set decides how many groups are laid out.
            IDataSet max;
            if (groupSets != null && !groupSets.isEmpty()) {
                max = groupData.getDataSets().get(0);
                for (IDataSet set : groupData.getDataSets()) {
                    if (set.getEntryCount() > max.getEntryCount()) {
                        max = set;
                    }
                }
            } else {
                max = null;
            }
            // With the equal-length sets built here this is the record count. At zero the loop
            // below is skipped and no entry moves.
            int maxcount = max.getEntryCount();

            float groupSpaceWidth = groupSpace;
            float barSpaceWidth = barSpace;
            // Read back from the data, so it matches the width applied above.
            float groupBarWidth = groupData.getBarWidth();

            // With three sets: 3 × (0.2133 + 0.02) + 0.30 ≈ 1.0, the distance between the starts
            // of neighbouring groups.
            float groupWidth = groupData.getDataSets().size() * (groupBarWidth + barSpaceWidth) + groupSpaceWidth;

            // Left edge of the group being laid out; it advances by one group width per iteration.
            float fromX = 0f;

            // Walks each group from left to right. Group 0 puts bar centres at 0.15 + 0.01 +
            // 0.1067 ≈ 0.2667, then 0.5, then 0.7333 and ends at 1.0. Group k uses the same
            // centres plus k.
            for (int k = 0; k < maxcount; k++) {
                // Half the group gap comes before the first bar; the other half follows the last
                // bar.
                float x = fromX + groupSpaceWidth / 2;
                for (IBarDataSet set : groupData.getDataSets()) {
                    x += barSpaceWidth / 2;
                    x += groupBarWidth / 2f;
                    // A set shorter than the longest one has no entry for later groups; its slot
                    // is still skipped, leaving a gap.
                    if (k < set.getEntryCount()) {
                        BarEntry entry = set.getEntryForIndex(k);
                        if (entry != null)
                            entry.setX(x);
                    }

                    x += groupBarWidth / 2f;
                    x += barSpaceWidth / 2;
                }
                // The trailing half gap completes the group width.
                x += groupSpaceWidth / 2;

                // Summing many small float steps can drift from groupWidth. Adding the difference
                // puts the next group's start exactly one group width after this one, so rounding
                // doesn't build up across groups.
                float newX = groupWidth - (x - fromX);
                if (newX > 0 || newX < 0) { // it reach a point where it does not fit anymore
                    x += newX;
                }

                // The next group starts where this one ended.
                fromX = x;
            }
            // Entry x values changed, so the data recalculates its bounds, the chart recomputes
            // its axes, and then it redraws.
            groupData.notifyDataChanged();
            gchart.notifyDataSetChanged();
            gchart.invalidate();
        }
    }

    /**
     * One BarEntry per record, with x set to the list index and y set to the parsed Celsius text.
     * Records only reach the list after this parse has succeeded once, so it doesn't throw here.
     * An empty list gives no entries.
     */
    public final List<BarEntry> getCelsiusEntries(ArrayList<TemperatureRecord> temperatureRecords) {
        List<BarEntry> entries = new ArrayList<>();
        for (int i = 0; i < temperatureRecords.size(); i++) {
            TemperatureRecord temperatureRecord = temperatureRecords.get(i);
            // Parsing the same text the load loop already checked as a float.
            Float celsius = Float.parseFloat(temperatureRecord.celsius);
            entries.add(new BarEntry(i, celsius));
        }

        entries = entries.subList(0, temperatureRecords.size());

        return entries;
    }

    /**
     * One entry per record, with x set to the index and y set to the Fahrenheit value. The list is
     * parallel to the Celsius entries, so groupBars puts both values of a record in the same
     * group.
     */
    public final List<BarEntry> getFahrenheitEntries(ArrayList<TemperatureRecord> temperatureRecords) {
        List<BarEntry> entries = new ArrayList<>();
        for (int i = 0; i < temperatureRecords.size(); i++) {
            TemperatureRecord temperatureRecord = temperatureRecords.get(i);
            // The text was already parsed once when the record was read.
            entries.add(new BarEntry(i, Float.parseFloat(temperatureRecord.fahrenheit)));
        }
        entries = entries.subList(0, temperatureRecords.size());
        return entries;
    }

    /**
     * One entry per record, with x set to the index and y set to the pulse value. The load methods
     * also call this to size the X axis from its length.
     */
    public final List<BarEntry> getPulseEntries(ArrayList<TemperatureRecord> temperatureRecords) {
        List<BarEntry> entries = new ArrayList<>();
        for (int i = 0; i < temperatureRecords.size(); i++) {
            TemperatureRecord temperatureRecord = temperatureRecords.get(i);
            // Pulse text passed the float parse when the record was read.
            entries.add(new BarEntry(i, Float.parseFloat(temperatureRecord.pulse)));
        }
        entries = entries.subList(0, temperatureRecords.size());
        return entries;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar's back arrow arrives as android.R.id.home and is routed through
        // onBackPressed, so it plays the same exit animation as the system back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        // The superclass result is returned for every item, including home.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The default back handling closes the activity; finish() and the transition override then
        // run.
        super.onBackPressed();
        finish();
        int animationValue = AnimationConstants.transitionStyle;
        // Exit animation mirrors onCreate's: this screen slides out to the right as the previous
        // one returns from the left.
        overridePendingTransition(R.anim.activity_slide_from_left, R.anim.activity_slide_to_right);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu resource is inflated into the toolbar's options menu; item taps go to
        // onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.blank_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }
}
