/*
 * Stores a health log in one SQLite file through SQLiteOpenHelper: blood sugar, medication, blood
 * pressure, weight and A1c readings, plus the event, tab and reminder lists that readings and
 * screens refer to. onCreate builds every table and records the schema version in a one-row
 * databaseVersion table, onUpgrade brings older files up to version 3, and importBackup attaches a
 * backup file of the same schema and copies its measurement tables over the local ones. Readings
 * keep their time as epoch milliseconds in a TEXT DateTime column. The list methods parse it back
 * with Long.parseLong, and the range and report queries turn it into local calendar days with
 * date(DateTime/1000,'unixepoch','localtime'). Blood sugar rows point to an event through
 * Measured, which the blood sugar lists and getEventSummaries join on Event.ID.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import app.model.A1cRecord;
import app.model.BloodPressureReading;
import app.model.BloodSugarReading;
import app.model.EventItem;
import app.model.Medication;
import app.model.ReminderItem;
import app.model.EventSummary;
import app.model.TabItem;
import app.model.WeightRecord;
import app.model.DayEntry;
import app.weight.util.DateFormats;

import app.common.AppUtils;

import com.solvetia.fever.body.temperature.neonapps.R;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * getReadableDatabase and getWritableDatabase return one shared connection per helper. Most list
 * getters below close it at the end, and the next call reopens it. A caller must therefore not
 * keep a SQLiteDatabase from this helper across those calls.
 */
public class BloodSugarDatabase extends SQLiteOpenHelper {

    /**
     * Kept for importBackup, which derives the backup folder from it. getEventSummaries and
     * getReportData take their own Context argument instead.
     */
    public Context context;
    /**
     * importBackup looks for the backup file under this same name inside the import folder.
     */
    private static final String DATABASE_NAME = "CreateBloodSugarDetail.db";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade with the old value on the next open. It
     * is also the value onCreate writes into databaseVersion, which importBackup later reads from
     * a backup copy of the file.
     */
    private static final int DATABASE_VERSION_NAME = 3;

    /**
     * Nothing is opened here. SQLiteOpenHelper creates or upgrades the file on the first
     * getReadableDatabase or getWritableDatabase call.
     */
    public BloodSugarDatabase(Context context){
        super(context, DATABASE_NAME,null, DATABASE_VERSION_NAME);
        this.context = context;
    }

    /**
     * Runs only when the file does not exist yet. A fresh install therefore gets the version 3
     * layout, Pulse included, and onUpgrade never runs for it.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        // DateTime holds epoch milliseconds as text. getAllReminders parses it with
        // Long.parseLong, so a non-numeric value there makes that list throw.
        db.execSQL("create table Reminder ( ID INTEGER PRIMARY KEY AUTOINCREMENT,NotificationName TEXT," +
                " " +
                " DateTime TEXT ,IsPlay INTEGER,ReminderName TEXT,SoundUrl TEXT)");

        // Tab and Event rows come from insertTab and insertEvent, and their status columns hold
        // the ints passed in there.
        db.execSQL("create table Tab ( ID INTEGER PRIMARY KEY AUTOINCREMENT,TabName TEXT ,TabStatus INEGER,TabImage INTEGER)");

        // Event.ID is the value that BloodSugar.Measured stores, so the blood sugar queries can
        // join a reading to its event name and group averages per event.
        db.execSQL("create table Event ( ID INTEGER PRIMARY KEY AUTOINCREMENT,EventName TEXT ,EventStatus INEGER)");


        // Each reading keeps both units side by side. The report and summary queries pick one
        // column by the user's unit setting rather than converting at query time.
        db.execSQL("create table BloodSugar ( ID INTEGER PRIMARY KEY AUTOINCREMENT,SugarConcentrationMgdL FLOAT,SugarConcentrationMmol FLOAT ,"+
                " Measured TEXT ,DateTime TEXT,Note TEXT,Tag TEXT)");

        // Column order here is what importBackup depends on, because it copies rows from the
        // backup by position rather than by name.
        db.execSQL("create table Medication ( ID INTEGER PRIMARY KEY AUTOINCREMENT,Medication TEXT , UnitMeasured TEXT," +
                "Dosage FLOAT,DateTime TEXT,Note TEXT,Tag TEXT)");

        // Pulse is last in this list, matching where onUpgrade's ALTER TABLE appends it on older
        // files. Fresh and upgraded tables therefore share one column order for importBackup's
        // positional copy.
        db.execSQL("create table BloodPressure ( ID INTEGER PRIMARY KEY AUTOINCREMENT,SystolicPressure FLOAT ,DiastolicPressure FLOAT," +
                "MeasuredArm TEXT,DateTime TEXT,Note TEXT,Tag TEXT,Pulse INTEGER)");

        // Both unit columns are filled per row. getReportData chooses one of them with
        // AppUtils.isKgUnit.
        db.execSQL("create table Weight ( ID INTEGER PRIMARY KEY AUTOINCREMENT,WeightsKg FLOAT,WeightsLb FLOAT ,DateTime TEXT,Note TEXT,Tag TEXT)");

        // The A1c table has no Tag column, unlike the other measurement tables, so its records
        // never carry tags.
        db.execSQL("create table A1c ( ID INTEGER PRIMARY KEY AUTOINCREMENT,A1C FLOAT,AvgsugconMgdl FLOAT," +
                "AvgsugconMmol FLOAT , Measured TEXT ,DateTime TEXT,Note TEXT)");

        db.execSQL("create table Estimate ( ID INTEGER PRIMARY KEY AUTOINCREMENT,FoodName TEXT , FoodGrams INTEGER)");

        // databaseVersion holds a single row whose value marks the schema a file was made with. A
        // copy of this file used as a backup carries that row along.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + "databaseVersion" + "("
                + "DATABASE_VERSION_NAME" +" INTEGER );");

        ContentValues values = new ContentValues();
        // Backups made from this database report this version, and importBackup decides on it.
        values.put("DATABASE_VERSION_NAME", DATABASE_VERSION_NAME);
        // A plain insert fits because the table was created just above and is empty.
        db.insert("databaseVersion", null, values);

    }

    /**
     * The blocks are cumulative and run in ascending order. A version-1 file passes through both
     * blocks, and a version-2 file only the second. A new schema step belongs in a new block after
     * these, keyed on its own version.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Version-1 files have no databaseVersion table. IF NOT EXISTS keeps this statement from
        // failing if such a table is present anyway.
        if (oldVersion < 2) {

            db.execSQL("CREATE TABLE IF NOT EXISTS " + "databaseVersion" + "("
                    + "DATABASE_VERSION_NAME" +" INTEGER );");

            ContentValues values = new ContentValues();
            // This inserts the current constant (3), not 2. The UPDATE at the end sets the final
            // value anyway.
            values.put("DATABASE_VERSION_NAME", DATABASE_VERSION_NAME);
            db.insert("databaseVersion", null, values);
        }

        if (oldVersion < 3) {
            // Existing BloodPressure rows get Pulse 0 through the DEFAULT. SQLite appends added
            // columns last, which keeps the order equal to onCreate's.
            db.execSQL("ALTER TABLE BloodPressure ADD COLUMN Pulse INTEGER DEFAULT 0");
        }


        try {
            // The UPDATE has no WHERE, so it sets every row of databaseVersion to newVersion. A
            // SQLException is only printed, so the upgrade still completes and the table keeps its
            // earlier value.
            db.execSQL("UPDATE " + "databaseVersion" + " SET " + "DATABASE_VERSION_NAME " + "= " + newVersion);
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    /**
     * Replaces the local blood sugar, medication, blood pressure, weight and A1c rows with the
     * backup's. Event, Tab and Reminder are left as they are, so Measured values from the backup
     * are joined against the local event list afterwards.
     */
    public void importBackup() {

        SQLiteDatabase db = this.getWritableDatabase();

        // The backup is attached under the alias encrypted, and every later statement reaches its
        // tables as encrypted.<table>. The path is the import folder from
        // AppUtils.get_import_app_path plus the database file name, placed inside single quotes in
        // the SQL text.
        db.execSQL(String.format("ATTACH DATABASE '%s' AS encrypted;", AppUtils.get_import_app_path(context) + File.separator +"CreateBloodSugarDetail.db"));
        // The version is 0 if the backup has no databaseVersion table (a version-1 backup) or the
        // query throws, and such a backup also gets the Pulse column below.
        int backupVersion = 0;
        try {
            // MAX picks the highest value if the backup's databaseVersion holds more than one row.
            Cursor mCursor = db.rawQuery("SELECT Max(DATABASE_VERSION_NAME) FROM encrypted.databaseVersion", null);
            if (mCursor != null) {
                mCursor.moveToFirst();
                backupVersion = mCursor.getInt(0);
            }
            mCursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Backups from schema versions 1 and 2 lack the Pulse column
        if(backupVersion < 3){

            // This alters the attached backup file itself, before the transaction starts.
            // Afterwards the backup's BloodPressure ends with Pulse, lining up with the local
            // table for the positional copy.
            db.execSQL("ALTER TABLE encrypted.BloodPressure ADD COLUMN Pulse INTEGER DEFAULT 0");
        }

        // REPLACE INTO ... SELECT * copies columns by position, not by name. Each backup table
        // must have the same column count and order as the local table, or the statement fails.
        // Backup IDs are kept, and a backup row replaces any local row with the same ID.
        // Local measurement rows are deleted first, so afterwards these tables hold only what the
        // backup held; all in one transaction, so a backup that fails to import changes nothing.
        db.beginTransaction();
        try {
            // clearTables calls getWritableDatabase, which returns this same open connection. Its
            // deletes therefore join the open transaction and are rolled back with it.
            clearTables();
            db.execSQL("REPLACE INTO BloodSugar SELECT * FROM encrypted.BloodSugar;");
            db.execSQL("REPLACE INTO Medication SELECT * FROM encrypted.Medication;");
            db.execSQL("REPLACE INTO BloodPressure SELECT * FROM encrypted.BloodPressure;");
            db.execSQL("REPLACE INTO Weight SELECT * FROM encrypted.Weight;");
            db.execSQL("REPLACE INTO A1c SELECT * FROM encrypted.A1c;");
            // Without this mark, endTransaction rolls back the deletes and every copy above.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            // Detaching comes after endTransaction because SQLite will not detach a database while
            // a transaction is open. Being in finally, it also runs when a copy throws, and that
            // exception still reaches the caller.
            db.execSQL("DETACH DATABASE encrypted;");
        }
    }

    /**
     * Deletes all rows from the five measurement tables without a transaction of its own, so when
     * called alone each delete commits by itself. SQLite table names ignore case, so "A1C" reaches
     * the A1c table. Deleting does not reset AUTOINCREMENT, so later inserts continue above the
     * highest ID used before.
     */
    public void clearTables() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("BloodSugar", null, null);
        db.delete("Medication", null, null);
        db.delete("BloodPressure", null, null);
        db.delete("Weight", null, null);
        db.delete("A1C", null, null);
    }

