/*
 * Saves the reminder form when its save button is pressed. It checks only that a time was picked,
 * then inserts a row into the Reminder table built from the shared DailyReminder fields. On
 * success it appends a matching ReminderItem to the on-screen list and calls
 * AppUtils.rescheduleReminders.
 */
package com.solvetia.fever.checker.neonapps.bloodpressure.ui.Activities;

import android.app.Dialog;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.Toast;

import app.model.ReminderItem;
import app.common.AppUtils;

public class SaveReminderListener implements View.OnClickListener {
    public final ReminderTypeDialogListener dialogListener;
    /**
     * Index into the type dialog's typeNames, as received there in which.
     */
    public final int typeIndex;
    public final Dialog dialog;

    public SaveReminderListener(ReminderTypeDialogListener reminderTypeDialogListener, int selected, Dialog dialog) {
        this.dialogListener = reminderTypeDialogListener;
        this.typeIndex = selected;
        this.dialog = dialog;
    }


    public Integer playFlag;

    @Override
    public void onClick(View view) {
        // Read before validation. reminderCalendar holds the form's opening time until
        // TimeSetListener sets the picked hour and minute.
        long dateMillis = this.dialogListener.typeClickListener.activity.reminderCalendar.getTimeInMillis();

        // Stored as 1 when the play switch is on and 0 when it is off.
        playFlag = this.dialogListener.typeClickListener.activity.playSwitch.isChecked() ? 1 : 0;
        boolean timeFilled;
        // A blank or whitespace-only time text counts as no time picked.
        if (this.dialogListener.typeClickListener.activity.timeField.getText().toString().trim().isEmpty()) {
            timeFilled = false;
        } else {
            this.dialogListener.typeClickListener.activity.timeField.setError(null);
            timeFilled = true;
        }
        if (timeFilled) {
            String notificationName = this.dialogListener.typeNames[typeIndex].toString();
            int isPlay = playFlag;
            // only blood sugar reminders are tied to an event
            String reminderName = this.dialogListener.typeNames[typeIndex].equalsIgnoreCase("Blood Sugar") ? this.dialogListener.typeClickListener.activity.reminderTypes.get(this.dialogListener.typeClickListener.activity.typeSpinner.getSelectedItemPosition()).name : "";
            String soundUrl = this.dialogListener.typeClickListener.activity.soundUrlField.getText().toString();
            SQLiteDatabase writableDatabase = this.dialogListener.typeClickListener.activity.database.getWritableDatabase();
            ContentValues values = new ContentValues();
            // ReminderName holds the chosen event, which is empty for other types, and
            // NotificationName holds the reminder type name.
            values.put("ReminderName", reminderName);
            values.put("NotificationName", notificationName);
            values.put("DateTime", dateMillis);
            values.put("IsPlay", isPlay);
            values.put("SoundUrl", soundUrl);
            // insert returns the new row id, or -1 when the row could not be added.
            long result = writableDatabase.insert("Reminder", null, values);
            if (result != -1) {
                ReminderItem reminderItem = new ReminderItem();
                // The row id, so the reminder can be deleted before the list is reloaded.
                reminderItem.id = (int) result;
                reminderItem.name = this.dialogListener.typeNames[typeIndex].toString();
                reminderItem.time = dateMillis;
                // Uses the same event lookup as the ReminderName column, so the list item and the
                // row agree.
                reminderItem.eventName = this.dialogListener.typeNames[typeIndex].equalsIgnoreCase("Blood Sugar") ? this.dialogListener.typeClickListener.activity.reminderTypes.get(this.dialogListener.typeClickListener.activity.typeSpinner.getSelectedItemPosition()).name : "";
                this.dialogListener.typeClickListener.activity.reminders.add(reminderItem);
                this.dialogListener.typeClickListener.activity.reminderAdapter.notifyDataSetChanged();
                AppUtils.rescheduleReminders(this.dialogListener.typeClickListener.activity.context);
            }
            // The form closes after a save attempt whether or not the insert succeeded.
            dialog.dismiss();
        } else {
            // With no time picked, the form stays open, with focus and an error set on the time
            // field.
            this.dialogListener.typeClickListener.activity.timeField.requestFocus();
            Toast.makeText(this.dialogListener.typeClickListener.activity.context, "Please Add time", Toast.LENGTH_SHORT).show();
            this.dialogListener.typeClickListener.activity.timeField.setError("Please add time ");
        }
    }
}
