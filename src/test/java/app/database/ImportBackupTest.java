/*
 * Checks that importing a backup made before BloodPressure had a Pulse column keeps its reading
 * and gives it Pulse 0. It covers a backup that records schema version 2 in a databaseVersion
 * table and one with no such table. backupWithoutPulse writes the old tables into a file named
 * CreateBloodSugarDetail.db under the import path, where importBackup finds it.
 * importAndCheckPulseZero runs the import and reads the single row back through the app's own
 * database.
 */
package app.database;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import app.common.AppUtils;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ImportBackupTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final BloodSugarDatabase db = new BloodSugarDatabase(app);

    @After
    public void closeDb() {
        db.close();
    }

    /** A backup file whose tables are those before the Pulse column, with one blood pressure reading. */
    private SQLiteDatabase backupWithoutPulse() {
        // The import directory may not exist yet in a fresh test environment, so the parent
        // folders are created before SQLite opens the file.
        File file = new File(AppUtils.get_import_app_path(app), "CreateBloodSugarDetail.db");
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        old.execSQL("create table BloodSugar ( ID INTEGER PRIMARY KEY AUTOINCREMENT,SugarConcentrationMgdL FLOAT,SugarConcentrationMmol FLOAT, Measured TEXT ,DateTime TEXT,Note TEXT,Tag TEXT)");
        old.execSQL("create table Medication ( ID INTEGER PRIMARY KEY AUTOINCREMENT,Medication TEXT , UnitMeasured TEXT,Dosage FLOAT,DateTime TEXT,Note TEXT,Tag TEXT)");
        old.execSQL("create table BloodPressure ( ID INTEGER PRIMARY KEY AUTOINCREMENT,SystolicPressure FLOAT ,DiastolicPressure FLOAT,MeasuredArm TEXT,DateTime TEXT,Note TEXT,Tag TEXT)");
        old.execSQL("create table Weight ( ID INTEGER PRIMARY KEY AUTOINCREMENT,WeightsKg FLOAT,WeightsLb FLOAT ,DateTime TEXT,Note TEXT,Tag TEXT)");
        old.execSQL("create table A1c ( ID INTEGER PRIMARY KEY AUTOINCREMENT,A1C FLOAT,AvgsugconMgdl FLOAT,AvgsugconMmol FLOAT , Measured TEXT ,DateTime TEXT,Note TEXT)");
        // The values follow the column order: ID 7, systolic 130, diastolic 85, arm, DateTime as
        // millisecond text, note 'old' and an empty tag. There is no pulse value, since the column
        // does not exist yet.
        old.execSQL("insert into BloodPressure values (7, 130, 85, 'Right', '1600000000000', 'old', '')");
        return old;
    }

    private void importAndCheckPulseZero() {
        db.importBackup();
        Cursor c = db.getReadableDatabase().rawQuery("SELECT ID, SystolicPressure, Note, Pulse FROM BloodPressure", null);
        c.moveToFirst();
        // One joined string checks four fields at once. ID 7 shows that the import keeps the
        // backup's IDs, 130.0 and 'old' show the values came across, and the trailing 0 is the
        // filled-in Pulse.
        assertEquals("7|130.0|old|0", c.getInt(0) + "|" + c.getFloat(1) + "|" + c.getString(2) + "|" + c.getInt(3));
        // Exactly one row means the reading was imported once, not duplicated.
        assertEquals(1, c.getCount());
        c.close();
    }

    @Test
    public void backupOfSchemaVersion2GetsPulseZero() {
        SQLiteDatabase old = backupWithoutPulse();
        old.execSQL("create table databaseVersion (DATABASE_VERSION_NAME INTEGER)");
        old.execSQL("insert into databaseVersion values (2)");
        // The backup is closed before the import opens the same file, as the second test also
        // does.
        old.close();
        importAndCheckPulseZero();
    }

    @Test
    public void backupOfSchemaVersion1WithNoVersionTableGetsPulseZero() {
        // With no databaseVersion table, the import must treat the file as the oldest schema and
        // still add Pulse.
        backupWithoutPulse().close();
        importAndCheckPulseZero();
    }
}