    /**
     * SQLiteDatabase.insert returns the new row ID or -1 on failure, so true means a row was
     * written. Nothing here prevents two events with the same name.
     */
    public boolean insertEvent(String eventName,int eventStatus){

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("EventName", eventName);
        contentValues.put("EventStatus", eventStatus);
        long result = db.insert("Event",null,contentValues);
        if (result == -1)
            return false;
        else
            return true;
    }

    /**
     * Same contract as insertEvent: -1 from insert becomes false, and any row ID becomes true.
     * tabImage is stored as a plain int.
     */
    public boolean insertTab(String tabName,int tabStatus,int tabImage){

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("TabName", tabName);
        contentValues.put("TabStatus", tabStatus);
        contentValues.put("TabImage", tabImage);
        long result = db.insert("Tab",null,contentValues);
        if (result == -1)
            return false;
        else
            return true;


    }







    /**
     * Every blood sugar reading, newest first, each with the name of the event its Measured value
     * points to.
     */
    public ArrayList<BloodSugarReading> getAllBloodSugars(){

        ArrayList<BloodSugarReading> bloodSugarReadings =new ArrayList<BloodSugarReading>();
        SQLiteDatabase db =this.getReadableDatabase();
        // LEFT JOIN keeps readings whose Measured matches no event, and their EventName comes back
        // null. Measured is TEXT and Event.ID is INTEGER; SQLite applies numeric affinity to the
        // text side, so '3' matches ID 3. ORDER BY on the TEXT DateTime follows time order while
        // all values have the same digit count, as 13-digit millisecond values do.
        Cursor cursor = db.rawQuery("SELECT BloodSugar.*, event.eventname FROM BloodSugar left join event on event.id= bloodsugar.measured order by DateTime DESC ", null);
        if(cursor.moveToFirst())
        {
            do{
                BloodSugarReading bloodSugarReading =new BloodSugarReading();
                // Column 0 is BloodSugar.ID because BloodSugar.* comes first in the select list.
                bloodSugarReading.id = cursor.getInt(0);
                bloodSugarReading.SugarConcentrationMgdL =  cursor.getFloat(cursor.getColumnIndex("SugarConcentrationMgdL"));
                bloodSugarReading.SugarConcentrationMmol =  cursor.getFloat(cursor.getColumnIndex("SugarConcentrationMmol"));
                bloodSugarReading.Measured =  cursor.getString(cursor.getColumnIndex("Measured"));
                // Long.parseLong throws on a null or non-numeric DateTime, which aborts the whole
                // list rather than skipping that row.
                bloodSugarReading.DateTime =  Long.parseLong(cursor.getString(cursor.getColumnIndex("DateTime")));
                bloodSugarReading.note =  cursor.getString(cursor.getColumnIndex("Note"));
                bloodSugarReading.tags =  cursor.getString(cursor.getColumnIndex("Tag"));
                bloodSugarReading.EventName =  cursor.getString(cursor.getColumnIndex("EventName"));
                bloodSugarReadings.add(bloodSugarReading);

            }while (cursor.moveToNext());
        }
        cursor.close();
        // This closes the helper's shared connection, so the next get*Database call reopens it.
        db.close();

        return bloodSugarReadings;

    }

