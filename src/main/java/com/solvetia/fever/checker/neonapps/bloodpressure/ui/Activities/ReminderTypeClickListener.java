/*
 * Opens the first step of adding a reminder, a list dialog of reminder types taken from the tab
 * table. Choosing a type hands over to ReminderTypeDialogListener with the same name array, so the
 * chosen index maps back to a name.
 */
package com.solvetia.fever.checker.neonapps.bloodpressure.ui.Activities;

import android.text.Html;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.a1c.adapter.DataToTrackAdapter;
import app.model.TabItem;

import java.util.ArrayList;

public class ReminderTypeClickListener implements View.OnClickListener {
    public final DailyReminder activity;

    public ReminderTypeClickListener(DailyReminder dailyReminder) {
        this.activity = dailyReminder;
    }

    @Override
    public void onClick(View view) {
        ArrayList<String> types = new ArrayList<>();
        ArrayList<TabItem> tab = new ArrayList<>();
        tab = activity.database.getAllTabs();
        activity.reminderTypeAdapter = new DataToTrackAdapter(activity.context, tab);
        // The first tab is left out of the choices. Only the remaining tabs with status 1 become
        // reminder types, in table order.
        tab.remove(0);
        for (int i = 0; i < tab.size(); i++) {
            if (tab.get(i).status == 1)
                types.add(tab.get(i).name);
        }
        String[] posibleReminders = types.toArray(new String[types.size()]);
        Log.e("hggf", "onClick: tabgdfg" + types.size());
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(Html.fromHtml("<font color='#025C8A'>Select Reminder Type</font>"));
        builder.setItems(posibleReminders, new ReminderTypeDialogListener(this, posibleReminders));
        AlertDialog reminderDialog = builder.create();
        reminderDialog.show();
    }
}
