/*
 * Checks the reminder alarm receiver end to end over rows written straight into the Reminder
 * table. After a boot broadcast, the next alarm must be the soonest coming time of day among the
 * reminders. The reminder broadcast for one time must then post a notification only for the rows
 * due at that time of day. Each test's database handle is closed afterwards.
 */
package com.solvetia.fever.checker.neonapps.bloodpressure.AlarmReceiver;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.Calendar;

import app.database.BloodSugarDatabase;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final BloodSugarDatabase db = new BloodSugarDatabase(app);

    @After
    public void closeDb() {
        db.close();
    }

    /**
     * Gives the local time at hour:minute, daysAgo days before today; a negative value moves
     * forward, so at(-1, 8, 15) is tomorrow at 08:15.
     */
    private static long at(int daysAgo, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -daysAgo);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /**
     * Writes a raw reminder row: the notification type, the event text (which may be empty) and
     * its time in milliseconds.
     */
    private void reminder(String type, String event, long time) {
        ContentValues v = new ContentValues();
        v.put("NotificationName", type);
        v.put("ReminderName", event);
        v.put("DateTime", time);
        db.getWritableDatabase().insert("Reminder", null, v);
    }

    @Test
    public void bootSetsTheAlarmAgainAndTheAlarmShowsTheRemindersDueThen() {
        // Two reminders share 08:15 on different days; one is at 20:00 today.
        reminder("Weight", "", at(3, 8, 15));
        reminder("Blood Sugar", "Bedtime", at(1, 8, 15));
        reminder("A1C", "", at(0, 20, 0));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Idling lets the broadcast reach the receiver and schedule the alarm.
        shadowOf(Looper.getMainLooper()).idle();
        long now = System.currentTimeMillis();
        // Each time of day moves to today if still ahead, otherwise to tomorrow, and the earlier
        // of the two wins. At 10:00, for example, 08:15 becomes tomorrow and 20:00 today, so 20:00
        // today is expected.
        long next = Math.min(at(at(0, 8, 15) > now ? 0 : -1, 8, 15), at(at(0, 20, 0) > now ? 0 : -1, 20, 0));
        assertEquals(next, alarms.peekNextScheduledAlarm().getTriggerAtMs());

        // The broadcast is pinned to the app's package and carries tomorrow 08:15 as its time.
        app.sendBroadcast(new Intent(app.getPackageName() + ".REMINDER").setPackage(app.getPackageName())
                .putExtra("time", at(-1, 8, 15)));
        shadowOf(Looper.getMainLooper()).idle();
        ArrayList<String> shown = new ArrayList<>();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            shown.add(shadowOf(n).getContentTitle() + ": " + shadowOf(n).getContentText());
        }
        // Both 08:15 rows are shown, whatever their day, and the 20:00 one is not. The weight row
        // has no event text and shows a default body; the blood sugar row shows its event name.
        assertEquals("[Weight Reminder: Time to add your reading, Blood Sugar Reminder: Bedtime]", shown.toString());
    }
}
