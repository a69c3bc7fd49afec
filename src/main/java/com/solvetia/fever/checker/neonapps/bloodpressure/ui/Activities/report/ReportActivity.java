/*
 * Builds PDF reports of stored health readings for a chosen type and date range, then opens the
 * saved-reports list. The screen keeps fromDate and toDate, which start as the last 24 hours and
 * change through the date pickers, and updateDateText shows them. reportType decides which
 * database query loadTypeData runs. loadTypeData fills the shared rows list with a header row and
 * one row per reading, then passes it to generatePdf, which writes an A4 table into a SugarReports
 * folder on external storage and calls openReportsList. openReportsList counts calls in a static
 * counter on AdHelper and may show an interstitial ad before moving to ReportsListActivity.
 */
package com.solvetia.fever.checker.neonapps.bloodpressure.ui.Activities.report;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.itextpdf.text.Anchor;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import app.AdHelper;
import app.util.dialog.NumberFormatter;
import app.model.A1cRecord;
import app.model.BloodPressureReading;
import app.model.BloodSugarReading;
import app.model.Medication;
import app.model.WeightRecord;
import app.data.model.StringHolder;
import app.database.BloodSugarDatabase;
import app.ui.listeners.report.ReportBackClickListener;
import app.ui.listeners.report.ReportPermissionListener;
import app.ui.listeners.report.ReportTypeSelectListener;
import app.weight.util.DateFormats;
import app.weight.util.ProgressAsyncTask;
import app.weight.util.TaskCallback;
import app.common.AppUtils;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.solvetia.fever.body.temperature.neonapps.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Acts as its own click listener for the four cards; onClick dispatches on the clicked view's id.
 */
public class ReportActivity extends AppCompatActivity implements View.OnClickListener {

    public static final int DEFAULT_POSITION = 0;
    /**
     * Matched exactly against the case labels in loadTypeData: "A1C", "Blood Pressure", "Blood
     * Sugar", "Medication" and "Weight". The empty starting value matches none of them, so a load
     * run before a type is set leaves rows empty and ends in the no-data toast. The value is also
     * upper-cased into the PDF title.
     */
    public String reportType = "";
    public CardView dateFromCard, dateToCard, exportCard, reportsCard;
    public Spinner typeSpinner;
    public TextView dateFromText, dateToText;

    /**
     * Epoch milliseconds that bound every database query and are printed in the PDF subtitle;
     * toDate is also the latest day the from picker allows.
     */
    public long fromDate, toDate;

    /**
     * Shared by loadTypeData, loadA1cRows and generatePdf. Element 0 is the header row and sets
     * the column count, and each later element holds one reading. The list is cleared at the start
     * of every load.
     */
    public ArrayList<StringHolder> rows;
    public Context context;
    public BloodSugarDatabase dbHelper;
    /**
     * Rebuilt on every generatePdf call, so it holds only the table written last.
     */
    public PdfPTable pdfTable;
    public Toolbar toolbar;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        AdHelper.getInstance(this).loadBanner(this, findViewById(R.id.ad_layout));
        this.context = this;

        rows = new ArrayList<>();
        // Closed in onDestroy.
        dbHelper = new BloodSugarDatabase(this);

