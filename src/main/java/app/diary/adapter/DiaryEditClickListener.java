/*
 * Opens an edit dialog for one diary row, filled in from the record. A Calendar parsed from the
 * stored date and time backs the date and time pickers, and the stored Celsius and pulse values
 * become picker indexes. Moving the Celsius or Fahrenheit picker moves the other one to the same
 * index, and Update hands the row id and fields to the adapter.
 */
package app.diary.adapter;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.model.entity.MeasurementRecord;

import com.solvetia.fever.body.temperature.neonapps.R;
import com.solvetia.fever.checker.neonapps.fever.MyDiaryActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Edits one diary row: name, date, time and the three values. The pickers set the adapter's value
 * indexes, and Update saves through DiaryAdapter.updateEntry, which reloads the diary.
 */
public class DiaryEditClickListener implements View.OnClickListener {
    public final DiaryAdapter adapter;
    public final int position;

    public DiaryEditClickListener(DiaryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        view.startAnimation(adapter.pushAnimation);
        final Context context = adapter.context;
        final MeasurementRecord record = adapter.TemperatureList.get(position);
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_edit_entry, null);
        final EditText name = layout.findViewById(R.id.edit_entry_et_name);
        final TextView date = layout.findViewById(R.id.edit_entry_txt_date);
        final TextView time = layout.findViewById(R.id.edit_entry_txt_time);
        final NumberPicker celsius = layout.findViewById(R.id.edit_entry_np_celsius);
        final NumberPicker fahrenheit = layout.findViewById(R.id.edit_entry_np_fahrenheit);
        final NumberPicker pulse = layout.findViewById(R.id.edit_entry_np_pulse);
        name.setText(record.name);

        // updateEntry reads the date as "dd/MM/yyyy" and the time as "hh:mm aa".
        final SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        final SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm aa");
        final Calendar when = Calendar.getInstance();
        // If the stored text does not parse, when keeps the current date and time, and the dialog
        // opens showing those.
        try {
            when.setTime(new SimpleDateFormat("dd/MM/yyyy hh:mm:ss a").parse(record.dateText + " " + record.timeText));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        date.setText(dateFormat.format(when.getTime()));
        time.setText(timeFormat.format(when.getTime()));
        // DatePickerDialog gives a zero-based month, as Calendar does, so it is set directly; the
        // hour and minute already in when are kept.
        date.setOnClickListener(v -> new DatePickerDialog(context, R.style.DialogTheme, (picker, year, month, day) -> {
            when.set(year, month, day);
            date.setText(dateFormat.format(when.getTime()));
        }, when.get(Calendar.YEAR), when.get(Calendar.MONTH), when.get(Calendar.DAY_OF_MONTH)).show());
        // false opens the time picker in 12-hour mode, matching the hh:mm aa text shown.
        time.setOnClickListener(v -> new TimePickerDialog(context, R.style.DialogTheme, (picker, hour, minute) -> {
            when.set(Calendar.HOUR_OF_DAY, hour);
            when.set(Calendar.MINUTE, minute);
            time.setText(timeFormat.format(when.getTime()));
        }, when.get(Calendar.HOUR_OF_DAY), when.get(Calendar.MINUTE), false).show());

        // The Celsius and Fahrenheit arrays hold the same reading at each index.
        adapter.tempType = Math.max(0, Math.min(90, Math.round((Float.parseFloat(record.celsius) - 33f) * 10)));
        // tempType above is the Celsius value in tenths of a degree above 33, rounded and clamped
        // to 0..90. For example, 37.2 gives 42, anything at or below 33 gives 0, and anything from
        // 42 up gives 90; record.celsius must parse as a float.
        adapter.fahrenheitType = adapter.tempType;
        // Pulse maps to its value minus one, clamped to 0..249, so 72 gives index 71 and any pulse
        // of 1 or less gives 0.
        adapter.pulseType = Math.max(0, Math.min(249, Math.round(Float.parseFloat(record.pulse)) - 1));
        setUp(celsius, MyDiaryActivity.celsiusValues, adapter.tempType);
        setUp(fahrenheit, MyDiaryActivity.fahrenheitValues, adapter.fahrenheitType);
        setUp(pulse, MyDiaryActivity.pulseValues, adapter.pulseType);
        // setValue on the other picker does not fire that picker's listener, so the two listeners
        // never call each other back.
        celsius.setOnValueChangedListener((picker, oldValue, newValue) -> {
            adapter.tempType = adapter.fahrenheitType = newValue;
            fahrenheit.setValue(newValue);
        });
        fahrenheit.setOnValueChangedListener((picker, oldValue, newValue) -> {
            adapter.tempType = adapter.fahrenheitType = newValue;
            celsius.setValue(newValue);
        });
        pulse.setOnValueChangedListener((picker, oldValue, newValue) -> adapter.pulseType = newValue);

        // Cancel has no listener: the dialog just closes and updateEntry is not called.
        new AlertDialog.Builder(context)
                .setTitle("Edit Entry")
                .setView(layout)
                .setPositiveButton("Update", (dialog, which) -> adapter.updateEntry(record.rowId, name, date, time))
                .setNegativeButton("Cancel", null)
                .show();
    }

    /**
     * The range 0 to length-1 gives one position per displayed string, and setValue then selects
     * index, which the callers have already clamped into that range.
     */
    private static void setUp(NumberPicker picker, String[] values, int index) {
        picker.setMinValue(0);
        picker.setMaxValue(values.length - 1);
        picker.setDisplayedValues(values);
        picker.setValue(index);
    }
}
