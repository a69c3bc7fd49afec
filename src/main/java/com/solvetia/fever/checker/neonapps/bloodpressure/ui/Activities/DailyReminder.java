/*
 * Shows the saved reminders from BloodSugarDatabase in a RecyclerView and starts the add-reminder
 * flow from the add button through ReminderTypeClickListener. The public fields are state shared
 * with that listener chain. ReminderTypeDialogListener fills in the form views, calendars and
 * spinner data, TimeSetListener sets the chosen time, and SaveReminderListener reads them to
 * insert a row and append to the reminder list. A banner ad and a back-arrow toolbar that finishes
 * the activity frame the screen.
 */
package com.solvetia.fever.checker.neonapps.bloodpressure.ui.Activities;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.AdHelper;
import app.util.dialog.ContextHolder;
import app.a1c.adapter.DataToTrackAdapter;
import app.a1c.adapter.ReminderAdapter;
import app.a1c.adapter.TextSpinnerAdapter;
import app.database.BloodSugarDatabase;
import app.model.EventItem;
import app.model.ReminderItem;
import app.databinding.ReminderBinding;

import com.solvetia.fever.body.temperature.neonapps.R;

import java.util.ArrayList;
import java.util.Calendar;

public class DailyReminder extends AppCompatActivity {


    public LinearLayout eventSpinnerLayout;

    public Spinner typeSpinner;
    public EditText timeField;
    public Calendar reminderCalendar;
    public Calendar currentCalendar;
    public EditText soundUrlField;
    public Switch playSwitch;
    /**
     * Hour and minute the time picker opens with, copied from currentCalendar by
     * TimeFieldClickListener on each tap.
     */
    public int selectedHour;
    public int selectedMinute;
    public ReminderAdapter reminderAdapter;
    public Context context;
    public TextSpinnerAdapter spinnerAdapter;
    public RecyclerView recyclerView;
    public BloodSugarDatabase database;
    public ContextHolder helper;
    /**
     * Built by ReminderTypeClickListener on each add click and null until then, which is why
     * onResume checks it.
     */
    public DataToTrackAdapter reminderTypeAdapter;
    public Toolbar toolbar;
    /**
     * Events loaded for the Blood Sugar spinner. Spinner positions index into this list when a
     * reminder is saved.
     */
    public ArrayList<EventItem> reminderTypes = new ArrayList<>();
    /**
     * The list given to reminderAdapter. SaveReminderListener appends new reminders here and then
     * notifies the adapter.
     */
    public ArrayList<ReminderItem> reminders;
    /**
     * Set in onCreate and cleared in onPause, so onResume can tell a return to the screen from its
     * first start.
     */
    public boolean active=false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ReminderBinding binding = DataBindingUtil.setContentView(this, R.layout.dailyreminder_activity);
        context = this;
        AdHelper.getInstance(DailyReminder.this).loadBanner(DailyReminder.this,findViewById(R.id.ad_layout));
        toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_action_leftarrow);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        active=true;
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        reminders = new ArrayList<>();
        helper = new ContextHolder(this);
        database = new BloodSugarDatabase(context);
        recyclerView = findViewById(R.id.recyclerViewreminder);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        reminderAdapter = new ReminderAdapter(context, reminders);
        reminders.addAll(database.getAllReminders());
        recyclerView.setAdapter(reminderAdapter);
        // Redraws the list with the rows loaded from the database just above.
        reminderAdapter.notifyDataSetChanged();
        findViewById(R.id.DR_addreminder).setOnClickListener(new ReminderTypeClickListener(this));
        // From Android 13 the reminder notifications show only once this permission is granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 1);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        active=false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs only after a pause, such as coming back from another screen. On the first start
        // active is still true from onCreate, so nothing is refreshed.
        if(!active){
            if(reminderTypeAdapter!=null)
                reminderTypeAdapter.notifyDataSetChanged();
        }
    }
}
