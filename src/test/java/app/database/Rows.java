package app.database;

import android.content.ContentValues;

import java.util.Calendar;

/** Test rows written as the editors write them: DateTime as millisecond text, empty note and tag, then column/value pairs. */
public final class Rows {
    public static void add(BloodSugarDatabase db, String table, long time, Object... pairs) {
        ContentValues values = new ContentValues();
        values.put("DateTime", String.valueOf(time));
        values.put("Note", "");
        if (!table.equals("A1c")) values.put("Tag", "");
        for (int n = 0; n < pairs.length; n += 2) {
            values.put((String) pairs[n], String.valueOf(pairs[n + 1]));
        }
        db.getWritableDatabase().insert(table, null, values);
    }

    public static long daysAgo(int days) {
        return System.currentTimeMillis() - days * 86_400_000L;
    }

    /** Local time, month 1-12. */
    public static long at(int year, int month, int day, int hour) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day, hour, 0);
        return calendar.getTimeInMillis();
    }
}
