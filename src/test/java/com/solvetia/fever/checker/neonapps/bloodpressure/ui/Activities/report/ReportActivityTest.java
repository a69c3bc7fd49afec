/*
 * Drives the report screen end to end. Readings are written straight into the database, a type and
 * date range are chosen through the UI, and Export is tapped. The PDF that lands in the
 * SugarReports folder is then read back with iText and checked as text. Storage permissions are
 * granted before each test and AsyncTask work runs inline, so one idle after the tap lets the
 * export finish. Other tests cover an empty range, an unwritable folder, the file name, and the
 * permission path when a rationale is due.
 */
package com.solvetia.fever.checker.neonapps.bloodpressure.ui.Activities.report;

import android.Manifest;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;
import com.karumi.dexter.DexterActivity;
import com.solvetia.fever.body.temperature.neonapps.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Calendar;

import app.common.AppUtils;
import app.database.BloodSugarDatabase;

import static app.database.Rows.add;
import static app.database.Rows.daysAgo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReportActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The test's own handle, used to seed rows. The activity holds a separate one in
     * report.dbHelper, and close() shuts both.
     */
    private final BloodSugarDatabase db = new BloodSugarDatabase(app);
    /**
     * The folder export reads after each tap; it is expected to hold only the report just written.
     */
    private final File folder = new File(Environment.getExternalStorageDirectory(), "SugarReports");
    private ReportActivity report;
    private String written;

    @Before
    public void open() {
        // Granting both storage permissions up front lets the Dexter check that Export goes
        // through pass.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Without this, the background part would run on another thread, and the folder could be
        // listed before the PDF exists.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run); // the export's background work, in step
        // Event 1 is named "Before breakfast"; readings seeded with Measured 1 should print that
        // name in the report.
        db.insertEvent("Before breakfast", 1);
        // setup() runs create, start and resume, so the spinner and cards exist before any test
        // touches them.
        report = Robolectric.buildActivity(ReportActivity.class).setup().get();
    }

    @After
    public void close() {
        db.close();
        report.dbHelper.close();
    }

    private static void idle() {
        // Advances the paused main looper by two seconds, running everything posted or delayed up
        // to that point, such as the spinner's selection callback.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Chooses the type, taps Export (Dexter grants); returns the PDF's text, or null when none was written. */
    private String export(int type) throws Exception {
        report.typeSpinner.setSelection(type);
        // The spinner's selection only reaches the activity once the looper runs, hence the idle
        // before the click.
        idle();
        report.findViewById(R.id.cardExport).performClick();
        // Peeking leaves the queued intent alone unless it is Dexter's. In that case it is taken
        // and DexterActivity is built so the permission check can complete and the export go on.
        Intent dexter = shadowOf(app).peekNextStartedActivity();
        if (dexter != null && dexter.getComponent().getClassName().equals(DexterActivity.class.getName())) {
            Robolectric.buildActivity(DexterActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        }
        idle();
        File[] files = folder.listFiles();
        // listFiles returns null when the folder is missing or is a plain file. Both cases, like
        // an empty folder, mean nothing was written.
        if (files == null || files.length == 0) return null;
        // Exactly one file is expected because each export deletes the file it read before
        // returning.
        assertEquals(1, files.length);
        assertTrue(files[0].getName().matches("Report_.*\\.pdf"));
        written = files[0].getName();
        PdfReader reader = new PdfReader(files[0].getPath());
        // Only page 1 is read, so every assertion assumes the report fits on one page.
        String text = PdfTextExtractor.getTextFromPage(reader, 1);
        reader.close();
        // Deleting the file keeps later exports in the same test, such as the four in
        // eachTypeHasItsColumnsAndUnits, seeing only their own PDF.
        files[0].delete();
        return text;
    }

    private void pick(int card, int daysAgo) {
        report.findViewById(card).performClick();
        // The card opens a DatePickerDialog. The daysAgo timestamp is split through Calendar into
        // the year, month and day that updateDate needs, then the positive button confirms it.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(daysAgo(daysAgo));
        picker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private String text(int id) {
        return ((TextView) report.findViewById(id)).getText().toString();
    }

    @Test
    public void exportWritesTheTypesReadingsInTheRangeThenOpensTheList() throws Exception {
        // Readings at 0, 2, 5 and 9 days ago. With the range set from 5 to 2 days ago, only the 2-
        // and 5-day readings should print, so both ends count as inside. The weight row is left
        // out because only Blood Sugar is exported.
        add(db, "BloodSugar", daysAgo(0), "SugarConcentrationMgdL", 100, "Measured", 1);
        add(db, "BloodSugar", daysAgo(2), "SugarConcentrationMgdL", 150.5, "Measured", 1, "Note", "after run", "Tag", "#sport");
        add(db, "BloodSugar", daysAgo(5), "SugarConcentrationMgdL", 300, "Measured", 1);
        add(db, "BloodSugar", daysAgo(9), "SugarConcentrationMgdL", 90, "Measured", 1);
        add(db, "Weight", daysAgo(3), "WeightsKg", 70);
        pick(R.id.cardDateTo, 2);
        pick(R.id.cardDateFrom, 5);

        String pdf = export(2); // Blood Sugar
        // The header ends with the range exactly as the two date cards display it, so this check
        // follows whichever date format is set.
        assertTrue(pdf, pdf.startsWith("BLOOD SUGAR REPORT\nhttps://play.google.com/store/apps/details?id=" + app.getPackageName()
                + "\n(From " + text(R.id.txtDateFrom) + " to " + text(R.id.txtDateTo) + ")"));
        assertTrue(pdf, pdf.contains("Datetime Sugar Event Name Notes Tags"));
        // 300 prints without decimals while 150.5 keeps its one, and the note and tag follow the
        // event name on the same line.
        assertTrue(pdf, pdf.contains(" 300 mg/dL Before breakfast\n"));
        assertTrue(pdf, pdf.contains(" 150.5 mg/dL Before breakfast after run #sport\n"));
        assertFalse(pdf, pdf.contains(" 100 mg/dL") || pdf.contains(" 90 mg/dL") || pdf.contains("70"));
        assertTrue(pdf, pdf.endsWith("\nCreated by : Blood Sugar Test Info Diary & Blood Pressure Tracker"));
        // A successful export goes on to open the saved-reports list.
        assertEquals(ReportsListActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eachTypeHasItsColumnsAndUnits() throws Exception {
        add(db, "A1c", daysAgo(0), "A1C", 6.1, "AvgsugconMgdl", 128.4, "AvgsugconMmol", 7.1, "Note", "lab");
        add(db, "BloodPressure", daysAgo(0), "SystolicPressure", 120, "DiastolicPressure", 80.5, "Pulse", 70, "MeasuredArm", "Left", "Note", "calm", "Tag", "#home");
        add(db, "Medication", daysAgo(0), "Medication", "Insulin", "UnitMeasured", "ml", "Dosage", 2.5, "Tag", "#night");
        add(db, "Weight", daysAgo(0), "WeightsKg", 70.2, "WeightsLb", 154.8);
        // With the international-standard setting on, A1C prints its mmol value 7.1 with mmol/L
        // instead of 128.4. With kilograms off, weight prints 154.8 lb instead of 70.2.
        AppUtils.setInternationalStandard(app, true);
        AppUtils.setKilograms(app, false);
        // Spinner positions as used here: 0 A1C, 1 Blood Pressure, 2 Blood Sugar, 3 Medication, 4
        // Weight.
        String a1c = export(0);
        assertTrue(a1c, a1c.contains("Datetime A1C Avg Sugar Concentration Notes\n") && a1c.contains(" 6.1 7.1 mmol/L lab\n"));
        String bp = export(1);
        assertTrue(bp, bp.contains(" 120 80.5 70 Left calm #home\n") && bp.contains("Datetime Systolic Diastolic Pulse Rate Measured Notes Tags"));
        assertTrue(export(3).contains(" Insulin 2.5 ml #night\n"));
        assertTrue(export(4).contains(" 154.8 lb\n"));
    }

    @Test
    public void noReadingsInTheRangeSaysNoDataFound() throws Exception {
        // No date is picked, so the default range applies. A reading 3 days ago falls outside it,
        // while readings dated today in the other tests fall inside.
        add(db, "BloodSugar", daysAgo(3), "SugarConcentrationMgdL", 100, "Measured", 1);
        assertNull(export(2));
        // The toast text starts with a space and must match exactly.
        assertEquals(" No data found", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aPdfThatCannotBeWrittenSaysSo() throws Exception {
        add(db, "BloodSugar", daysAgo(0), "SugarConcentrationMgdL", 100, "Measured", 1);
        folder.delete();
        // A plain file at the folder's path makes the write fail; listFiles then returns null, so
        // export returns null.
        assertTrue(folder.createNewFile()); // a file where the folder should be
        assertNull(export(2));
        assertEquals("Report can't be written.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
        // Frees the path for the next test.
        folder.delete();
    }

    @Test
    public void theReportsFileNameHasNoColons() throws Exception {
        add(db, "Weight", daysAgo(0), "WeightsKg", 70);
        assertNotNull(export(4));
        // written holds the name of the file from the last export.
        assertFalse(written, written.contains(":"));
    }

    @Test
    public void reportsAfterARationaleStillAskForThePermissions() {
        // With storage denied and a rationale due, the Reports card goes through the path where
        // the user is told first. The test still expects a request to reach the system.
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, true);
        report.findViewById(R.id.cardReports).performClick();
        ActivityController<DexterActivity> dexter = Robolectric.buildActivity(DexterActivity.class, shadowOf(app).getNextStartedActivity());
        try {
            dexter.setup();
            idle();
            assertEquals("Permission is required", ShadowToast.getTextOfLatestToast());
            assertNotNull("asked the system", shadowOf(dexter.get()).getLastRequestedPermission());
        } finally {
            // Destroying Dexter and clearing the rationale flag run even when an assertion fails,
            // so no later test inherits them.
            dexter.destroy();
            shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, false);
        }
    }
}
