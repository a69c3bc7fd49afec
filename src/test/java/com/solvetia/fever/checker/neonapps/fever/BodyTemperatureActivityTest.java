/*
 * Drives the add-temperature screen under Robolectric with real clicks, drags and dialog button
 * presses, then checks what the screen shows and what reaches the diary table. Each test builds a
 * fresh activity in open, and the tests read stored rows back through the shared rows helper.
 * Saving goes through a confirm dialog, and only its yes button writes. The calendar tests check
 * the intents the activity started instead of opening another app.
 */
package com.solvetia.fever.checker.neonapps.fever;

import static com.solvetia.fever.checker.neonapps.fever.FeverTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.CalendarContract;

import com.solvetia.fever.body.temperature.neonapps.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import app.FailingAd;
import app.fever.core.base.main.db.DiaryDatabase;

/** The add-temperature screen. */
@RunWith(RobolectricTestRunner.class)
public class BodyTemperatureActivityTest {
    /**
     * This handle is opened with the test instance, before the activity exists. rows reads through
     * it after each save, and close releases it after every test.
     */
    private final DiaryDatabase diary = FeverTestSupport.diary();
    private BodyTemperatureActivity activity;

    @Before
    public void open() {
        // setup runs create, start and resume, so the screen already shows its default reading of
        // 37.0 °C, 98.6 °F and pulse 72 before a test acts.
        activity = Robolectric.buildActivity(BodyTemperatureActivity.class).setup().get();
    }

    @After
    public void close() {
        diary.close();
    }

    /**
     * The cast fails if the id names a view that is not a TextView.
     */
    private String shown(int id) {
        return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
    }

