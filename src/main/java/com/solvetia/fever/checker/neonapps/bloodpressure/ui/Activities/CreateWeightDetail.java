/*
 * Lets the user enter a new weight reading, or edit an existing one, with a date, time, note and
 * tags, and saves it as one row of the SQLite "Weight" table. onCreate reads the "Edit" and "WT"
 * intent extras, fills the fields and seeds two Calendars; the date and time picker dialogs write
 * into calendar and copy it into pickedCalendar. tagList is shared state: the tag view callbacks
 * add and remove entries, and the save menu item joins it with commas. Saving validates the
 * weight, stores it in both kilograms and pounds, inserts or updates the row, then either shows an
 * interstitial ad and finishes when it closes, or finishes at once.
 */
package com.solvetia.fever.checker.neonapps.bloodpressure.ui.Activities;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.common.AppUtils;
import app.AdHelper;
import app.model.WeightRecord;
import app.util.dialog.ContextHolder;
import app.util.dialog.NumberFormatter;
import app.database.BloodSugarDatabase;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.solvetia.fever.body.temperature.neonapps.R;
import com.solvetia.fever.checker.neonapps.bloodpressure.TagUtils.EditTag;

import java.util.ArrayList;
import java.util.Calendar;

public class CreateWeightDetail extends AppCompatActivity implements View.OnClickListener {

    public Toolbar toolbar;
    public Context context;
    public BloodSugarDatabase dbHelper;

    public EditText weightField, dateField, timeField, notesField;
    public EditTag tagView;
    /**
     * Holds the tags in the order they were added. The tag view callbacks in onCreate keep it in
     * step with what the user sees, and saving joins it into the comma-separated Tag column.
     */
    public ArrayList<String> tagList = new ArrayList<>();
    public TextView typeLabel;

    /**
     * These hold only the values read from pickedCalendar just before a picker dialog opens; the
     * saved time comes from calendar.
     */
    public int selectedDay, selectedMonth, selectedYear, selectedHour, selectedMinute;

