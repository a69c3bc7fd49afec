/*
 * Checks the Settings screen: the two ways it is reached, which screen each row starts, how the
 * date format spinner stores its choice, and that delete-all clears only the five record tables
 * after confirmation. open builds a fresh Settings on every call. A second call therefore shows
 * what was stored, not what an earlier instance held.
 */
package com.solvetia.fever.checker.neonapps.bloodpressure.ui.Activities;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.solvetia.fever.body.temperature.neonapps.R;
import com.solvetia.fever.checker.neonapps.bloodpressure.ui.HomeActivity;

import app.common.AppUtils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends SettingsTestBase {

    private Settings open() {
        return Robolectric.buildActivity(Settings.class).setup().get();
    }

    @Test
    public void opensFromTheHomeCardAndTheDiaryMenu() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.settings_card).performClick();
        // Only the started intent is checked here; Settings itself is not built from it.
        assertEquals(Settings.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        BloodPressureMainActivity diary = Robolectric.buildActivity(BloodPressureMainActivity.class).setup().get();
        shadowOf(diary).clickMenuItem(R.id.settings);
        assertEquals(Settings.class.getName(), shadowOf(diary).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eachRowOpensItsScreen() {
        // The storage permissions are granted before opening, so the rows are clicked with them
        // already in place.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Settings settings = open();
        // rows and screens are parallel arrays: each row click must start the screen at the same
        // index.
        int[] rows = {R.id.trf_instructions, R.id.ST_datatotrack, R.id.ST_impevent, R.id.ST_dailyreminder, R.id.ST_general, R.id.ST_restore};
        Class<?>[] screens = {Backup_Info.class, DataToTrack.class, ImportantEvent.class, DailyReminder.class, General.class, Restore.class};
        Intent started = null;
        for (int i = 0; i < rows.length; i++) {
            settings.findViewById(rows[i]).performClick();
            started = shadowOf(settings).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }
        // started ends as the Restore intent. The default of -1 makes a missing RestoreFrom extra
        // fail rather than read as 0.
        assertEquals(0, started.getIntExtra("RestoreFrom", -1));
    }

    @Test
    public void dateFormatListsExamplesAndStoresTheChoice() {
        Settings settings = open();
        Spinner spinner = settings.findViewById(R.id.spinner);
        // 28 formats are listed, and position 0 is selected by default.
        assertEquals(28, spinner.getCount());
        assertEquals(0, spinner.getSelectedItemPosition()); // the default "MM.dd.yy"
        TextView example = (TextView) spinner.getAdapter().getView(16, null, spinner).findViewById(R.id.label);
        // The expected example is formatted from the same timestamp by AppUtils.formatDate, so the
        // check does not depend on the time zone.
        assertEquals(AppUtils.formatDate(1445970600000L, "dd/MM/yyyy"), example.getText().toString());

        spinner.setSelection(16);
        // Idling lets the selection listener run and store the pattern.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("dd/MM/yyyy", AppUtils.getDateFormat(app));
        assertEquals(16, ((Spinner) open().findViewById(R.id.spinner)).getSelectedItemPosition());
    }

    @Test
    public void deleteAllEmptiesTheFiveRecordTablesOnlyAfterOk() {
        seedTabsAndEvents();
        String[] tables = {"BloodSugar", "Medication", "BloodPressure", "Weight", "A1c"};
        // Only DateTime and Note are set, which is enough to leave one row in each table.
        for (String table : tables) insert(table, "DateTime", 1700000000000L, "Note", "n");
        Settings settings = open();

        // Cancel comes first, and every table must still hold its row afterwards.
        settings.findViewById(R.id.delete_all).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (String table : tables) assertEquals(1, rows("SELECT * FROM " + table).size());

        settings.findViewById(R.id.delete_all).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (String table : tables) assertEquals(0, rows("SELECT * FROM " + table).size());
        // The seeded Tab and Event rows must survive: six tabs and three events.
        assertEquals(6, rows("SELECT * FROM Tab").size());
        assertEquals(3, rows("SELECT * FROM Event").size());
    }
}
