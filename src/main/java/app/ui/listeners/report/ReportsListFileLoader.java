/*
 * TaskCallback for the reports list: doWork collects the entries of the SugarReports folder under
 * external storage into the activity's reportFiles, and onFinish has the activity show them.
 */
package app.ui.listeners.report;

import android.os.Environment;
import android.util.Log;

import app.weight.util.TaskCallback;

import com.solvetia.fever.checker.neonapps.bloodpressure.ui.Activities.report.ReportsListActivity;

import java.io.File;

public class ReportsListFileLoader implements TaskCallback {
        public final ReportsListActivity activity;

        public ReportsListFileLoader(ReportsListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onFinish() {
            activity.showReports();
        }

        @Override
        public void doWork() {
            try {
                String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "SugarReports";
                Log.d("Files", "Path: " + path);
                File folder = new File(path);
                // listFiles returns null when the folder is missing or unreadable; the length read
                // then throws, the catch prints it, and reportFiles is left unchanged.
                File[] files = folder.listFiles();
                Log.d("Files", "Size: " + files.length);

                for (int i = 0; i < files.length; i++) {
                    Log.d("Files", "FileName:" + files[i].getName());
                    // Appends without clearing reportFiles, so entries from an earlier run stay;
                    // subfolders returned by listFiles are added too.
                    activity.reportFiles.add(files[i]);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
