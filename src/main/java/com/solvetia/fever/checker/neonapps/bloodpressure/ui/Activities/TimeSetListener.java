/*
 * Receives the time picked in the picker and stores it in the shared reminderCalendar for
 * SaveReminderListener. It also writes the time into the form's time field as 12-hour text.
 */
package com.solvetia.fever.checker.neonapps.bloodpressure.ui.Activities;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import java.util.Calendar;

public class TimeSetListener implements TimePickerDialog.OnTimeSetListener {

    public final TimeFieldClickListener timeFieldListener;

    public TimeSetListener(TimeFieldClickListener timeFieldClickListener) {
        this.timeFieldListener = timeFieldClickListener;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        this.timeFieldListener.dialogListener.typeClickListener.activity.reminderCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        this.timeFieldListener.dialogListener.typeClickListener.activity.reminderCalendar.set(Calendar.MINUTE, minute);
        // Seconds are set to zero, and the date stays the one set when the form opened.
        this.timeFieldListener.dialogListener.typeClickListener.activity.reminderCalendar.set(Calendar.SECOND, 0);

        // Calendar.HOUR runs from 0 to 11, so 0 is shown as 12. Hour 0 gives 12:xx AM and hour 12
        // gives 12:xx PM.
        if (hourOfDay >= 12) {
            // Minutes under 10 get a leading zero. For example, hourOfDay 13 and minute 5 give
            // HOUR 1 and the text 1:05 PM.
            this.timeFieldListener.dialogListener.typeClickListener.activity.timeField.setText(
                    "" + (timeFieldListener.dialogListener.typeClickListener.activity.reminderCalendar.get(Calendar.HOUR) == 0 ?
                            12 : timeFieldListener.dialogListener.typeClickListener.activity.reminderCalendar.get(Calendar.HOUR))
                            + ":" + (timeFieldListener.dialogListener.typeClickListener.activity.reminderCalendar.get(Calendar.MINUTE) < 10 ? "0" : "")
                            + timeFieldListener.dialogListener.typeClickListener.activity.reminderCalendar.get(Calendar.MINUTE) + " PM"
            );
        } else {
            // Builds the same text for morning hours. For example, hourOfDay 9 and minute 30 give
            // 9:30 AM.
            timeFieldListener.dialogListener.typeClickListener.activity.timeField.setText(
                    "" + (timeFieldListener.dialogListener.typeClickListener.activity.reminderCalendar.get(Calendar.HOUR) == 0 ?
                            12 : timeFieldListener.dialogListener.typeClickListener.activity.reminderCalendar.get(Calendar.HOUR))
                            + ":" + (timeFieldListener.dialogListener.typeClickListener.activity.reminderCalendar.get(Calendar.MINUTE) < 10 ? "0" : "")
                            + timeFieldListener.dialogListener.typeClickListener.activity.reminderCalendar.get(Calendar.MINUTE) + " AM");
        }
    }
}
