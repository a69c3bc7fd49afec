/*
 * Builds the add-temperature screen and keeps its controls in step: celsiusValue is the single
 * source, and setCelsius derives fahrenheitValue from it, moves both seek bars and pickers, and
 * recolours the fever status. The Celsius and Fahrenheit pickers share one index from 0 to 90, so
 * either one resolves to a Celsius value. getReadingTime parses the date and time texts back, for
 * both saveEntry and showCalendarDialog.
 */
package com.solvetia.fever.checker.neonapps.fever;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.view.MenuItem;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import app.AdHelper;
import app.common.AppUtils;
import app.databinding.SettingsBinding;
import app.fever.core.base.main.db.DiaryDatabase;
import app.model.entity.MeasurementRecord;
import app.ui.click.AddEntryClickListener;
import app.ui.click.DatePickerClickListener;
import app.ui.click.DismissActivityDialogClickListener;
import app.ui.click.FahrenheitSeekBarListener;
import app.ui.click.SaveTextEntryClickListener;
import app.ui.click.TimePickerClickListener;

import com.shawnlin.numberpicker.NumberPicker;
import com.solvetia.fever.body.temperature.neonapps.R;
import com.xw.repo.BubbleSeekBar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Adds a temperature reading to the diary. Celsius and Fahrenheit follow each other, and each
 * value's seek bar and number picker follow each other. The fever status follows the Celsius value.
 */
public class BodyTemperatureActivity extends AppCompatActivity {

    public SettingsBinding binding;
    /**
     * Opened once in onCreate and used for both fever labels and inserts.
     */
    public DiaryDatabase diaryDatabase;
    public Animation clickAnimation;
    public EditText nameInput;
    public TextView dateText, timeText, feverStatusText;
    public RelativeLayout feverStatusLayout;
    public BubbleSeekBar celsiusSeekBar, fahrenheitSeekBar, pulseSeekBar;
    public NumberPicker celsiusPicker, fahrenheitPicker, pulsePicker;
    /**
     * setCelsius keeps fahrenheitValue equal to toFahrenheit(celsiusValue); pulseValue is a float
     * but is shown and stored rounded.
     */
    public float celsiusValue, fahrenheitValue, pulseValue;
    public int selectedYear, selectedMonth, selectedDay, selectedHour, selectedMinute;
    /**
     * Replaced by each showCalendarDialog call that gets past its checks.
     */
    public Dialog infoDialog;

