/*
 * Checks that an event's switch writes EventStatus and that the event summaries skip disabled
 * events, keeping All Events last.
 */
package com.solvetia.fever.checker.neonapps.bloodpressure.ui.Activities;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.solvetia.fever.body.temperature.neonapps.R;

import app.model.EventSummary;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ImportantEventTest extends SettingsTestBase {

    /**
     * Names are joined with a ";" after each, in the order getEventSummaries returns them.
     */
    private String averagedEvents() {
        StringBuilder names = new StringBuilder();
        for (EventSummary summary : db.getEventSummaries(app)) names.append(summary.name).append(";");
        return names.toString();
    }

    @Test
    public void switchTurnsAnEventOffAndOn() {
        seedTabsAndEvents();
        ImportantEvent screen = Robolectric.buildActivity(ImportantEvent.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.impevent);
        layout(list);
        assertEquals(3, list.getChildCount());
        // Child 1 is After Breakfast, so only the middle status turns to 0.
        list.getChildAt(1).findViewById(R.id.ev_switch).performClick(); // After Breakfast
        assertEquals("[1, 0, 1]", rows("SELECT EventStatus FROM Event ORDER BY ID").toString());
        assertEquals("Before Breakfast;Bedtime;All Events;", averagedEvents());

        list.getChildAt(1).findViewById(R.id.ev_switch).performClick();
        // Turning it back on restores After Breakfast to its place between Before Breakfast and
        // Bedtime.
        assertEquals("Before Breakfast;After Breakfast;Bedtime;All Events;", averagedEvents());
    }
}
