/*
 * Stores body temperature readings in one SQLite table and turns rows into MeasurementRecord
 * objects and back. The date text is split into date and time parts on read and joined again on
 * write, so the two paths agree. open() publishes an instance and its writable database in static
 * fields, which getCsvRows reads, so open() must run before it.
 */
package app.fever.core.base.main.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.model.entity.MeasurementRecord;
import app.model.entity.TemperatureRecord;

import java.text.DateFormatSymbols;
import java.util.ArrayList;

/**
 * The body temperature diary: one body_temp_data row per reading. date holds
 * "dd/MM/yyyy hh:mm:ss a"; day, month (1-12), year and hour repeat its parts for the queries.
 * open() makes this the shared helper behind the static database field.
 */
public class DiaryDatabase extends SQLiteOpenHelper {

    public static final String TABLE = "body_temp_data";

    public static DiaryDatabase openHelper;

    public static SQLiteDatabase database;

    public Context context;

    /** The row the statistics screen is reading. */
    public TemperatureRecord currentRecord;

    public DiaryDatabase(Context context) {
        // The helper holds the application context so it does not keep an Activity alive; the
        // context field still keeps the one passed in.
        super(context.getApplicationContext(), "body_temp_diary.db", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (row_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT,"
                + " tags TEXT, date TEXT, celsius REAL, fahrenheit REAL, pulse INTEGER, day INTEGER,"
                + " month INTEGER, year INTEGER, hour INTEGER)");
    }

    /**
     * At version 1 there is nothing to migrate.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void open() {
        openHelper = this;
        database = getWritableDatabase();
    }

    /** All readings, newest first. */
    public ArrayList<MeasurementRecord> getAllRecords() {
        ArrayList<MeasurementRecord> records = new ArrayList<>();
        // Index 0 is January, so stored months 1 to 12 map to their short names; a month below 1
        // gives a negative index and throws.
        String[] months = new DateFormatSymbols().getShortMonths();
        Cursor cursor = getReadableDatabase().rawQuery("SELECT * FROM " + TABLE + " ORDER BY row_id DESC", null);
        while (cursor.moveToNext()) {
            MeasurementRecord record = new MeasurementRecord();
            record.rowId = cursor.getString(cursor.getColumnIndexOrThrow("row_id"));
            record.name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
            record.tags = cursor.getString(cursor.getColumnIndexOrThrow("tags"));
            String date = cursor.getString(cursor.getColumnIndexOrThrow("date"));
            // Splits at the first space, so "dd/MM/yyyy hh:mm:ss a" becomes dateText "dd/MM/yyyy"
            // and timeText "hh:mm:ss a". With no space, the whole text is the date and the time is
            // empty.
            int split = date.indexOf(' ');
            record.dateText = split < 0 ? date : date.substring(0, split);
            record.timeText = split < 0 ? "" : date.substring(split + 1);
            // getString on a REAL column returns SQLite's text form of the number; for example,
            // 37.0 gives "37.0".
            record.celsius = cursor.getString(cursor.getColumnIndexOrThrow("celsius"));
            record.fahrenheit = cursor.getString(cursor.getColumnIndexOrThrow("fahrenheit"));
            record.pulse = cursor.getString(cursor.getColumnIndexOrThrow("pulse"));
            record.day = cursor.getInt(cursor.getColumnIndexOrThrow("day"));
            record.month = cursor.getInt(cursor.getColumnIndexOrThrow("month"));
            record.year = cursor.getInt(cursor.getColumnIndexOrThrow("year"));
            record.hour = cursor.getInt(cursor.getColumnIndexOrThrow("hour"));
            record.monthLabel = months[record.month - 1];
            records.add(record);
        }
        cursor.close();
        return records;
    }

    public long insert(MeasurementRecord record) {
        // Returns the new row id, or -1 if the insert failed.
        return getWritableDatabase().insert(TABLE, null, toValues(record));
    }

    public void update(int rowId, MeasurementRecord record) {
        // A row id with no matching row changes nothing and raises no error.
        getWritableDatabase().update(TABLE, toValues(record), "row_id = ?", new String[]{String.valueOf(rowId)});
    }

    public void delete(int rowId) {
        getWritableDatabase().delete(TABLE, "row_id = ?", new String[]{String.valueOf(rowId)});
    }

    /** dateText and timeText hold the date and time of the reading. */
    private static ContentValues toValues(MeasurementRecord record) {
        ContentValues values = new ContentValues();
        values.put("name", record.name);
        values.put("tags", record.tags);
        // trim drops the trailing space when timeText is empty, so such a row reads back with an
        // empty timeText, matching the split in getAllRecords.
        values.put("date", (record.dateText + " " + record.timeText).trim());
        // The values are put as strings, but the REAL and INTEGER column types make SQLite store
        // numeric text as numbers.
        values.put("celsius", record.celsius);
        values.put("fahrenheit", record.fahrenheit);
        values.put("pulse", record.pulse);
        values.put("day", record.day);
        values.put("month", record.month);
        values.put("year", record.year);
        values.put("hour", record.hour);
        return values;
    }

    /** The CSV export: a header row, then one row per reading in the order they were added. */
    public static ArrayList<String[]> getCsvRows() {
        ArrayList<String[]> rows = new ArrayList<>();
        rows.add(new String[]{"Name", "Date", "Celsius", "Fahrenheit", "Pulse"});
        // Uses the static database, which stays null until open() has been called on some
        // instance.
        Cursor cursor = database.rawQuery("SELECT name, date, celsius, fahrenheit, pulse FROM " + TABLE + " ORDER BY row_id", null);
        while (cursor.moveToNext()) {
            rows.add(new String[]{cursor.getString(0), cursor.getString(1), cursor.getString(2),
                    cursor.getString(3), cursor.getString(4)});
        }
        cursor.close();
        return rows;
    }

    /** The fever status of a reading: the same bands as the diary list, with "Low" for 35 to 36.5. */
    public String getTemperatureLabel(float celsius) {
        // 36.5 and 37.5 both count as Normal, 38.3 still counts as Fever, and anything above it is
        // High Fever. NaN fails every comparison and also gives High Fever.
        if (celsius < 35.0f) {
            return "Hypothermia";
        } else if (celsius < 36.5f) {
            return "Low";
        } else if (celsius <= 37.5f) {
            return "Normal";
        } else if (celsius <= 38.3f) {
            return "Fever";
        }
        return "High Fever";
    }
}