        typeSpinner = findViewById(R.id.spinnerType);
        dateFromCard = findViewById(R.id.cardDateFrom);
        dateToCard = findViewById(R.id.cardDateTo);
        exportCard = findViewById(R.id.cardExport);
        reportsCard = findViewById(R.id.cardReports);
        dateFromText = findViewById(R.id.txtDateFrom);
        dateToText = findViewById(R.id.txtDateTo);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_action_leftarrow);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new ReportBackClickListener(this));


        dateFromCard.setOnClickListener(this);
        dateToCard.setOnClickListener(this);
        exportCard.setOnClickListener(this);
        reportsCard.setOnClickListener(this);
        // toDate is read from the current time first, and then the same calendar is moved back one
        // day for fromDate. The range therefore opens as the last 24 hours: opened at 09:30, it
        // runs from 09:30 yesterday to 09:30 today. Each value is shown as soon as it is set.
        Calendar mCal = Calendar.getInstance();
        toDate = mCal.getTimeInMillis();
        updateDateText(false);
        mCal.add(Calendar.DAY_OF_MONTH, -1);
        fromDate = mCal.getTimeInMillis();
        updateDateText(true);

        typeSpinner.setOnItemSelectedListener(new ReportTypeSelectListener(this));
    }


    @Override
    public void onClick(View view) {
        // Views other than the four cards match no case and do nothing.
        switch (view.getId()) {
            case R.id.cardDateFrom:
                showDatePicker(true);
                break;
            case R.id.cardDateTo:
                showDatePicker(false);
                break;
            case R.id.cardExport:
                // Export requests both storage permissions together, because generatePdf writes
                // under the external storage root; ReportPermissionListener, given this activity,
                // handles the answer.
                Dexter.withContext(ReportActivity.this)
                        .withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .withListener(new ReportPermissionListener(this))
                        .check();
                break;
            case R.id.cardReports:
                // The reports list is opened from onPermissionsChecked; the rationale case shows a
                // toast and continues the request.
                Dexter.withContext(ReportActivity.this)
                        .withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .withListener(new MultiplePermissionsListener() {
                            @Override
                            public void onPermissionsChecked(MultiplePermissionsReport reports) {
                                // The report is not inspected here, so the list opens whatever the
                                // outcome.
                                openReportsList();
                            }

                            @Override
                            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                                Toast.makeText(ReportActivity.this, "Permission is required", Toast.LENGTH_SHORT).show();
                                token.continuePermissionRequest();
                            }
                        })
                        .check();
                break;

        }
    }


    /**
     * One method serves both fields: isFrom picks the TextView and the matching millisecond value,
     * which is formatted with the user's date pattern from AppUtils.
     */
    public void updateDateText(boolean isFrom) {
        (isFrom ? dateFromText : dateToText).setText(AppUtils.formatDate(isFrom ? fromDate : toDate,
                AppUtils.getDateFormat(this)));
    }

    /**
     * Broadcasts a media-scan request for the file, so the system indexes the new PDF and other
     * apps such as file browsers can see it.
     */
    public static void scanFile(Context context, File file) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(file);
        mediaScanIntent.setData(contentUri);
        context.sendBroadcast(mediaScanIntent);
    }

    /**
     * Runs the query for the current reportType through ProgressAsyncTask. doWork fills rows and
     * writes the PDF, and onFinish reads the hasData flag that doWork set. Each type follows the
     * same steps: read the readings between fromDate and toDate, add a header row, add one
     * formatted row per reading, then call generatePdf.
     */
    public final void loadTypeData() {
        new ProgressAsyncTask(this, true, "", new TaskCallback() {
            // Carries the outcome from doWork to onFinish. It is false when the query returned
            // nothing, when anything threw, or when reportType matched no case.
            public Boolean hasData = false;

            @Override
            public void onStart() {

            }

            @Override
            public void doWork() {

                // Cleared first, so an unmatched type or an empty result leaves no rows from an
                // earlier report.
                rows.clear();
                Log.i("fillTypeData", "typeStatistic: " + reportType);
                switch (reportType) {
                    case "A1C":
                        // A1C rows are built by loadA1cRows, and its boolean result becomes
                        // hasData.
                        hasData = loadA1cRows();
                        break;
                    case "Blood Pressure":
                        ArrayList<BloodPressureReading> bpReadings = new ArrayList<>();
                        try {
                            bpReadings.addAll(dbHelper.getBloodPressuresBetween(fromDate, toDate));

                            // Only a non-empty result produces a header and a PDF; with no
                            // readings, hasData stays false and no file is written.
                            if (bpReadings.size() > 0) {
                                rows.clear();
                                StringHolder headRow = new StringHolder();
                                headRow.items = new ArrayList<>();
                                // Seven headers give generatePdf a seven-column table, and each
                                // data row below adds exactly seven values in the same order.
                                headRow.items.add("Datetime");
                                headRow.items.add("Systolic Pressure");
                                headRow.items.add("Diastolic Pressure");
                                headRow.items.add("Pulse Rate");
                                headRow.items.add("Measured (Arm)");
                                headRow.items.add("Notes");
                                headRow.items.add("Tags");
                                rows.add(headRow);


                                for (int i = 0; i < bpReadings.size(); i++) {
                                    StringHolder row = new StringHolder();
                                    row.items = new ArrayList<>();
                                    // Date and time use the user's date pattern followed by
                                    // DateFormats.timePattern. Prefixing with "" turns each value
                                    // into a string, so a null field is printed as the text
                                    // "null".
                                    row.items.add("" + AppUtils.formatDate(bpReadings.get(i).DateTime,
                                            AppUtils.getDateFormat(ReportActivity.this) + " " + DateFormats.timePattern));
                                    row.items.add("" + NumberFormatter.formatShort(bpReadings.get(i).SystolicPressure));
                                    row.items.add("" + NumberFormatter.formatShort(bpReadings.get(i).DiastolicPressure));
                                    row.items.add("" + bpReadings.get(i).pulseRate);
                                    row.items.add("" + bpReadings.get(i).MeasuredArm);
                                    row.items.add("" + bpReadings.get(i).note);
                                    row.items.add("" + bpReadings.get(i).tags);
                                    rows.add(row);
                                }
                                // Called only after the header is in place, because generatePdf
                                // reads rows.get(0) for the column count.
                                generatePdf(rows);
                                hasData = true;
                            } else {
                                hasData = false;
                            }
                        } catch (Exception e) {
                            hasData = false;
                            e.printStackTrace();
                        }
                        break;
                    case "Blood Sugar":
                        ArrayList<BloodSugarReading> sugarReadings = new ArrayList<>();
                        try {
                            sugarReadings.addAll(dbHelper.getBloodSugarsBetween(fromDate, toDate));

                            if (sugarReadings.size() > 0) {
                                rows.clear();
                                StringHolder headRow = new StringHolder();
                                headRow.items = new ArrayList<>();
                                headRow.items.add("Datetime");
                                headRow.items.add("Sugar Concentration");
                                headRow.items.add("Event Name");
                                headRow.items.add("Notes");
                                headRow.items.add("Tags");
                                rows.add(headRow);


                                for (int i = 0; i < sugarReadings.size(); i++) {
                                    StringHolder row = new StringHolder();
                                    row.items = new ArrayList<>();
                                    row.items.add("" + AppUtils.formatDate(sugarReadings.get(i).DateTime,
                                            AppUtils.getDateFormat(ReportActivity.this) + " " + DateFormats.timePattern));
                                    // The unit setting decides which stored concentration is
                                    // printed: the mg/dL value unless the mmol preference is set,
                                    // in which case the mmol value with its label.
                                    if (!AppUtils.isMmolUnit(ReportActivity.this)) {
                                        row.items.add(NumberFormatter.formatShort(sugarReadings.get(i).SugarConcentrationMgdL) + " mg/dL");
                                    } else {
                                        row.items.add(NumberFormatter.formatShort(sugarReadings.get(i).SugarConcentrationMmol) + " mmol/L");
                                    }
                                    row.items.add("" + sugarReadings.get(i).EventName);
                                    row.items.add("" + sugarReadings.get(i).note);
                                    row.items.add("" + sugarReadings.get(i).tags);
                                    rows.add(row);
                                }
                                generatePdf(rows);
                                hasData = true;
                            } else {
                                hasData = false;
                            }
                        } catch (Exception e) {
                            hasData = false;
                            e.printStackTrace();
                        }
                        break;

                    case "Medication":
                        ArrayList<Medication> medications = new ArrayList<>();
                        try {
                            medications.addAll(dbHelper.getMedicationsBetween(fromDate, toDate));

                            if (medications.size() > 0) {
                                rows.clear();
                                StringHolder headRow = new StringHolder();
                                headRow.items = new ArrayList<>();
                                headRow.items.add("Datetime");
                                headRow.items.add("Medication");
                                headRow.items.add("Dosage");
                                headRow.items.add("Notes");
                                headRow.items.add("Tags");
                                rows.add(headRow);


                                for (int i = 0; i < medications.size(); i++) {
                                    StringHolder row = new StringHolder();
                                    row.items = new ArrayList<>();
                                    row.items.add("" + AppUtils.formatDate(medications.get(i).DateTime,
                                            AppUtils.getDateFormat(ReportActivity.this) + " " + DateFormats.timePattern));
                                    row.items.add("" + medications.get(i).name);
                                    // Dosage is the number from formatShort, a space, then the
                                    // record's own UnitMeasured text.
                                    row.items.add(NumberFormatter.formatShort(medications.get(i).dosage) + " " + medications.get(i).UnitMeasured);
                                    row.items.add("" + medications.get(i).note);
                                    row.items.add("" + medications.get(i).tags);
                                    rows.add(row);
                                }
                                generatePdf(rows);
                                hasData = true;
                            } else {
                                hasData = false;
                            }
                        } catch (Exception e) {
                            hasData = false;
                            e.printStackTrace();
                        }
                        break;

                    case "Weight":
                        ArrayList<WeightRecord> weights = new ArrayList<>();
                        try {
                            weights.addAll(dbHelper.getWeightsBetween(fromDate, toDate));

                            if (weights.size() > 0) {
                                rows.clear();
                                StringHolder headRow = new StringHolder();
                                headRow.items = new ArrayList<>();
                                headRow.items.add("Datetime");
                                headRow.items.add("Weight");
                                headRow.items.add("Notes");
                                headRow.items.add("Tags");
                                rows.add(headRow);


                                for (int i = 0; i < weights.size(); i++) {
                                    StringHolder row = new StringHolder();
                                    row.items = new ArrayList<>();
                                    row.items.add("" + AppUtils.formatDate(weights.get(i).DateTime,
                                            AppUtils.getDateFormat(ReportActivity.this) + " " + DateFormats.timePattern));
                                    // Weight is printed in kg when the kg preference is on;
                                    // otherwise the stored pound value is printed with "lb".
                                    if (AppUtils.isKgUnit(ReportActivity.this)) {
                                        row.items.add(NumberFormatter.formatShort(weights.get(i).WeightsKg) + " kg");
                                    } else {
                                        row.items.add(NumberFormatter.formatShort(weights.get(i).WeightsLb) + " lb");
                                    }
                                    row.items.add("" + weights.get(i).note);
                                    row.items.add("" + weights.get(i).tags);
                                    rows.add(row);
                                }
                                generatePdf(rows);
                                hasData = true;
                            } else {
                                hasData = false;
                            }
                        } catch (Exception e) {
                            hasData = false;
                            e.printStackTrace();
                        }
                        break;

                }
            }

            @Override
            public void onFinish() {
                // One toast covers empty results, errors and an unknown type, because all of them
                // leave hasData false.
                if (!hasData) {
                    Toast.makeText(ReportActivity.this, " No data found", Toast.LENGTH_SHORT).show();
                }
            }
        }).execute();

    }

    /**
     * Fills rows with the A1C table for the current range and writes the PDF, using four columns:
     * date, A1C, average sugar in the chosen unit, and notes. Returns true only when readings were
     * found and generatePdf returned without throwing. Returns false for an empty range or any
     * exception.
     */
    public final boolean loadA1cRows() {
        ArrayList<A1cRecord> readings = new ArrayList<>();
        try {
            readings.addAll(dbHelper.getA1cReadingsBetween(fromDate, toDate));

            if (readings.size() > 0) {
                rows.clear();
                StringHolder headRow = new StringHolder();
                headRow.items = new ArrayList<>();
                headRow.items.add("Datetime");
                headRow.items.add("A1C");
                headRow.items.add("Avg Sugar Concentration");
                headRow.items.add("Notes");
                rows.add(headRow);

                for (int i = 0; i < readings.size(); i++) {
                    StringHolder row = new StringHolder();
                    row.items = new ArrayList<>();
                    row.items.add("" + AppUtils.formatDate(readings.get(i).DateTime,
                            AppUtils.getDateFormat(ReportActivity.this) + " " + DateFormats.timePattern));
                    row.items.add("" + NumberFormatter.formatShort(readings.get(i).A1C));
                    if (!AppUtils.isMmolUnit(ReportActivity.this)) {
                        row.items.add(NumberFormatter.formatShort(readings.get(i).AvgsugconMgdl) + " mg/dL");
                    } else {
                        row.items.add(NumberFormatter.formatShort(readings.get(i).AvgsugconMmol) + " mmol/L");
                    }
                    row.items.add("" + readings.get(i).note);
                    rows.add(row);
                }
                generatePdf(rows);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }

    /**
     * Opens a date picker seeded with the current from or to value. On confirm only year, month
     * and day are replaced, so the time of day already held is kept: with fromDate at 09:30 and a
     * new day chosen, fromDate becomes 09:30 on that day.
     */
    public final void showDatePicker(final boolean isFrom) {
        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(isFrom ? fromDate : toDate);
        DatePickerDialog dialog = new DatePickerDialog(
                this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        calendar.set(Calendar.YEAR, year);
                        calendar.set(Calendar.MONTH, monthOfYear);
                        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                        if (isFrom) {
                            fromDate = calendar.getTimeInMillis();
                            updateDateText(true);
                        } else {
                            toDate = calendar.getTimeInMillis();
                            updateDateText(false);
                        }
                    }
                },
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
        );
        // Only the from picker gets a bound, and it cannot go past toDate.
        if (isFrom) {
            dialog.getDatePicker().setMaxDate(toDate);
        }
        // If the dialog fails to show, the failure is only logged and both dates stay unchanged.
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();

        }

    }


    /**
     * Writes rows as an A4 PDF table in a SugarReports folder under the external storage root,
     * then triggers a media scan and opens the reports list. rows must be non-empty with the
     * header at index 0, because its size fixes the column count. The order of steps matters: the
     * table is finished before the document opens, the writer must exist before open, and the
     * footer is drawn after the table so it lands on the final page.
     */
    public final void generatePdf(ArrayList<StringHolder> rows) throws DocumentException {
        // A Blood Sugar report has five headers, so the table has five columns and iText starts a
        // new table row after every five addCell calls.
        int columns = rows.get(0).items.size();
        pdfTable = new PdfPTable(columns);

        // Configure the table's default cell and layout
        PdfPCell defaultCell = pdfTable.getDefaultCell();
        defaultCell.setVerticalAlignment(Element.ALIGN_CENTER);
        defaultCell.setHorizontalAlignment(Element.ALIGN_CENTER);
        // The table spans the full width between the 16-point margins, with no extra gap above or
        // below it.
        pdfTable.setWidthPercentage(100.0f);
        pdfTable.setSpacingBefore(0.0f);
        pdfTable.setSpacingAfter(0.0f);
        for (int row = 0; row < rows.size(); row++) {
            for (int column = 0; column < rows.get(row).items.size(); column++) {
                String text = rows.get(row).items.get(column);
                Font cellFont = new Font();
                Phrase cellPhrase = new Phrase(Float.NaN, text, cellFont);
                // addCell copies the default cell, so settings made on it before the loop carry
                // into every cell.
                pdfTable.addCell(cellPhrase);
            }
            // Runs once, right after the header's cells are added. Row 0 is then marked as the
            // header row, which iText repeats at the top of each page the table spans, and its
            // finished cells are shaded gray.
            if (row == 0) {
                pdfTable.setHeaderRows(1);
                PdfPCell[] cells = pdfTable.getRow(0).getCells();
                for (PdfPCell cell : cells) {
                    cell.setBackgroundColor(BaseColor.GRAY);
                }
            }
        }


        // Uses 16 points of margin on each side of the A4 page, which measures 595 by 842 points.
        Document document = new Document(PageSize.A4, 16.0f, 16.0f, 16.0f, 16.0f);
        String folderName = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "SugarReports";
        File folder = new File(folderName);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        PdfWriter writer = null;
        String name = "";
        try {
            // The name has one-second resolution and a 12-hour clock with an AM/PM marker, so a
            // report made at 2:07:09 in the afternoon ends in _02_07_09 PM.pdf. Two reports made
            // in the same second get the same name.
            SimpleDateFormat timeStampFormat = new SimpleDateFormat("dd_MM_yyyy_hh_mm_ss a");
            Calendar calendar = Calendar.getInstance();
            name = "Report_" + timeStampFormat.format(new Date(calendar.getTimeInMillis())) + ".pdf";
            File file = new File(folder, name);
            // The writer ties the document to the output file and must exist before document.open.
            writer = PdfWriter.getInstance(document, new FileOutputStream(file));

        } catch (FileNotFoundException | DocumentException e) {
            e.printStackTrace();
            // No file to write to: say so and stop, rather than filling a document with no writer.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(ReportActivity.this, "Report can't be written.", Toast.LENGTH_SHORT).show();
                }
            });
            return;
        }

        document.open();

        // The title paragraph ends with a link anchor to this app's store page, built from the
        // package name.
        String url = "https://play.google.com/store/apps/details?id=" + getPackageName();
        Anchor chunk = new Anchor(url);
        chunk.setReference(url);
        // For example, reportType "Blood Sugar" gives the title "BLOOD SUGAR REPORT".
        String title = (reportType + " Report").toUpperCase();
        Paragraph phrase = new Paragraph(title, new Font(Font.FontFamily.TIMES_ROMAN, 18, Font.BOLD, null));
        phrase.setAlignment(Element.ALIGN_CENTER);

        phrase.add(chunk);
        try {
            document.add(phrase);
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        // The subtitle formats both bounds with the date pattern only, without the time.
        String dateRange = "(From " + AppUtils.formatDate(fromDate, AppUtils.getDateFormat(ReportActivity.this)) + " to " + AppUtils.formatDate(toDate, AppUtils.getDateFormat(ReportActivity.this)) + ")";
        phrase = new Paragraph(dateRange, new Font(Font.FontFamily.TIMES_ROMAN, 18, Font.BOLD, null));
        phrase.setAlignment(Element.ALIGN_CENTER);


        // The blank paragraph leaves a gap between the subtitle and the table.
        phrase.add(new Paragraph(" "));
        try {
            document.add(phrase);
        } catch (DocumentException e) {
            e.printStackTrace();
        }


        try {
            document.add(pdfTable);
        } catch (DocumentException e) {
            e.printStackTrace();
        }

        try {
            // Drawn directly onto the page content instead of the text flow, so it appears on
            // whichever page is current after the table, which is the last one. x is the centre
            // between the margins: on A4 the left edge is 16 and the right is 579, giving 16 + 563
            // / 2 = 297.5. y = 16 + 10 = 26 points up from the bottom edge.
            PdfContentByte under = writer.getDirectContent();
            Phrase ct = new Phrase(Float.NaN, "Created by : Blood Sugar Test Info Diary & Blood Pressure Tracker",
                    new Font(Font.FontFamily.TIMES_ROMAN, 16, Font.BOLD, null));
            float x = document.leftMargin() + ((document.right() - document.left()) / 2);
            float y = document.bottom() + 10;
            ColumnText.showTextAligned(under, Element.ALIGN_CENTER, ct, x, y, 0);
        } catch (Exception ex) {
            ex.printStackTrace();
        }


        try {
            // Closing finishes the file; the scan and the navigation run only if close succeeds.
            document.close();
            scanFile(this, new File(folder, name));
            openReportsList();
        } catch (Exception ex) {
            ex.printStackTrace();

        }


    }

    /**
     * AdHelper.clickCount is static, so every call from any screen counts toward the same total. From
     * the third call on, an interstitial is tried.
     */
    public final void openReportsList() {
        // Counted before the check, so the first and second calls navigate directly and the third
        // is the first that can show an ad.
        AdHelper.clickCount++;

        // When an ad is ready, navigation waits for onAdHidden or onAdDisplayFailed, which also
        // reset the count. While no ad is ready the count is not reset, so each later call tries
        // again.
        if (AdHelper.clickCount >= 3) {
            if (AdHelper.getInstance(this).isInterstitialReady()) {
                AdHelper.getInstance(this).showInterstitial();
                // The listener receives the ad's outcome, and navigation to the list happens in
                // onAdHidden.
                AdHelper.getInstance(this).interstitialAd.setListener(new MaxAdListener() {
                    @Override
                    public void onAdLoaded(MaxAd ad) {

                    }

                    @Override
                    public void onAdDisplayed(MaxAd ad) {

                    }

                    @Override
                    public void onAdHidden(MaxAd ad) {
                        // Interstitial ad is hidden; pre-load the next ad.
                        AdHelper.getInstance(ReportActivity.this).loadInterstitial(ReportActivity.this);
                        // The list opens only after the ad is closed; resetting the count then
                        // lets the next two calls navigate without an ad.
                        ReportActivity.this
                                .startActivity(new Intent(ReportActivity.this, ReportsListActivity.class)
                                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        AdHelper.clickCount = 0;
                    }

                    @Override
                    public void onAdClicked(MaxAd ad) {

                    }

                    @Override
                    public void onAdLoadFailed(String adUnitId, MaxError error) {
                        // A failed load only requests another ad; it does not trigger navigation.
                        AdHelper.getInstance(ReportActivity.this).loadInterstitial(ReportActivity.this);
                    }

                    @Override
                    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                        // A failed display is treated as closed, so the user still reaches the
                        // list and the count resets.
                        onAdHidden(ad);
                    }
                });
            } else {
                // With no ad ready, a load is requested for a later call and navigation goes ahead
                // at once, leaving the count at three or more.
                AdHelper.getInstance(this).loadInterstitial(this);
                startActivity(new Intent(this, ReportsListActivity.class)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        } else {
            startActivity(new Intent(this, ReportsListActivity.class)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared interstitial's listener so it no longer calls back into this finished
        // activity, then closes the database opened in onCreate.
        AdHelper.getInstance(this).interstitialAd.setListener(null);
        dbHelper.close();
    }

}