    /**
     * Returns readings whose local calendar day lies between start_date's day and to_date's day,
     * both inclusive, oldest first. Only the day counts: with to_date at 09:00 on some day, a
     * reading at 23:30 that day is still included.
     */
    public ArrayList<BloodSugarReading> getBloodSugarsBetween(long start_date,long to_date){

        ArrayList<BloodSugarReading> bloodSugarReadings =new ArrayList<BloodSugarReading>();


        StringBuilder selectQuery = new StringBuilder();
        selectQuery.append("SELECT BloodSugar.*, event.eventname ");
        selectQuery.append("FROM BloodSugar  ");
        selectQuery.append("left join event on event.id= bloodsugar.measured ");
        // The stored milliseconds become the device's local 'YYYY-MM-DD', and the bounds are
        // compared as text. The range holds only if AppUtils.formatDate with DateFormats.isoDate
        // produces that same layout in the same local zone.
        selectQuery.append(" where  date(`DateTime`/1000,'unixepoch','localtime')>= '");
        selectQuery.append(AppUtils.formatDate(start_date, DateFormats.isoDate));
        selectQuery.append("' and date(`DateTime`/1000,'unixepoch','localtime')<= '");
        selectQuery.append(AppUtils.formatDate(to_date, DateFormats.isoDate));
        selectQuery.append("' ");
        selectQuery.append("order by DateTime ASC ");


        Log.e("getBloodSugarReportList",selectQuery.toString());

        SQLiteDatabase db =this.getReadableDatabase();


        Cursor cursor = db.rawQuery(selectQuery.toString(), null);
        if(cursor.moveToFirst())
        {
            do{
                BloodSugarReading bloodSugarReading =new BloodSugarReading();
                bloodSugarReading.id = cursor.getInt(0);
                bloodSugarReading.SugarConcentrationMgdL =  cursor.getFloat(cursor.getColumnIndex("SugarConcentrationMgdL"));
                bloodSugarReading.SugarConcentrationMmol =  cursor.getFloat(cursor.getColumnIndex("SugarConcentrationMmol"));
                bloodSugarReading.Measured =  cursor.getString(cursor.getColumnIndex("Measured"));
                bloodSugarReading.DateTime =  Long.parseLong(cursor.getString(cursor.getColumnIndex("DateTime")));
                bloodSugarReading.note =  cursor.getString(cursor.getColumnIndex("Note"));
                bloodSugarReading.tags =  cursor.getString(cursor.getColumnIndex("Tag"));
                bloodSugarReading.EventName =  cursor.getString(cursor.getColumnIndex("EventName"));

                bloodSugarReadings.add(bloodSugarReading);

            }while (cursor.moveToNext());
        }
        cursor.close();
        db.close();

        return bloodSugarReadings;

    }

