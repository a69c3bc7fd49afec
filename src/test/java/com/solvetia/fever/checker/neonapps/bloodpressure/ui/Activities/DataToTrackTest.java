/*
 * Checks the Data to track list. Its switches write TabStatus to the Tab table, flag the diary for
 * reload, and change which types the reminder dialog offers. Its rows must also keep the right
 * visibility while being recycled during scrolling.
 */
package com.solvetia.fever.checker.neonapps.bloodpressure.ui.Activities;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.solvetia.fever.body.temperature.neonapps.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DataToTrackTest extends SettingsTestBase {

    @Test
    public void switchTurnsATypeOffAndOn() {
        seedTabsAndEvents();
        DataToTrack screen = Robolectric.buildActivity(DataToTrack.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.datatoR);
        layout(list);
        // Child 2 is Medication because the list starts with the Statistics row at index 0.
        list.getChildAt(2).findViewById(R.id.bg_switch).performClick(); // Medication
        assertEquals("0", rows("SELECT TabStatus FROM Tab WHERE TabName = 'Medication'").get(0));
        assertTrue(BloodPressureMainActivity.needsReload);

        // the reminder types follow it
        DailyReminder reminders = Robolectric.buildActivity(DailyReminder.class).setup().get();
        reminders.findViewById(R.id.DR_addreminder).performClick();
        ListView types = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // With Medication off, the dialog offers four types and Blood Pressure moves up to
        // position 1.
        assertEquals(4, types.getCount());
        assertEquals("Blood Pressure", types.getItemAtPosition(1));

        list.getChildAt(2).findViewById(R.id.bg_switch).performClick();
        assertEquals("1", rows("SELECT TabStatus FROM Tab WHERE TabName = 'Medication'").get(0));
    }

    @Test
    public void scrollingAShortListKeepsEveryTypeShown() {
        seedTabsAndEvents();
        DataToTrack screen = Robolectric.buildActivity(DataToTrack.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.datatoR);
        shadowOf(Looper.getMainLooper()).idle();
        // A viewport only 40 pixels tall holds few rows, so scrolling forces rows to be rebound to
        // other types.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 40);
        for (int step = 0; step < 60; step++) {
            // Twenty steps of 40 px down, twenty up, then twenty down again.
            list.scrollBy(0, step < 20 || step >= 40 ? 40 : -40); // down, up and down again
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                String name = ((TextView) row.findViewById(R.id.bgdata)).getText().toString();
                // Every bound row must be visible except the Statistics row, which stays hidden
                // whatever type a recycled row showed last.
                assertEquals(name, !name.equals("Statistics"), row.getVisibility() == View.VISIBLE);
            }
        }
        // The last child reading A1C shows the final pass reached the end of the list.
        assertEquals("A1C", ((TextView) list.getChildAt(list.getChildCount() - 1).findViewById(R.id.bgdata)).getText().toString());
    }
}
