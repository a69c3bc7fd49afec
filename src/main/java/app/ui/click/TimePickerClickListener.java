/*
 * Opens a time picker seeded with the current hour and minute, which are first stored in the
 * activity's selected fields, and writes the picked time into the given text view as HH:mm.
 */
package app.ui.click;

import android.app.TimePickerDialog;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import com.solvetia.fever.body.temperature.neonapps.R;
import com.solvetia.fever.checker.neonapps.fever.BodyTemperatureActivity;

import java.util.Calendar;
import java.util.Locale;

public class TimePickerClickListener implements View.OnClickListener {
    public final BodyTemperatureActivity activity;
    public final TextView textView;

    public TimePickerClickListener(BodyTemperatureActivity activity, TextView textView) {
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public void onClick(View view) {
        Calendar instance = Calendar.getInstance();
        // These fields are overwritten with the current time on every click, so the picker does
        // not reopen at the previous choice.
        activity.selectedHour = instance.get(Calendar.HOUR_OF_DAY);
        activity.selectedMinute = instance.get(Calendar.MINUTE);
        // The final false asks for a 12-hour picker, but hourOfDay still arrives on a 0 to 23
        // scale, so 2:30 PM is written as 14:30.
        new TimePickerDialog(activity, R.style.DialogTheme, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                // Both parts are zero-padded, so hour 9 and minute 5 show as "09:05".
                textView.setText(String.format(Locale.US, "%02d:%02d", hourOfDay, minute));
            }
        }, activity.selectedHour, activity.selectedMinute, false).show();
    }
}
