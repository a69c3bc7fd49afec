/*
 * Tests the analyzer's data table and its CSV export on the diary database. Async tasks run in
 * place, so the table is loaded once open() returns. The tests cover the empty label and row
 * format, the confirm dialog's No and Yes, the menu's export, an ad that fails to display, and an
 * export folder blocked by a plain file.
 */
package com.solvetia.fever.checker.neonapps.fever;

import static com.solvetia.fever.checker.neonapps.fever.FeverTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.FailingAd;
import app.fever.core.base.main.db.DiaryDatabase;

/** The analyzer's data table and its CSV export. */
@RunWith(RobolectricTestRunner.class)
public class AnalyzeDataActivityTest {
    private final DiaryDatabase diary = FeverTestSupport.diary();
    /**
     * The export target on external storage, whose existence and content the tests check.
     */
    private final File csv = new File(Environment.getExternalStorageDirectory(), "BodyTempDiary/BodyTempDiary.csv");

    @Before
    public void loadInPlace() {
        // AsyncTask work runs on the calling thread, so loading and exporting finish before the
        // next line.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void close() {
        diary.close();
    }

    private AnalyzeDataActivity open() {
        AnalyzeDataActivity activity = Robolectric.buildActivity(AnalyzeDataActivity.class).setup().get();
        // Delivers results posted to the main looper, so the table is filled.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String row(AnalyzeDataActivity activity, int position) {
        // The row's child TextViews are read in order and joined by "|".
        ViewGroup row = (ViewGroup) activity.recyclerView.findViewHolderForAdapterPosition(position).itemView;
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < row.getChildCount(); i++) {
            text.append(i == 0 ? "" : "|").append(((TextView) row.getChildAt(i)).getText());
        }
        return text.toString();
    }

    @Test
    public void tableListsReadingsAndSaysWhenEmpty() {
        assertEquals(View.VISIBLE, open().noDataLabel.getVisibility());
        insert(diary.getWritableDatabase(), "Anna", 5, 3, 2024, 21, "38.0", "100.4", "80");
        insert(diary.getWritableDatabase(), "Ben", 6, 3, 2024, 9, "36.6", "97.9", "60");
        AnalyzeDataActivity activity = open();
        assertEquals(View.GONE, activity.noDataLabel.getVisibility());
        // Newest first: the March 6 reading comes before March 5. The date is day/month/year, then
        // a newline and the time with seconds.
        assertEquals("06/03/2024\n09:05:00 AM|36.6|97.9|60", row(activity, 0));
        // "38.0" is shown as "38".
        assertEquals("05/03/2024\n09:05:00 PM|38|100.4|80", row(activity, 1));
    }

    @Test
    public void exportFromButtonAndMenuWritesCsvAfterConfirm() throws Exception {
        insert(diary.getWritableDatabase(), "Anna", 5, 3, 2024, 21, "38.0", "100.4", "80");
        AnalyzeDataActivity activity = open();
        activity.findViewById(R.id.analyze_data_btn_csv_export).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // No closes the dialog without writing any file.
        confirm.findViewById(R.id.dialog_conform_btn_no).performClick();
        assertFalse(confirm.isShowing());
        assertFalse(csv.exists());

        activity.findViewById(R.id.analyze_data_btn_csv_export).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_conform_btn_yes).performClick();
        assertEquals("CSV export successful!", ShadowToast.getTextOfLatestToast());
        // Each field is quoted, separated by semicolons, and each line ends with "\n".
        String header = "\"Name\";\"Date\";\"Celsius\";\"Fahrenheit\";\"Pulse\"\n";
        assertEquals(header + "\"Anna\";\"05/03/2024 09:05:00 PM\";\"38\";\"100.4\";\"80\"\n",
                new String(Files.readAllBytes(csv.toPath()), StandardCharsets.UTF_8));

        // The menu item exports again, replacing the file.
        insert(diary.getWritableDatabase(), "Ben", 6, 3, 2024, 9, "36.6", "97.9", "60");
        shadowOf(activity).clickMenuItem(R.id.action_menu_export_csv);
        Dialog menuConfirm = ShadowDialog.getLatestDialog();
        assertEquals("Do you want to export data as CSV file?", ((TextView) menuConfirm.findViewById(R.id.dialog_conform_txt_message)).getText().toString());
        menuConfirm.findViewById(R.id.dialog_conform_btn_yes).performClick();
        // Header plus two readings; the file is replaced, since an append would leave more than
        // three lines.
        assertEquals(3, Files.readAllLines(csv.toPath()).size());
        // Ben comes last in the file, though the table lists him first.
        assertTrue(Files.readAllLines(csv.toPath()).get(2).startsWith("\"Ben\";"));
    }

    @Test
    public void exportRunsWhenReadyAdFailsToDisplay() throws Exception {
        insert(diary.getWritableDatabase(), "Anna", 5, 3, 2024, 21, "38.0", "100.4", "80");
        AnalyzeDataActivity activity = open();
        // An ad that fails to display; the export must still run after the confirm.
        FailingAd ad = FailingAd.install(activity, 0);
        try {
            activity.findViewById(R.id.analyze_data_btn_csv_export).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.dialog_conform_btn_yes).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, ad.shown);
            assertEquals("CSV export successful!", ShadowToast.getTextOfLatestToast());
            // The header plus Anna's line.
            assertEquals(2, Files.readAllLines(csv.toPath()).size());
        } finally {
            FailingAd.uninstall(activity);
        }
    }

    @Test
    public void exportSaysSoWhenItsFolderCannotBeMade() throws Exception {
        // A plain file already holds the export folder's name.
        csv.getParentFile().getParentFile().mkdirs();
        // A plain file now takes the folder's name, so the export cannot make its folder.
        assertTrue(csv.getParentFile().createNewFile());
        AnalyzeDataActivity activity = open();
        activity.findViewById(R.id.analyze_data_btn_csv_export).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_conform_btn_yes).performClick();
        assertEquals("CSV export failed!", ShadowToast.getTextOfLatestToast());
        // No file is left behind by the failed export.
        assertFalse(csv.exists());
    }
}
