/*
 * Lets the user create a new medication record or edit an existing one, collecting a name, unit,
 * dosage, date, time, notes and tags, and writing them as one row of the "Medication" table.
 * onCreate wires the views, reads the "Edit" and "MED" extras, and pre-fills the form in edit
 * mode. Two Calendar fields are shared: calendar holds the instant that is saved, while
 * pickerCalendar seeds the date and time dialogs and is copied from calendar after each pick. Tags
 * are kept in arrayList through EditTag callbacks and joined with commas on save. Saving runs from
 * the md_save menu item after validation, then the screen closes, after an interstitial ad when
 * one is ready.
 */
package com.solvetia.fever.checker.neonapps.bloodpressure.ui.Activities;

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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.AdHelper;
import app.model.Medication;
import app.util.dialog.ContextHolder;
import app.util.dialog.NumberFormatter;
import app.database.BloodSugarDatabase;
import app.common.AppUtils;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.solvetia.fever.body.temperature.neonapps.R;
import com.solvetia.fever.checker.neonapps.bloodpressure.TagUtils.EditTag;

import java.util.ArrayList;
import java.util.Calendar;

public class CreateMedicationDetail extends AppCompatActivity implements View.OnClickListener {
    /**
     * Set from the "Edit" extra in onCreate; it selects update or insert on save and is returned
     * under "dfd" on back press.
     */
    public boolean editMode;
    /**
     * Scratch values that seed the pickers. They are refreshed from pickerCalendar each time a
     * dialog opens, and the listener parameters with the same names shadow them.
     */
    public int year, monthOfYear, dayOfMonth, hourOfDay, minuteOfHour;
    public Context context;
    /*Database Reference*/
    public BloodSugarDatabase dbHelper;
    public ContextHolder isFormValidated;
    /**
     * The instant stored in the DateTime column. Only the dialog callbacks change it, and in edit
     * mode it is first loaded from the record.
     */
    public Calendar calendar;
    public Calendar pickerCalendar;
    public Toolbar toolbar;
    public EditText medicationEdit, dosageEdit, dateEdit, timeEdit,
            notesEdit;
    public TextView textView;
    public Spinner spinner;
    /**
     * Fixed spinner choices. Their order sets the spinner positions, and in edit mode the stored
     * UnitMeasured is looked up in this array by adapter.getPosition.
     */
    public String[] units;
    /**
     * Current tags in the order they were added; this list is the only source of the "Tag" column
     * value.
     */
    public ArrayList<String> arrayList;
    /*Medication variables*/
    public Medication medication;
    public EditTag mEditTagView;

