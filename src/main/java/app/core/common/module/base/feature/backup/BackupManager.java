package app.core.common.module.base.feature.backup;

import android.app.Activity;
import android.database.Cursor;

import app.common.AppUtils;
import app.database.BloodSugarDatabase;
import app.util.dialog.ProgressDialogHelper;

import org.apache.commons.io.IOUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Backs the local database up as a zip in AppUtils.getBackupPath() and restores such a zip. Both
 * run on a worker thread while the progress dialog shows, and end with a toast. The boolean and
 * int arguments are not used.
 */
public class BackupManager {
    private static final String DATABASE_FILE = "CreateBloodSugarDetail.db";
    public final Activity activity;

    public BackupManager(Activity activity) {
        this.activity = activity;
    }

    /** An empty name gives "Backup_&lt;millis&gt;.zip". */
    public void startBackup(final ProgressDialogHelper progress, boolean flag, final String name, int index) {
        progress.show();
        new Thread(() -> {
            String message = "Backup failed";
            try {
                BloodSugarDatabase database = new BloodSugarDatabase(activity);
                // Moves pending write-ahead-log pages into the database file before it is copied.
                Cursor cursor = database.getWritableDatabase().rawQuery("PRAGMA wal_checkpoint(FULL)", null);
                cursor.moveToFirst();
                cursor.close();
                File folder = new File(AppUtils.getBackupPath());
                folder.mkdirs();
                File zip = new File(folder, name.isEmpty() ? "Backup_" + System.currentTimeMillis() + ".zip" : name);
                try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
                     InputStream in = new FileInputStream(activity.getDatabasePath(DATABASE_FILE))) {
                    out.putNextEntry(new ZipEntry(DATABASE_FILE));
                    IOUtils.copy(in, out);
                    out.closeEntry();
                }
                database.close();
                message = "Backup saved: " + zip.getAbsolutePath();
            } catch (Exception e) {
                e.printStackTrace();
            }
            finish(progress, message);
        }).start();
    }

    /** Unzips the backup at path into AppUtils.get_import_app_path and imports it. */
    public void restore(final ProgressDialogHelper progress, boolean flag, final String path, int index) {
        progress.show();
        new Thread(() -> {
            String message = "Restore failed";
            try {
                File folder = new File(AppUtils.get_import_app_path(activity));
                folder.mkdirs();
                // A zip without the database must not import the file an earlier restore left.
                new File(folder, DATABASE_FILE).delete();
                try (ZipInputStream in = new ZipInputStream(new FileInputStream(path))) {
                    ZipEntry entry;
                    while ((entry = in.getNextEntry()) != null) {
                        if (entry.isDirectory()) {
                            continue;
                        }
                        // Only the entry's file name is used, so no entry can write outside folder.
                        try (OutputStream out = new FileOutputStream(new File(folder, new File(entry.getName()).getName()))) {
                            IOUtils.copy(in, out);
                        }
                    }
                }
                BloodSugarDatabase database = new BloodSugarDatabase(activity);
                database.importBackup();
                database.close();
                message = "Backup restored";
            } catch (Exception e) {
                e.printStackTrace();
            }
            finish(progress, message);
        }).start();
    }

    private void finish(final ProgressDialogHelper progress, final String message) {
        activity.runOnUiThread(() -> {
            progress.dismiss();
            AppUtils.showMessage(activity, message);
        });
    }
}
