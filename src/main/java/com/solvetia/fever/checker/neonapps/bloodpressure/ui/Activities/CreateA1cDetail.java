/*
 * Lets the user enter one A1C percentage or an average glucose value (eAG) with a date, time and
 * note. It converts the entry into all three stored values: A1C, mg/dL and mmol/L. It then inserts
 * a row into the "A1C" table or, when started with the "Edit" extra, updates the row of the passed
 * record. onCreate wires the views, fills them from the "A1C" parcelable in edit mode, and sets up
 * date and time dialogs that write into selectedCalendar, which the save action reads as the
 * reading's timestamp. Saving starts from the ac_save menu item and then closes the activity,
 * either at once or after an interstitial ad is dismissed; onDestroy detaches that ad listener and
 * closes the database helper.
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
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.common.AppUtils;
import app.AdHelper;
import app.util.dialog.ContextHolder;
import app.util.dialog.NumberFormatter;
import app.database.BloodSugarDatabase;
import app.model.A1cRecord;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.solvetia.fever.body.temperature.neonapps.R;

import java.util.Calendar;

public class CreateA1cDetail extends AppCompatActivity implements View.OnClickListener {

    public Toolbar toolbar;
    public ContextHolder formValidator;
    public BloodSugarDatabase dbHelper;
    public TextView unitLabel;
    public EditText avgSugarField, dateField, timeField, notesField;
    /**
     * Snapshots of pickerCalendar taken just before a dialog opens; they serve only as the
     * dialog's starting values, and results come back through the dialog callbacks.
     */
    public int pickedYear, pickedMonth, pickedDay, pickedHour, pickedMinute;
    /**
     * selectedCalendar holds the timestamp that gets saved; pickerCalendar is copied from it after
     * every pick so the next dialog reopens on the latest choice.
     */
    public Calendar pickerCalendar, selectedCalendar;
    public boolean editMode = false;
    public Spinner unitSpinner;
    /**
     * The save code compares the selection to "a1c" ignoring case, so the first entry chooses the
     * A1C formulas and the other entry the glucose formulas.
     */
    public String[] measureTypes = {"A1C", "eAG"};
    /**
     * Replaced in onCreate by whatever the intent carries under "A1C"; its fields are only read
     * when editMode is true.
     */
    public A1cRecord a1cRecord = new A1cRecord();
    public Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_a1c_activity);
        this.context = this;
        AdHelper.getInstance(this).loadBanner(this, findViewById(R.id.ad_layout));
        toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_action_leftarrow);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        dbHelper = new BloodSugarDatabase(this.context);
        formValidator = new ContextHolder(this);

        unitLabel = findViewById(R.id.AC_avgsugstandrad);
        avgSugarField = findViewById(R.id.AC_avgsugarconcentration);
        unitSpinner = findViewById(R.id.AC_spinner);
        dateField = findViewById(R.id.AC_date);
        timeField = findViewById(R.id.AC_time);
        notesField = findViewById(R.id.AC_notes);

        // The glucose unit follows the app-wide setting from AppUtils, not a choice made on this
        // screen.
        unitLabel.setText(AppUtils.isMmolUnit(this.context) ? "mmol/L" : "mg/dL");

        SpinnerAdapter spinnerAdapter = new ArrayAdapter<String>(this,
                R.layout.spinner_item_event, R.id.spinnerArray, measureTypes);
        unitSpinner.setAdapter(spinnerAdapter);
        unitSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // "A1C" is entered as a percentage; for eAG the label falls back to the app's
                // glucose unit, which is the unit the save code assumes for the typed number.
                if (unitSpinner.getSelectedItem().toString().equals("A1C")) {
                    unitLabel.setText("%");
                } else {
                    unitLabel.setText(AppUtils.isMmolUnit(CreateA1cDetail.this.context) ? "mmol/L" : "mg/dL");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Both extras come from the starting intent; editMode decides between insert and update
        // when saving.
        editMode = getIntent().getBooleanExtra("Edit", false);
        a1cRecord = getIntent().getParcelableExtra("A1C");

        selectedCalendar = Calendar.getInstance();
        pickerCalendar = Calendar.getInstance();

        if (editMode) {
            // The amount field is filled from the record's A1C value through
            // NumberFormatter.formatShort, and the spinner keeps its default choice.
            avgSugarField.setText(String.valueOf(NumberFormatter.formatShort(a1cRecord.A1C)));
            notesField.setText(a1cRecord.note);
            selectedCalendar.setTimeInMillis(a1cRecord.DateTime);
            pickerCalendar.setTimeInMillis(a1cRecord.DateTime);
            // updateTimeField reads selectedCalendar, so the stored time must be set before it
            // runs.
            updateTimeField();
            updateDateField(pickerCalendar.getTimeInMillis());
        } else {
            // In create mode both calendars start at the current moment, including seconds and
            // milliseconds, until the user picks a time.
            updateTimeField();
            updateDateField(selectedCalendar.getTimeInMillis());
        }

        dateField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dialogs open on pickerCalendar's values: the last date or time picked, else the
                // stored time in edit mode or the current time otherwise.
                pickedYear = pickerCalendar.get(Calendar.YEAR);
                pickedMonth = pickerCalendar.get(Calendar.MONTH);
                pickedDay = pickerCalendar.get(Calendar.DAY_OF_MONTH);
                new DatePickerDialog(CreateA1cDetail.this, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int month,
                                          int dayOfMonth) {
                        // Only the date fields change here, so a time picked earlier is kept.
                        selectedCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        selectedCalendar.set(Calendar.MONTH, month);
                        selectedCalendar.set(Calendar.YEAR, year);
                        // Copies the new moment back so the next date or time dialog opens on it.
                        pickerCalendar.setTimeInMillis(selectedCalendar.getTimeInMillis());
                        updateDateField(selectedCalendar.getTimeInMillis());
                    }
                }, pickedYear, pickedMonth, pickedDay).show();
            }
        });
        timeField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickedHour = pickerCalendar.get(Calendar.HOUR_OF_DAY);
                pickedMinute = pickerCalendar.get(Calendar.MINUTE);
                new TimePickerDialog(CreateA1cDetail.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        selectedCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        selectedCalendar.set(Calendar.MINUTE, minute);
                        // Seconds are zeroed so a picked time saves as a whole minute;
                        // milliseconds are left as they were.
                        selectedCalendar.set(Calendar.SECOND, 0);
                        pickerCalendar.setTimeInMillis(selectedCalendar.getTimeInMillis());
                        // Builds the same 12-hour text as updateTimeField; for example, hourOfDay
                        // 13 and minute 5 give HOUR 1 and "1:05 PM", while hourOfDay 0 gives HOUR
                        // 0, which is shown as 12, so "12:05 AM".
                        if (hourOfDay >= 12) {
                            timeField.setText((selectedCalendar.get(Calendar.HOUR) == 0 ? 12 : selectedCalendar
                                    .get(Calendar.HOUR))
                                    + ":"
                                    + (selectedCalendar.get(Calendar.MINUTE) >= 10 ? ""
                                    : "0")
                                    + selectedCalendar.get(Calendar.MINUTE)
                                    + " PM");
                        } else {
                            timeField.setText((selectedCalendar.get(Calendar.HOUR) == 0 ? 12 : selectedCalendar.get
                                    (Calendar.HOUR))
                                    + ":"
                                    + (selectedCalendar.get(Calendar.MINUTE) >= 10 ? "" : "0")
                                    + selectedCalendar.get(Calendar.MINUTE) + " AM");
                        }
                    }
                }, pickedHour, pickedMinute, false).show();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.ac_save, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.ac_save:
                boolean valid = true;
                // The field must be non-empty and hold a number
                boolean np;
                // A blank or whitespace-only entry fails at once; otherwise any earlier error
                // marker is cleared before the number check.
                if (avgSugarField.getText().toString().trim().isEmpty()) {
                    np = false;
                } else {
                    avgSugarField.setError(null);
                    np = true;
                }
                if (np) {
                    try {
                        // Parsed only to test the format; the value is parsed again below for the
                        // conversions.
                        Float.parseFloat(avgSugarField.getText().toString().trim());
                        avgSugarField.setError(null);
                        np = true;
                    } catch (NumberFormatException e) {
                        np = false;
                    }
                    if (np) {
                        valid = true;

                    } else {
                        avgSugarField.requestFocus();
                        avgSugarField.setError("Enter valid Avg Sugar Concentration ");
                        valid = false;
                    }
                } else {
                    avgSugarField.requestFocus();
                    avgSugarField.setError("Enter valid Avg Sugar Concentration ");
                    valid = false;
                }
                if (valid) {
                    float a1c, mmol, mgdl;
                    // A1C entry: mg/dL is 28.7 × A1C − 46.7 and mmol/L is that divided by 18.018.
                    // For A1C 6 this gives 172.2 − 46.7 = 125.5 mg/dL and about 6.97 mmol/L. The
                    // values are computed in double and narrowed to float through their string
                    // form.
                    if (unitSpinner.getSelectedItem().toString().equalsIgnoreCase("a1c")) {
                        a1c = Float.parseFloat(avgSugarField.getText().toString());
                        mmol = Float.parseFloat(String.valueOf((28.7 * Double.parseDouble(avgSugarField.getText().toString()) - 46.7) / 18.018));
                        mgdl = Float.parseFloat(String.valueOf(28.7 * Double.parseDouble(avgSugarField.getText().toString()) - 46.7));
                    } else {
                        // eAG entry: the typed number is read in the unit the app is set to, and
                        // 18.018 converts between mg/dL and mmol/L in both directions.
                        if(AppUtils.isMmolUnit(this.context)) {
                            mmol = Float.parseFloat(avgSugarField.getText().toString());
                            mgdl = Float.parseFloat(String.valueOf(mmol * 18.018));
                            // For 7 mmol/L: A1C = (7 + 2.59) / 1.59 ≈ 6.03, and mg/dL = 7 × 18.018
                            // ≈ 126.1.
                            a1c = Float.parseFloat(String.valueOf((mmol + 2.59) / 1.59));
                        } else {
                            mgdl = Float.parseFloat(avgSugarField.getText().toString());
                            mmol = Float.parseFloat(String.valueOf(mgdl / 18.018));
                            // For 126 mg/dL: A1C = (126 + 46.7) / 28.7 ≈ 6.02, and mmol/L = 126 /
                            // 18.018 ≈ 6.99.
                            a1c = Float.parseFloat(String.valueOf((mgdl + 46.7) / 28.7));
                        }
                    }
                    // Both the insert and the update branches write the same six columns; only the
                    // way the row is targeted differs.
                    if (!editMode) {
                        String measured = unitSpinner.getSelectedItem().toString();
                        long timeInMillis = selectedCalendar.getTimeInMillis();
                        String note = notesField.getText().toString();
                        SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase();
                        ContentValues values = new ContentValues();
                        values.put("A1C", a1c);
                        values.put("AvgsugconMgdl", mgdl);
                        values.put("AvgsugconMmol", mmol);
                        values.put("Measured", measured);
                        // The timestamp is stored as the text form of epoch milliseconds, not as a
                        // number.
                        values.put("DateTime", String.valueOf(timeInMillis));
                        values.put("Note", note);
                        // SQLiteDatabase.insert returns -1 on failure; in that case the screen
                        // stays open so the user can try again.
                        long d = writableDatabase.insert("A1C", null, values);
                        if (d != -1) {
                            Toast.makeText(this, "Data Inserted", Toast.LENGTH_LONG).show();
                            // When an interstitial is ready, the activity closes from onAdHidden,
                            // or from onAdDisplayFailed if the ad cannot be shown.
                            if (AdHelper.getInstance(this).isInterstitialReady()) {
                                AdHelper.getInstance(this).showInterstitial();
                                AdHelper.getInstance(this).interstitialAd.setListener(new MaxAdListener() {
                                    @Override
                                    public void onAdLoaded(MaxAd ad) {

                                    }

                                    @Override
                                    public void onAdLoadFailed(String adUnitId, MaxError error) {
                                        // A failed load only requests a new ad; it does not close
                                        // the screen.
                                        AdHelper.getInstance(CreateA1cDetail.this).loadInterstitial(CreateA1cDetail.this);
                                    }

                                    @Override
                                    public void onAdDisplayed(MaxAd ad) {

                                    }

                                    @Override
                                    public void onAdHidden(MaxAd ad) {
                                        // Preloads the next interstitial before closing, so a
                                        // later save can show one.
                                        AdHelper.getInstance(CreateA1cDetail.this).loadInterstitial(CreateA1cDetail.this);
                                        finish();
                                    }

                                    @Override
                                    public void onAdClicked(MaxAd ad) {

                                    }

                                    @Override
                                    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                                        // A failed display is handled like a dismissal, so the
                                        // activity still closes.
                                        onAdHidden(ad);
                                    }
                                });

                            } else {
                                // No ad is ready, so the code starts a load for a later save and
                                // closes right away.
                                AdHelper.getInstance(this).loadInterstitial(this);
                                finish();
                            }
                        } else {
                            Toast.makeText(this, "Data not Inserted", Toast.LENGTH_LONG).show();
                        }

                    } else {
                        // The row to change is found by the id of the record passed in; the typed
                        // values and the picked time replace all six stored columns.
                        int id = a1cRecord.id;
                        String measured = unitSpinner.getSelectedItem().toString();
                        long timeInMillis = selectedCalendar.getTimeInMillis();
                        String note = notesField.getText().toString();
                        SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase();
                        ContentValues values = new ContentValues();
                        values.put("A1C", a1c);
                        values.put("AvgsugconMgdl", mgdl);
                        values.put("AvgsugconMmol", mmol);
                        values.put("Measured", measured);
                        values.put("DateTime", String.valueOf(timeInMillis));
                        values.put("Note", note);
                        // The ID column is matched with the record's id as the bound argument.
                        writableDatabase.update("A1C", values, "ID = ? ", new String[]{String.valueOf(id)});
                        if (AdHelper.getInstance(this).isInterstitialReady()) {
                            AdHelper.getInstance(this).showInterstitial();
                            AdHelper.getInstance(this).interstitialAd.setListener(new MaxAdListener() {
                                @Override
                                public void onAdLoaded(MaxAd ad) {

                                }

                                @Override
                                public void onAdLoadFailed(String adUnitId, MaxError error) {
                                    AdHelper.getInstance(CreateA1cDetail.this).loadInterstitial(CreateA1cDetail.this);
                                }

                                @Override
                                public void onAdDisplayed(MaxAd ad) {

                                }

                                @Override
                                public void onAdHidden(MaxAd ad) {
                                    AdHelper.getInstance(CreateA1cDetail.this).loadInterstitial(CreateA1cDetail.this);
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

                        } else {
                            AdHelper.getInstance(this).loadInterstitial(this);
                            finish();
                        }
                        // finish() only schedules closing, so this toast still appears after
                        // either close path has started.
                        Toast.makeText(this, "Data updated", Toast.LENGTH_LONG).show();
                    }
                }
                // The menu event counts as handled even when validation failed and nothing was
                // saved.
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Formats the given milliseconds with the date pattern taken from the app settings.
     */
    public void updateDateField(long timeInMillis) {
        dateField.setText(AppUtils.formatDate(timeInMillis, AppUtils.getDateFormat(this.context)));
    }

    /**
     * Renders selectedCalendar as h:mm with AM/PM. HOUR runs from 0 to 11, so 0 is shown as 12 and
     * minutes under 10 get a leading zero, as in "9:07 AM".
     */
    public void updateTimeField() {
        if (selectedCalendar.get(Calendar.HOUR_OF_DAY) >= 12) {
            timeField.setText((selectedCalendar.get(Calendar.HOUR) == 0 ? 12 : selectedCalendar
                    .get(Calendar.HOUR))
                    + ":"
                    + (selectedCalendar.get(Calendar.MINUTE) >= 10 ? ""
                    : "0")
                    + selectedCalendar.get(Calendar.MINUTE)
                    + " PM");
        } else {
            timeField.setText((selectedCalendar.get(Calendar.HOUR) == 0 ? 12 : selectedCalendar.get
                    (Calendar.HOUR))
                    + ":"
                    + (selectedCalendar.get(Calendar.MINUTE) >= 10 ? "" : "0")
                    + selectedCalendar.get(Calendar.MINUTE) + " AM");
        }
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only logs the request and result codes; no result is acted on.
        Log.d("Called", "Called out" + requestCode + " " + resultCode);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the listener from the AdHelper instance's interstitial, so a later ad event
        // cannot call finish() on this destroyed activity.
        AdHelper.getInstance(this).interstitialAd.setListener(null);
        // Closes the helper that both the insert and the update paths opened writable databases
        // from.
        dbHelper.close();
    }

    @Override
    public void onBackPressed() {
        // Returns the record exactly as received from the intent, plus the edit flag, with
        // RESULT_OK; values typed on this screen are not included.
        Intent returnIntent = new Intent();
        returnIntent.putExtra("BloodS", a1cRecord);
        returnIntent.putExtra("dfd", editMode);
        setResult(Activity.RESULT_OK, returnIntent);
        super.onBackPressed();
    }
}
