/*
 * Opens a date picker that starts at today's date and writes the chosen date into the given text
 * view as day/month/year. Today's year, month and day are first stored in the activity's selected
 * fields, which then seed the dialog.
 */
package app.ui.click;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.solvetia.fever.body.temperature.neonapps.R;
import com.solvetia.fever.checker.neonapps.fever.BodyTemperatureActivity;

import java.util.Calendar;

public class DatePickerClickListener implements View.OnClickListener {
    public final BodyTemperatureActivity activity;
    public final TextView textView;

    public DatePickerClickListener(BodyTemperatureActivity activity, TextView textView) {
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public void onClick(View view) {
        Calendar instance = Calendar.getInstance();
        activity.selectedYear = instance.get(Calendar.YEAR);
        activity.selectedMonth = instance.get(Calendar.MONTH);
        activity.selectedDay = instance.get(Calendar.DAY_OF_MONTH);
        new DatePickerDialog(activity, R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                // Calendar months start at 0, so 1 is added: a March pick arrives as 2 and shows
                // as 3. Neither day nor month is zero-padded.
                textView.setText(dayOfMonth + "/" + (month + 1) + "/" + year);
            }
        }, activity.selectedYear, activity.selectedMonth, activity.selectedDay).show();
    }
}