    private void tap(int id) {
        activity.findViewById(id).performClick();
        // Click handlers may post dialogs, toasts or starts to the main looper, and idling runs
        // them so the next assertion sees the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** °C, °F, their seek bars and pickers, and the fever status. */
    private String scales() {
        // Building one string lets each step of a test be a single assertEquals. Celsius goes
        // through the activity's own round so its float prints as the screen would show it, for
        // example 37.0.
        return BodyTemperatureActivity.round(activity.celsiusValue) + " " + activity.fahrenheitValue + " " + activity.celsiusSeekBar.getProgress()
                + " " + activity.fahrenheitSeekBar.getProgress() + " " + activity.celsiusPicker.getValue() + " "
                + activity.fahrenheitPicker.getValue() + " " + shown(R.id.add_temp_txt_fever_status);
    }

    @Test
    public void scalesFollowEachOtherAndStatusFollowsCelsius() {
        // 37.0 °C is 98.6 °F, and the Fahrenheit bar rounds that to 99. Both pickers sit at 40,
        // which is (37.0 − 33) × 10, a mapping the later steps also pin.
        assertEquals("37.0 98.6 37 99 40 40 Normal", scales());
        // Dragging Celsius to 39 moves Fahrenheit to 39 × 9/5 + 32 = 102.2 and both pickers to (39
        // − 33) × 10 = 60.
        drag(activity.celsiusSeekBar, 39);
        assertEquals("39.0 102.2 39 102 60 60 High Fever", scales());
        // Dragging Fahrenheit to 100 gives (100 − 32) × 5/9 ≈ 37.8 °C. That rounds the Celsius bar
        // to 38 and sets the pickers to 48.
        drag(activity.fahrenheitSeekBar, 100);
        assertEquals("37.8 100.0 38 100 48 48 Fever", scales());
        // A picker step is a tenth of a degree Celsius: 37.8 becomes 37.9, which is 100.2 °F. The
        // seek bars keep their rounded positions.
        tapNext(activity.fahrenheitPicker, true);
        assertEquals("37.9 100.2 38 100 49 49 Fever", scales());
        // At 34.0 the pickers reach 10 and the status is Hypothermia, so the test sees four
        // statuses: Normal, Fever, High Fever and Hypothermia.
        drag(activity.celsiusSeekBar, 34);
        assertEquals("34.0 93.2 34 93 10 10 Hypothermia", scales());

        // The pulse bar and the pulse picker follow each other one to one, in both directions.
        drag(activity.pulseSeekBar, 90);
        assertEquals(90, activity.pulsePicker.getValue());
        tapNext(activity.pulsePicker, true);
        assertEquals(91, activity.pulseSeekBar.getProgress());
    }

    @Test
    public void emptyNameIsRefused() {
        // A name made only of spaces is refused like an empty one.
        activity.nameInput.setText("   ");
        tap(R.id.add_temp_rel_add_entry);
        assertEquals("Please enter name!", activity.nameInput.getError().toString());
        // Neither the save button nor the calendar button opens a confirm dialog for such a name,
        // and nothing is stored.
        assertNull(ShadowDialog.getLatestDialog());
        tap(R.id.add_temp_rel_cal_entry);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("", rows(diary));
    }

    @Test
    public void saveStoresReadingWithPickedDateAndTime() {
        tap(R.id.add_temp_rel_date);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so 2 is March. The screen shows the date day first
        // without zero padding.
        date.updateDate(2024, 2, 5);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("5/3/2024", shown(R.id.add_temp_txt_date));
        tap(R.id.add_temp_rel_time);
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // The 24-hour time 21:07 is shown with zero padding.
        time.updateTime(21, 7);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("21:07", shown(R.id.add_temp_txt_time));
        drag(activity.celsiusSeekBar, 38);

        // The spaces around the name check that it is stored trimmed, as Anna.
        activity.nameInput.setText(" Anna ");
        tap(R.id.add_temp_rel_add_entry);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // No closes the dialog without writing anything.
        confirm.findViewById(R.id.dialog_conform_btn_no).performClick();
        assertTrue(!confirm.isShowing());
        assertEquals("", rows(diary));

        tap(R.id.add_temp_rel_add_entry);
        confirm = ShadowDialog.getLatestDialog();
        assertEquals("Do you want to save temperature data?", ((android.widget.TextView) confirm.findViewById(R.id.dialog_conform_txt_message)).getText().toString());
        confirm.findViewById(R.id.dialog_conform_btn_yes).performClick();
        assertTrue(!confirm.isShowing());
        // A REAL cell reads back as text like printf's %g: 38.0 as "38".
        assertEquals("Anna|05/03/2024 09:07:00 PM|38|100.4|72|5|3|2024|21\n", rows(diary));
        assertEquals("Data saved successfully!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveStoresTheReadingWhenTheAdFailsToDisplay() {
        activity.nameInput.setText("Anna");
        tap(R.id.add_temp_rel_add_entry);
        Dialog confirm = ShadowDialog.getLatestDialog();
        try {
            // The ad is installed only after the confirm dialog is open, so only the yes click
            // meets it. The finally block uninstalls it even when an assertion fails.
            FailingAd ad = FailingAd.install(activity, 0);
            confirm.findViewById(R.id.dialog_conform_btn_yes).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The yes click tried to show the ad exactly once.
            assertEquals(1, ad.shown);
        } finally {
            FailingAd.uninstall(activity);
        }
        // Even with the ad failing, the dialog closes, the row is stored and the success toast
        // appears.
        assertFalse(confirm.isShowing());
        assertEquals("Anna", rows(diary).split("\\|")[0]);
        assertEquals("Data saved successfully!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void calendarEntryAndOpenCalendarStartTheirIntents() {
        activity.nameInput.setText("Anna");
        // Date and time are set as raw text, with an unpadded minute. The begin time read back
        // later matches this text: year 2024, hour 21.
        activity.dateText.setText("5/3/2024");
        activity.timeText.setText("21:7");
        tap(R.id.add_temp_rel_cal_entry);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_conform_btn_yes).performClick();
        Intent insert = shadowOf(activity).getNextStartedActivity();
        // The insert intent targets the calendar events URI. Its title joins the name with the
        // default reading.
        assertEquals(CalendarContract.Events.CONTENT_URI, insert.getData());
        assertEquals("Anna: 37.0°C, 98.6°F, pulse 72", insert.getStringExtra(CalendarContract.Events.TITLE));
        Calendar begin = Calendar.getInstance();
        begin.setTimeInMillis(insert.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
        assertEquals(2024, begin.get(Calendar.YEAR));
        assertEquals(21, begin.get(Calendar.HOUR_OF_DAY));
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());

        // Open calendar starts an intent whose data URI begins with the calendar provider's time
        // path.
        tap(R.id.add_temp_rel_open_cal);
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith("content://com.android.calendar/time/"));
    }
}
