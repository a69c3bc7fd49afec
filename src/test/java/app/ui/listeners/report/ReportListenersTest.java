/*
 * Drives the report screen under Robolectric over a fresh blood sugar database. One test selects a
 * report type, puts in an ad that fails to display, taps export and checks three things: the
 * report file is still written, the ad was tried once, and the reports list opens. The other test
 * checks that the permission listener goes on with the request when a rationale is due. Setup
 * grants storage and runs AsyncTasks inline before the activity is built. Teardown removes the
 * failing ad before it closes both database handles.
 */
package app.ui.listeners.report;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.karumi.dexter.DexterActivity;
import com.karumi.dexter.PermissionToken;
import com.solvetia.fever.body.temperature.neonapps.R;
import com.solvetia.fever.checker.neonapps.bloodpressure.ui.Activities.report.ReportActivity;
import com.solvetia.fever.checker.neonapps.bloodpressure.ui.Activities.report.ReportsListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import app.FailingAd;
import app.database.BloodSugarDatabase;

import static app.database.Rows.add;
import static app.database.Rows.daysAgo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The report screen's permission and ad listeners. */
@RunWith(RobolectricTestRunner.class)
public class ReportListenersTest {
    /**
     * The application and database are shared by setup, both tests and teardown.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final BloodSugarDatabase db = new BloodSugarDatabase(app);
    private ReportActivity report;

    @Before
    public void open() {
        // Storage is granted before the activity exists, so the export's permission check can
        // pass.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // AsyncTask work runs at once on the calling thread, so the export has finished before the
        // assertions read the folder.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The event row goes in before the activity is built, so it is in the database when the
        // screen first loads.
        db.insertEvent("Before breakfast", 1);
        report = Robolectric.buildActivity(ReportActivity.class).setup().get();
    }

    @After
    public void close() {
        // The failing ad is removed before the databases close, so it cannot carry into the next
        // test.
        FailingAd.uninstall(report);
        db.close();
        // The activity keeps its own helper, a second handle on the database that also has to be
        // closed.
        report.dbHelper.close();
    }

    @Test
    public void theReportIsWrittenWhenTheAdFailsToDisplay() {
        add(db, "BloodSugar", daysAgo(0), "SugarConcentrationMgdL", 100, "Measured", 1);
        report.typeSpinner.setSelection(2); // Blood Sugar
        // Two seconds of main-looper time let the spinner selection and its loading settle before
        // the export tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        FailingAd ad = FailingAd.install(report, 2);
        report.findViewById(R.id.cardExport).performClick();
        // Dexter may start its own activity to ask for permissions; peeking leaves the intent in
        // place so it can be taken below.
        Intent dexter = shadowOf(app).peekNextStartedActivity();
        if (dexter != null && dexter.getComponent().getClassName().equals(DexterActivity.class.getName())) {
            // Running Dexter's activity delivers its permission result, which lets the export go
            // on.
            Robolectric.buildActivity(DexterActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The ad was tried exactly once, and the report was written even though it failed.
        assertEquals(1, ad.shown);
        File[] files = new File(Environment.getExternalStorageDirectory(), "SugarReports").listFiles();
        // Exactly one report is in the SugarReports folder; it is deleted so the next run starts
        // with an empty folder.
        assertEquals(1, files.length);
        files[0].delete();
        assertEquals(ReportsListActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theRationaleGoesOnWithTheRequest() {
        // A one-element array lets the anonymous token record the call from inside its method.
        final boolean[] continued = {false};
        new ReportPermissionListener(report).onPermissionRationaleShouldBeShown(new ArrayList<>(), new PermissionToken() {
            @Override
            public void continuePermissionRequest() {
                continued[0] = true;
            }

            @Override
            public void cancelPermissionRequest() {
            }
        });
        // The rationale callback must have called continuePermissionRequest, not cancel.
        assertTrue(continued[0]);
    }
}