    /**
     * Every medication entry, newest first, by the same text ordering of DateTime as the blood
     * sugar list.
     */
    public ArrayList<Medication> getAllMedications(){

        ArrayList<Medication> medications =new ArrayList<Medication>();

        SQLiteDatabase db =this.getReadableDatabase();
        Cursor  cursor = db.rawQuery("SELECT * FROM Medication ORDER BY DateTime DESC ", null);

        if(cursor.moveToFirst())
        {
            do{
                Medication medication = new Medication();
                // Column 0 of SELECT * is ID, the first column in the table definition.
                medication.id = cursor.getInt(0);
                medication.name =  cursor.getString(cursor.getColumnIndex("Medication"));
                medication.UnitMeasured =  cursor.getString(cursor.getColumnIndex("UnitMeasured"));
                medication.dosage =  cursor.getFloat(cursor.getColumnIndex("Dosage"));
                medication.DateTime =  Long.parseLong(cursor.getString(cursor.getColumnIndex("DateTime")));
                medication.note =  cursor.getString(cursor.getColumnIndex("Note"));
                medication.tags =  cursor.getString(cursor.getColumnIndex("Tag"));
                medications.add(medication);
            }while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return medications;
    }

    /**
     * Same inclusive local-day range as getBloodSugarsBetween, oldest first, without any join.
     */
    public ArrayList<Medication> getMedicationsBetween(long start_date,long to_date){

        ArrayList<Medication> medications =new ArrayList<Medication>();


        StringBuilder selectQuery = new StringBuilder();
        selectQuery.append("SELECT * FROM Medication ");
        selectQuery.append("where  date(`DateTime`/1000,'unixepoch','localtime')>= '");
        selectQuery.append(AppUtils.formatDate(start_date, DateFormats.isoDate));
        selectQuery.append("' and date(`DateTime`/1000,'unixepoch','localtime')<= '");
        selectQuery.append(AppUtils.formatDate(to_date, DateFormats.isoDate));
        selectQuery.append("' ");
        selectQuery.append("ORDER BY ");
        selectQuery.append("DateTime");
        selectQuery.append(" ASC ");


        SQLiteDatabase db =this.getReadableDatabase();

        Cursor cursor = db.rawQuery(selectQuery.toString(), null);
        if(cursor.moveToFirst())
        {
            do{
                Medication medication =new Medication();
                medication.id = cursor.getInt(0);
                medication.name =  cursor.getString(cursor.getColumnIndex("Medication"));
                medication.UnitMeasured =  cursor.getString(cursor.getColumnIndex("UnitMeasured"));
                medication.dosage =  cursor.getFloat(cursor.getColumnIndex("Dosage"));
                medication.DateTime =  Long.parseLong(cursor.getString(cursor.getColumnIndex("DateTime")));
                medication.note =  cursor.getString(cursor.getColumnIndex("Note"));
                medication.tags =  cursor.getString(cursor.getColumnIndex("Tag"));
                medications.add(medication);
            }while (cursor.moveToNext());
        }
        cursor.close();
        db.close();

        return medications;
    }

    /**
     * Pulse is read by name. On an upgraded file it exists through onUpgrade, holding 0 for rows
     * saved before the column was added.
     */
    public ArrayList<BloodPressureReading> getAllBloodPressures(){
        ArrayList<BloodPressureReading> bloodPressureReadings =new ArrayList<BloodPressureReading>();

        SQLiteDatabase db =this.getReadableDatabase();
        Cursor  cursor = db.rawQuery("SELECT * FROM BloodPressure ORDER BY DateTime DESC ", null);

        if(cursor.moveToFirst())
        {
            do{
                BloodPressureReading bloodPressureReading =new BloodPressureReading();
                bloodPressureReading.id = cursor.getInt(0);
                bloodPressureReading.SystolicPressure =  cursor.getFloat(cursor.getColumnIndex("SystolicPressure"));
                bloodPressureReading.DiastolicPressure =  cursor.getFloat(cursor.getColumnIndex("DiastolicPressure"));
                bloodPressureReading.pulseRate =  cursor.getInt(cursor.getColumnIndex("Pulse"));
                bloodPressureReading.MeasuredArm =  cursor.getString(cursor.getColumnIndex("MeasuredArm"));
                bloodPressureReading.DateTime =  Long.parseLong(cursor.getString(cursor.getColumnIndex("DateTime")));
                bloodPressureReading.note =  cursor.getString(cursor.getColumnIndex("Note"));
                bloodPressureReading.tags =  cursor.getString(cursor.getColumnIndex("Tag"));
                bloodPressureReadings.add(bloodPressureReading);
            }while (cursor.moveToNext());
        }
        cursor.close();
        db.close();

        return bloodPressureReadings;

    }

    /**
     * Inclusive local-day range, oldest first, mapping the same fields as getAllBloodPressures.
     */
    public ArrayList<BloodPressureReading> getBloodPressuresBetween(long start_date,long to_date){
        ArrayList<BloodPressureReading> bloodPressureReadings =new ArrayList<BloodPressureReading>();


        StringBuilder selectQuery = new StringBuilder();
        selectQuery.append("SELECT * FROM BloodPressure ");
        selectQuery.append("where  date(`DateTime`/1000,'unixepoch','localtime')>= '");
        selectQuery.append(AppUtils.formatDate(start_date, DateFormats.isoDate));
        selectQuery.append("' and date(`DateTime`/1000,'unixepoch','localtime')<= '");
        selectQuery.append(AppUtils.formatDate(to_date, DateFormats.isoDate));
        selectQuery.append("' ");
        selectQuery.append("ORDER BY ");
        selectQuery.append("DateTime");
        selectQuery.append(" ASC ");

        SQLiteDatabase db =this.getReadableDatabase();

        Cursor cursor = db.rawQuery(selectQuery.toString(), null);
        if(cursor.moveToFirst())
        {
            do{
                BloodPressureReading bloodPressureReading =new BloodPressureReading();
                bloodPressureReading.id = cursor.getInt(0);
                bloodPressureReading.SystolicPressure =  cursor.getFloat(cursor.getColumnIndex("SystolicPressure"));
                bloodPressureReading.DiastolicPressure =  cursor.getFloat(cursor.getColumnIndex("DiastolicPressure"));
                bloodPressureReading.pulseRate =  cursor.getInt(cursor.getColumnIndex("Pulse"));
                bloodPressureReading.MeasuredArm =  cursor.getString(cursor.getColumnIndex("MeasuredArm"));
                bloodPressureReading.DateTime =  Long.parseLong(cursor.getString(cursor.getColumnIndex("DateTime")));
                bloodPressureReading.note =  cursor.getString(cursor.getColumnIndex("Note"));
                bloodPressureReading.tags =  cursor.getString(cursor.getColumnIndex("Tag"));
                bloodPressureReadings.add(bloodPressureReading);
            }while (cursor.moveToNext());
        }
        cursor.close();
        db.close();

        return bloodPressureReadings;

    }

    /**
     * Both unit columns go into each record, and choosing which one to show is left to the caller.
     */
    public ArrayList<WeightRecord> getAllWeights(){
        ArrayList<WeightRecord> weightRecords =new ArrayList<WeightRecord>();

        SQLiteDatabase db =this.getReadableDatabase();
        Cursor  cursor = db.rawQuery("SELECT * FROM Weight ORDER BY DateTime DESC ", null);

        if(cursor.moveToFirst())
        {
            do{
                WeightRecord weightRecord =new WeightRecord();
                weightRecord.id = cursor.getInt(0);
                weightRecord.WeightsKg =  cursor.getFloat(cursor.getColumnIndex("WeightsKg"));
                weightRecord.WeightsLb =  cursor.getFloat(cursor.getColumnIndex("WeightsLb"));
                weightRecord.DateTime =  Long.parseLong(cursor.getString(cursor.getColumnIndex("DateTime")));
                weightRecord.note =  cursor.getString(cursor.getColumnIndex("Note"));
                weightRecord.tags =  cursor.getString(cursor.getColumnIndex("Tag"));
                weightRecords.add(weightRecord);
            }while (cursor.moveToNext());
        }
        cursor.close();
        db.close();

        return weightRecords;

    }

    /**
     * Inclusive local-day range over the Weight table, oldest first, with the same text-date
     * precondition as getBloodSugarsBetween.
     */
    public ArrayList<WeightRecord> getWeightsBetween(long start_date,long to_date){
        ArrayList<WeightRecord> weightRecords =new ArrayList<WeightRecord>();

        StringBuilder selectQuery = new StringBuilder();
        selectQuery.append("SELECT * FROM Weight ");
        selectQuery.append("where  date(`DateTime`/1000,'unixepoch','localtime')>= '");
        selectQuery.append(AppUtils.formatDate(start_date, DateFormats.isoDate));
        selectQuery.append("' and date(`DateTime`/1000,'unixepoch','localtime')<= '");
        selectQuery.append(AppUtils.formatDate(to_date, DateFormats.isoDate));
        selectQuery.append("' ");
        selectQuery.append("ORDER BY ");
        selectQuery.append("DateTime");
        selectQuery.append(" ASC ");

        SQLiteDatabase db =this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery.toString(), null);

        if(cursor.moveToFirst())
        {
            do{
                WeightRecord weightRecord =new WeightRecord();
                weightRecord.id = cursor.getInt(0);
                weightRecord.WeightsKg =  cursor.getFloat(cursor.getColumnIndex("WeightsKg"));
                weightRecord.WeightsLb =  cursor.getFloat(cursor.getColumnIndex("WeightsLb"));
                weightRecord.DateTime =  Long.parseLong(cursor.getString(cursor.getColumnIndex("DateTime")));
                weightRecord.note =  cursor.getString(cursor.getColumnIndex("Note"));
                weightRecord.tags =  cursor.getString(cursor.getColumnIndex("Tag"));
                weightRecords.add(weightRecord);
            }while (cursor.moveToNext());
        }
        cursor.close();
        db.close();

        return weightRecords;

    }

