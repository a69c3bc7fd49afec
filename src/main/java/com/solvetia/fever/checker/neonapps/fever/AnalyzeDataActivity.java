/*
 * Lists every stored measurement record in a RecyclerView and exports the diary as a
 * semicolon-separated CSV file. onCreate opens the diary database and starts LoadDataTask. That
 * task fetches the records off the main thread and posts a message to handler: code 0 when loading
 * worked, 99 when it failed. The handler fills the list or shows the empty label, and hides the
 * loading animation. Export starts from the menu item, which opens a confirmation dialog. If an
 * interstitial is ready it is shown first, and exportCsv runs once the ad is hidden. The database
 * opened in onCreate is closed in onDestroy.
 */
package com.solvetia.fever.checker.neonapps.fever;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.csv.CsvWriter;
import app.AdHelper;
import app.diary.adapter.RecordAdapter;
import app.databinding.DataTableBinding;
import app.fever.core.base.main.db.DiaryDatabase;
import app.model.entity.MeasurementRecord;
import app.ui.click.AnalyzeDataFinishClickListener;
import app.ui.click.AnimationConstants;
import app.common.AppUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.solvetia.fever.body.temperature.neonapps.R;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

public class AnalyzeDataActivity extends AppCompatActivity {
    public DataTableBinding binding;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the activity, the main
     * thread. This is why the view changes below can run here even though the messages come from
     * the background task.
     */
    @SuppressLint({"HandlerLeak"})
    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Only codes 0 and 99 are handled, and any other code is ignored.
            int i = msg.what;
            if (i != 0) {
                if (i != 99) {
                    return;
                }
                // On failure only the animation is hidden. No adapter is set and the no-data label
                // stays hidden, so the list area stays blank.
                if (AnalyzeDataActivity.this.loadingAnimation != null) {
                    AnalyzeDataActivity.this.loadingAnimation.setVisibility(View.GONE);
                }
            } else {
                AnalyzeDataActivity.this.recyclerView.setLayoutManager(new LinearLayoutManager(AnalyzeDataActivity.this));
                AnalyzeDataActivity.this.recyclerView.setItemAnimator(new DefaultItemAnimator());
                // An empty result shows the no-data label instead of attaching an adapter.
                if (AnalyzeDataActivity.this.records.size() > 0) {
                    AnalyzeDataActivity.this.noDataLabel.setVisibility(View.GONE);
                    AnalyzeDataActivity.this.adapter = new RecordAdapter(AnalyzeDataActivity.this.records, AnalyzeDataActivity.this);
                    AnalyzeDataActivity.this.recyclerView.setAdapter(AnalyzeDataActivity.this.adapter);
                } else {
                    AnalyzeDataActivity.this.noDataLabel.setVisibility(View.VISIBLE);
                }
                if (AnalyzeDataActivity.this.loadingAnimation != null) {
                    AnalyzeDataActivity.this.loadingAnimation.setVisibility(View.GONE);
                }
            }
        }
    };
    public LottieAnimationView loadingAnimation;
    public LoadDataTask loadTask;
    public TextView noDataLabel;
    /**
     * Starts as an empty list so that the clear() in doInBackground has a list to act on. The
     * background task then replaces the whole reference, and the handler reads it only after
     * message 0 arrives.
     */
    public ArrayList<MeasurementRecord> records = new ArrayList<>();
    public RecordAdapter adapter;
    public Button exportButton;
    public RecyclerView recyclerView;
    public DiaryDatabase tempDataStore;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int transitionStyle = AnimationConstants.transitionStyle;
        overridePendingTransition(R.anim.activity_slide_from_right, R.anim.activity_slide_to_left);
        this.binding = DataBindingUtil.setContentView(this, R.layout.activity_analyze_data);
        Toolbar toolbar = findViewById(R.id.toolbar_actionbar);
        ((TextView) findViewById(R.id.toolbar_title)).setText("Analyzer");
        ((TextView) findViewById(R.id.toolbar_title_1)).setText("Data");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back_arrow);
        AnimationUtils.loadAnimation(this, R.anim.view_push);
        this.tempDataStore = new DiaryDatabase(this);
        this.tempDataStore.open();
        this.loadingAnimation = findViewById(R.id.animation_view);
        this.noDataLabel = findViewById(R.id.lbl_no_data);
        this.noDataLabel.setVisibility(View.GONE);
        this.recyclerView = findViewById(R.id.analyze_data_recycler);
        this.exportButton = findViewById(R.id.analyze_data_btn_csv_export);
        this.exportButton.setOnClickListener(new AnalyzeDataFinishClickListener(this));
        // A new task is started for each creation of the activity, so the list is loaded once per
        // creation.
        this.loadTask = new LoadDataTask();
        this.loadTask.execute();
        AdHelper.getInstance(this).loadBanner(this, this.binding.adLayout);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the DiaryDatabase opened in onCreate, so the open and close calls pair up over
        // the activity's lifetime.
        this.tempDataStore.close();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /** Loads all stored records in the background and reports to {@link #handler}. */
    public class LoadDataTask extends AsyncTask<Void, Void, Void> {
        /**
         * The private constructor means only this activity creates the task.
         */
        private LoadDataTask() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // This runs on the main thread before doInBackground. The handler hides the animation
            // again on both the success and the failure path.
            if (AnalyzeDataActivity.this.loadingAnimation != null) {
                AnalyzeDataActivity.this.loadingAnimation.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public Void doInBackground(Void... params) {
            try {
                AnalyzeDataActivity.this.records.clear();
                // The list is replaced, not filled. An adapter built earlier keeps the old list it
                // was given.
                AnalyzeDataActivity.this.records = AnalyzeDataActivity.this.tempDataStore.getAllRecords();
                AnalyzeDataActivity.this.handler.sendMessage(AnalyzeDataActivity.this.handler.obtainMessage(0));
                return null;
            } catch (Exception e) {
                e.printStackTrace();
                AnalyzeDataActivity.this.handler.sendMessage(AnalyzeDataActivity.this.handler.obtainMessage(99));
                return null;
            }
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // export_menu supplies action_menu_export_csv, which onOptionsItemSelected routes to
        // showExportDialog.
        getMenuInflater().inflate(R.menu.export_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onBackPressed() {
        finish();
        int transitionStyle = AnimationConstants.transitionStyle;
        overridePendingTransition(R.anim.activity_slide_from_left, R.anim.activity_slide_to_right);
    }

    /**
     * Uses the dialog_rate layout with its header, message and buttons relabelled for export. Only
     * the yes button leads to exportCsv.
     */
    public void showExportDialog() {
        final Dialog dialog = new Dialog(this, R.style.TransparentBackground);
        // It must be requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_rate);
        Button yesBtn = dialog.findViewById(R.id.dialog_conform_btn_yes);
        Button noBtn = dialog.findViewById(R.id.dialog_conform_btn_no);
        ((TextView) dialog.findViewById(R.id.dialog_conform_txt_header)).setText("Export CSV");
        ((TextView) dialog.findViewById(R.id.dialog_conform_txt_message)).setText("Do you want to export data as CSV file?");
        yesBtn.setText("Export");
        noBtn.setText("Cancel");
        yesBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // When an ad is ready, the export runs only after the ad is hidden or has failed
                    // to display.
                    if (AdHelper.getInstance(AnalyzeDataActivity.this).isInterstitialReady()) {
                        AdHelper.getInstance(AnalyzeDataActivity.this).showInterstitial();
                        // Sets these callbacks on the interstitial held by AdHelper, so the export
                        // waits until the ad is closed.
                        AdHelper.getInstance(AnalyzeDataActivity.this).interstitialAd.setListener(new MaxAdListener() {

                            @Override
                            public void onAdLoaded(MaxAd ad) {
                            }

                            @Override
                            public void onAdDisplayed(MaxAd ad) {
                            }

                            @Override
                            public void onAdHidden(MaxAd ad) {
                                AdHelper.getInstance(AnalyzeDataActivity.this).loadInterstitial(AnalyzeDataActivity.this);
                                AdHelper.clickCount = 0;
                                AnalyzeDataActivity.this.exportCsv();
                            }

                            @Override
                            public void onAdClicked(MaxAd ad) {
                            }

                            @Override
                            public void onAdLoadFailed(String adUnitId, MaxError error) {
                                // A load failure only retries loading and does not start the
                                // export.
                                AdHelper.getInstance(AnalyzeDataActivity.this).loadInterstitial(AnalyzeDataActivity.this);
                            }

                            @Override
                            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                                // A display failure is treated like a close, so the export still
                                // runs.
                                onAdHidden(ad);
                            }
                        });
                    } else {
                        // With no ad ready, a load is requested for next time and the export runs
                        // straight away.
                        AdHelper.getInstance(AnalyzeDataActivity.this).loadInterstitial(AnalyzeDataActivity.this);
                        AnalyzeDataActivity.this.exportCsv();
                    }
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                // The dialog closes as soon as a choice is made, before any ad closes and before
                // the export finishes.
                dialog.dismiss();
            }
        });
        noBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        } else if (id == R.id.action_menu_export_csv) {
            showExportDialog();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Writes to BodyTempDiary/BodyTempDiary.csv under the external storage root and creates the
     * folder if needed. FileWriter without append mode truncates the file, so each export replaces
     * the previous one.
     */
    public void exportCsv() {
        try {
            File exportDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "BodyTempDiary");
            if (!exportDir.exists()) {
                exportDir.mkdirs();
            }
            String csv = exportDir.getAbsolutePath() + File.separator + "BodyTempDiary.csv";
            File file = new File(csv);
            // Fields are separated by ';' rather than commas.
            CsvWriter csvWrite = new CsvWriter(new FileWriter(csv), ';');
            // The rows come from the static DiaryDatabase.getCsvRows, not from the records list
            // shown on screen.
            ArrayList<String[]> exportData = DiaryDatabase.getCsvRows();
            StringBuilder builder = new StringBuilder(1024);
            try {
                Iterator<String[]> it = exportData.iterator();
                while (it.hasNext()) {
                    csvWrite.writeNext(it.next(), true, builder);
                    // The shared builder is emptied after each row, so each writeNext call starts
                    // from an empty builder.
                    builder.setLength(0);
                }
            } catch (IOException ioException) {
                // On a write error the writer is closed first, then the exception is rethrown to
                // the outer catch, which shows the failure message.
                csvWrite.close();
                throw ioException;
            }
            // The writer is closed before the success message is shown.
            csvWrite.close();
            AppUtils.showMessage(this, "CSV export successful!");
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showMessage(this, "CSV export failed!");
        }
    }
}
