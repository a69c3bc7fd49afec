/*
 * Shows averages of the stored celsius, fahrenheit and pulse readings as progress bars and rounded
 * text, and links to a screen that lists the raw records. onCreate reads the averages with one
 * aggregate SQL query on the readable database, writes them into the views, then attaches click
 * listeners that receive this activity. showAdThenOpenData opens AnalyzeDataActivity, either at
 * once or after an interstitial from the shared AdHelper closes. Back and the toolbar up arrow
 * finish the screen with a slide-to-the-right transition.
 */
package com.solvetia.fever.checker.neonapps.fever;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;

import app.AdHelper;
import app.databinding.StatisticsBinding;
import app.fever.core.base.main.db.DiaryDatabase;
import app.ui.click.AnimationConstants;
import app.ui.click.AnalyzeCelsiusClickListener;
import app.ui.click.AnalyzeFahrenheitClickListener;
import app.ui.click.AnalyzePulseClickListener;
import app.ui.click.AnalyzeDataButtonClickListener;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.safedk.android.utils.Logger;
import com.solvetia.fever.body.temperature.neonapps.R;

public class AnalyzeActivity extends AppCompatActivity {
    public StatisticsBinding binding;
    public Button dataButton;
    public RelativeLayout celsiusLayout;
    public ProgressBar celsiusProgress;
    public TextView celsiusText;
    public RelativeLayout fahrenheitLayout;
    public ProgressBar fahrenheitProgress;
    public TextView fahrenheitText;
    public TextView noDataLabel;
    public RelativeLayout pulseLayout;
    public ProgressBar pulseProgress;
    public TextView pulseText;
    public DiaryDatabase tempDataStore;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int transitionStyle = AnimationConstants.transitionStyle;
        overridePendingTransition(R.anim.activity_slide_from_right, R.anim.activity_slide_to_left);
        this.binding = DataBindingUtil.setContentView(this, R.layout.activity_analyze);
        Toolbar toolbar = findViewById(R.id.toolbar_actionbar);
        ((TextView) findViewById(R.id.toolbar_title)).setText("Data");
        ((TextView) findViewById(R.id.toolbar_title_1)).setText("Analyzer");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back_arrow);
        AnimationUtils.loadAnimation(this, R.anim.view_push);
        this.tempDataStore = new DiaryDatabase(this);
        this.tempDataStore.open();
        this.noDataLabel = findViewById(R.id.lbl_no_data);
        this.noDataLabel.setVisibility(View.GONE);
        this.celsiusLayout = findViewById(R.id.analyze_rel_stat_celsius);
        this.fahrenheitLayout = findViewById(R.id.analyze_rel_stat_fahrenheit);
        this.pulseLayout = findViewById(R.id.analyze_rel_stat_pulse);
        this.celsiusProgress = findViewById(R.id.stat_celsius_progress);
        this.fahrenheitProgress = findViewById(R.id.stat_fahrenheit_progress);
        this.pulseProgress = findViewById(R.id.stat_pulse_progress);
        this.celsiusText = findViewById(R.id.txt_stat_celsius_text);
        this.fahrenheitText = findViewById(R.id.txt_stat_fahrenheit_text);
        this.pulseText = findViewById(R.id.txt_stat_pulse_text);
        this.dataButton = findViewById(R.id.analyze_btn_data);
        // The readable handle is also stored in the static DiaryDatabase.database field, so other
        // code reading that field gets this same handle.
        SQLiteDatabase database = DiaryDatabase.database = DiaryDatabase.openHelper.getReadableDatabase();
        // Averages of all recorded celsius, fahrenheit and pulse values
        float[] items = new float[3];
        // SQL SUM and COUNT skip NULL columns, so each average counts only rows where that column
        // is set. Example: celsius 37.0, 38.0 and one NULL gives SUM 75 and COUNT 2, so 37.5. On
        // an empty table COUNT is 0 and the float division yields NaN rather than throwing.
        Cursor c = database.rawQuery("SELECT SUM(celsius), SUM(fahrenheit), SUM(pulse), COUNT(celsius), COUNT(fahrenheit), COUNT(pulse) FROM body_temp_data", null);
        // If the query or a read throws, items keeps its zero defaults, not NaN, so the no-data
        // label stays hidden and every statistic shows zero.
        try {
            c.moveToFirst();
            items[0] = c.getFloat(0) / c.getFloat(3);
            items[1] = c.getFloat(1) / c.getFloat(4);
            items[2] = c.getFloat(2) / c.getFloat(5);
        } catch (Exception e) {
        }
        c.close();
        // The no-data label shows when no reading has a celsius value, whose average is then NaN.
        this.noDataLabel.setVisibility(Float.isNaN(items[0]) ? View.VISIBLE : View.GONE);
        try {
            // The cast truncates, so an average of 37.9 fills the bar to 37. NaN casts to 0, which
            // leaves the bars empty when there is no data.
            this.celsiusProgress.setProgress((int) items[0]);
            // Rounds to one decimal. 37.46 becomes 374.6, rounds to 375, and shows as 37.5.
            // Math.round of NaN returns 0, so the text reads 0.0 instead of NaN.
            this.celsiusText.setText(String.valueOf(((float) Math.round(items[0] * 10.0f)) / 10.0f));
            this.fahrenheitProgress.setProgress((int) items[1]);
            this.fahrenheitText.setText(String.valueOf(((float) Math.round(items[1] * 10.0f)) / 10.0f));
            this.pulseProgress.setProgress((int) items[2]);
            // Pulse is shown as a truncated whole number, so 72.8 shows as 72.
            this.pulseText.setText(String.valueOf((int) items[2]));
        } catch (Exception e2) {
        }
        // Each statistic row and the data button get a listener built with this activity.
        this.celsiusLayout.setOnClickListener(new AnalyzeCelsiusClickListener(this));
        this.fahrenheitLayout.setOnClickListener(new AnalyzeFahrenheitClickListener(this));
        this.pulseLayout.setOnClickListener(new AnalyzePulseClickListener(this));
        this.dataButton.setOnClickListener(new AnalyzeDataButtonClickListener(this));
        // The banner is placed in the adLayout container from the data binding.
        AdHelper.getInstance(this).loadBanner(this, this.binding.adLayout);
    }

    /** Starts the given activity after logging the call; a null intent is ignored. */
    public static void startActivityLogged(Activity activity, Intent intent) {
        // The log line is written before the null check, so calls with a null intent are logged
        // too.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

    /**
     * With an interstitial ready, the data screen opens once the ad is hidden or fails to display.
     * Otherwise the next ad is preloaded and the screen opens at once.
     */
    public void showAdThenOpenData() {
        if (AdHelper.getInstance(this).isInterstitialReady()) {
            AdHelper.getInstance(this).showInterstitial();
            // Sets this activity's callbacks on the interstitial held by AdHelper, so that closing
            // the ad leads to the data screen.
            AdHelper.getInstance(this).interstitialAd.setListener(new MaxAdListener() {

                @Override
                public void onAdLoaded(MaxAd ad) {
                }

                @Override
                public void onAdDisplayed(MaxAd ad) {
                }

                @Override
                public void onAdHidden(MaxAd ad) {
                    // The next interstitial is requested before navigating, so a later call can
                    // find one ready.
                    AdHelper.getInstance(AnalyzeActivity.this).loadInterstitial(AnalyzeActivity.this);
                    // Resets the shared AdHelper.clickCount whenever an interstitial has been shown
                    // and closed.
                    AdHelper.clickCount = 0;
                    startActivityLogged(AnalyzeActivity.this, new Intent(AnalyzeActivity.this, AnalyzeDataActivity.class));
                }

                @Override
                public void onAdClicked(MaxAd ad) {
                }

                @Override
                public void onAdLoadFailed(String adUnitId, MaxError error) {
                    // A load failure only retries loading and does not navigate.
                    AdHelper.getInstance(AnalyzeActivity.this).loadInterstitial(AnalyzeActivity.this);
                }

                @Override
                public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                    // A display failure goes through the hidden path, so the user still reaches
                    // the data screen and the click count is reset.
                    onAdHidden(ad);
                }
            });
            return;
        }
        // With no ad ready, a load is requested for next time and the data screen opens without
        // waiting for it.
        AdHelper.getInstance(this).loadInterstitial(this);
        startActivityLogged(this, new Intent(this, AnalyzeDataActivity.class));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // blank_menu is inflated here, and the up arrow is handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.blank_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        int transitionStyle = AnimationConstants.transitionStyle;
        // The reverse slide is set here to match the slide used on entry in onCreate.
        overridePendingTransition(R.anim.activity_slide_from_left, R.anim.activity_slide_to_right);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow is routed to onBackPressed, so both paths use the same exit
        // transition.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