    /**
     * Newest first. Only A1C, the two average columns, Measured, DateTime and Note exist here, so
     * tags stay unset.
     */
    public ArrayList<A1cRecord> getAllA1cReadings(){
        ArrayList<A1cRecord> a1cRecords =new ArrayList<A1cRecord>();

        SQLiteDatabase db =this.getReadableDatabase();
        Cursor  cursor = db.rawQuery("SELECT * FROM A1c ORDER BY DateTime DESC ", null);

        if(cursor.moveToFirst())
        {
            do{
                A1cRecord a1cRecord =new A1cRecord();
                a1cRecord.id = cursor.getInt(0);
                a1cRecord.A1C =  cursor.getFloat(cursor.getColumnIndex("A1C"));
                a1cRecord.AvgsugconMgdl =  cursor.getFloat(cursor.getColumnIndex("AvgsugconMgdl"));
                a1cRecord.AvgsugconMmol =  cursor.getFloat(cursor.getColumnIndex("AvgsugconMmol"));
                a1cRecord.Measured =  cursor.getString(cursor.getColumnIndex("Measured"));
                a1cRecord.DateTime =  Long.parseLong(cursor.getString(cursor.getColumnIndex("DateTime")));
                a1cRecord.note =  cursor.getString(cursor.getColumnIndex("Note"));
                a1cRecords.add(a1cRecord);
            }while (cursor.moveToNext());
        }
        cursor.close();
        db.close();

        return a1cRecords;

    }

    /**
     * FROM A1C reaches the A1c table because SQLite table names ignore case. The range rules match
     * getBloodSugarsBetween.
     */
    public ArrayList<A1cRecord> getA1cReadingsBetween(long start_date,long to_date){
        ArrayList<A1cRecord> a1cRecords =new ArrayList<A1cRecord>();
        StringBuilder selectQuery = new StringBuilder();
        selectQuery.append("SELECT * FROM A1C ");
        selectQuery.append("where  date(`DateTime`/1000,'unixepoch','localtime')>= '");
        selectQuery.append(AppUtils.formatDate(start_date, DateFormats.isoDate));
        selectQuery.append("' and date(`DateTime`/1000,'unixepoch','localtime')<= '");
        selectQuery.append(AppUtils.formatDate(to_date, DateFormats.isoDate));
        selectQuery.append("' ");
        selectQuery.append("ORDER BY ");
        selectQuery.append("DateTime");
        selectQuery.append(" ASC ");

        Log.e("getA1cReportList",selectQuery.toString());


        SQLiteDatabase db =this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery.toString(), null);

        if(cursor.moveToFirst())
        {
            do{
                A1cRecord a1cRecord =new A1cRecord();
                a1cRecord.id = cursor.getInt(0);
                a1cRecord.A1C =  cursor.getFloat(cursor.getColumnIndex("A1C"));
                a1cRecord.AvgsugconMgdl =  cursor.getFloat(cursor.getColumnIndex("AvgsugconMgdl"));
                a1cRecord.AvgsugconMmol =  cursor.getFloat(cursor.getColumnIndex("AvgsugconMmol"));
                a1cRecord.Measured =  cursor.getString(cursor.getColumnIndex("Measured"));
                a1cRecord.DateTime =  Long.parseLong(cursor.getString(cursor.getColumnIndex("DateTime")));
                a1cRecord.note =  cursor.getString(cursor.getColumnIndex("Note"));
                a1cRecords.add(a1cRecord);
            }while (cursor.moveToNext());
        }
        cursor.close();
        db.close();

