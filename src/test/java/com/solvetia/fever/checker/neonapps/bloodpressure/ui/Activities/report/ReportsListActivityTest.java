/*
 * Checks the saved-reports list. Three PDFs are written into SugarReports before each test, and
 * the list is read back row by row from its RecyclerView. The tests cover the sort order, the size
 * label and the empty view. They also cover opening, sharing and deleting a report through chooser
 * intents built on content URIs.
 */
package com.solvetia.fever.checker.neonapps.bloodpressure.ui.Activities.report;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvetia.fever.body.temperature.neonapps.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReportsListActivityTest {
    private final File folder = new File(Environment.getExternalStorageDirectory(), "SugarReports");
    private ReportsListActivity list;

    @Before
    public void files() throws Exception {
        // Background work runs inline, so the list is loaded by the time idle returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        folder.mkdirs();
        // The names follow neither time nor alphabetical order, so each expected order comes from
        // one sort key only. Newest first is new, mid, old, which differs from the alphabetical
        // mid, new, old.
        String[] names = {"Report_old.pdf", "Report_new.pdf", "Report_mid.pdf"};
        long[] times = {1_000_000_000_000L, 1_700_000_000_000L, 1_500_000_000_000L};
        for (int n = 0; n < names.length; n++) {
            File file = new File(folder, names[n]);
            try (FileOutputStream out = new FileOutputStream(file)) {
                // 1536 bytes, which the list should show as "1.5 kb" (1536 / 1024 = 1.5).
                out.write(new byte[1536]);
            }
            // The time is set after the stream closes, because writing would move the modification
            // time to now.
            file.setLastModified(times[n]);
        }
    }

    private void open() {
        list = Robolectric.buildActivity(ReportsListActivity.class).setup().get();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private View row(int position) {
        // The RecyclerView has no real size under Robolectric, so it is measured and laid out at
        // 1000 by 3000 pixels to bind rows. findViewByPosition returns null past the last bound
        // row.
        RecyclerView recycler = list.findViewById(R.id.recycler);
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1000, 3000);
        return recycler.getLayoutManager().findViewByPosition(position);
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        // Stops at the first position with no view, so all rows are counted only while they fit in
        // the 3000-pixel layout.
        for (int n = 0; row(n) != null; n++) names.add(((TextView) row(n).findViewById(R.id.txtName)).getText().toString());
        return names;
    }

    @Test
    public void listsTheSavedReportsNewestFirstAndSorts() {
        open();
        assertEquals(Arrays.asList("Report_new.pdf", "Report_mid.pdf", "Report_old.pdf"), names());
        assertEquals("1.5 kb", ((TextView) row(0).findViewById(R.id.txtSize)).getText().toString());
        assertEquals(View.VISIBLE, list.findViewById(R.id.linData).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.linNoData).getVisibility());
        // sortUp should give oldest first by modification time, and sortDown restores newest
        // first.
        shadowOf(list).clickMenuItem(R.id.sortUp);
        assertEquals(Arrays.asList("Report_old.pdf", "Report_mid.pdf", "Report_new.pdf"), names());
        shadowOf(list).clickMenuItem(R.id.sortDown);
        assertEquals("Report_new.pdf", names().get(0));
    }

    @Test
    public void noReportsShowsTheEmptyView() {
        // Empties the folder before the activity opens, so it finds no files.
        for (File file : folder.listFiles()) file.delete();
        open();
        assertEquals(View.GONE, list.findViewById(R.id.linData).getVisibility());
        assertEquals(View.VISIBLE, list.findViewById(R.id.linNoData).getVisibility());
    }

    private static Uri contentUri(String name) {
        // The content URI the list is expected to hand out for a report: the provider authority,
        // then the SugarReports path, then the name.
        return Uri.parse("content://com.thermometerforfever.bloodpressure.testinfodiary.provider/SugarReports/" + name);
    }

    private Intent chosen() {
        // Opening and sharing are each wrapped in a chooser, and the real intent rides in
        // EXTRA_INTENT.
        Intent chooser = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    private void menu(int position, int item) {
        // The row's options icon opens a PopupMenu. The item is run straight from the latest
        // popup, then the looper idles so its work completes.
        row(position).findViewById(R.id.imgOptions).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        popup.getMenu().performIdentifierAction(item, 0);
        idle();
    }

    @Test
    public void opensSharesAndDeletesAReport() {
        open();
        // In newest-first order, row 1 is Report_mid.pdf.
        row(1).performClick();
        Intent view = chosen();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(contentUri("Report_mid.pdf"), view.getData());
        assertEquals("application/pdf", view.getType());
        // The viewer gets read access to the content URI only through this flag.
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        menu(0, R.id.menuShare);
        Intent send = chosen();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(contentUri("Report_new.pdf"), send.getParcelableExtra(Intent.EXTRA_STREAM));

        // Deleting row 0 removes Report_new.pdf from disk and from the list, and the other two
        // keep their newest-first order.
        menu(0, R.id.menuDelete);
        assertEquals("File deleted.", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(folder, "Report_new.pdf").exists());
        assertEquals(Arrays.asList("Report_mid.pdf", "Report_old.pdf"), names());
    }
}
