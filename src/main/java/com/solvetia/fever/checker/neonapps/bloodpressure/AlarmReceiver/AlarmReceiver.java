/*
 * Turns one alarm broadcast into notifications: the hour and minute of the alarm's time are
 * matched against every stored reminder, each match is notified, and the reminder alarm is then
 * rebuilt. All notifications open the blood pressure main screen.
 */
package com.solvetia.fever.checker.neonapps.bloodpressure.AlarmReceiver;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import app.common.AppUtils;
import app.database.BloodSugarDatabase;
import app.model.ReminderItem;

import com.solvetia.fever.body.temperature.neonapps.R;
import com.solvetia.fever.checker.neonapps.bloodpressure.ui.Activities.BloodPressureMainActivity;

import java.util.Calendar;

/**
 * Receives the reminder alarm of AppUtils.rescheduleReminders: shows one notification per reminder
 * due at the alarm's time of day (id = reminder id) and sets the alarm for the next one.
 */
public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Runs on every broadcast; recreating an existing channel id does not add a second
        // channel.
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel("reminder", "Daily reminders",
                    NotificationManager.IMPORTANCE_HIGH));
        }
        // Request code 0 and the same target make every notification share this one PendingIntent.
        PendingIntent open = PendingIntent.getActivity(context, 0,
                new Intent(context, BloodPressureMainActivity.class), PendingIntent.FLAG_IMMUTABLE);
        Calendar due = Calendar.getInstance();
        // Without a "time" extra, the current clock time is the due time.
        due.setTimeInMillis(intent.getLongExtra("time", System.currentTimeMillis()));
        Calendar time = Calendar.getInstance();
        for (ReminderItem reminder : new BloodSugarDatabase(context).getAllReminders()) {
            time.setTimeInMillis(reminder.time);
            // Only hour and minute are compared, so a reminder saved at 08:30 on any day matches
            // an alarm at 08:30:45 today.
            if (time.get(Calendar.HOUR_OF_DAY) == due.get(Calendar.HOUR_OF_DAY)
                    && time.get(Calendar.MINUTE) == due.get(Calendar.MINUTE)) {
                // Using the reminder id as notification id means a later firing of the same
                // reminder replaces its earlier notification.
                manager.notify(reminder.id, new NotificationCompat.Builder(context, "reminder")
                        .setSmallIcon(R.drawable.ic_launcher)
                        .setContentTitle(reminder.name + " Reminder")
                        .setContentText(reminder.eventName.isEmpty() ? "Time to add your reading" : reminder.eventName)
                        .setContentIntent(open)
                        .setAutoCancel(true)
                        .build());
            }
        }
        // Runs after the loop, once per broadcast, whether or not any reminder matched.
        AppUtils.rescheduleReminders(context);
    }
}
