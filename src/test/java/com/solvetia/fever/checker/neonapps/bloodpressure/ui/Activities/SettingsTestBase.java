package com.solvetia.fever.checker.neonapps.bloodpressure.ui.Activities;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import app.AdHelper;
import app.database.BloodSugarDatabase;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The real database of the app, plus the steps the settings screen tests share. */
public abstract class SettingsTestBase {
    protected final Application app = RuntimeEnvironment.getApplication();
    protected BloodSugarDatabase db;

    @Before
    public void openDb() {
        db = new BloodSugarDatabase(app);
        AdHelper.clickCount = 0;
    }

    @After
    public void closeDb() {
        db.close();
    }

    protected long insert(String table, Object... pairs) {
        ContentValues v = new ContentValues();
        for (int i = 0; i < pairs.length; i += 2) v.put((String) pairs[i], String.valueOf(pairs[i + 1]));
        return db.getWritableDatabase().insert(table, null, v);
    }

    /** The rows of a query, each as its columns' text joined by "|". */
    protected ArrayList<String> rows(String sql) {
        ArrayList<String> out = new ArrayList<>();
        Cursor c = db.getReadableDatabase().rawQuery(sql, null);
        while (c.moveToNext()) {
            StringBuilder b = new StringBuilder();
            for (int i = 0; i < c.getColumnCount(); i++) b.append(i > 0 ? "|" : "").append(c.getString(i));
            out.add(b.toString());
        }
        c.close();
        return out;
    }

    /** Tabs and events as the first launch seeds them (a shorter list of events). */
    protected void seedTabsAndEvents() {
        for (String tab : new String[]{"Statistics", "Blood Sugar", "Medication", "Blood Pressure", "Weight", "A1C"}) {
            db.insertTab(tab, 1, 0);
        }
        for (String event : new String[]{"Before Breakfast", "After Breakfast", "Bedtime"}) db.insertEvent(event, 1);
    }

    /** Lays out a view tree so list rows exist. */
    protected static void layout(View root) {
        shadowOf(Looper.getMainLooper()).idle();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** Runs the main looper until a worker thread's result has arrived. */
    protected static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
