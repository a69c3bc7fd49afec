/*
 * Static helpers shared across screens: most settings live in the private "userPref" preferences
 * file, where each init method writes a default only when its key is missing, while the fever
 * readings come from a second file named after the package. The date helpers format millisecond
 * timestamps with a pattern or with a shared DateFormat. rescheduleReminders reads every reminder
 * time from BloodSugarDatabase and keeps one alarm pointed at the soonest upcoming one.
 */
package app.common;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Environment;
import android.widget.Toast;

import app.database.BloodSugarDatabase;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Shared static helpers: preferences in "userPref", units, date formats, paths, messages and the
 * reminder alarm.
 */
public class AppUtils {
    /** The first pattern of the Settings date-format list, which Settings also falls back to. */
    private static final String DEFAULT_DATE_FORMAT = "MM.dd.yy";

    /**
     * Goes through the application context, so any Activity or Service context reaches the same
     * preferences file.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("userPref", Context.MODE_PRIVATE);
    }

    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background, so a
     * read that follows already sees the value.
     */
    private static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    /**
     * Builds a new SimpleDateFormat on each call, using the default locale and time zone, so no
     * instance is shared between threads.
     */
    public static String formatDate(long millis, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(millis));
    }

    /**
     * DateFormat instances are not thread-safe, so calls that share one format are serialized on
     * that object.
     */
    public static String formatDate(long millis, DateFormat format) {
        synchronized (format) {
            return format.format(new Date(millis));
        }
    }

    public static String getDateFormat(Context context) {
        return prefs(context).getString("DATE_FORMAT", DEFAULT_DATE_FORMAT);
    }

    /**
     * The default is filled in only when no format was ever saved, so a choice made in Settings is
     * kept across launches.
     */
    public static void initDefaultDateTimeFormat(Context context) {
        if (!prefs(context).contains("DATE_FORMAT")) {
            prefs(context).edit().putString("DATE_FORMAT", DEFAULT_DATE_FORMAT).apply();
        }
    }

    /** true: mmol/L ("International Standard"); false: mg/dL. */
    public static boolean isMmolUnit(Context context) {
        return prefs(context).getBoolean("isMmolUnit", false);
    }

    public static void setInternationalStandard(Context context, boolean mmol) {
        putBoolean(context, "isMmolUnit", mmol);
    }

    /** true: kilograms; false: pounds. */
    public static boolean isKgUnit(Context context) {
        return prefs(context).getBoolean("isKgUnit", true);
    }

    public static void setKilograms(Context context, boolean kg) {
        putBoolean(context, "isKgUnit", kg);
    }

    /**
     * Each unit gets its default separately, so a saved mmol choice survives while a missing kg
     * key is still set to true.
     */
    public static void initDefaultUnitDisplay(Context context) {
        if (!prefs(context).contains("isMmolUnit")) {
            setInternationalStandard(context, false);
        }
        if (!prefs(context).contains("isKgUnit")) {
            setKilograms(context, true);
        }
    }

    /**
     * With false, nothing is written and the stored values stay as they are.
     */
    public static void enableDefaultSettings(Context context, boolean enable) {
        if (enable) {
            initDefaultDateTimeFormat(context);
            initDefaultUnitDisplay(context);
        }
    }

    public static void enableDefaultNotifications(Context context, boolean enable) {
        putBoolean(context, "isNotificationsEnabled", enable);
    }

    public static void setFirstLaunch(Context context, boolean done) {
        putBoolean(context, "isFirstLaunch", done);
    }

    public static void setEventsInitialized(Context context, boolean done) {
        putBoolean(context, "isEventsInitialized", done);
    }

    public static void setTabsInitialized(Context context, boolean done) {
        putBoolean(context, "isTabsInitialized", done);
    }

    public static void setTermsAccepted(Context context, boolean accepted) {
        putBoolean(context, "IS_TERMS_ACCEPT", accepted);
    }

    public static void setConsentAccepted(Context context, boolean accepted) {
        putBoolean(context, "IS_DRIVE_TERMS_ACCEPT", accepted);
    }

    /** The fever screens keep their readings in the preferences file named after the package. */
    public static float readCelsiusSetting(String key, Context context) {
        // Reads from the package-named file, not "userPref". A missing key gives 37 here, 98.6 for
        // Fahrenheit and 72 for pulse.
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getFloat(key, 37f);
    }

    public static float readFahrenheitSetting(String key, Context context) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getFloat(key, 98.6f);
    }

    public static float readPulseSetting(String key, Context context) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getFloat(key, 72f);
    }

    /** The folder Settings creates for backups; Restore lists the zip files in it. */
    public static String getBackupPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "BloodSugar_Tracker";
    }

    /** The folder a backup zip is unpacked into before BloodSugarDatabase.importBackup reads it. */
    public static String get_import_app_path(Context context) {
        return context.getFilesDir().getAbsolutePath() + File.separator + "import";
    }

    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Reminders repeat daily at their time of day. One alarm is kept, set to the next reminder
     * time, and cancelled when no reminder is left. It sends the broadcast
     * "&lt;package&gt;.REMINDER" to this app's AlarmReceiver.
     */
    public static void rescheduleReminders(Context context) {
        // Only the hour and minute of each stored DateTime count; its date is dropped. For
        // example, at 14:00 a 09:30 reminder lands on tomorrow at 09:30 and an 18:00 one on today
        // at 18:00, so next becomes today at 18:00.
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        BloodSugarDatabase database = new BloodSugarDatabase(context);
        Cursor cursor = database.getReadableDatabase().rawQuery("SELECT DateTime FROM Reminder", null);
        long now = System.currentTimeMillis();
        // Long.MAX_VALUE marks that no reminder was found; each row lowers it through Math.min.
        long next = Long.MAX_VALUE;
        Calendar reminderTime = Calendar.getInstance();
        Calendar calendar = Calendar.getInstance();
        while (cursor.moveToNext()) {
            reminderTime.setTimeInMillis(cursor.getLong(0));
            calendar.setTimeInMillis(now);
            calendar.set(Calendar.HOUR_OF_DAY, reminderTime.get(Calendar.HOUR_OF_DAY));
            calendar.set(Calendar.MINUTE, reminderTime.get(Calendar.MINUTE));
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            // A time equal to now also moves to the next day, so the alarm is never set for the
            // present moment.
            if (calendar.getTimeInMillis() <= now) {
                calendar.add(Calendar.DAY_OF_MONTH, 1);
            }
            next = Math.min(next, calendar.getTimeInMillis());
        }
        // Only next is needed from here on, so the cursor and database are closed before the alarm
        // is touched.
        cursor.close();
        database.close();
        // "time" tells AlarmReceiver which reminders are due, however late the alarm arrives.
        Intent intent = new Intent(context.getPackageName() + ".REMINDER").setPackage(context.getPackageName())
                .putExtra("time", next);
        // Request code 0 and the same action and package give the same PendingIntent on every
        // call, because extras do not count when intents are matched. FLAG_UPDATE_CURRENT swaps in
        // the new time extra, set replaces the earlier alarm, and cancel can find it.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        if (next == Long.MAX_VALUE) {
            alarmManager.cancel(pendingIntent);
        } else {
            // RTC_WAKEUP takes wall-clock time and wakes the device when the alarm fires.
            alarmManager.set(AlarmManager.RTC_WAKEUP, next, pendingIntent);
        }
    }
}
