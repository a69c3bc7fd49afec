/*
 * Tests backing up and restoring the database through Settings and the Restore screen. Backup asks
 * for storage permission and, when both are refused, sends the user to the app's settings page.
 * When storage is granted, it zips the database file into the backup folder. Restore lists the zip
 * files there, newest first, and restores, deletes or re-sorts them. A zip that is not a backup
 * leaves the records as they were. Toasts mark when the background work ends, so waitFor polls for
 * them.
 */
package com.solvetia.fever.checker.neonapps.bloodpressure.ui.Activities;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import static android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.solvetia.fever.body.temperature.neonapps.R;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import app.common.AppUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BackupRestoreTest extends SettingsTestBase {
    /**
     * Both storage permissions, write then read.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * Concatenates every row of five tables in a fixed order, so equality checks both the content
     * and the order.
     */
    private ArrayList<String> records() {
        ArrayList<String> all = new ArrayList<>();
        for (String table : new String[]{"BloodSugar", "Medication", "BloodPressure", "Weight", "A1c"}) {
            all.addAll(rows("SELECT * FROM " + table));
        }
        return all;
    }

    /**
     * Fills three tables; Medication and A1c stay empty.
     */
    private void addRecords() {
        insert("BloodSugar", "SugarConcentrationMgdL", 108, "SugarConcentrationMmol", 6, "Measured", 1, "DateTime", 1700000000000L, "Note", "fasting", "Tag", "a,b");
        insert("BloodPressure", "SystolicPressure", 121, "DiastolicPressure", 79, "MeasuredArm", "Left", "DateTime", 1700000000000L, "Pulse", 66);
        insert("Weight", "WeightsKg", 70, "WeightsLb", 154.3, "DateTime", 1700000000000L);
    }

    /** Settings → Backup, with storage allowed; returns the zip written. */
    private File backUp() throws Exception {
        // Storage is granted before Settings is built, so backup goes ahead without a request.
        shadowOf(app).grantPermissions(STORAGE);
        Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
        settings.findViewById(R.id.ST_backup).performClick();
        // Backup ends asynchronously with a toast, so the test waits for one.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        File[] zips = new File(AppUtils.getBackupPath()).listFiles();
        // Exactly one zip is in the folder, and the toast names its absolute path.
        assertEquals(1, zips.length);
        assertEquals("Backup saved: " + zips[0].getAbsolutePath(), ShadowToast.getTextOfLatestToast());
        return zips[0];
    }

    private Restore openRestore() {
        Restore restore = Robolectric.buildActivity(Restore.class, new Intent().putExtra("RestoreFrom", 0)).setup().get();
        // Laying out the recycler creates its child views, so they can be read and clicked.
        layout(restore.recyclerView);
        return restore;
    }

    private String titles(Restore restore) {
        layout(restore.recyclerView);
        StringBuilder b = new StringBuilder();
        // Joins each row's title with a trailing ";", for example "a.zip;b.zip;".
        for (int i = 0; i < restore.recyclerView.getChildCount(); i++) {
            b.append(((TextView) restore.recyclerView.getChildAt(i).findViewById(R.id.txtfiletitle)).getText()).append(";");
        }
        return b.toString();
    }

    @Test
    public void backupAsksForStorageThenZipsTheDatabaseFile() throws Exception {
        Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
        settings.findViewById(R.id.ST_backup).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(settings).getLastRequestedPermission();
        assertEquals(112, request.requestCode);
        // Both storage permissions are refused for request code 112, which brings up an
        // explanation dialog.
        settings.onRequestPermissionsResult(112, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult appSettings = shadowOf(settings).getNextStartedActivityForResult();
        // Its positive button opens this app's details page in settings, for a result under the
        // same code 112.
        assertEquals(ACTION_APPLICATION_DETAILS_SETTINGS, appSettings.intent.getAction());
        assertEquals("package:" + app.getPackageName(), appSettings.intent.getDataString());
        assertEquals(112, appSettings.requestCode);
        // Refusing storage writes nothing, not even the backup folder.
        assertFalse(new File(AppUtils.getBackupPath()).exists());

        addRecords();
        try (ZipFile zip = new ZipFile(backUp())) {
            ZipEntry entry = zip.getEntry("CreateBloodSugarDetail.db");
            // The zip holds the database file at its full size.
            assertEquals(app.getDatabasePath("CreateBloodSugarDetail.db").length(), entry.getSize());
        }
    }

    @Test
    public void restoreBringsTheRecordsBackAsTheyWereBackedUp() throws Exception {
        addRecords();
        ArrayList<String> backedUp = records();
        File zip = backUp();
        // The tables are cleared and a different row is added, so the restore has to replace the
        // current content.
        db.clearTables();
        insert("BloodSugar", "SugarConcentrationMgdL", 250, "DateTime", 1700000900000L);

        Restore restore = openRestore();
        // Only the backup just made is listed.
        assertEquals(zip.getName() + ";", titles(restore));
        restore.recyclerView.getChildAt(0).performClick();
        // The backup's toast is cleared, so the wait below stops on the restore's own toast.
        ShadowToast.reset();
        ShadowDialog.getLatestDialog().findViewById(R.id.linearview).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Backup restored", ShadowToast.getTextOfLatestToast());
        // The exact rows backed up are back in their order, and the 250 row is gone.
        assertEquals(backedUp, records());
    }

    @Test
    public void restoreThatFailsKeepsTheRecords() throws Exception {
        addRecords();
        // A checkpoint moves the WAL content into the main file before it is copied.
        rows("PRAGMA wal_checkpoint(FULL)");
        File earlier = new File(AppUtils.get_import_app_path(app), "CreateBloodSugarDetail.db"); // left by an earlier restore
        earlier.getParentFile().mkdirs();
        Files.copy(app.getDatabasePath("CreateBloodSugarDetail.db").toPath(), earlier.toPath());
        // This weight row is added after the copy, so matching kept shows that the earlier copy
        // was not applied either.
        insert("Weight", "WeightsKg", 71, "DateTime", 1700000900000L);
        ArrayList<String> kept = records();
        File folder = new File(AppUtils.getBackupPath());
        folder.mkdirs();
        // The only zip holds a text entry and no database.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(new File(folder, "notes.zip")))) {
            out.putNextEntry(new ZipEntry("notes.txt"));
            out.write("not a backup".getBytes());
        }
        Restore restore = openRestore();
        restore.recyclerView.getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.linearview).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Restore failed", ShadowToast.getTextOfLatestToast());
        // The failed restore left every current row in place.
        assertEquals(kept, records());
    }

    @Test
    public void restoreListsZipsNewestFirstSortsAndDeletesOne() throws Exception {
        File folder = new File(AppUtils.getBackupPath());
        folder.mkdirs();
        // readme.txt is not listed, while c.ZIP is, so the zip test ignores case.
        String[] names = {"b.zip", "c.ZIP", "a.zip", "readme.txt"};
        // Each file is dated that many days before a fixed instant, so c (10 days) is newest and a
        // (30 days) is oldest.
        long[] days = {20, 10, 30, 40};
        for (int i = 0; i < names.length; i++) {
            File f = new File(folder, names[i]);
            try (FileOutputStream out = new FileOutputStream(f)) {
                // 2100 bytes shows as "2KB".
                out.write(new byte[2100]);
            }
            f.setLastModified(1700000000000L - days[i] * 86_400_000L);
        }
        Restore restore = openRestore();
        assertEquals("c.ZIP;b.zip;a.zip;", titles(restore));
        assertEquals("2KB", ((TextView) restore.recyclerView.getChildAt(0).findViewById(R.id.txtfilesize)).getText().toString());
        // The first row shows c.ZIP's modification time in this format.
        assertEquals(AppUtils.formatDate(1700000000000L - 10 * 86_400_000L, "yyyy-MM-dd HH:mm:ss"),
                ((TextView) restore.recyclerView.getChildAt(0).findViewById(R.id.txtfiledate)).getText().toString());
        // Sorting by oldest reverses the order.
        shadowOf(restore).clickMenuItem(R.id.sort_old);
        assertEquals("a.zip;b.zip;c.ZIP;", titles(restore));

        // After the sort, child 1 is b.zip.
        restore.recyclerView.getChildAt(1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.lineardelete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(new File(folder, "b.zip").exists());
        assertTrue(new File(folder, "a.zip").exists());
        // The list drops b.zip and keeps the oldest-first order.
        assertEquals("a.zip;c.ZIP;", titles(restore));
        assertEquals("Deleted successfully", ShadowToast.getTextOfLatestToast());
    }
}
