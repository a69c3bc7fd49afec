/*
 * Handles a chosen reminder type by building the reminder form dialog. The form's views and fresh
 * calendars are written into the shared DailyReminder fields, where TimeFieldClickListener,
 * TimeSetListener and SaveReminderListener read them, so each new form replaces the previous
 * form's references. Only the Blood Sugar type shows the event spinner.
 */
package com.solvetia.fever.checker.neonapps.bloodpressure.ui.Activities;

import android.app.Dialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import app.a1c.adapter.TextSpinnerAdapter;

import com.solvetia.fever.body.temperature.neonapps.R;

import java.util.Calendar;

public class ReminderTypeDialogListener implements DialogInterface.OnClickListener {
    public final ReminderTypeClickListener typeClickListener;
    public final String[] typeNames;

    public ReminderTypeDialogListener(ReminderTypeClickListener reminderTypeClickListener, String[] typeNames) {
        this.typeClickListener = reminderTypeClickListener;
        this.typeNames = typeNames;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        final String s = this.typeNames[which];
        Dialog dialogt = new Dialog(this.typeClickListener.activity.context);
        dialogt.setContentView(R.layout.bloodsugar_reminder);
        // Stored on the activity rather than locally, because the time and save listeners reach
        // the form only through these fields.
        this.typeClickListener.activity.eventSpinnerLayout = dialogt.findViewById(R.id.eventSpinner);
        this.typeClickListener.activity.typeSpinner = dialogt.findViewById(R.id.bgspinner);
        this.typeClickListener.activity.timeField = dialogt.findViewById(R.id.bgtime);
        LinearLayout userSound = dialogt.findViewById(R.id.DR_sound);
        // The sound row is hidden for every type.
        userSound.setVisibility(View.GONE);
        this.typeClickListener.activity.playSwitch = dialogt.findViewById(R.id.bgswitch);
        this.typeClickListener.activity.soundUrlField = dialogt.findViewById(R.id.bglink);
        Button saveF = dialogt.findViewById(R.id.bgsave);
        Button back = dialogt.findViewById(R.id.bgcancle);
        // Cleared first, or each chosen type would append the events again.
        this.typeClickListener.activity.reminderTypes.clear();
        this.typeClickListener.activity.reminderTypes.addAll(this.typeClickListener.activity.database.getAllEvents());
        // Matched case-insensitively. SaveReminderListener uses the same test to decide whether to
        // read the spinner.
        if (this.typeNames[which].equalsIgnoreCase("Blood Sugar")) {
            this.typeClickListener.activity.eventSpinnerLayout.setVisibility(View.VISIBLE);
            // Spinner positions line up with reminderTypes, which SaveReminderListener indexes
            // with the selected position.
            this.typeClickListener.activity.spinnerAdapter = new TextSpinnerAdapter(this.typeClickListener.activity.context, R.layout.spinner_item_event, this.typeClickListener.activity.reminderTypes);
            Log.e("event", "onClick: " + this.typeClickListener.activity.reminderTypes.size());
            this.typeClickListener.activity.typeSpinner.setAdapter(this.typeClickListener.activity.spinnerAdapter);
        } else {
            this.typeClickListener.activity.eventSpinnerLayout.setVisibility(View.GONE);
        }
        // Both calendars start at the moment the form opens. reminderCalendar keeps today's date
        // and later gets the picked hour and minute, while currentCalendar only seeds the picker.
        this.typeClickListener.activity.reminderCalendar = Calendar.getInstance();
        this.typeClickListener.activity.currentCalendar = Calendar.getInstance();
        this.typeClickListener.activity.timeField.setOnClickListener(new TimeFieldClickListener(this));

        // which is passed on so the save reads the same type name from typeNames.
        saveF.setOnClickListener(new SaveReminderListener(this, which, dialogt));
        // Cancel closes the form without saving anything.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogt.dismiss();

            }
        });
        dialogt.show();
    }
}
