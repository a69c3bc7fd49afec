/*
 * Shows a form for entering a new blood sugar reading or editing one passed in through the intent,
 * then saves it to the "BloodSugar" table of the app's SQLite database. When the screen opens, the
 * fields are filled from the passed reading or set to the current time, and the event spinner is
 * loaded from the database. The save menu item checks the concentration, derives the value in the
 * other unit, then inserts or updates the row. After a save, an interstitial ad is shown if one is
 * ready and the screen closes when it is dismissed; otherwise the screen closes at once. The field
 * calendar holds the date and time that get saved, and pickerCalendar is kept equal to it so the
 * picker dialogs open on the chosen value.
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
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.common.AppUtils;
import app.AdHelper;
import app.util.dialog.ContextHolder;
import app.util.dialog.NumberFormatter;
import app.a1c.adapter.TextSpinnerAdapter;
import app.database.BloodSugarDatabase;
import app.model.BloodSugarReading;
import app.model.EventItem;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.solvetia.fever.body.temperature.neonapps.R;
import com.solvetia.fever.checker.neonapps.bloodpressure.TagUtils.EditTag;

import java.util.ArrayList;
import java.util.Calendar;

public class CreateBloodSugarDetail extends AppCompatActivity implements View.OnClickListener {
    /**
     * Set from the "Edit" intent extra. When true, saving updates the row whose ID matches
     * sugarRecord.id instead of inserting a new one.
     */
    public boolean editMode = false;
    public EditText notesInput, dateInput, sugarInput, timeInput;
    public TextView unitLabel;
    public Spinner spinner;
    /**
     * Events read from the database that back the spinner. A saved row stores the id of the event
     * at the spinner's selected position.
     */
    public ArrayList<EventItem> measureList = new ArrayList<>();
    /**
     * Replaced in onCreate by the "BS" parcelable extra. In edit mode it supplies the initial
     * field values and the ID used by the update.
     */
    public BloodSugarReading sugarRecord = new BloodSugarReading();
    public Float sugarMgdl;
    public Float sugarMmol;
    public BloodSugarDatabase dbHelper;
    public int day, month, year;
    public int hourOfDay, minute;
    /**
     * calendar is the moment written to the DateTime column. The date and time dialogs change only
     * their own fields of it, so each choice keeps the other.
     */
    public Calendar calendar, pickerCalendar;
    public ContextHolder validator;
    public Context context;
    public Toolbar toolbar;
    /**
     * Spinner position of the event whose name matches the edited reading. It stays 0 when no name
     * matches.
     */
    public int selectedIndex;
    public EditTag tagEditor;
    /**
     * Tag list shared with the tag editor through its add and delete callbacks, and joined with
     * commas on save.
     */
    public ArrayList<String> tags = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_blood_sugar_activity);
        context = CreateBloodSugarDetail.this;
        AdHelper.getInstance(this).loadBanner(CreateBloodSugarDetail.this, findViewById(R.id.ad_layout));
        toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_action_leftarrow); // setting the icon for navigation
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        dbHelper = new BloodSugarDatabase(context);
        validator = new ContextHolder(this);
        unitLabel = findViewById(R.id.BS_standard);
        sugarInput = findViewById(R.id.BS_sugarconcentration);
        spinner = findViewById(R.id.BS_spinner);
        dateInput = findViewById(R.id.BS_date);
        timeInput = findViewById(R.id.BS_time);
        notesInput = findViewById(R.id.BS_notes);
        tagEditor = findViewById(R.id.edit_tag_view);
        tagEditor.setContext(this);
        // Returning true accepts every tag, but empty names are not recorded in the tags list.
        tagEditor.setTagAddCallBack(new EditTag.TagAddCallback() {
            @Override
            public boolean onTagAdded(String tagName) {

                if (!TextUtils.isEmpty(tagName)) {
                    tags.add(tagName);
                }
                return true;
            }
        });

        tagEditor.setTagDeletedCallback(new EditTag.TagDeletedCallback() {
            @Override
            public void onTagDeleted(String tagName) {

                if (!TextUtils.isEmpty(tagName)) {
                    tags.remove(tagName);
                }
            }
        });

        tagEditor.setEditable(true);

        // Values are typed and shown in whichever unit AppUtils.isMmolUnit selects, so the label
        // must match the conversion done on save.
        unitLabel.setText(AppUtils.isMmolUnit(context) ? "mmol/L" : "mg/dL");
        measureList.addAll(dbHelper.getAllEvents());
        TextSpinnerAdapter textSpinnerAdapter = new TextSpinnerAdapter(this, R.layout.spinner_item_event, measureList);
        spinner.setAdapter(textSpinnerAdapter);
        editMode = getIntent().getBooleanExtra("Edit", false);
        sugarRecord = getIntent().getParcelableExtra("BS");
        calendar = Calendar.getInstance();
        pickerCalendar = Calendar.getInstance();
        if (editMode) {
            // The stored reading has both units, and the field shows the one currently selected.
            // For example, with mmol/L selected the SugarConcentrationMmol value is shown.
            if (!AppUtils.isMmolUnit(this)) {
                sugarInput.setText(String.valueOf(NumberFormatter.formatShort(sugarRecord.SugarConcentrationMgdL)));
            } else {
                sugarInput.setText(String.valueOf(NumberFormatter.formatShort(sugarRecord.SugarConcentrationMmol)));


            }
            // No break, so if several events share the reading's event name, the last one wins.
            for (int i = 0; i < measureList.size(); i++) {
                if (measureList.get(i).name.equals(sugarRecord.EventName)) {
                    selectedIndex = i;

                }
            }
            spinner.setSelection(selectedIndex);
            notesInput.setText(sugarRecord.note);
            // Tags are stored as one comma-joined string. For example, "a,,b" gives "a" and "b":
            // empty pieces are skipped, but pieces are not trimmed.
            if (!sugarRecord.tags.trim().isEmpty()) {
                String[] tagArray = sugarRecord.tags.split(",");
                for (int i = 0; i < tagArray.length; i++) {

                    if (!tagArray[i].isEmpty()) {
                        tags.add(tagArray[i]);

                    }
                }
            }
            // Both calendars start at the saved time, so the dialogs open on it and an untouched
            // save keeps it unchanged.
            calendar.setTimeInMillis(sugarRecord.DateTime);
            pickerCalendar.setTimeInMillis(sugarRecord.DateTime);
            updateTimeText();
            updateDateText(pickerCalendar.getTimeInMillis());
        } else {
            // For a new reading, calendar is the current time, including seconds, until the time
            // picker zeroes them.
            updateTimeText();
            updateDateText(calendar.getTimeInMillis());
        }
        // Set after the edit-mode parse, so existing tags appear in the editor and later edits
        // change the same list.
        tagEditor.setTagList(tags);
        dateInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens on the last chosen date, read from pickerCalendar.
                year = pickerCalendar.get(Calendar.YEAR);
                month = pickerCalendar.get(Calendar.MONTH);
                day = pickerCalendar.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog;
                datePickerDialog = new DatePickerDialog(CreateBloodSugarDetail.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // Only the date fields change, so the hour and minute already chosen are
                        // kept.
                        calendar.set(Calendar.DATE, dayOfMonth);
                        calendar.set(Calendar.MONTH, month);
                        calendar.set(Calendar.YEAR, year);
                        pickerCalendar.setTimeInMillis(calendar.getTimeInMillis());
                        updateDateText(calendar.getTimeInMillis());
                    }
                }, year, month, day);
                datePickerDialog.show();
            }
        });
        timeInput.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hourOfDay = pickerCalendar.get(Calendar.HOUR_OF_DAY);
                minute = pickerCalendar.get(Calendar.MINUTE);
                TimePickerDialog timePickerDialog;
                timePickerDialog = new TimePickerDialog(CreateBloodSugarDetail.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        // Seconds are zeroed so a picked time is stored on the exact minute.
                        // Milliseconds are not touched.
                        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        calendar.set(Calendar.MINUTE, minute);
                        calendar.set(Calendar.SECOND, 0);
                        pickerCalendar.setTimeInMillis(calendar.getTimeInMillis());
                        // The 12-hour label is built from Calendar.HOUR, where 0 is shown as 12.
                        // For example, 13:05 gives "1:05 PM", 00:30 gives "12:30 AM" and 12:00
                        // gives "12:00 PM".
                        if (hourOfDay >= 12) {
                            timeInput.setText(String.valueOf((calendar.get(Calendar.HOUR) == 0) ? 12 : calendar.get(Calendar.HOUR)) + ":" + ((calendar.get(Calendar.MINUTE) >= 10) ? "" : "0") + (calendar.get(Calendar.MINUTE)) + " PM");
                        } else {
                            timeInput.setText(String.valueOf((calendar.get(Calendar.HOUR) == 0) ? 12 : calendar.get(Calendar.HOUR)) + ":" + ((calendar.get(Calendar.MINUTE) >= 10) ? "" : "0") + (calendar.get(Calendar.MINUTE)) + " AM");
                        }
                    }
                }, hourOfDay, minute, false);
                timePickerDialog.show();
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.bg_save, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.bg_save:
                boolean sugarData = false;
                // The tag string is built before validation and is written to the Tag column on
                // insert and on update.
                String tagdata = TextUtils.join(",", tags);
                // A blank or whitespace-only field fails here, before any parsing is tried.
                if (sugarInput.getText().toString().trim().isEmpty()) {
                    sugarData = false;
                } else {
                    sugarInput.setError(null);
                    sugarData = true;
                }
                if (!sugarData) {
                    sugarInput.requestFocus();
                    sugarInput.setError("Enter valid Sugar Concentration ");

                } else {
                    // the value must parse as a number greater than zero
                    boolean positive;
                    try {
                        // A value that cannot be parsed, or that is zero or negative, gets the
                        // same error as a blank field. Either way nothing is saved and the screen
                        // stays open.
                        if (!(Float.parseFloat(sugarInput.getText().toString().trim()) <= 0.0F)) {
                            sugarInput.setError(null);
                            positive = true;
                        } else {
                            positive = false;
                        }
                    } catch (NumberFormatException e) {
                        positive = false;
                    }
                    if (positive) {
                        sugarData = true;
                    } else {
                        sugarInput.requestFocus();
                        sugarInput.setError("Enter valid Sugar Concentration");
                        sugarData = false;
                    }
                }


                if (sugarData) {
                    // 18.018 mg/dL of glucose per mmol/L
                    if (!AppUtils.isMmolUnit(context)) {


                        // Both columns are always written, so one unit is converted from the
                        // other. For example, 180 mg/dL gives 180 / 18.018 ≈ 9.99 mmol/L, and 5.5
                        // mmol/L gives 5.5 × 18.018 ≈ 99.10 mg/dL.
                        sugarMgdl = Float.parseFloat(sugarInput.getText().toString());
                        sugarMmol = (float) ((sugarMgdl) / 18.018);
                    } else {
                        sugarMgdl = (float) (Double.parseDouble(sugarInput.getText().toString()) * 18.018);
                        sugarMmol = Float.parseFloat(sugarInput.getText().toString());
                    }
                    // A new reading is inserted. Only a successful insert leads on to the ad and
                    // to closing the screen.
                    if (!editMode) {
                        SQLiteDatabase db = dbHelper.getWritableDatabase();
                        ContentValues values = new ContentValues();
                        values.put("SugarConcentrationMgdL", sugarMgdl);
                        values.put("SugarConcentrationMmol", sugarMmol);
                        // The Measured column holds the event's id as text, not its display name.
                        values.put("Measured", String.valueOf(measureList.get(spinner.getSelectedItemPosition()).id));
                        values.put("DateTime", String.valueOf(calendar.getTimeInMillis()));
                        values.put("Note", notesInput.getText().toString());
                        values.put("Tag", tagdata);
                        // SQLiteDatabase.insert returns -1 when the row could not be written.
                        boolean result = db.insert("BloodSugar", null, values) != -1L;
                        String message;
                        if (result) {
                            message = "Data Inserted";

                            // When an ad is ready, the activity closes once the ad is hidden or
                            // fails to display.
                            // Otherwise the next ad is preloaded and the activity closes at once.
                            if (AdHelper.getInstance(this).isInterstitialReady()) {
                                AdHelper.getInstance(this).showInterstitial();
                                // The listener decides when the screen closes: it reloads the next
                                // interstitial and finishes once the ad is hidden.
                                AdHelper.getInstance(this).interstitialAd.setListener(new MaxAdListener() {
                                    @Override
                                    public void onAdLoaded(MaxAd ad) {

                                    }

                                    @Override
                                    public void onAdDisplayed(MaxAd ad) {

                                    }

                                    @Override
                                    public void onAdHidden(MaxAd ad) {

                                        AdHelper.getInstance(CreateBloodSugarDetail.this).loadInterstitial(CreateBloodSugarDetail.this);
                                        finish();

                                    }

                                    @Override
                                    public void onAdClicked(MaxAd ad) {

                                    }

                                    // A failed load only requests another ad. It does not finish
                                    // the screen.
                                    @Override
                                    public void onAdLoadFailed(String adUnitId, MaxError error) {
                                        AdHelper.getInstance(CreateBloodSugarDetail.this).loadInterstitial(CreateBloodSugarDetail.this);
                                    }

                                    // A display failure is handled like a dismissal, so the screen
                                    // still closes and a new ad is requested.
                                    @Override
                                    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                                        onAdHidden(ad);
                                    }
                                });
                            } else {
                                // With no ad ready, the next one is preloaded and the screen
                                // closes straight away.
                                AdHelper.getInstance(this).loadInterstitial(this);
                                finish();
                            }
                        } else {
                            // On a failed insert only the toast is shown, and the screen stays
                            // open so the user can try again.
                            message = "Data not Inserted";
                        }
                        Toast.makeText(CreateBloodSugarDetail.this, message, Toast.LENGTH_LONG).show();
                    } else {
                        SQLiteDatabase db = dbHelper.getWritableDatabase();
                        ContentValues values = new ContentValues();
                        values.put("SugarConcentrationMgdL", sugarMgdl);
                        values.put("SugarConcentrationMmol", sugarMmol);
                        values.put("Measured", String.valueOf(measureList.get(spinner.getSelectedItemPosition()).id));
                        values.put("DateTime", calendar.getTimeInMillis());
                        values.put("Note", notesInput.getText().toString());
                        values.put("Tag", tagdata);
                        // Overwrites every editable column of the row whose ID equals the edited
                        // reading's id. The update's row count is not checked.
                        db.update("BloodSugar", values, "ID = ? ", new String[]{String.valueOf(sugarRecord.id)});
                        if (AdHelper.getInstance(this).isInterstitialReady()) {
                            AdHelper.getInstance(this).showInterstitial();
                            AdHelper.getInstance(this).interstitialAd.setListener(new MaxAdListener() {
                                @Override
                                public void onAdLoaded(MaxAd ad) {

                                }

                                @Override
                                public void onAdDisplayed(MaxAd ad) {

                                }

                                @Override
                                public void onAdHidden(MaxAd ad) {

                                    AdHelper.getInstance(CreateBloodSugarDetail.this).loadInterstitial(CreateBloodSugarDetail.this);
                                    finish();

                                }

                                @Override
                                public void onAdClicked(MaxAd ad) {

                                }

                                @Override
                                public void onAdLoadFailed(String adUnitId, MaxError error) {
                                    AdHelper.getInstance(CreateBloodSugarDetail.this).loadInterstitial(CreateBloodSugarDetail.this);
                                }

                                @Override
                                public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                                    onAdHidden(ad);
                                }
                            });
                        } else {
                            AdHelper.getInstance(this).loadInterstitial(this);
                            finish();
                        }

                        Toast.makeText(this, "Data updated", Toast.LENGTH_LONG).show();
                    }
                }
                // The save item is reported as handled whether or not validation passed. Other
                // items go to the default handling.
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Formats the given millis with the date pattern from AppUtils.getDateFormat, so the field
     * follows the app's date setting.
     */
    public void updateDateText(long time) {
        dateInput.setText(AppUtils.formatDate(time, AppUtils.getDateFormat(context)));
    }

    /**
     * Uses the same 12-hour rule as the time picker, reading from calendar. For example, 23:07
     * shows "11:07 PM" and 09:00 shows "9:00 AM".
     */
    public void updateTimeText() {
        if (calendar.get(Calendar.HOUR_OF_DAY) >= 12) {
            timeInput.setText(String.valueOf((calendar.get(Calendar.HOUR) == 0) ? 12 : calendar.get(Calendar.HOUR)) + ":" + ((calendar.get(Calendar.MINUTE) >= 10) ? "" : "0") + calendar.get(Calendar.MINUTE) + " PM");

        } else {
            timeInput.setText(String.valueOf((calendar.get(Calendar.HOUR) == 0) ? 12 : calendar.get(Calendar.HOUR)) + ":" + ((calendar.get(Calendar.MINUTE) >= 10) ? "" : "0") + calendar.get(Calendar.MINUTE) + " AM");

        }


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from other activities are only logged. Nothing on the form changes.
        Log.d("Called", "Called out" + requestCode + " " + resultCode);

    }

    /**
     * Back returns RESULT_OK with the reading as received and the edit flag, under the keys
     * "BloodS" and "dfd". Unsaved changes to the form are not included.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("BloodS", sugarRecord);
        intent.putExtra("dfd", editMode);
        setResult(Activity.RESULT_OK, intent);
        super.onBackPressed();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The shared interstitial's listener is cleared so that after this activity is destroyed,
        // ad events no longer call back into it and call finish on it.
        AdHelper.getInstance(this).interstitialAd.setListener(null);
        dbHelper.close();
    }
}