    /** The date and time of the reading that the calendar entry is made for. */
    public Calendar entryDetails;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_body_temp_data);
        setSupportActionBar(findViewById(R.id.toolbar_actionbar));
        getSupportActionBar().setTitle(R.string.l1_add_temperature);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back_arrow);

        clickAnimation = AnimationUtils.loadAnimation(this, R.anim.view_push);
        diaryDatabase = new DiaryDatabase(this);
        // Must happen before setCelsius below, which looks up the fever label through this
        // database.
        diaryDatabase.open();

        nameInput = findViewById(R.id.add_entry_et_name);
        dateText = findViewById(R.id.add_temp_txt_date);
        timeText = findViewById(R.id.add_temp_txt_time);
        feverStatusText = findViewById(R.id.add_temp_txt_fever_status);
        feverStatusLayout = findViewById(R.id.add_temp_rel_fever_status);
        celsiusSeekBar = findViewById(R.id.add_temp_bubble_seek_cel);
        fahrenheitSeekBar = findViewById(R.id.add_temp_bubble_seek_fah);
        pulseSeekBar = findViewById(R.id.add_temp_bubble_seek_pulse);
        celsiusPicker = findViewById(R.id.add_temp_np_celsius);
        fahrenheitPicker = findViewById(R.id.add_temp_np_fahrenheit);
        pulsePicker = findViewById(R.id.add_temp_np_pulse);

        // The pickers step by 0.1 °C from 33.0 to 42.0; both show the same index.
        String[] celsiusValues = new String[91];
        // Index i stands for (330 + i) / 10 °C; for example i = 40 gives 37.0 °C, shown on the
        // Fahrenheit picker as 98.6 °F (37.0 × 1.8 + 32).
        String[] fahrenheitValues = new String[91];
        for (int i = 0; i < celsiusValues.length; i++) {
            celsiusValues[i] = String.valueOf((330 + i) / 10f);
            fahrenheitValues[i] = String.valueOf(toFahrenheit((330 + i) / 10f));
        }
        // The range 0..90 gives exactly 91 positions, one for each displayed string.
        celsiusPicker.setMinValue(0);
        celsiusPicker.setMaxValue(90);
        celsiusPicker.setDisplayedValues(celsiusValues);
        fahrenheitPicker.setMinValue(0);
        fahrenheitPicker.setMaxValue(90);
        fahrenheitPicker.setDisplayedValues(fahrenheitValues);
        // The pulse picker has no displayed values, so it shows its own numbers 1 to 250.
        pulsePicker.setMinValue(1);
        pulsePicker.setMaxValue(250);
        celsiusPicker.setOnValueChangedListener((picker, oldValue, newValue) -> setCelsius((330 + newValue) / 10f));
        // The Celsius formula is right here because both pickers share indices: choosing 98.6 °F
        // (index 40) sets 37.0 °C.
        fahrenheitPicker.setOnValueChangedListener((picker, oldValue, newValue) -> setCelsius((330 + newValue) / 10f));
        pulsePicker.setOnValueChangedListener((picker, oldValue, newValue) -> {
            // The bar is moved directly; setCelsius is not involved, so the temperatures stay as
            // they were.
            pulseValue = newValue;
            pulseSeekBar.setProgress(pulseValue);
        });

        celsiusSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bar, int progress, float celsius, boolean fromUser) {
                // Also reached when the Fahrenheit bar moves this one.
                if (!fromUser) {
                    // Non-user changes only refresh the pickers; a drag by the user changes the
                    // stored values solely through getProgressOnActionUp below.
                    showPickers();
                }
            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bar, int progress, float celsius, boolean fromUser) {
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bar, int progress, float celsius) {
                // Re-deriving everything from the released Celsius value also snaps the pickers to
                // the nearest 0.1 °C index.
                setCelsius(celsius);
            }
        });
        fahrenheitSeekBar.setOnProgressChangedListener(new FahrenheitSeekBarListener(this));
        pulseSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bar, int progress, float pulse, boolean fromUser) {
            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bar, int progress, float pulse, boolean fromUser) {
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bar, int progress, float pulse) {
                pulseValue = pulse;
                // The float stays in pulseValue while the picker gets the rounded value, e.g. 72.4
                // shows as 72.
                pulsePicker.setValue(Math.round(pulse));
            }
        });

        // The start screen stores the starting reading.
        pulseValue = AppUtils.readPulseSetting("pulse_rate", this);
        // pulseValue must be set before setCelsius, because showPickers inside it copies
        // pulseValue into the pulse picker.
        pulseSeekBar.setProgress(pulseValue);
        // Starts every Celsius control and the fever status from the value readCelsiusSetting
        // returns.
        setCelsius(AppUtils.readCelsiusSetting("celsius_temp", this));

        // Same text formats as the date and time picker listeners write.
        Calendar now = Calendar.getInstance();
        // Month is 0-based in Calendar, hence + 1; there is no zero padding, which the "d/M/yyyy"
        // pattern in getReadingTime still parses.
        dateText.setText(now.get(Calendar.DAY_OF_MONTH) + "/" + (now.get(Calendar.MONTH) + 1) + "/" + now.get(Calendar.YEAR));
        // Zero-padded 24-hour text; "H:m" accepts it, e.g. "09:05" reads as 9 h 5 min.
        timeText.setText(String.format(Locale.US, "%02d:%02d", now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE)));
        findViewById(R.id.add_temp_rel_date).setOnClickListener(new DatePickerClickListener(this, dateText));
        findViewById(R.id.add_temp_rel_time).setOnClickListener(new TimePickerClickListener(this, timeText));

        findViewById(R.id.add_temp_rel_add_entry).setOnClickListener(new AddEntryClickListener(this));
        findViewById(R.id.add_temp_rel_cal_entry).setOnClickListener(view -> {
            view.startAnimation(clickAnimation);
            showCalendarDialog();
        });
        findViewById(R.id.add_temp_rel_open_cal).setOnClickListener(view -> {
            view.startAnimation(clickAnimation);
            openCalendar();
        });
        AdHelper.getInstance(this).loadBanner(this, binding.adLayout);
    }

    public static float toFahrenheit(float celsius) {
        // The result is rounded to one decimal, e.g. 38.5 °C gives 69.3 + 32 = 101.3 °F.
        return round(celsius * 1.8f + 32);
    }

    /** Rounds to one decimal. */
    public static float round(float value) {
        // Scales by 10, rounds to the nearest int and scales back: 36.64 becomes 366.4, then 366,
        // then 36.6.
        return Math.round(value * 10) / 10f;
    }

    /** Sets both scales from a Celsius value and moves every Celsius and Fahrenheit control to it. */
    public void setCelsius(float celsius) {
        // Fields are assigned before the bars move, because the Celsius bar's listener calls
        // showPickers on non-user changes, and showPickers reads celsiusValue.
        celsiusValue = celsius;
        fahrenheitValue = toFahrenheit(celsius);
        celsiusSeekBar.setProgress(celsiusValue);
        fahrenheitSeekBar.setProgress(fahrenheitValue);
        showPickers();
        updateFeverStatus(celsiusValue);
    }

    /** Moves the pickers to the current values; setValue does not call their listeners. */
    public void showPickers() {
        // Maps Celsius to a picker index clamped to 0..90: 37.2 gives 42, 45.0 gives 120 clamped
        // to 90, and 30.0 gives -30 clamped to 0.
        int index = Math.max(0, Math.min(90, Math.round((celsiusValue - 33f) * 10)));
        celsiusPicker.setValue(index);
        // The Fahrenheit picker takes the same index, so it shows toFahrenheit of that index's
        // Celsius value.
        fahrenheitPicker.setValue(index);
        pulsePicker.setValue(Math.round(pulseValue));
    }

    public void updateFeverStatus(float celsius) {
        // The label text decides the background; any label other than the three named ones, not
        // only hypothermia, gets the hypothermia background.
        String status = diaryDatabase.getTemperatureLabel(celsius);
        feverStatusText.setText(status);
        feverStatusLayout.setBackgroundResource(status.equals("Normal") ? R.drawable.rel_normal_bg
                : status.equals("Fever") ? R.drawable.rel_fever_bg
                : status.equals("High Fever") ? R.drawable.rel_high_fever_bg : R.drawable.rel_hypothermia_bg);
    }

    /** The picked date and time, from the "d/M/yyyy" and "H:m" texts. */
    public Calendar getReadingTime() throws ParseException {
        Calendar time = Calendar.getInstance();
        // Parsed with the default locale and time zone; seconds come out as 0, and text that does
        // not fit the pattern throws ParseException to the caller.
        time.setTime(new SimpleDateFormat("d/M/yyyy H:m").parse(dateText.getText() + " " + timeText.getText()));
        return time;
    }

    public String getReadingText() {
        // For 37.0 °C, 98.6 °F and pulse 72.4 this gives "37.0", the Celsius label, ", 98.6", the
        // Fahrenheit label and ", pulse 72".
        return round(celsiusValue) + getString(R.string.lbl_deg_celsius) + ", " + round(fahrenheitValue)
                + getString(R.string.lbl_deg_fahrenheit) + ", pulse " + Math.round(pulseValue);
    }

    /** Stores the reading as its readers expect: date "dd/MM/yyyy hh:mm:ss a" and its parts. */
    public void saveEntry(String name) {
        // On a ParseException nothing is inserted and no toast appears; only the stack trace is
        // printed.
        try {
            Calendar time = getReadingTime();
            MeasurementRecord record = new MeasurementRecord();
            record.name = name;
            record.tags = name;
            // Date and time are split into two texts; for 21:05 the time text is "09:05:00" with
            // the default locale's PM marker, while hour below keeps 21.
            record.dateText = new SimpleDateFormat("dd/MM/yyyy").format(time.getTime());
            record.timeText = new SimpleDateFormat("hh:mm:ss a").format(time.getTime());
            record.celsius = String.valueOf(round(celsiusValue));
            record.fahrenheit = String.valueOf(round(fahrenheitValue));
            record.pulse = String.valueOf(Math.round(pulseValue));
            record.day = time.get(Calendar.DAY_OF_MONTH);
            // Calendar.MONTH is 0-based, so 1 is added to store months 1 to 12.
            record.month = time.get(Calendar.MONTH) + 1;
            record.year = time.get(Calendar.YEAR);
            record.hour = time.get(Calendar.HOUR_OF_DAY);
            diaryDatabase.insert(record);
            Toast.makeText(this, "Data saved successfully!", Toast.LENGTH_SHORT).show();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /** Shows the name and the reading, and offers to add them to the calendar at the picked time. */
    public void showCalendarDialog() {
        String name = nameInput.getText().toString().trim();
        // An empty or all-space name stops here with an error on the field; no dialog is built.
        if (name.length() == 0) {
            nameInput.setError("Please enter name!");
            nameInput.requestFocus();
            return;
        }
        try {
            // Stored on the activity before the dialog exists; if the texts do not parse, the
            // method returns without a dialog.
            entryDetails = getReadingTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return;
        }
        infoDialog = new Dialog(this, R.style.TransparentBackground);
        infoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Reuses the rate dialog layout and overwrites its header, message and button texts.
        infoDialog.setContentView(R.layout.dialog_rate);
        TextView header = infoDialog.findViewById(R.id.dialog_conform_txt_header);
        TextView message = infoDialog.findViewById(R.id.dialog_conform_txt_message);
        Button yesButton = infoDialog.findViewById(R.id.dialog_conform_btn_yes);
        Button noButton = infoDialog.findViewById(R.id.dialog_conform_btn_no);
        header.setText(name);
        message.setText(getReadingText());
        yesButton.setText(R.string.l1_add_to_calendar);
        noButton.setText("Cancel");
        // The yes button gets the header and message views, which hold the name and reading text
        // just set.
        yesButton.setOnClickListener(new SaveTextEntryClickListener(this, header, message));
        noButton.setOnClickListener(new DismissActivityDialogClickListener(this));
        infoDialog.show();
    }

    /** Opens the calendar app's insert screen with the event filled in. */
    public void addCalendarEntryFromDate(String name, String reading, String description, Calendar date) {
        // Begin and end are the same instant, so the event has no duration; the title joins name
        // and reading with a colon.
        startActivity(new Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI)
                .putExtra(CalendarContract.Events.TITLE, name + ": " + reading)
                .putExtra(CalendarContract.Events.DESCRIPTION, description)
                .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, date.getTimeInMillis())
                .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, date.getTimeInMillis()));
    }

    /** Opens the calendar app at today. */
    public void openCalendar() {
        // Appends "time" and the current milliseconds, the calendar provider's form for opening
        // the calendar view at a moment.
        Uri.Builder uri = CalendarContract.CONTENT_URI.buildUpon().appendPath("time");
        ContentUris.appendId(uri, System.currentTimeMillis());
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, uri.build()));
        } catch (ActivityNotFoundException e) {
            // Without an app that handles this view intent, only a toast is shown.
            Toast.makeText(this, "No calendar app found!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's up arrow acts as Back; super's result is still returned for every
            // item.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
