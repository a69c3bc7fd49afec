/*
 * Drives the daily reminder screen the way a user would, through its add dialogs, time picker and
 * long-press delete. It checks the Reminder table, the list rows, the single scheduled alarm and
 * the notification that alarm posts. addReminder chains the dialogs in order, each step reading
 * the newest dialog, so its calls must run one after another. Alarm times are built in whole
 * minutes so they can match what the time picker sets.
 */
package com.solvetia.fever.checker.neonapps.bloodpressure.ui.Activities;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import com.solvetia.fever.body.temperature.neonapps.R;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DailyReminderTest extends SettingsTestBase {

    /** Today's time in whole minutes, hours from now (may fall on tomorrow). */
    private static Calendar hoursAhead(int hours) {
        // Seconds and milliseconds are zeroed below because the picker only sets hour and minute.
        // Without that, the stored trigger time could not equal getTimeInMillis().
        Calendar c = Calendar.getInstance();
        c.add(Calendar.HOUR_OF_DAY, hours);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    /** Add button → type → (event) → time → Save, as a person does it. */
    private void addReminder(DailyReminder screen, int type, int event, Calendar time) {
        screen.findViewById(R.id.DR_addreminder).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, type, type);
        // Idling lets the type choice open the form, which then becomes the latest dialog.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog form = ShadowDialog.getLatestDialog();
        Spinner events = form.findViewById(R.id.bgspinner);
        // A negative event leaves the spinner untouched and never dereferences it. The Medication
        // reminder below is added this way and stores an empty ReminderName.
        if (event >= 0) events.setSelection(event);
        form.findViewById(R.id.bgtime).performClick();
        // The time row opens a TimePickerDialog as the newest dialog. Its positive button writes
        // the time into the form before Save is pressed.
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        form.findViewById(R.id.bgsave).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void addTwoRemindersFireOneThenDeleteIt() throws Exception {
        seedTabsAndEvents();
        DailyReminder screen = Robolectric.buildActivity(DailyReminder.class).setup().get();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        Calendar first = hoursAhead(1), second = hoursAhead(2);

        // Type positions in the dialog: 0 is Blood Sugar, 1 is Medication. Event 2 is Bedtime in
        // the seeded event list.
        addReminder(screen, 1, -1, first); // Medication
        addReminder(screen, 0, 2, second); // Blood Sugar, Bedtime
        assertEquals(3, screen.typeSpinner.getCount());
        assertEquals("[Medication|, Blood Sugar|Bedtime]", rows("SELECT NotificationName, ReminderName FROM Reminder").toString());
        RecyclerView list = screen.findViewById(R.id.recyclerViewreminder);
        // Without a layout pass the RecyclerView has no child rows to read.
        layout(list);
        assertEquals(2, list.getChildCount());
        assertEquals("Bedtime", ((TextView) list.getChildAt(1).findViewById(R.id.selecteventremindername)).getText().toString());

        // one alarm, for the next reminder; when it fires, that reminder's notification shows
        assertEquals(1, alarms.getScheduledAlarms().size());
        // Only the earliest reminder, one hour ahead, is scheduled. Sending its PendingIntent and
        // idling runs its receiver, which must post exactly one notification.
        assertEquals(first.getTimeInMillis(), alarms.peekNextScheduledAlarm().getTriggerAtMs());
        alarms.peekNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).size());
        assertEquals("Medication Reminder", shadowOf(shadowOf(notifications).getAllNotifications().get(0)).getContentTitle());

        // delete the reminder just added: long press, DELETE, Yes
        list.getChildAt(0).performLongClick();
        // Menu item 0 in the action mode is DELETE, and the positive button that follows confirms
        // it.
        screen.reminderAdapter.actionMode.getMenu().performIdentifierAction(0, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[Blood Sugar]", rows("SELECT NotificationName FROM Reminder").toString());
        // Deleting the reminder that fired also clears its notification, and the alarm moves on to
        // the remaining reminder two hours ahead.
        assertEquals(0, shadowOf(notifications).size());
        assertEquals(second.getTimeInMillis(), alarms.peekNextScheduledAlarm().getTriggerAtMs());
    }
}
