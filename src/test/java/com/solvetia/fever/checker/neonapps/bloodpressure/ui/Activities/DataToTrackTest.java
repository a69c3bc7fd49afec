package com.solvetia.fever.checker.neonapps.bloodpressure.ui.Activities;

import android.widget.ListView;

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

@RunWith(RobolectricTestRunner.class)
public class DataToTrackTest extends SettingsTestBase {

    @Test
    public void switchTurnsATypeOffAndOn() {
        seedTabsAndEvents();
        DataToTrack screen = Robolectric.buildActivity(DataToTrack.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.datatoR);
        layout(list);
        list.getChildAt(2).findViewById(R.id.bg_switch).performClick(); // Medication
        assertEquals("0", rows("SELECT TabStatus FROM Tab WHERE TabName = 'Medication'").get(0));
        assertTrue(BloodPressureMainActivity.needsReload);

        // the reminder types follow it
        DailyReminder reminders = Robolectric.buildActivity(DailyReminder.class).setup().get();
        reminders.findViewById(R.id.DR_addreminder).performClick();
        ListView types = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(4, types.getCount());
        assertEquals("Blood Pressure", types.getItemAtPosition(1));

        list.getChildAt(2).findViewById(R.id.bg_switch).performClick();
        assertEquals("1", rows("SELECT TabStatus FROM Tab WHERE TabName = 'Medication'").get(0));
    }
}