    /**
     * calendar holds the date and time that are saved. pickedCalendar is what the picker dialogs
     * open on, and each pick copies calendar into it so both hold the same instant.
     */
    public Calendar calendar, pickedCalendar;
    /**
     * Read from the "Edit" extra. It chooses between filling the fields from weightRecord and
     * starting empty, and between update and insert on save.
     */
    public boolean editMode = false;
    public WeightRecord weightRecord = new WeightRecord();
    public ContextHolder contextHolder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.create_weight_activity);

        context = this;

        FrameLayout adContainerView = findViewById(R.id.ad_layout);
        // The banner is loaded into the ad_layout container before the rest of the screen is set
        // up.
        AdHelper.getInstance(this).loadBanner(this, adContainerView);

        toolbar = findViewById(R.id.toolbar);

        toolbar.setNavigationIcon(R.drawable.ic_action_leftarrow);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Closing through the toolbar arrow calls finish() directly, so unlike the back key no
        // result intent is set.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        dbHelper = new BloodSugarDatabase(context);
        contextHolder = new ContextHolder(CreateWeightDetail.this);

        typeLabel = findViewById(R.id.typeW);
        weightField = findViewById(R.id.WT_Weight);
        dateField = findViewById(R.id.WT_date);
        timeField = findViewById(R.id.WT_time);
        notesField = findViewById(R.id.WT_notes);
        tagView = findViewById(R.id.edit_tag_view);
        tagView.setContext((Activity) context);
        tagView.setTagAddCallBack(new EditTag.TagAddCallback() {
            @Override
            public boolean onTagAdded(String Tag) {
                // Empty tags are not recorded, yet the callback still returns true in every case.
                if (!TextUtils.isEmpty(Tag)) {
                    tagList.add(Tag);
                }
                return true;
            }
        });

        tagView.setTagDeletedCallback(new EditTag.TagDeletedCallback() {
            @Override
            public void onTagDeleted(String Tag) {
                if (!TextUtils.isEmpty(Tag)) {
                    // ArrayList.remove(Object) drops only the first equal entry, so a tag added
                    // twice needs two deletions to leave the list.
                    tagList.remove(Tag);
                }
            }
        });

        tagView.setEditable(true);

        // The same isKgUnit check decides which stored column is shown in edit mode and how typed
        // input is converted on save.
        if (AppUtils.isKgUnit(context)) {
            typeLabel.setText("kg");
        } else typeLabel.setText("lb");

        editMode = getIntent().getBooleanExtra("Edit", false);
        // The record passed in by the caller supplies the stored weights, note, tags, time and row
        // id used in edit mode.
        weightRecord = getIntent().getParcelableExtra("WT");

        calendar = Calendar.getInstance();
        pickedCalendar = Calendar.getInstance();
        if (editMode) {
            if (AppUtils.isKgUnit(this)) {
                // The weight is shown in the user's chosen unit, taken from the matching stored
                // column rather than converted here.
                weightField.setText(String.valueOf(NumberFormatter.formatShort(weightRecord.WeightsKg)));
            } else {
                weightField.setText(String.valueOf(NumberFormatter.formatShort(weightRecord.WeightsLb)));
            }

            notesField.setText(weightRecord.note);
            if (!weightRecord.tags.isEmpty()) {
                // Stored tags are split on commas and empty pieces are skipped, so "a,,b" yields
                // the two tags "a" and "b".
                String[] strArray = weightRecord.tags.split(",");
                for (int i = 0; i < strArray.length; i++) {
                    if (!strArray[i].isEmpty()) {
                        tagList.add(strArray[i]);
                    }
                }
            }


            // Both calendars start at the stored instant so the fields show it and the pickers
            // open on it.
            calendar.setTimeInMillis(weightRecord.DateTime);
            pickedCalendar.setTimeInMillis(weightRecord.DateTime);

            updateTimeField();
            updateDateField(pickedCalendar.getTimeInMillis());
        } else {
            // A new reading defaults to the current date and time.
            updateTimeField();
            updateDateField(calendar.getTimeInMillis());
        }
        // Set after the edit-mode tags are loaded, so the view shows the stored tags; for a new
        // reading it starts empty.
        tagView.setTagList(tagList);


        View.OnClickListener date = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // DatePickerDialog takes a zero-based month, which Calendar.MONTH already is, so
                // the values pass through unchanged.
                selectedYear = pickedCalendar.get(Calendar.YEAR);
                selectedMonth = pickedCalendar.get(Calendar.MONTH);
                selectedDay = pickedCalendar.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog mDatePicker = new DatePickerDialog(CreateWeightDetail.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday) {
                        // Only day, month and year change, so the hour and minute picked earlier
                        // are kept.
                        calendar.set(Calendar.DAY_OF_MONTH, selectedday);
                        calendar.set(Calendar.MONTH, selectedmonth);
                        calendar.set(Calendar.YEAR, selectedyear);
                        pickedCalendar.setTimeInMillis(calendar.getTimeInMillis());
                        updateDateField(calendar.getTimeInMillis());
                    }
                }, selectedYear, selectedMonth, selectedDay);
                mDatePicker.show();
            }
        };

        dateField.setOnClickListener(date);

        View.OnClickListener time = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedHour = pickedCalendar.get(Calendar.HOUR_OF_DAY);
                selectedMinute = pickedCalendar.get(Calendar.MINUTE);

                TimePickerDialog mTimePicker = new TimePickerDialog(CreateWeightDetail.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedhour, int selectedminute) {

                        // calendar takes the picked time, and pickedCalendar is synced so the
                        // next time dialog opens on it.
                        calendar.set(Calendar.HOUR_OF_DAY, selectedhour);
                        calendar.set(Calendar.MINUTE, selectedminute);
                        // Seconds are zeroed, so a saved time is whole minutes; the date picker
                        // leaves seconds untouched.
                        calendar.set(Calendar.SECOND, 0);
                        pickedCalendar.setTimeInMillis(calendar.getTimeInMillis());

                        // Formats as 12-hour text. For 13:05, HOUR is 1 and the text is "1:05 PM";
                        // for 00:30, HOUR is 0, which is shown as "12:30 AM".
                        if (selectedhour >= 12) {
                            timeField.setText((calendar.get(Calendar.HOUR) == 0 ? "12" : calendar.get(Calendar.HOUR)) + ":" + (calendar.get(Calendar.MINUTE) < 10 ? "0" : "") + calendar.get(Calendar.MINUTE) + " PM");
                        } else {
                            timeField.setText((calendar.get(Calendar.HOUR) == 0 ? "12" : calendar.get(Calendar.HOUR)) + ":" + (calendar.get(Calendar.MINUTE) < 10 ? "0" : "") + calendar.get(Calendar.MINUTE) + " AM");

                        }
                    }
                }, selectedHour, selectedMinute, false);
                mTimePicker.show();
            }
        };
        timeField.setOnClickListener(time);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.wt_save, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.wt_save:
                // An empty tag list joins to an empty string.
                String tag = TextUtils.join(",", tagList);
                boolean weight;
                // A blank or whitespace-only entry fails here, before any parsing.
                if (weightField.getText().toString().trim().isEmpty()) {
                    weight = false;
                } else {
                    weightField.setError(null);
                    weight = true;
                }
                if (weight) {
                    // The weight must parse as a number greater than zero
                    try {
                        // A value of zero or below fails, such as "0" or "-3", and text that is
                        // not a number, such as "abc", fails through the catch.
                        if (!(Float.parseFloat(weightField.getText().toString().trim()) <= 0.0F)) {
                            weightField.setError(null);
                        } else {
                            weight = false;
                        }
                    } catch (NumberFormatException e) {
                        weight = false;
                    }
                    if (!weight) {
                        weightField.requestFocus();
                        weightField.setError("Enter valid Weight");
                    }
                } else {
                    weightField.requestFocus();
                    weightField.setError("Enter valid Weight ");
                }
                if (weight) {
                    // The weight is stored both in kilograms and in pounds
                    Float weightKG;
                    float weightLb;
                    // The entered value is kept as typed and converted into the other unit. 70 kg
                    // gives 70 × 2.20462262 ≈ 154.32 lb, and 150 lb gives 150 × 0.45359237 ≈ 68.04
                    // kg.
                    if (AppUtils.isKgUnit(context)) {
                        weightKG = Float.parseFloat(weightField.getText().toString());
                        weightLb = (float) (weightKG * 2.20462262);
                    } else {
                        weightKG = (float) (Double.parseDouble(weightField.getText().toString()) * 0.45359237);
                        weightLb = Float.parseFloat(weightField.getText().toString());
                    }

                    String message;
                    if (!editMode) {
                        long timeInMillis = calendar.getTimeInMillis();
                        String note = notesField.getText().toString();
                        SQLiteDatabase db = dbHelper.getWritableDatabase();
                        ContentValues values = new ContentValues();
                        values.put("WeightsKg", weightKG);
                        values.put("WeightsLb", weightLb);
                        values.put("DateTime", String.valueOf(timeInMillis));
                        values.put("Note", note);
                        values.put("Tag", tag);
                        // SQLiteDatabase.insert returns -1 on failure; the screen then stays open
                        // and the toast reports that nothing was inserted.
                        long result = db.insert("Weight", null, values);
                        if (result != -1) {
                            message = "Data Inserted";
                            // When an interstitial is reported ready, the activity stays open
                            // until onAdHidden or onAdDisplayFailed calls finish(). Otherwise it
                            // finishes right after loadInterstitial.
                            if (AdHelper.getInstance(CreateWeightDetail.this).isInterstitialReady()){
                                AdHelper.getInstance(CreateWeightDetail.this).showInterstitial();
                                AdHelper.getInstance(CreateWeightDetail.this).interstitialAd.setListener(new MaxAdListener() {
                                    @Override
                                    public void onAdLoaded(MaxAd ad) {

                                    }

                                    @Override
                                    public void onAdLoadFailed(String adUnitId, MaxError error) {

                                        // A failed load only queues another load; it does not
                                        // close the screen.
                                        AdHelper.getInstance(CreateWeightDetail.this).loadInterstitial(CreateWeightDetail.this);
                                    }

                                    @Override
                                    public void onAdDisplayed(MaxAd ad) {

                                    }

                                    @Override
                                    public void onAdHidden(MaxAd ad) {
                                        // A new ad is requested for the next save before this
                                        // screen closes.
                                        AdHelper.getInstance(CreateWeightDetail.this).loadInterstitial(CreateWeightDetail.this);
                                        finish();
                                    }

                                    @Override
                                    public void onAdClicked(MaxAd ad) {

                                    }

                                    @Override
                                    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                                        // A failed display is treated like a closed ad, so the
                                        // screen still finishes and a new ad is requested.
                                        onAdHidden(ad);
                                    }
                                });
                            }else{
                                // No ad is ready, so one is requested for a later save and the
                                // screen closes at once.
                                AdHelper.getInstance(CreateWeightDetail.this).loadInterstitial(CreateWeightDetail.this);
                                finish();
                            }
                        } else {
                            message = "Data not Inserted";
                        }

                    } else {
                        long timeInMillis = calendar.getTimeInMillis();
                        // The row to change is found by the id of the record passed in, matched
                        // against the ID column.
                        int id = weightRecord.id;
                        String note = notesField.getText().toString();
                        SQLiteDatabase db = dbHelper.getWritableDatabase();
                        ContentValues values = new ContentValues();
                        values.put("WeightsKg", weightKG);
                        values.put("WeightsLb", weightLb);
                        values.put("DateTime", timeInMillis);
                        values.put("Note", note);
                        values.put("Tag", tag);
                        // The update's return value is not read, so "Data updated" is shown
                        // whatever number of rows matched.
                        db.update("Weight", values, "ID = ? ", new String[]{String.valueOf(id)});
                        message = "Data updated";
                        // The same ad rules as the insert branch: the screen stays open until the
                        // ad closes or fails to show, or finishes at once if none is ready.
                        if (AdHelper.getInstance(CreateWeightDetail.this).isInterstitialReady()){
                            AdHelper.getInstance(CreateWeightDetail.this).showInterstitial();
                            AdHelper.getInstance(CreateWeightDetail.this).interstitialAd.setListener(new MaxAdListener() {
                                @Override
                                public void onAdLoaded(MaxAd ad) {

                                }

                                @Override
                                public void onAdLoadFailed(String adUnitId, MaxError error) {

                                    AdHelper.getInstance(CreateWeightDetail.this).loadInterstitial(CreateWeightDetail.this);
                                }

                                @Override
                                public void onAdDisplayed(MaxAd ad) {

                                }

                                @Override
                                public void onAdHidden(MaxAd ad) {
                                    AdHelper.getInstance(CreateWeightDetail.this).loadInterstitial(CreateWeightDetail.this);
                                    finish();
                                }

                                @Override
                                public void onAdClicked(MaxAd ad) {

                                }

                                @Override
                                public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                                    onAdHidden(ad);
                                }
                            });
                        }else{
                            AdHelper.getInstance(CreateWeightDetail.this).loadInterstitial(CreateWeightDetail.this);
                            finish();
                        }
                    }
                    // The toast is shown even when finish() has already been called, because
                    // finish() does not stop this method.
                    Toast.makeText(CreateWeightDetail.this, message, Toast.LENGTH_LONG).show();
                }

                // The save item always reports the event as handled, whether or not validation
                // passed.
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public void updateDateField(long dt) {
        // The text uses the date format from AppUtils.getDateFormat, so the field follows the
        // app's date setting.
        String dateString = AppUtils.formatDate(dt, AppUtils.getDateFormat(context));
        dateField.setText(dateString);
    }

    public void updateTimeField() {
        // Uses the same 12-hour rule as the time picker: 12:00 gives HOUR 0 with HOUR_OF_DAY 12,
        // shown as "12:00 PM".
        if (calendar.get(Calendar.HOUR_OF_DAY) >= 12) {
            timeField.setText((calendar.get(Calendar.HOUR) == 0 ? "12" : calendar.get(Calendar.HOUR)) + ":" + (calendar.get(Calendar.MINUTE) < 10 ? "0" : "") + calendar.get(Calendar.MINUTE) + " PM");
        } else {
            timeField.setText((calendar.get(Calendar.HOUR) == 0 ? "12" : calendar.get(Calendar.HOUR)) + ":" + (calendar.get(Calendar.MINUTE) < 10 ? "0" : "") + calendar.get(Calendar.MINUTE) + " AM");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("Called", "Called out" + requestCode + " " + resultCode);
    }

    @Override
    public void onBackPressed() {
        Intent returnIntent = new Intent();
        // weightRecord is not changed on this screen, so the caller gets back the record it passed
        // in under "BloodS", with editMode under "dfd".
        returnIntent.putExtra("BloodS", weightRecord);
        returnIntent.putExtra("dfd", editMode);
        setResult(Activity.RESULT_OK, returnIntent);
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // AdHelper is shared through getInstance, so clearing the listener stops a later ad event
        // from calling finish() on this destroyed screen.
        AdHelper.getInstance(this).interstitialAd.setListener(null);
        // The database helper is closed here because every insert and update above gets its
        // database from it.
        dbHelper.close();
    }
}
