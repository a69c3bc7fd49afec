/*
 * Tests the diary list screen on rows written straight into the table with insert, and checks both
 * the list's row views and the table itself. loadInPlace makes AsyncTask work run inline, so once
 * open idles the looper the adapter is filled. After an edit or a delete the activity finishes and
 * starts itself again, which the tests follow with next and a fresh open.
 */
package com.solvetia.fever.checker.neonapps.fever;

import static com.solvetia.fever.checker.neonapps.fever.FeverTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.solvetia.fever.body.temperature.neonapps.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import app.fever.core.base.main.db.DiaryDatabase;

/** The diary list: its rows, edit, delete and the empty label. */
@RunWith(RobolectricTestRunner.class)
public class MyDiaryActivityTest {
    /**
     * Also used to write the test rows. close releases it after each test.
     */
    private final DiaryDatabase diary = FeverTestSupport.diary();

    @Before
    public void loadInPlace() {
        // AsyncTask background work runs on the calling thread, so the list's data is loaded
        // during setup.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void close() {
        diary.close();
    }

    private MyDiaryActivity open() {
        MyDiaryActivity activity = Robolectric.buildActivity(MyDiaryActivity.class).setup().get();
        // Idling delivers the results the load posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Row texts joined by "|": name, °C, °F, pulse, day, month, year, time, status. */
    private static String row(MyDiaryActivity activity, int position) {
        // Works only for positions that have a bound view holder. An unbound position returns
        // null, and this line then throws.
        View row = activity.recyclerView.findViewHolderForAdapterPosition(position).itemView;
        StringBuilder text = new StringBuilder();
        for (int id : new int[]{R.id.diary_row_txt_name, R.id.diary_row_txt_celsius, R.id.diary_row_txt_fahrenheit,
                R.id.diary_row_txt_pulse, R.id.diary_row_txt_day, R.id.diary_row_txt_month, R.id.diary_row_txt_year,
                R.id.diary_row_txt_time, R.id.diary_row_txt_fever_status}) {
            text.append(text.length() == 0 ? "" : "|").append(((TextView) row.findViewById(id)).getText());
        }
        return text.toString();
    }

    /**
     * Anna's reading is inserted first and is older (5 March, hour 21). Ben's comes second (6
     * March, hour 9).
     */
    private void twoReadings() {
        insert(diary.getWritableDatabase(), "Anna", 5, 3, 2024, 21, "38.0", "100.4", "80");
        insert(diary.getWritableDatabase(), "Ben", 6, 3, 2024, 9, "34.5", "94.1", "60");
    }

    @Test
    public void listsEachReadingNewestFirstOrSaysThereAreNone() {
        MyDiaryActivity empty = open();
        // With no rows, the label shows and no adapter is set at all.
        assertEquals(View.VISIBLE, empty.noDataLabel.getVisibility());
        assertNull(empty.recyclerView.getAdapter());
        twoReadings();
        MyDiaryActivity activity = open();
        assertEquals(View.GONE, activity.noDataLabel.getVisibility());
        assertEquals(2, activity.recyclerView.getAdapter().getItemCount());
        // Ben, both newer and inserted later, comes first. 38.0 shows as 38, and the month shows
        // as a short name with a trailing comma.
        assertEquals("Ben|34.5°C|94.1°F|60|6|Mar,|2024|09:05:00 AM|Hypothermia", row(activity, 0));
        assertEquals("Anna|38°C|100.4°F|80|5|Mar,|2024|09:05:00 PM|Fever", row(activity, 1));
    }

    @Test
    public void editSavesAndShowsAfterRestart() {
        twoReadings();
        MyDiaryActivity activity = open();
        // Position 1 is Anna's row.
        activity.recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.diary_row_rel_edit).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText name = dialog.findViewById(R.id.edit_entry_et_name);
        TextView time = dialog.findViewById(R.id.edit_entry_txt_time);
        assertEquals("Anna", name.getText().toString());
        assertEquals("05/03/2024", ((TextView) dialog.findViewById(R.id.edit_entry_txt_date)).getText().toString());
        // The dialog splits the stored date into dd/MM/yyyy and a time in hh:mm a form without
        // seconds.
        assertEquals("09:05 PM", time.getText().toString());
        name.setText("Anna B");
        time.performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // 14:30 shows as 02:30 PM.
        picker.updateTime(14, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("02:30 PM", time.getText().toString());
        // Each tap on a vertical picker steps it up by one: Celsius goes from 38.0 to 38.1, which
        // Fahrenheit follows as 100.6, and pulse goes from 80 to 81.
        tapNext(dialog.findViewById(R.id.edit_entry_np_celsius), false);
        tapNext(dialog.findViewById(R.id.edit_entry_np_pulse), false);

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Data updated successfully!", ShadowToast.getTextOfLatestToast());
        // Only Anna's row changes, and Ben's stays as inserted.
        assertEquals("Anna B|05/03/2024 02:30:00 PM|38.1|100.6|81|5|3|2024|2\nBen|06/03/2024 09:05:00 AM|34.5|94.1|60|6|3|2024|9\n", rows(diary));
        // After saving, the screen finishes and starts a new copy of itself.
        assertTrue(activity.isFinishing());
        assertEquals(MyDiaryActivity.class.getName(), next(activity));
        // A fresh list shows the edited values in Anna's row.
        assertEquals("Anna B|38.1°C|100.6°F|81|5|Mar,|2024|02:30:00 PM|Fever", row(open(), 1));
    }

    @Test
    public void deleteAsksThenRemovesRow() {
        twoReadings();
        MyDiaryActivity activity = open();
        // Position 0 is Ben, the newest reading.
        View delete = activity.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.diary_row_rel_delete);
        delete.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // No leaves both rows in the table.
        confirm.findViewById(R.id.dialog_conform_btn_no).performClick();
        assertEquals(2, rows(diary).split("\n").length);

        delete.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_conform_btn_yes).performClick();
        // Only Anna's row remains.
        assertEquals("Anna|05/03/2024 09:05:00 PM|38|100.4|80|5|3|2024|21\n", rows(diary));
        assertEquals("Data deleted successfully!", ShadowToast.getTextOfLatestToast());
        // Deleting also ends by restarting the list screen.
        assertEquals(MyDiaryActivity.class.getName(), next(activity));
        MyDiaryActivity restarted = open();
        assertEquals(1, restarted.recyclerView.getAdapter().getItemCount());
        assertEquals("Anna", row(restarted, 0).split("\\|")[0]);
    }

    @Test
    public void aLowReadingScrolledIntoARecycledRowShowsNoStatus() {
        // Cara's 36.0 reading is the oldest of nine, so it sits last at position 8, below eight
        // Dan rows at 39.0.
        insert(diary.getWritableDatabase(), "Cara", 1, 3, 2024, 9, "36.0", "96.8", "70");
        for (int day = 2; day <= 9; day++) insert(diary.getWritableDatabase(), "Dan", day, 3, 2024, 9, "39.0", "102.2", "90");
        MyDiaryActivity activity = open();
        // Forty scrolls of 100 px reach the end of the list, so position 8 has a bound view holder
        // for row.
        for (int step = 0; step < 40; step++) activity.recyclerView.scrollBy(0, 100);
        // Cara's row shows its values, and its status text is expected to be empty.
        assertEquals("Cara|36°C|96.8°F|70|1|Mar,|2024|09:05:00 AM|", row(activity, 8));
    }
}