        return a1cRecords;

    }

    /**
     * In ID order, which under AUTOINCREMENT is the order rows were inserted. Events of every
     * status are included.
     */
    public ArrayList<EventItem> getAllEvents(){
        ArrayList<EventItem> eventItems =new ArrayList<EventItem>();
        SQLiteDatabase db =this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM Event ORDER BY ID", null);
        if(cursor.moveToFirst())
        {
            do{
                EventItem eventItem =new EventItem();
                eventItem.id = cursor.getInt(0);
                eventItem.name =  cursor.getString(cursor.getColumnIndex("EventName"));
                eventItem.status =  cursor.getInt(cursor.getColumnIndex("EventStatus"));
                eventItems.add(eventItem);
            }while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return eventItems;
    }

    /**
     * Builds one row per event with status 1 and one combined row. Each row holds the average
     * blood sugar over the last 7, 30 and 90 days, rounded to one decimal. The windows are counted
     * in UTC days, since neither side of the date test uses 'localtime'. The cursor is closed
     * here, but the database is left open.
     */
    public ArrayList<EventSummary> getEventSummaries(Context context){

        ArrayList<EventSummary> eventSummaries = new ArrayList<EventSummary>();

        // The unit column is spliced into the SQL text, so the averages come back in the unit the
        // user has chosen.
        String glucoseUnitColumn = !AppUtils.isMmolUnit(context) ? "m.SugarConcentrationMgdL" :"m.SugarConcentrationMmol";
        StringBuilder build = new StringBuilder();
        build.append("select s.ID,s.eventname eventname, ");
        // Each average is the sum over rows in the window divided by the count of those rows:
        // readings of 100 and 120 in the last week give 220 / 2 = 110.0. A CASE without ELSE
        // yields NULL outside the window, which count skips. With no rows the count is 0, SQLite's
        // division by zero gives NULL, and ifnull puts '-' in its place.
        build.append(" ifnull(round(sum(case when (date(strftime('%Y-%m-%d', m.`datetime` / 1000, 'unixepoch')) > (SELECT DATE('now', '-7 day'))) THEN " + glucoseUnitColumn + " else 0 end)  / count(case when (date(strftime('%Y-%m-%d', m.`datetime` / 1000, 'unixepoch')) > (SELECT DATE('now', '-7 day'))) THEN m.Id end),1),'-') weekly,");
        build.append(" ifnull(round(sum(case when (date(strftime('%Y-%m-%d', m.`datetime` / 1000, 'unixepoch')) > (SELECT DATE('now', '-30 day'))) THEN " + glucoseUnitColumn + " else 0 end)  / count(case when (date(strftime('%Y-%m-%d', m.`datetime` / 1000, 'unixepoch')) > (SELECT DATE('now', '-30 day'))) THEN " + glucoseUnitColumn + " end),1),'-') monthly,");
        build.append(" ifnull(round(sum(case when (date(strftime('%Y-%m-%d', m.`datetime` / 1000, 'unixepoch')) > (SELECT DATE('now', '-90 day'))) THEN " + glucoseUnitColumn + " else 0 end)  / count(case when (date(strftime('%Y-%m-%d', m.`datetime` / 1000, 'unixepoch')) > (SELECT DATE('now', '-90 day'))) THEN " + glucoseUnitColumn + " end),1),'-') tmonthly, ");
        // Readings join only when within the last 90 days, and the 7- and 30-day windows are
        // subsets of that. ord 0 marks the per-event rows.
        build.append("0 ord from event s  left join BloodSugar m on m.measured = s.id");
        build.append(" and date(strftime('%Y-%m-%d', m.`datetime` / 1000, 'unixepoch')) > (SELECT DATE('now', '-90 day')) ");
        // Only events with status 1 get a row. Such an event with no recent readings still appears
        // through the LEFT JOIN, with '-' in all three columns.
        build.append("\n where 1=1 and s.eventstatus = 1 group by s.ID,s.eventname");

        // UNION merges both parts into one result and drops duplicate rows.
        build.append(" UNION ");

        // The combined row has the fixed ID 99 and ord 1. Having no GROUP BY, this part always
        // yields exactly one row, even when no reading matches.
        build.append(" select 99 ID,'All Events' eventname, ");
        build.append(" ifnull(round(sum(case when (date(strftime('%Y-%m-%d', m.`datetime` / 1000, 'unixepoch')) > (SELECT DATE('now', '-7 day'))) THEN " + glucoseUnitColumn + " else 0 end ) / count(case when (date(strftime('%Y-%m-%d', m.`datetime` / 1000, 'unixepoch')) > (SELECT DATE('now', '-7 day'))) THEN m.Id end),1),'-') weekly, " );
        build.append("ifnull(round(sum(case when (date(strftime('%Y-%m-%d', m.`datetime` / 1000, 'unixepoch')) > (SELECT DATE('now', '-30 day'))) THEN " + glucoseUnitColumn + " else 0 end)  /count(case when (date(strftime('%Y-%m-%d', m.`datetime` / 1000, 'unixepoch')) > (SELECT DATE('now', '-30 day'))) THEN " + glucoseUnitColumn + " end),1),'-') monthly, " );
        build.append(" ifnull(round(sum(case when (date(strftime('%Y-%m-%d', m.`datetime` / 1000, 'unixepoch')) > (SELECT DATE('now', '-90 day'))) THEN " + glucoseUnitColumn + " else 0 end)  /count(case when (date(strftime('%Y-%m-%d', m.`datetime` / 1000, 'unixepoch')) > (SELECT DATE('now', '-90 day'))) THEN " + glucoseUnitColumn + " end),1),'-') tmonthly, 1 ord ");
        // The date test sits in the join condition, so a reading older than 90 days finds no event
        // and its s columns are null. The WHERE on s.eventstatus then drops it, as it drops
        // readings whose Measured matches no event. Readings of status-0 events do count toward
        // this row.
        build.append("from BloodSugar m left join event s on m.measured = s.id and date(strftime('%Y-%m-%d', m.`datetime` / 1000, 'unixepoch')) >  (SELECT DATE('now', '-90 day')) ");
        build.append(" where 1=1  and s.eventstatus in (0,1)");

        // Sorting by ID puts the ID-99 row after every event with a smaller ID, and ord breaks a
        // tie with an event whose ID is also 99.
        build.append(" order by ID,ord");

        SQLiteDatabase db =this.getReadableDatabase();
        Cursor cursor = db.rawQuery(build.toString(), null);

            if(cursor.moveToFirst())
            {
            do{
                EventSummary eventSummary =new EventSummary();
                // The name comes from the eventname alias, which is 'All Events' for the combined
                // row.
                eventSummary.name = cursor.getString(cursor.getColumnIndex("eventname"));
                eventSummary.week =  cursor.getFloat(cursor.getColumnIndex("weekly"));
                eventSummary.month =  cursor.getFloat(cursor.getColumnIndex("monthly"));
                eventSummary.threeMonth =  cursor.getFloat(cursor.getColumnIndex("tmonthly"));
                eventSummaries.add(eventSummary);
            }while (cursor.moveToNext());
        }
        cursor.close();
         return eventSummaries;
    }

    /**
     * Returns chart values as a raw LinkedHashMap from Integer index (0, 1, …) to DayEntry, in
     * local-date order. measurement_for picks the table and column, and report_type chooses one
     * value per reading or an average per day, week or month. date_format adds a date filter when
     * it equals one of the localized resource strings. The database is opened writable and left
     * open on return.
     */
    public LinkedHashMap getReportData(String measurement_for,String report_type,Context context,String selected_data_op,String date_format,long start_date,long to_date) {

        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery;
        final StringBuilder selectQueryBuilder = new StringBuilder();
        LinkedHashMap hash;
        String periodName = " ";
        String actual ;
        String periodName2;

        // periodName2 is the label column w_days for the averaged branch, and actual is its GROUP
        // BY clause.
        if (report_type.equalsIgnoreCase("Average Per Day")) {
            // Day label: strftime('%d') gives '05', the cast drops the leading zero, and the month
            // becomes its short name, so the 5th of March reads '5 Mar'.
            periodName2 =" cast (strftime('%d',date(`DateTime`/1000,'unixepoch','localtime')) as int) || ' ' || case strftime('%m',date(`DateTime`/1000,'unixepoch','localtime')) when '01' then 'Jan' when '02' then 'Feb' when '03' then 'Mar' when '04' then 'Apr' when '05' then 'May' when '06' then 'Jun' when '07' then 'Jul' when '08' then 'Aug' when '09' then 'Sep' when '10' then 'Oct' when '11' then 'Nov' when '12' then 'Dec' else '' end w_days";
            actual = " group by date(`DateTime`/1000,'unixepoch','localtime') ";
        } else if (report_type.equalsIgnoreCase("Average Per Week")) {
            // %W is the week of the year with weeks starting on Monday, 00 to 53, so the label
            // runs from 1 to 54.
            periodName2 =" cast (strftime('%W', date(`DateTime`/1000,'unixepoch','localtime')) as int) + 1 w_days";
            // Grouping on week plus year, for example '09' followed by the four-digit year, keeps
            // week 09 of one year apart from week 09 of another.
            actual = " group by strftime('%W%Y', date(`DateTime`/1000,'unixepoch','localtime')) ";
        } else if (report_type.equalsIgnoreCase("Average Per Month")) {
            // Month label is the short month name followed by the last two digits of the year
            // taken with substr(…, 3, 2), so March in a year ending in 24 reads 'Mar24'.
            periodName2 =" case strftime('%m',date(`DateTime`/1000,'unixepoch','localtime')) when '01' then 'Jan' when '02' then 'Feb' when '03' then 'Mar' when '04' then 'Apr' when '05' then 'May' when '06' then 'Jun' when '07' then 'Jul' when '08' then 'Aug' when '09' then 'Sep' when '10' then 'Oct' when '11' then 'Nov' when '12' then 'Dec' else '' end || '' ||  substr(strftime('%Y', date(`DateTime`/1000,'unixepoch','localtime')),3, 2) w_days";
            actual = " group by strftime('%m%Y', date(`DateTime`/1000,'unixepoch','localtime')) ";
        } else {
            // Any other report_type leaves both empty, so the averaged query gets no grouping and
            // no label column.
            periodName2 ="";
            actual =  " ";
        }

        // date_format is compared with localized resource text, so the caller must pass one of
        // these strings in the current locale. Any other value leaves periodName as a single
        // space, which adds no date filter.
        if (date_format.equalsIgnoreCase(context.getResources().getString(R.string.current_week)) ) {
            periodName = " and strftime('%Y%W', date(`DateTime`/1000,'unixepoch','localtime')) = STRFTIME('%Y%W', 'now') ";
        } else if (date_format.equalsIgnoreCase(context.getResources().getString(R.string.current_month)) ) {
            periodName = " and strftime('%Y%m', date(`DateTime`/1000,'unixepoch','localtime')) = strftime('%Y%m',date('now')) ";
        } else if(date_format.equalsIgnoreCase(context.getResources().getString(R.string.last_7_day)) ) {
            // Strictly after the cutoff: if today is the 10th, the cutoff is the 3rd, and the 4th
            // through the 10th pass, seven days including today.
            periodName = " and date(`DateTime`/1000,'unixepoch','localtime') > date('now','-7 day') ";
        } else if(date_format.equalsIgnoreCase(context.getResources().getString(R.string.last_14_day)) ) {
            periodName = " and date(`DateTime`/1000,'unixepoch','localtime') > date('now','-14 day') ";
        } else if(date_format.equalsIgnoreCase(context.getResources().getString(R.string.last_30_day)) ) {
            periodName = " and date(`DateTime`/1000,'unixepoch','localtime') > date('now','-30 day') ";
        } else if(date_format.equalsIgnoreCase(context.getResources().getString(R.string.last_90_day)) ) {
            periodName = " and date(`DateTime`/1000,'unixepoch','localtime') > date('now','-90 day') ";
        } else if(date_format.equalsIgnoreCase(context.getResources().getString(R.string.select_period)) ) {
            // start_date and to_date are epoch milliseconds written into the SQL as numbers, then
            // turned into local days, inclusive at both ends.
            periodName = " and date(`DateTime`/1000,'unixepoch','localtime')>= date(" + start_date + "/1000,'unixepoch','localtime') and date(`DateTime`/1000,'unixepoch','localtime')<= date(" + to_date + "/1000,'unixepoch','localtime') ";
        }

        // 'All Records' returns from inside this block, one value per row in the period, so the
        // averaged code below never runs for it.
        if(report_type.equalsIgnoreCase("All Records")){

            if (measurement_for.equalsIgnoreCase("Blood Sugar")) {
                // round(x, 2) keeps two decimals, so 5.678 becomes 5.68. The unit column follows
                // AppUtils.isMmolUnit, as in getEventSummaries.
                selectQueryBuilder.append("select round((").append(!AppUtils.isMmolUnit(context)? "SugarConcentrationMgdL" : "SugarConcentrationMmol").append("),").append(2).append(")sugarConcentration,cast (strftime('%d',date(`DateTime`/1000,'unixepoch','localtime')) as int) || ' ' || case strftime('%m',date(`DateTime`/1000,'unixepoch','localtime')) when '01' then 'Jan' when '02' then 'Feb' when '03' then 'Mar' when '04' then 'Apr' when '05' then 'May' when '06' then 'Jun' when '07' then 'Jul' when '08' then 'Aug' when '09' then 'Sep' when '10' then 'Oct' when '11' then 'Nov' when '12' then 'Dec' else '' end w_days ");
                selectQueryBuilder.append(" from BloodSugar where 1 = 1 ").append(periodName);
                selectQueryBuilder.append(" order by date(`DateTime`/1000,'unixepoch','localtime')  ");
                selectQuery = selectQueryBuilder.toString();

            } else if (measurement_for.equalsIgnoreCase("Medication")) {

                selectQueryBuilder.append("select round((dosage),").append(2).append(")dosage,cast (strftime('%d',date(`DateTime`/1000,'unixepoch','localtime')) as int) || ' ' || case strftime('%m',date(`DateTime`/1000,'unixepoch','localtime')) when '01' then 'Jan' when '02' then 'Feb' when '03' then 'Mar' when '04' then 'Apr' when '05' then 'May' when '06' then 'Jun' when '07' then 'Jul' when '08' then 'Aug' when '09' then 'Sep' when '10' then 'Oct' when '11' then 'Nov' when '12' then 'Dec' else '' end w_days ");
                selectQueryBuilder.append(" from medication where 1 = 1 ").append(periodName);
                selectQueryBuilder.append(" order by date(`DateTime`/1000,'unixepoch','localtime')  ");
                selectQuery = selectQueryBuilder.toString();

            } else if (measurement_for.equalsIgnoreCase("Blood Pressure")) {

                // selected_data_op is placed into the SQL text as given, so it must be a column or
                // expression of BloodPressure. The result is aliased SystolicPressure whichever
                // one is chosen.
                selectQueryBuilder.append("select round((").append(selected_data_op).append("),").append(2).append(")SystolicPressure,cast (strftime('%d',date(`DateTime`/1000,'unixepoch','localtime')) as int) || ' ' || case strftime('%m',date(`DateTime`/1000,'unixepoch','localtime')) when '01' then 'Jan' when '02' then 'Feb' when '03' then 'Mar' when '04' then 'Apr' when '05' then 'May' when '06' then 'Jun' when '07' then 'Jul' when '08' then 'Aug' when '09' then 'Sep' when '10' then 'Oct' when '11' then 'Nov' when '12' then 'Dec' else '' end w_days ");
                selectQueryBuilder.append(" from bloodpressure where 1 = 1 ").append(periodName);
                selectQueryBuilder.append(" order by date(`DateTime`/1000,'unixepoch','localtime')  ");
                selectQuery =  selectQueryBuilder.toString();

            } else if (measurement_for.equalsIgnoreCase("Weight")) {

                // Kilograms when AppUtils.isKgUnit is true, otherwise pounds.
                String weightsunits= AppUtils.isKgUnit(context) ? "WeightsKg" : "WeightsLb";

                selectQueryBuilder.append("select round((").append(weightsunits).append("),").append(2).append(")Weight,cast (strftime('%d',date(`DateTime`/1000,'unixepoch','localtime')) as int) || ' ' || case strftime('%m',date(`DateTime`/1000,'unixepoch','localtime')) when '01' then 'Jan' when '02' then 'Feb' when '03' then 'Mar' when '04' then 'Apr' when '05' then 'May' when '06' then 'Jun' when '07' then 'Jul' when '08' then 'Aug' when '09' then 'Sep' when '10' then 'Oct' when '11' then 'Nov' when '12' then 'Dec' else '' end w_days ");
                selectQueryBuilder.append(" from weight where 1 = 1 ").append(periodName);
                selectQueryBuilder.append(" order by date(`DateTime`/1000,'unixepoch','localtime')  ");
                selectQuery = selectQueryBuilder.toString();

            }else if (measurement_for.equalsIgnoreCase("A1C")) {

                // Only the A1C value is charted here, not the average glucose columns stored
                // beside it.
                selectQueryBuilder.append("select round((").append("A1C").append("),").append(2).append(")Avgsugcon,cast (strftime('%d',date(`DateTime`/1000,'unixepoch','localtime')) as int) || ' ' || case strftime('%m',date(`DateTime`/1000,'unixepoch','localtime')) when '01' then 'Jan' when '02' then 'Feb' when '03' then 'Mar' when '04' then 'Apr' when '05' then 'May' when '06' then 'Jun' when '07' then 'Jul' when '08' then 'Aug' when '09' then 'Sep' when '10' then 'Oct' when '11' then 'Nov' when '12' then 'Dec' else '' end w_days ");
                selectQueryBuilder.append(" from a1c where 1 = 1 ").append(periodName);
                selectQueryBuilder.append(" order by date(`DateTime`/1000,'unixepoch','localtime')  ");
                selectQuery =  selectQueryBuilder.toString();
            }else {
                selectQuery = null;
            }

            Log.e("selectQuery",report_type+"==>"+selectQuery);

            Cursor cursor = db.rawQuery(selectQuery, null);
            hash = new LinkedHashMap();
            if (cursor.moveToFirst()) {
                // i becomes the map key, so keys follow the ORDER BY on local date.
                int i = 0;
                do {
                    DayEntry par = new DayEntry();
                    String.valueOf(cursor.getString(1));
                    // Only column 0, the value, is stored, always in reading whatever
                    // the measurement type.
                    par.reading = cursor.getFloat(0);
                    // Keys are boxed Integers, so callers reading the raw map must look values up
                    // with Integer keys.
                    hash.put(i, par);
                    i++;

                } while (cursor.moveToNext());

            }
            if (!cursor.isClosed()) {
                cursor.close();
            }

            return hash;
        }




        // Same tables and unit choices as the 'All Records' block, but avg runs over each group
        // from actual, with the periodName2 label after the value.
        if (measurement_for.equalsIgnoreCase("Blood Sugar")) {

            // Example for Average Per Day: readings of 100, 110 and 125 on one day average
            // 111.666…, which rounds to 111.67.
            selectQueryBuilder.append("select round(avg(").append(!AppUtils.isMmolUnit(context)? "SugarConcentrationMgdL" : "SugarConcentrationMmol").append("),").append(2).append(")sugarConcentration,").append(periodName2);
            selectQueryBuilder.append(" from BloodSugar where 1 = 1 ").append(periodName);
            selectQueryBuilder.append(actual);
            selectQueryBuilder.append(" order by date(`DateTime`/1000,'unixepoch','localtime')  ");
            selectQuery = selectQueryBuilder.toString();

        } else if (measurement_for.equalsIgnoreCase("Medication")) {


            selectQueryBuilder.append("select round(avg(dosage),").append(2).append(")dosage,").append(periodName2);
            selectQueryBuilder.append(" from medication where 1 = 1 ").append(periodName);
            selectQueryBuilder.append(actual);
            selectQueryBuilder.append(" order by date(`DateTime`/1000,'unixepoch','localtime')  ");
            selectQuery = selectQueryBuilder.toString();

        } else if (measurement_for.equalsIgnoreCase("Blood Pressure")) {

            selectQueryBuilder.append("select round(avg(").append(selected_data_op).append("),").append(2).append(")SystolicPressure,").append(periodName2);
            selectQueryBuilder.append(" from bloodpressure where 1 = 1 ").append(periodName);
            selectQueryBuilder.append(actual);
            selectQueryBuilder.append(" order by date(`DateTime`/1000,'unixepoch','localtime')  ");
            selectQuery =  selectQueryBuilder.toString();

        } else if (measurement_for.equalsIgnoreCase("Weight")) {

            String weightsunits= AppUtils.isKgUnit(context) ? "WeightsKg" : "WeightsLb";

            selectQueryBuilder.append("select round(avg(").append(weightsunits).append("),").append(2).append(")Weight,").append(periodName2);
            selectQueryBuilder.append(" from weight where 1 = 1 ").append(periodName);
            selectQueryBuilder.append(actual);
            selectQueryBuilder.append(" order by date(`DateTime`/1000,'unixepoch','localtime')  ");
            selectQuery = selectQueryBuilder.toString();

        }else if (measurement_for.equalsIgnoreCase("A1C")) {

            selectQueryBuilder.append("select round(avg(").append("A1C").append("),").append(2).append(")Avgsugcon,").append(periodName2);
            selectQueryBuilder.append(" from a1c where 1 = 1 ").append(periodName);
            selectQueryBuilder.append(actual);
            selectQueryBuilder.append(" order by date(`DateTime`/1000,'unixepoch','localtime')  ");
            selectQuery =  selectQueryBuilder.toString();
        }else {
            selectQuery = null;
        }

        Log.e("selectQuery",report_type+"==>"+selectQuery);

        Cursor cursor = db.rawQuery(selectQuery, null);
        hash = new LinkedHashMap();

        // One averaged value per day, week or month, keyed 0 to n-1 as in "All Records".
        if (cursor.moveToFirst()) {
            int i = 0;
            do {
                DayEntry par = new DayEntry();
                par.reading = cursor.getFloat(0);
                hash.put(i++, par);
            } while (cursor.moveToNext());
        }
        // Only the cursor is closed, and the database stays open, unlike in the list getters.
        cursor.close();
        return hash;

    }

    /**
     * All tabs in ID order, each with its name and the TabStatus int that insertTab stored.
     */
    public ArrayList<TabItem> getAllTabs(){

        ArrayList<TabItem> tabItems =new ArrayList<TabItem>();
        SQLiteDatabase db =this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM Tab ORDER BY ID", null);
        if(cursor.moveToFirst())
        {
            do{
                TabItem tabItem = new TabItem();
                tabItem.id = cursor.getInt(0);
                tabItem.name =  cursor.getString(cursor.getColumnIndex("TabName"));
                tabItem.status =  cursor.getInt(cursor.getColumnIndex("TabStatus"));
                cursor.getInt(cursor.getColumnIndex("TabImage"));
                tabItems.add(tabItem);
            }while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return tabItems;
    }

    /**
     * All reminders in ID order, mapping ID, DateTime, NotificationName and ReminderName. IsPlay
     * and SoundUrl are not read into the items.
     */
    public ArrayList<ReminderItem> getAllReminders(){

        ArrayList<ReminderItem> reminderItems =new ArrayList<ReminderItem>();
        SQLiteDatabase db =this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM Reminder ORDER BY ID", null);
        if(cursor.moveToFirst())
        {
            do{
                ReminderItem reminderItem = new ReminderItem();
                reminderItem.id = cursor.getInt(cursor.getColumnIndex("ID"));
                // DateTime is epoch milliseconds stored as text, and parseLong throws on a null or
                // non-numeric value.
                reminderItem.time = Long.parseLong(cursor.getString(cursor.getColumnIndex("DateTime")));
                reminderItem.name =  cursor.getString(cursor.getColumnIndex("NotificationName"));
                // ReminderName goes into eventName, while NotificationName went into name just
                // above.
                reminderItem.eventName =  cursor.getString(cursor.getColumnIndex("ReminderName"));
                reminderItems.add(reminderItem);
            }while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return reminderItems;
    }
}
