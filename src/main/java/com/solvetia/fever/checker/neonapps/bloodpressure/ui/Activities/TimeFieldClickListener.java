/*
 * Opens a 12-hour TimePickerDialog when the form's time field is tapped and passes the pick on to
 * TimeSetListener.
 */
package com.solvetia.fever.checker.neonapps.bloodpressure.ui.Activities;

import android.app.TimePickerDialog;
import android.view.View;

import java.util.Calendar;

public class TimeFieldClickListener implements View.OnClickListener {
    public final ReminderTypeDialogListener dialogListener;

    public TimeFieldClickListener(ReminderTypeDialogListener reminderTypeDialogListener) {
        this.dialogListener = reminderTypeDialogListener;
    }

    @Override
    public void onClick(View view) {
        // The picker starts at the hour and minute of currentCalendar, which is the moment the
        // form opened, not at a time picked earlier. For example, a form opened at 14:30 opens the
        // picker at 2:30 PM every time.
        this.dialogListener.typeClickListener.activity.selectedHour = this.dialogListener.typeClickListener.activity.currentCalendar.get(Calendar.HOUR_OF_DAY);
        this.dialogListener.typeClickListener.activity.selectedMinute = this.dialogListener.typeClickListener.activity.currentCalendar.get(Calendar.MINUTE);
        TimePickerDialog timePicker = new TimePickerDialog(this.dialogListener.typeClickListener.activity, new TimeSetListener(this), this.dialogListener.typeClickListener.activity.selectedHour, this.dialogListener.typeClickListener.activity.selectedMinute, false);
        timePicker.show();
    }
}