    /**
     * Defaults set before onCreate runs; onCreate replaces medication with the "MED" intent extra
     * in both modes.
     */
    public CreateMedicationDetail() {
        this.editMode = false;
        this.units = new String[]{"mg", "unit", "mL", "tablet"};
        this.medication = new Medication();
        this.arrayList = new ArrayList<>();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_medication_activity);
        this.context = this;
        AdHelper.getInstance(this).loadBanner(this, findViewById(R.id.ad_layout));
        this.toolbar = findViewById(R.id.toolbar);
        this.toolbar.setNavigationIcon(R.drawable.ic_action_leftarrow);
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The toolbar arrow finishes without calling setResult, unlike onBackPressed, which
        // returns RESULT_OK with extras.
        this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                CreateMedicationDetail.this.finish();
            }
        });
        // Kept open for the life of the screen and closed in onDestroy.
        this.dbHelper = new BloodSugarDatabase(this.context);
        this.isFormValidated = new ContextHolder(this);
        this.textView = findViewById(R.id.unit);
        this.medicationEdit = findViewById(R.id.Med_medication);
        this.spinner = findViewById(R.id.Med_spinner);
        this.dosageEdit = findViewById(R.id.Med_dosage);
        this.dateEdit = findViewById(R.id.Med_date);
        this.timeEdit = this.findViewById(R.id.Med_time);
        this.notesEdit = findViewById(R.id.Med_notes);
        mEditTagView = findViewById(R.id.edit_tag_view);
        mEditTagView.setContext(this);
        // Non-empty tags are appended and empty ones ignored, but the callback returns true either
        // way.
        mEditTagView.setTagAddCallBack(new EditTag.TagAddCallback() {
            @Override
            public boolean onTagAdded(String tag) {
                if (!TextUtils.isEmpty(tag)) {
                    arrayList.add(tag);
                }
                return true;
            }
        });
        // ArrayList.remove(Object) drops only the first equal entry, so deleting one of two
        // identical tags leaves the other in the list.
        mEditTagView.setTagDeletedCallback(new EditTag.TagDeletedCallback() {
            @Override
            public void onTagDeleted(String tag) {
                if (!TextUtils.isEmpty(tag)) {
                    arrayList.remove(tag);
                }
            }
        });
        mEditTagView.setEditable(true);

        // Each row uses spinner_item_event, with the unit text placed in its spinnerArray view.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_item_event, R.id.spinnerArray, this.units);
        this.spinner.setAdapter(adapter);
        /************************************Spinner method********************************/
        this.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Copies the selected unit string into textView. Any value that is not one of the four
            // listed leaves the label unchanged.
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (CreateMedicationDetail.this.spinner.getSelectedItem().toString().equals("mg")) {
                    CreateMedicationDetail.this.textView.setText("mg");
                } else if (CreateMedicationDetail.this.spinner.getSelectedItem().toString().equals("unit")) {
                    CreateMedicationDetail.this.textView.setText("unit");
                } else if (CreateMedicationDetail.this.spinner.getSelectedItem().toString().equals("mL")) {
                    CreateMedicationDetail.this.textView.setText("mL");
                } else if (CreateMedicationDetail.this.spinner.getSelectedItem().toString().equals("tablet")) {
                    CreateMedicationDetail.this.textView.setText("tablet");
                }
            }

            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        Intent intent = getIntent();
        // The "Edit" extra defaults to false, so a launch without it creates a new record.
        this.editMode = intent.getBooleanExtra("Edit", false);
        // Read in both modes, but its fields are used only in the edit branch below.
        this.medication = getIntent().getParcelableExtra("MED");
        this.calendar = Calendar.getInstance();
        this.pickerCalendar = Calendar.getInstance();
        if (this.editMode) {
            this.medicationEdit.setText(String.valueOf(this.medication.name));
            this.spinner.setSelection(adapter.getPosition(this.medication.UnitMeasured));
            this.dosageEdit.setText(String.valueOf(NumberFormatter.formatShort(this.medication.dosage)));
            this.notesEdit.setText(this.medication.note);
            /*****************************************Tags******************************/
            if (!medication.tags.isEmpty()) {
                String[] tags = medication.tags.split(",");
                for (int i = 0; i < tags.length; i++) {
                    if (!tags[i].isEmpty()) {
                        arrayList.add(tags[i]);
                    }
                }
            }
            // Both calendars take the stored instant, so saving without touching the pickers
            // writes back the same DateTime.
            this.calendar.setTimeInMillis(this.medication.DateTime);
            this.pickerCalendar.setTimeInMillis(this.medication.DateTime);
            updateTimeText();
            updateDateText(this.pickerCalendar.getTimeInMillis());
        } else {
            // New record: both calendars were set to the current moment just above, so the fields
            // show now.
            updateTimeText();
            updateDateText(this.calendar.getTimeInMillis());
        }
        // Pushed once, after the stored tags are loaded; for a new record the list is empty.
        mEditTagView.setTagList(arrayList);

        this.dateEdit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // MONTH is 0-based, which is what DatePickerDialog expects.
                CreateMedicationDetail.this.year = CreateMedicationDetail.this.pickerCalendar.get(Calendar.YEAR);
                CreateMedicationDetail.this.monthOfYear = CreateMedicationDetail.this.pickerCalendar.get(Calendar.MONTH);
                CreateMedicationDetail.this.dayOfMonth = CreateMedicationDetail.this.pickerCalendar.get(Calendar.DAY_OF_MONTH);
                // The callback sets only day, month and year on calendar and keeps its hour and
                // minute. Calendar defers recomputing until getTimeInMillis, so setting the day
                // before the month does not roll over. For example, moving from Jan 31 to Feb 28
                // gives Feb 28.
                DatePickerDialog datePickerDialog = new DatePickerDialog(CreateMedicationDetail.this, new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        CreateMedicationDetail.this.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        CreateMedicationDetail.this.calendar.set(Calendar.MONTH, monthOfYear);
                        CreateMedicationDetail.this.calendar.set(Calendar.YEAR, year);
                        // Copy the chosen date into pickerCalendar so the next date picker opens on it.
                        // The saved value is always read from calendar, never from pickerCalendar.
                        CreateMedicationDetail.this.pickerCalendar.setTimeInMillis(CreateMedicationDetail.this.calendar.getTimeInMillis());
                        CreateMedicationDetail.this.updateDateText(CreateMedicationDetail.this.calendar.getTimeInMillis());
                    }
                }, CreateMedicationDetail.this.year, CreateMedicationDetail.this.monthOfYear, CreateMedicationDetail.this.dayOfMonth);
                datePickerDialog.show();
            }
        });
        this.timeEdit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The time picker is seeded from pickerCalendar's HOUR_OF_DAY and
                // MINUTE; the chosen time is written to calendar and copied into pickerCalendar.
                CreateMedicationDetail.this.hourOfDay = CreateMedicationDetail.this.pickerCalendar.get(Calendar.HOUR_OF_DAY);
                CreateMedicationDetail.this.minuteOfHour = CreateMedicationDetail.this.pickerCalendar.get(Calendar.MINUTE);
                // The last argument false opens the dialog in 12-hour mode, which matches the
                // AM/PM text written below.
                TimePickerDialog timePickerDialog = new TimePickerDialog(CreateMedicationDetail.this, new TimePickerDialog.OnTimeSetListener() {
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        CreateMedicationDetail.this.calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        CreateMedicationDetail.this.calendar.set(Calendar.MINUTE, minute);
                        // SECOND is zeroed so the stored time has no leftover
                        // seconds from when the screen opened; milliseconds are not touched.
                        CreateMedicationDetail.this.calendar.set(Calendar.SECOND, 0);
                        CreateMedicationDetail.this.pickerCalendar.setTimeInMillis(CreateMedicationDetail.this.calendar.getTimeInMillis());
                        if (hourOfDay >= 12) {
                            // Calendar.HOUR runs 0 to 11, so midnight and noon read as 0
                            // and are shown as "12". Minutes below 10 get a leading "0". For
                            // example, 13:05 gives "1:05 PM" and 00:07 gives "12:07 AM".
                            CreateMedicationDetail.this.timeEdit.setText(new StringBuilder().append(CreateMedicationDetail.this.calendar.get(Calendar.HOUR) == 0 ? "12" : Integer.valueOf(CreateMedicationDetail.this.calendar.get(Calendar.HOUR))).append(":").append(CreateMedicationDetail.this.calendar.get(Calendar.MINUTE) < 10 ? "0" : "").append(CreateMedicationDetail.this.calendar.get(Calendar.MINUTE)).append(" PM").toString());
                            return;
                        }
                        // Reached for hourOfDay 0 to 11, where HOUR equals hourOfDay; only 0 is
                        // shown as "12".
                        StringBuilder sb = new StringBuilder();
                        sb.append(CreateMedicationDetail.this.calendar.get(Calendar.HOUR) == 0 ? "12" : Integer.valueOf(CreateMedicationDetail.this.calendar.get(Calendar.HOUR))).append(":");
                        sb.append(CreateMedicationDetail.this.calendar.get(Calendar.MINUTE) < 10 ? "0" : "").append(CreateMedicationDetail.this.calendar.get(Calendar.MINUTE)).append(" AM");
                        CreateMedicationDetail.this.timeEdit.setText(sb.toString());
                    }
                }, CreateMedicationDetail.this.hourOfDay, CreateMedicationDetail.this.minuteOfHour, false);
                timePickerDialog.show();
            }
        });
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    public void onClick(View v) {
    }


    /**
     * Adds the md_save item, which is the only path that writes to the database.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.md_save, menu);
        return true;
    }

    /**
     * Any item other than md_save goes to the default handling.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.md_save) {
            return super.onOptionsItemSelected(item);
        }
        // Joined before validation runs. For example, [a, b] becomes "a,b" and an empty list
        // becomes "".
        String tags = TextUtils.join(",", arrayList);
        boolean isValid1;
        // The name must be non-blank after trimming; a valid name clears any earlier error.
        if (this.medicationEdit.getText().toString().trim().isEmpty()) {
            isValid1 = false;
        } else {
            this.medicationEdit.setError(null);
            isValid1 = true;
        }
        if (!isValid1) {
            this.medicationEdit.requestFocus();
            this.medicationEdit.setError("Enter valid Medication ");
        }
        // isValid2 stays false unless the name and the dosage both pass. The dosage is checked
        // only after the name passes, so a failed save focuses and flags one field at a time.
        boolean isValid2 = false;
        if (isValid1) {
            boolean isValid12;
            if (this.dosageEdit.getText().toString().trim().isEmpty()) {
                isValid12 = false;
            } else {
                this.dosageEdit.setError(null);
                isValid12 = true;
            }
            if (!isValid12) {
                this.dosageEdit.requestFocus();
                this.dosageEdit.setError("Enter valid Dosage ");
            }
            if (isValid12) {
                // The dosage must parse as a number that is not zero or negative
                try {
                    // Parses the trimmed text. "0", "-1" and "abc" fail, and "2.5" passes.
                    if (!(Float.parseFloat(this.dosageEdit.getText().toString().trim()) <= 0.0F)) {
                        this.dosageEdit.setError(null);
                        isValid2 = true;
                    } else {
                        isValid2 = false;
                    }
                } catch (NumberFormatException e) {
                    isValid2 = false;
                }
                if (!isValid2) {
                    this.dosageEdit.requestFocus();
                    this.dosageEdit.setError("Enter valid Dosage");
                }
            }
        }
        if (isValid2) {
            if (!editMode) {
                //Inserting value in database.
                String medicationName = medicationEdit.getText().toString();
                String unit = spinner.getSelectedItem().toString();
                // Float.parseFloat ignores surrounding whitespace, so this untrimmed parse agrees
                // with the trimmed check above.
                Float dosage = Float.parseFloat(dosageEdit.getText().toString());
                // Date and time come from calendar only, combining the last date pick and the last
                // time pick.
                long timeInMillis = calendar.getTimeInMillis();
                String note = notesEdit.getText().toString();
                SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put("Medication", medicationName);
                values.put("UnitMeasured", unit);
                values.put("Dosage", dosage);
                values.put("DateTime", Long.valueOf(timeInMillis));
                values.put("Note", note);
                values.put("Tag", tags);
                // insert returns -1 on failure. In that case only the "not inserted" toast appears
                // and the screen stays open so the user can retry.
                if (writableDatabase.insert("Medication", null, values) != -1L) {
                    Toast.makeText(this, "Data Inserted", Toast.LENGTH_LONG).show();
                    // When an interstitial is ready, the activity closes in onAdHidden, or in
                    // onAdDisplayFailed if the ad cannot be shown; both also request a new ad.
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
                                AdHelper.getInstance(CreateMedicationDetail.this).loadInterstitial(CreateMedicationDetail.this);
                                finish();
                            }

                            @Override
                            public void onAdClicked(MaxAd ad) {

                            }

                            @Override
                            public void onAdLoadFailed(String adUnitId, MaxError error) {
                                // A failed load only requests another ad; it does not close this
                                // screen.
                                AdHelper.getInstance(CreateMedicationDetail.this).loadInterstitial(CreateMedicationDetail.this);
                            }

                            @Override
                            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                                // A display failure takes the same path as closing the ad: it
                                // reloads and finishes.
                                onAdHidden(ad);
                            }
                        });
                    } else {
                        // No ad is ready, so one is requested for a later save and the screen
                        // closes at once.
                        AdHelper.getInstance(this).loadInterstitial(this);
                        finish();
                    }
                } else {
                    Toast.makeText(this, "Data not Inserted", Toast.LENGTH_LONG).show();
                }
            } else {
                // The row to change is found by the id of the record passed in "MED"; the ID
                // column is matched through a bound argument.
                int id = this.medication.id;
                String medicationName = this.medicationEdit.getText().toString();
                String unit = this.spinner.getSelectedItem().toString();
                float dosage = Float.parseFloat(this.dosageEdit.getText().toString());
                long timeInMillis = this.calendar.getTimeInMillis();
                String note = this.notesEdit.getText().toString();
                SQLiteDatabase writableDatabase = this.dbHelper.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put("Medication", medicationName);
                values.put("UnitMeasured", unit);
                values.put("Dosage", Float.valueOf(dosage));
                values.put("DateTime", Long.valueOf(timeInMillis));
                values.put("Note", note);
                values.put("Tag", tags);
                // The count of updated rows is ignored, so the rest of this branch runs even if no
                // row matched.
                writableDatabase.update("Medication", values, "ID = ? ", new String[]{String.valueOf(id)});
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
                            AdHelper.getInstance(CreateMedicationDetail.this).loadInterstitial(CreateMedicationDetail.this);
                            finish();
                        }

                        @Override
                        public void onAdClicked(MaxAd ad) {

                        }

                        @Override
                        public void onAdLoadFailed(String adUnitId, MaxError error) {
                            AdHelper.getInstance(CreateMedicationDetail.this).loadInterstitial(CreateMedicationDetail.this);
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
                // Shown after finish has been requested in the no-ad branch, or while the ad is
                // showing in the other branch.
                Toast.makeText(this, "Data updated", Toast.LENGTH_LONG).show();
            }
        }
        // Returns true for md_save whether or not validation passed, so the menu event is always
        // consumed.
        return true;
    }

    /*****************************Date Picker method************************************/

    public void updateDateText(long date) {
        // Formats the epoch-millisecond value with the pattern that AppUtils.getDateFormat returns
        // for this context.
        this.dateEdit.setText(AppUtils.formatDate(date, AppUtils.getDateFormat(this.context)));
    }

    /***************************Time Picker Methods***************************************/
    public void updateTimeText() {
        // Reads calendar, not pickerCalendar; the two hold the same instant whenever this is
        // called from onCreate.
        StringBuilder sb;
        // HOUR_OF_DAY (0 to 23) picks AM or PM; HOUR (0 to 11) gives the shown hour. The text
        // follows the same 12-hour rule as the time picker, so 12:30
        // shows "12:30 PM".
        if (this.calendar.get(Calendar.HOUR_OF_DAY) >= 12) {
            sb = new StringBuilder();
            sb.append(this.calendar.get(Calendar.HOUR) == 0 ? "12" : Integer.valueOf(this.calendar.get(Calendar.HOUR))).append(":");
            sb.append(this.calendar.get(Calendar.MINUTE) < 10 ? "0" : "").append(this.calendar.get(Calendar.MINUTE)).append(" PM");
            this.timeEdit.setText(sb.toString());
            return;
        }
        sb = new StringBuilder();
        sb.append(this.calendar.get(Calendar.HOUR) == 0 ? "12" : Integer.valueOf(this.calendar.get(Calendar.HOUR))).append(":");
        sb.append(this.calendar.get(Calendar.MINUTE) < 10 ? "0" : "").append(this.calendar.get(Calendar.MINUTE)).append(" AM");
        this.timeEdit.setText(sb.toString());
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only logs the request and result codes; no result is acted on here.
        Log.d("Called", "Called out" + requestCode + " " + resultCode);
    }

    /***************************on Back Pressed method**********************************/
    public void onBackPressed() {
        // Returns the medication received at launch under "BloodS", not the values edited in the
        // form, together with the edit flag under "dfd".
        Intent i = new Intent();
        i.putExtra("BloodS", this.medication);
        i.putExtra("dfd", this.editMode);
        setResult(RESULT_OK, i);
        super.onBackPressed();
    }

    public void onDestroy() {
        super.onDestroy();
        // Removes the listener that a save may have attached, so ad events no longer call finish
        // on this destroyed screen.
        AdHelper.getInstance(this).interstitialAd.setListener(null);
        // Closes the helper opened in onCreate after the activity teardown.
        this.dbHelper.close();
    }
}
