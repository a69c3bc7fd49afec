package com.solvetia.fever.checker.neonapps.bloodpressure.ui.Activities;

import android.os.Looper;
import android.view.View;

import org.junit.Before;

import java.util.function.BooleanSupplier;

import app.AdHelper;

import com.solvetia.fever.checker.neonapps.bloodpressure.ui.TrackerTestBase;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The tracker tests' database and rows, plus the steps the settings screen tests share. */
public abstract class SettingsTestBase extends TrackerTestBase {
    @Before
    public void resetAdCount() {
        AdHelper.clickCount = 0;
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
