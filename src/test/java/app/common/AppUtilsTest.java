/*
 * Checks, with Robolectric's application and a BloodSugarDatabase, two behaviours. First, the unit
 * and date-format preferences take defaults and then keep a choice made before their init calls
 * run. Second, rescheduling reminders sets the alarm to the next occurrence of a stored time of
 * day, or clears the alarm once no reminder rows remain. JUnit makes a new test instance, and so a
 * new database helper, for each test, and the @After method closes it.
 */
package app.common;

import android.app.AlarmManager;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;

import app.database.BloodSugarDatabase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final BloodSugarDatabase db = new BloodSugarDatabase(app);

    /**
     * Each test opens its own helper, so closing it here keeps connections from piling up across
     * tests.
     */
    @After
    public void closeDb() {
        db.close();
    }

    @Test
    public void unitsAndDateFormatDefaultOnceAndKeepTheChoice() {
        // With nothing stored, sugar is in mg/dL, weight is in kilograms and dates are
        // month-day-year.
        assertFalse(AppUtils.isMmolUnit(app)); // mg/dL
        assertTrue(AppUtils.isKgUnit(app));
        assertEquals("MM.dd.yy", AppUtils.getDateFormat(app));

        // The choices are written before the init calls, so the later assertions show that
        // initialising leaves an existing value alone.
        AppUtils.setInternationalStandard(app, true);
        AppUtils.setKilograms(app, false);
        app.getSharedPreferences("userPref", Context.MODE_PRIVATE).edit().putString("DATE_FORMAT", "dd MMM yyyy").commit();
        AppUtils.initDefaultUnitDisplay(app);
        AppUtils.initDefaultDateTimeFormat(app);
        assertTrue(AppUtils.isMmolUnit(app));
        assertFalse(AppUtils.isKgUnit(app));
        assertEquals("dd MMM yyyy", AppUtils.getDateFormat(app));
    }

    @Test
    public void reminderAlarmGoesToTheNextTimeOfDayAndIsCancelledWithNoReminder() {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        Calendar past = Calendar.getInstance();
        // Example: at 10:30:20 the stored time becomes 10:29:00 seven days ago. That time of day
        // has already passed today, so the next trigger is 10:29 tomorrow.
        past.add(Calendar.MINUTE, -1); // a minute ago, a week back: next is tomorrow
        past.set(Calendar.SECOND, 0);
        past.set(Calendar.MILLISECOND, 0);
        past.add(Calendar.DAY_OF_MONTH, -7);
        ContentValues v = new ContentValues();
        // DateTime is stored here as a number, not as the millisecond text that Rows.add writes.
        v.put("DateTime", past.getTimeInMillis());
        db.getWritableDatabase().insert("Reminder", null, v);
        AppUtils.rescheduleReminders(app);
        // The week-old time plus eight days gives tomorrow at the same clock time.
        past.add(Calendar.DAY_OF_MONTH, 8);
        assertEquals(past.getTimeInMillis(), alarms.peekNextScheduledAlarm().getTriggerAtMs());

        // With the table empty, rescheduling has to cancel the earlier alarm, so none stays
        // scheduled.
        db.getWritableDatabase().delete("Reminder", null, null);
        AppUtils.rescheduleReminders(app);
        assertNull(alarms.peekNextScheduledAlarm());
    }
}
