/*
 * Shows a form for one blood pressure reading and writes it to the "BloodPressure" table. The
 * reading has systolic and diastolic values, an optional pulse, the arm, a date and time, notes
 * and tags. onCreate wires the views and reads the "Edit" flag and the "BP" parcelable; in edit
 * mode it fills the form from that reading. The date and time dialogs write into calendar, which
 * becomes the saved timestamp, and keep pickerCalendar in step. The save menu item checks the
 * fields in order and stops at the first bad one, then inserts a row or updates the row with the
 * reading's ID. It then finishes either at once or after an interstitial ad closes.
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
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.common.AppUtils;
import app.AdHelper;
import app.util.dialog.ContextHolder;
import app.model.BloodPressureReading;
import app.util.dialog.NumberFormatter;
import app.database.BloodSugarDatabase;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.solvetia.fever.body.temperature.neonapps.R;
import com.solvetia.fever.checker.neonapps.bloodpressure.TagUtils.EditTag;

import java.util.ArrayList;
import java.util.Calendar;

public class CreateBloodPressureDetail extends AppCompatActivity implements View.OnClickListener {

    /**
     * These inputs are found in onCreate; their text is only parsed when the save menu item is
     * pressed.
     */
    public EditText systolicEdit;
    public EditText diastolicEdit;
    public CheckBox pulseCheckBox;
    public EditText pulseRateEdit;
    public Spinner armSpinner;
    public EditText dateEdit;
    public EditText timeEdit;
    public EditText notesEdit;


    /**
     * Filled from pickerCalendar just before a dialog opens and used only as that dialog's
     * starting values.
     */
    public int pickedDay, pickedMonth, pickedYear;
    public int pickedHour, pickedMinute;
    /**
     * Timestamp stored as DateTime. The dialogs change only some of its fields, so picking just a
     * time keeps the date already held, and the reverse.
     */
    public Calendar calendar;

    public Context context;
    public Toolbar toolbar;
    public ContextHolder helper;//helper class to make sure user input data correct format
    public EditTag tagEditor;
    /**
     * Taken from the "Edit" extra, with false when it is absent. It chooses between prefilling
     * plus UPDATE and a blank form plus INSERT.
     */
    public boolean editMode = false;
    /**
     * Spinner entries. The chosen string is stored as is in MeasuredArm, and in edit mode the
     * stored string is looked up again through the adapter built on this array.
     */
    public String[] armOptions = new String[]{"Right", "Left"};
    public BloodSugarDatabase dbHelper;
    /**
     * Replaced in onCreate by the "BP" extra. In edit mode its fields fill the form and its id
     * picks the row to update; onBackPressed sends this same object back.
     */
    public BloodPressureReading bloodPressure = new BloodPressureReading();
    /**
     * Live tag list shared by the tag editor callbacks and the save step, which joins it with
     * commas. In edit mode it is seeded from the stored string before it is handed to tagEditor.
     */
    public ArrayList<String> tags = new ArrayList<String>();
    /**
     * Mirror of calendar, read only to seed the date and time dialogs so each opens on the last
     * chosen value.
     */
    public Calendar pickerCalendar;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_blood_pressure_activity);
        context = this;

        // Loads a banner ad into the ad_layout container.
        AdHelper.getInstance(this).loadBanner(this, findViewById(R.id.ad_layout));

        toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_action_leftarrow);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The navigation arrow finishes directly, so it bypasses onBackPressed and sets no result.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        pulseCheckBox = findViewById(R.id.BP_pulse);
        pulseRateEdit = findViewById(R.id.BP_pulerate);

        // The pulse field starts hidden and is shown only while the box is checked.
        pulseRateEdit.setVisibility(View.GONE);
        pulseCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecking hides the field and resets it to "0". Save still writes 0 for an
                // unchecked box, whatever the field holds.
                if (pulseCheckBox.isChecked()) {
                    pulseRateEdit.setVisibility(View.VISIBLE);
                } else if (!pulseCheckBox.isChecked()) {
                    pulseRateEdit.setVisibility(View.GONE);
                    pulseRateEdit.setText("0");
                }

            }
        });

        dbHelper = new BloodSugarDatabase(context);
        helper = new ContextHolder(this);
        systolicEdit = findViewById(R.id.BP_SystolicPressure);
        diastolicEdit = findViewById(R.id.BP_DiastolicPressure);
        armSpinner = findViewById(R.id.BP_spinner);
        dateEdit = findViewById(R.id.BP_date);
        timeEdit = findViewById(R.id.BP_time);
        notesEdit = findViewById(R.id.BP_notes);
        tagEditor = findViewById(R.id.edit_tag_view);
        tagEditor.setContext((Activity) context);
        // Empty tags are skipped and the callback always returns true. Being an ArrayList, tags
        // keeps duplicates, and a delete removes only the first match.
        tagEditor.setTagAddCallBack(new EditTag.TagAddCallback() {
            @Override
            public boolean onTagAdded(String newTag) {
                if (!TextUtils.isEmpty(newTag))
                    tags.add(newTag);
                return true;
            }
        });
        tagEditor.setTagDeletedCallback(new EditTag.TagDeletedCallback() {
            @Override
            public void onTagDeleted(String selectedTag) {
                if (!TextUtils.isEmpty(selectedTag))
                    tags.remove(selectedTag);
            }
        });
        tagEditor.setEditable(true);
        // The same adapter is used later with getPosition to find the stored arm in edit mode.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.spinner_item_event, R.id.spinnerArray, armOptions);
        armSpinner.setAdapter(adapter);


        Intent intent = getIntent();
        editMode = intent.getBooleanExtra("Edit", false);

        bloodPressure = getIntent().getParcelableExtra("BP");
        calendar = Calendar.getInstance();
        pickerCalendar = Calendar.getInstance();
        if (editMode) {

            // Edit mode copies the reading into the form; the pressures go through
            // NumberFormatter.formatShort before display.
            systolicEdit.setText(String.valueOf(NumberFormatter.formatShort(bloodPressure.SystolicPressure)));
            diastolicEdit.setText(String.valueOf(NumberFormatter.formatShort(bloodPressure.DiastolicPressure)));
            armSpinner.setSelection(adapter.getPosition(bloodPressure.MeasuredArm));
            notesEdit.setText(bloodPressure.note);
            // A pulse of 0 means none was recorded, the same value save writes when the box is
            // unchecked. Checking the box also fires the listener above.
            if (bloodPressure.pulseRate == 0) {
                pulseCheckBox.setChecked(false);
            } else {
                pulseCheckBox.setChecked(true);
                pulseRateEdit.setVisibility(View.VISIBLE);
                pulseRateEdit.setText(String.valueOf(bloodPressure.pulseRate));
            }
            // The stored tags are split on commas and empty pieces dropped, so "rest,,morning"
            // gives ["rest", "morning"].
            if (!bloodPressure.tags.isEmpty()) {
                String[] array = bloodPressure.tags.split(",");
                for (int i = 0; i < array.length; i++) {
                    if (!array[i].isEmpty())
                        tags.add(array[i]);
                }


            }

            // Both calendars take the stored time, so saving without touching the pickers keeps
            // the original timestamp.
            calendar.setTimeInMillis(bloodPressure.DateTime);
            pickerCalendar.setTimeInMillis(bloodPressure.DateTime);
            updateTimeText();
            setDateText(pickerCalendar.getTimeInMillis());

        } else {
            // For a new entry both calendars already hold the current time from
            // Calendar.getInstance().
            updateTimeText();
            setDateText(calendar.getTimeInMillis());
        }

        //add the items to tagEditor
        tagEditor.setTagList(tags);
        //set date picker
        dateEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calendar.MONTH is zero-based, like the month DatePickerDialog takes and returns,
                // so no offset is applied either way.
                pickedYear = pickerCalendar.get(Calendar.YEAR);
                pickedMonth = pickerCalendar.get(Calendar.MONTH);
                pickedDay = pickerCalendar.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datept = new DatePickerDialog(CreateBloodPressureDetail.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // Only the date fields change; hour, minute and second in calendar are
                        // kept.
                        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        calendar.set(Calendar.MONTH, month);
                        calendar.set(Calendar.YEAR, year);
                        pickerCalendar.setTimeInMillis(calendar.getTimeInMillis());
                        setDateText(calendar.getTimeInMillis());
                    }
                }, pickedYear, pickedMonth, pickedDay);
                datept.show();
            }
        });
        //set time picker
        timeEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickedHour = pickerCalendar.get(Calendar.HOUR_OF_DAY);
                pickedMinute = pickerCalendar.get(Calendar.MINUTE);
                // The false argument asks for a 12-hour dialog. The text built below matches
                // updateTimeText: 14:05 gives "2:05 PM" and 0:30 gives "12:30 AM", because HOUR 0
                // is shown as 12.
                TimePickerDialog timept = new TimePickerDialog(CreateBloodPressureDetail.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        calendar.set(Calendar.MINUTE, minute);
                        // Seconds are zeroed so the saved time is the picked minute; milliseconds
                        // are left as they were.
                        calendar.set(Calendar.SECOND, 0);
                        pickerCalendar.setTimeInMillis(calendar.getTimeInMillis());
                        if (hourOfDay >= 12) {
                            timeEdit.setText((calendar.get(Calendar.HOUR) == 0 ? 12 : calendar.get(Calendar.HOUR)) + ":" + (calendar.get(Calendar.MINUTE) >= 10 ? "" : "0") + calendar.get(Calendar.MINUTE) + " PM");
                        } else {
                            timeEdit.setText((calendar.get(Calendar.HOUR) == 0 ? 12 : calendar.get(Calendar.HOUR)) + ":" + (calendar.get(Calendar.MINUTE) >= 10 ? "" : "0") + calendar.get(Calendar.MINUTE) + " AM");
                        }
                    }
                }, pickedHour, pickedMinute, false);
                timept.show();
            }
        });

    }

    /**
     * Only the save item is handled here, and every other item goes to the superclass. Save
     * returns true even when a check fails, so the screen stays open with an error on the field.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {

            case R.id.bp_save:
                boolean entryDataFilled = false;
                // The tags are joined before the checks: ["rest", "morning"] becomes
                // "rest,morning", and an empty list becomes "".
                String tagArrayString = TextUtils.join(",", tags);

                // Each field is checked in turn; the first invalid one gets focus and an error
                if (systolicEdit.getText().toString().trim().isEmpty()) {
                    systolicEdit.requestFocus();
                    systolicEdit.setError("Enter valid Systolic Pressure ");

                } else {
                    systolicEdit.setError(null);
                    boolean systolicPositive;
                    try {
                        // A pressure passes only if it parses as a float greater than zero. "abc"
                        // throws and fails, "0" and "-5" fail, and "120.5" passes.
                        if (!(Float.parseFloat(systolicEdit.getText().toString().trim()) <= 0.0F)) {
                            systolicEdit.setError(null);
                            systolicPositive = true;
                        } else {
                            systolicPositive = false;
                        }
                    } catch (NumberFormatException e) {
                        systolicPositive = false;
                    }
                    if (!systolicPositive) {
                        systolicEdit.requestFocus();
                        systolicEdit.setError("Enter valid Systolic Pressure");
                    } else if (diastolicEdit.getText().toString().trim().isEmpty()) {
                        diastolicEdit.requestFocus();
                        diastolicEdit.setError("Enter valid Diastolic Pressure ");

                    } else {
                        diastolicEdit.setError(null);
                        boolean diastolicPositive;
                        try {
                            if (!(Float.parseFloat(diastolicEdit.getText().toString().trim()) <= 0.0F)) {
                                diastolicEdit.setError(null);
                                diastolicPositive = true;
                            } else {
                                diastolicPositive = false;
                            }
                        } catch (NumberFormatException e) {
                            diastolicPositive = false;
                        }
                        if (!diastolicPositive) {
                            diastolicEdit.requestFocus();
                            diastolicEdit.setError("Enter valid Diastolic Pressure");
                        } else if (pulseCheckBox.isChecked()) {
                            if (pulseRateEdit.getText().toString().trim().isEmpty()) {
                                pulseRateEdit.requestFocus();          //Now set focus in particular edittext view
                                pulseRateEdit.setError("Please enter PulseRate");
                            } else {
                                pulseRateEdit.setError(null);
                                entryDataFilled = true;
                            }
                        } else {
                            entryDataFilled = true;
                        }
                    }
                }


                // Reached only after every check above has passed.
                if (entryDataFilled == true) {
                    String strSaveResult;
                    if (!editMode) {
                        Float SystolicPressure = Float.parseFloat(systolicEdit.getText().toString());
                        Float DiastolicPressure = Float.parseFloat(diastolicEdit.getText().toString());
                        // An unchecked box stores 0 without reading the field; a checked one is
                        // parsed as an int.
                        int PulseRate = !pulseCheckBox.isChecked() ? 0 : Integer.parseInt(pulseRateEdit.getText().toString());
                        String measuredArm = armSpinner.getSelectedItem().toString();
                        long dateandtimeinMillis = calendar.getTimeInMillis();
                        String notes = notesEdit.getText().toString();
                        SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase();
                        ContentValues values = new ContentValues();
                        values.put("SystolicPressure", SystolicPressure);
                        values.put("DiastolicPressure", DiastolicPressure);
                        values.put("Pulse", Integer.valueOf(PulseRate));
                        values.put("MeasuredArm", measuredArm);
                        values.put("DateTime", Long.valueOf(dateandtimeinMillis));
                        values.put("Note", notes);
                        values.put("Tag", tagArrayString);
                        // SQLiteDatabase.insert returns -1 on failure; success leads to the ad and
                        // finish path below.
                        boolean result = writableDatabase.insert("BloodPressure", null, values) != -1L;
                        if (result == true) {
                            // When an interstitial is ready, the activity finishes in onAdHidden
                            // after the ad closes, or in onAdDisplayFailed. A load failure only
                            // requests a new ad. When no ad is ready, the next one is requested and
                            // the activity finishes at once.
                            if (AdHelper.getInstance(CreateBloodPressureDetail.this).isInterstitialReady()) {
                                AdHelper.getInstance(CreateBloodPressureDetail.this).showInterstitial();
                                // The listener is set on the shared AdHelper's interstitialAd
                                // after showInterstitial; onDestroy clears it again.
                                AdHelper.getInstance(CreateBloodPressureDetail.this).interstitialAd.setListener(new MaxAdListener() {
                                    @Override
                                    public void onAdLoaded(MaxAd ad) {

                                    }

                                    @Override
                                    public void onAdDisplayed(MaxAd ad) {

                                    }

                                    @Override
                                    public void onAdHidden(MaxAd ad) {
                                        AdHelper.getInstance(CreateBloodPressureDetail.this).loadInterstitial(CreateBloodPressureDetail.this);
                                        finish();
                                    }

                                    @Override
                                    public void onAdClicked(MaxAd ad) {

                                    }

                                    @Override
                                    public void onAdLoadFailed(String adUnitId, MaxError error) {
                                        AdHelper.getInstance(CreateBloodPressureDetail.this).loadInterstitial(CreateBloodPressureDetail.this);
                                    }

                                    @Override
                                    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                                        // A failed display is treated like a closed ad, so a new
                                        // ad is requested and the activity still finishes.
                                        onAdHidden(ad);
                                    }
                                });
                            }
                            else {
                                AdHelper.getInstance(CreateBloodPressureDetail.this).loadInterstitial(CreateBloodPressureDetail.this);
                                finish();

                            }
                            strSaveResult = "Data Inserted";
                        }
                        else {
                            // After a failed insert finish is not called, so the form stays open
                            // for another attempt.
                            strSaveResult = "Data not Inserted";
                        }
                    } else {
                        // The row is chosen by the id of the reading passed in. The number of
                        // changed rows is not read, so the ad, finish and "Data updated" toast
                        // follow either way.
                        int id1 = bloodPressure.id;
                        Float SystolicPressure = Float.parseFloat(systolicEdit.getText().toString());
                        Float DiastolicPressure = Float.parseFloat(diastolicEdit.getText().toString());
                        int PulseRate = !pulseCheckBox.isChecked() ? 0 : Integer.parseInt(pulseRateEdit.getText().toString());
                        String measuredArm = armSpinner.getSelectedItem().toString();
                        long dateandtimeinMillis = calendar.getTimeInMillis();
                        String notes = notesEdit.getText().toString();
                        SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase();
                        ContentValues values = new ContentValues();
                        values.put("SystolicPressure", SystolicPressure);
                        values.put("DiastolicPressure", DiastolicPressure);
                        values.put("Pulse", Integer.valueOf(PulseRate));
                        values.put("MeasuredArm", measuredArm);
                        values.put("DateTime", Long.valueOf(dateandtimeinMillis));
                        values.put("Note", notes);
                        values.put("Tag", tagArrayString);
                        writableDatabase.update("BloodPressure", values, "ID = ? ", new String[]{String.valueOf(id1)});
                        // Same ad flow as after an insert: with an ad ready, finish waits for it
                        // to close or fail to display; otherwise the activity finishes now.
                        if (AdHelper.getInstance(CreateBloodPressureDetail.this).isInterstitialReady()) {
                            AdHelper.getInstance(CreateBloodPressureDetail.this).showInterstitial();
                            AdHelper.getInstance(CreateBloodPressureDetail.this).interstitialAd.setListener(new MaxAdListener() {
                                @Override
                                public void onAdLoaded(MaxAd ad) {

                                }

                                @Override
                                public void onAdDisplayed(MaxAd ad) {

                                }

                                @Override
                                public void onAdHidden(MaxAd ad) {
                                    AdHelper.getInstance(CreateBloodPressureDetail.this).loadInterstitial(CreateBloodPressureDetail.this);
                                    finish();

                                }

                                @Override
                                public void onAdClicked(MaxAd ad) {

                                }

                                @Override
                                public void onAdLoadFailed(String adUnitId, MaxError error) {
                                    AdHelper.getInstance(CreateBloodPressureDetail.this).loadInterstitial(CreateBloodPressureDetail.this);
                                }

                                @Override
                                public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                                    onAdHidden(ad);
                                }
                            });
                        } else {
                            AdHelper.getInstance(CreateBloodPressureDetail.this).loadInterstitial(CreateBloodPressureDetail.this);
                            finish();
                        }
                        strSaveResult = "Data updated";
                    }
                    // The toast is shown on every save path that reached the database, including
                    // when finish is already pending.
                    Toast.makeText(this, strSaveResult, Toast.LENGTH_LONG).show();
                }
                return true;

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu that holds the bp_save item handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.bp_save, menu);
        return true;
    }


    /**
     * Formats the millis with AppUtils using the date format returned for this context.
     */
    public void setDateText(long millis) {
        this.dateEdit.setText(AppUtils.formatDate(millis, AppUtils.getDateFormat(this.context)));
    }

    /**
     * Writes calendar's time as 12-hour text with minutes padded to two digits. 0:07 becomes
     * "12:07 AM" and 12:45 becomes "12:45 PM", because HOUR is 0 at both midnight and noon and is
     * shown as 12.
     */
    public void updateTimeText() {
        int calHr = this.calendar.get(Calendar.HOUR_OF_DAY);
        StringBuilder stringBuilder;
        EditText textView;
        if (calHr >= 12) {
            textView = this.timeEdit;
            stringBuilder = new StringBuilder();
            stringBuilder.append((this.calendar.get(Calendar.HOUR) == 0 ? 12 : this.calendar.get(Calendar.HOUR)));
            stringBuilder.append(":");
            stringBuilder.append(this.calendar.get(Calendar.MINUTE) >= 10 ? "" : "0");
            stringBuilder.append(this.calendar.get(Calendar.MINUTE));
            stringBuilder.append(" PM");
            textView.setText(stringBuilder.toString());
        } else {
            textView = this.timeEdit;
            stringBuilder = new StringBuilder();
            stringBuilder.append((this.calendar.get(Calendar.HOUR) == 0 ? 12 : this.calendar.get(Calendar.HOUR)));
            stringBuilder.append(":");
            stringBuilder.append(this.calendar.get(Calendar.MINUTE) >= 10 ? "" : "0");

            stringBuilder.append(this.calendar.get(Calendar.MINUTE));
            stringBuilder.append(" AM");
            textView.setText(stringBuilder.toString());
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Only logs the request and result codes.
        Log.d("Called", "Called out" + requestCode + " " + resultCode);
    }

    /**
     * Returns the reading received at start as "BloodS" and the mode as "dfd" with RESULT_OK. This
     * is not the form's edited values.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("BloodS", bloodPressure);
        intent.putExtra("dfd", editMode);
        setResult(RESULT_OK, intent);
        super.onBackPressed();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the interstitial listener so a later ad event cannot call finish on this
        // destroyed activity, then closes the database helper.
        AdHelper.getInstance(this).interstitialAd.setListener(null);
        dbHelper.close();
    }
}
