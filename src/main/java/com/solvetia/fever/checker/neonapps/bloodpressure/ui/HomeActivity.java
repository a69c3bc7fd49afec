/*
 * Runs the home screen of the app. On creation it sets the layout through data binding, loads a
 * banner ad, and sets up a toolbar whose arrow acts as Back. On a first run it seeds the database
 * with default events and statistic tabs. Eight cards each open one screen, and all eight share
 * AdHelper.clickCount, a static tap counter. While a tap leaves the count below 3 the screen opens
 * at once. From 3 on, a ready interstitial is shown and the screen opens only after the ad closes
 * or fails to display; with no ready ad a load starts and the screen opens directly.
 */
package com.solvetia.fever.checker.neonapps.bloodpressure.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;

import app.databinding.AbstractHomeBinding;
import app.database.BloodSugarDatabase;
import app.common.AppUtils;
import app.AdHelper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.safedk.android.utils.Logger;
import com.solvetia.fever.body.temperature.neonapps.R;
import com.solvetia.fever.checker.neonapps.bloodpressure.ui.Activities.Settings;
import com.solvetia.fever.checker.neonapps.bloodpressure.ui.Activities.report.ReportActivity;

/**
 * Both public fields below are set in onCreate and stay null until it has run, so nothing may read
 * them before the activity is created.
 */
public class HomeActivity extends AppCompatActivity {
    // Binding
    public AbstractHomeBinding binding;
    /**
     * Built in onCreate with this activity as its context; in the code shown it is only used to
     * insert the default events and tabs on a first run.
     */
    public BloodSugarDatabase recordManager;

    /**
     * The order of steps matters here. The content view must be set before findViewById can find
     * the banner host and the toolbar, and setSupportActionBar must run before
     * getSupportActionBar, which would otherwise return null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates activity_home, makes it the content view and returns the generated binding,
        // whose card fields receive the click listeners further down.
        binding = DataBindingUtil.setContentView(HomeActivity.this, R.layout.activity_home);
        // The banner is placed in the ad_layout view of the layout just set. Every ad call in this
        // class reaches AdHelper the same way, through getInstance with this activity.
        AdHelper.getInstance(this).loadBanner(this, findViewById(R.id.ad_layout));
        recordManager = new BloodSugarDatabase(this);
        Toolbar   toolbar = findViewById(R.id.toolbar);
        // The title comes from string resources, so it follows the device language.
        toolbar.setTitle(getString(R.string.blood_sugar_diary));
        toolbar.setNavigationIcon(R.drawable.ic_action_leftarrow);
        // Makes the toolbar the action bar, so getSupportActionBar on the next line returns it and
        // the up arrow can be enabled on it.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar arrow behaves like the Back key through onBackPressed, which this
                // class does not override.
                onBackPressed();
            }
        });

        /*check first app launch*/
        SharedPreferences userPref = getApplicationContext().getSharedPreferences("userPref", MODE_PRIVATE);
        // A missing key returns the default given here, false.
        boolean isFirstLaunch = userPref.getBoolean("isFirstLaunch", false);
        // A false value, including a key that was never written, selects the seeding branch. A
        // stored true skips it, so the defaults are not inserted again on later launches.
        if(!isFirstLaunch) {  //if this is the first time app is launched
            //add default events into db
            try {
                // Ten default events are inserted in this order. The second argument is 1 for the
                // six meal entries and 0 for the last four.
                recordManager.insertEvent("Before breakfast", 1);
                recordManager.insertEvent("After breakfast", 1);
                recordManager.insertEvent("Before lunch", 1);
                recordManager.insertEvent("After lunch", 1);
                recordManager.insertEvent("Before dinner", 1);
                recordManager.insertEvent("After dinner", 1);
                recordManager.insertEvent("Before sleep", 0);
                recordManager.insertEvent("After sleep", 0);
                recordManager.insertEvent("Fasting", 0);
                recordManager.insertEvent("Other", 0);

                //add default statistic tabs into db
                recordManager.insertTab("Statistics",1, R.drawable.ic_action_st);
                // Together with Statistics just above, six tabs are inserted in this order, each
                // with the value 1 and a drawable resource id for its icon.
                recordManager.insertTab("Blood Sugar",1, R.drawable.ic_action_bs_1);
                recordManager.insertTab("Medication",1, R.drawable.ic_action_md_1);
                recordManager.insertTab("Blood Pressure",1, R.drawable.ic_action_bp_1);
                recordManager.insertTab("Weight",1, R.drawable.ic_action_wt_1);
                recordManager.insertTab("A1C",1, R.drawable.ic_action_ac_1);

                // Both AppUtils calls sit inside the try after the inserts, so an exception from
                // any insert above skips the default settings and notifications as well.
                AppUtils.enableDefaultSettings(this, true);

                AppUtils.enableDefaultNotifications(this, true);

            } catch (Exception e){
                // A failure is only printed and onCreate carries on. The insert or call that threw
                // and every step after it inside the try are skipped.
                e.printStackTrace();
            }

            // Placed after the catch, so this call runs whether the seeding finished or threw part
            // way through.
            AppUtils.setFirstLaunch(this, true);  //mark first launch as done
        }

        // Click Listener
        binding.bloodPressureCard.setOnClickListener(new View.OnClickListener() {
            // This is the first of eight card listeners with the same shape; each differs only in
            // the activity it opens. This one opens BloodPressureActivity.
            @Override
            public void onClick(View v) {
                // clickCount is a static field on AdHelper, so taps on any of the eight cards add
                // to one count. For example, a Blood Sugar tap and then a Weight tap leave it at 2
                // and open both screens at once. A third tap, here, brings it to 3 and takes the
                // ad branch.
                AdHelper.clickCount++;
                // The count goes back to 0 only in onAdHidden or onAdDisplayFailed. When no ad is
                // ready it stays at 3 or more, so every later tap comes here again until an ad has
                // been shown and hidden, or has failed to display.
                if (AdHelper.clickCount >= 3) {
                    // Only a ready ad is shown. In that case this method does not open the screen
                    // itself; the listener below opens it once the ad is gone, so the tap waits
                    // for the ad.
                    if (AdHelper.getInstance(HomeActivity.this).isInterstitialReady()){
                        AdHelper.getInstance(HomeActivity.this).showInterstitial();
                        // The listener is set on the shared interstitial every time an ad is shown
                        // from a card, replacing whatever listener a card set before. Its
                        // callbacks therefore open the screen of the card tapped last.
                        AdHelper.getInstance(HomeActivity.this).interstitialAd.setListener(new MaxAdListener() {
                            @Override
                            public void onAdLoaded(MaxAd ad) {

                            }

                            @Override
                            public void onAdLoadFailed(String adUnitId, com.applovin.mediation.MaxError error) {
                                // A failed load only starts another load. The count is not reset
                                // and no screen is opened.
                                AdHelper.getInstance(HomeActivity.this).loadInterstitial(HomeActivity.this);

                            }

                            @Override
                            public void onAdDisplayed(MaxAd ad) {

                            }

                            @Override
                            public void onAdHidden(MaxAd ad) {
                                // The ad was shown and closed. Reload for the next round, reset
                                // the tap count and only now open this card's screen.
                                AdHelper.getInstance(HomeActivity.this).loadInterstitial(HomeActivity.this);
                                AdHelper.clickCount = 0;
                                startActivitySafely(HomeActivity.this, new Intent(HomeActivity.this, BloodPressureActivity.class));

                            }

                            @Override
                            public void onAdClicked(MaxAd ad) {

                            }

                            @Override
                            public void onAdDisplayFailed(MaxAd ad, com.applovin.mediation.MaxError error) {

                                // The ad could not be shown: do as when it closes, so the tap
                                // still opens this card's screen.
                                onAdHidden(ad);
                            }
                        });
                    }
                    else {
                        // No ad is ready, so one is asked to load and the screen opens without
                        // waiting. The tap is never held up when no ad is ready.
                        AdHelper.getInstance(HomeActivity.this).loadInterstitial(HomeActivity.this);
                        startActivitySafely(HomeActivity.this, new Intent(HomeActivity.this, BloodPressureActivity.class));
                    }

                } else {
                    // With fewer than three taps no ad is involved. The count keeps its new value
                    // for the next tap on any card.
                    startActivitySafely(HomeActivity.this, new Intent(HomeActivity.this, BloodPressureActivity.class));

                }
            }
        });

        // Same counting and ad flow as the blood pressure card, opening BloodSugarActivity
        // instead.
        binding.bloodSugarCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdHelper.clickCount++;
                // Example: after two earlier taps on other cards, this tap brings the shared count
                // to 3, so the ad branch is taken even though this card is being tapped for the
                // first time.
                if (AdHelper.clickCount >= 3) {
                    if (AdHelper.getInstance(HomeActivity.this).isInterstitialReady()){
                        AdHelper.getInstance(HomeActivity.this).showInterstitial();
                        AdHelper.getInstance(HomeActivity.this).interstitialAd.setListener(new MaxAdListener() {
                            @Override
                            public void onAdLoaded(MaxAd ad) {

                            }

                            @Override
                            public void onAdLoadFailed(String adUnitId, com.applovin.mediation.MaxError error) {
                                AdHelper.getInstance(HomeActivity.this).loadInterstitial(HomeActivity.this);

                            }

                            @Override
                            public void onAdDisplayed(MaxAd ad) {

                            }

                            @Override
                            public void onAdHidden(MaxAd ad) {
                                // The reload is requested before the count is reset and the screen
                                // starts, so a fresh ad can load while the user is in
                                // BloodSugarActivity.
                                AdHelper.getInstance(HomeActivity.this).loadInterstitial(HomeActivity.this);
                                AdHelper.clickCount = 0;
                                startActivitySafely(HomeActivity.this, new Intent(HomeActivity.this, BloodSugarActivity.class));

                            }

                            @Override
                            public void onAdClicked(MaxAd ad) {

                            }

                            @Override
                            public void onAdDisplayFailed(MaxAd ad, com.applovin.mediation.MaxError error) {

                                // Forwarding to onAdHidden keeps both outcomes of a shown ad on
                                // one path: reload, reset the count to 0 and open
                                // BloodSugarActivity.
                                onAdHidden(ad);
                            }
                        });
                    }
                    else {
                        AdHelper.getInstance(HomeActivity.this).loadInterstitial(HomeActivity.this);
                        startActivitySafely(HomeActivity.this, new Intent(HomeActivity.this, BloodSugarActivity.class));
                    }

                } else {
                    startActivitySafely(HomeActivity.this, new Intent(HomeActivity.this, BloodSugarActivity.class));

                }
            }
        });
        // Same counting and ad flow as the blood pressure card, opening MediciationActivity.
        binding.medicationCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdHelper.clickCount++;
                // Any count of 3 or more takes this branch, not just exactly 3. A count left at 4
                // or 5 by earlier taps while no ad was ready still qualifies.
                if (AdHelper.clickCount >= 3) {
                    if (AdHelper.getInstance(HomeActivity.this).isInterstitialReady()){
                        AdHelper.getInstance(HomeActivity.this).showInterstitial();
                        AdHelper.getInstance(HomeActivity.this).interstitialAd.setListener(new MaxAdListener() {
                            @Override
                            public void onAdLoaded(MaxAd ad) {

                            }

                            @Override
                            public void onAdLoadFailed(String adUnitId, com.applovin.mediation.MaxError error) {
                                AdHelper.getInstance(HomeActivity.this).loadInterstitial(HomeActivity.this);

                            }

                            @Override
                            public void onAdDisplayed(MaxAd ad) {

                            }

                            @Override
                            public void onAdHidden(MaxAd ad) {
                                AdHelper.getInstance(HomeActivity.this).loadInterstitial(HomeActivity.this);
                                // Resetting here means the next two taps on any card open their
                                // screens without an ad.
                                AdHelper.clickCount = 0;
                                startActivitySafely(HomeActivity.this, new Intent(HomeActivity.this, MediciationActivity.class));

                            }

                            @Override
                            public void onAdClicked(MaxAd ad) {

                            }

                            @Override
                            public void onAdDisplayFailed(MaxAd ad, com.applovin.mediation.MaxError error) {

                                onAdHidden(ad);
                            }
                        });
                    }
                    else {
                        // The count is not reset on this path, so the next tap on any card checks
                        // for a ready ad again.
                        AdHelper.getInstance(HomeActivity.this).loadInterstitial(HomeActivity.this);
                        startActivitySafely(HomeActivity.this, new Intent(HomeActivity.this, MediciationActivity.class));
                    }

                } else {
                    startActivitySafely(HomeActivity.this, new Intent(HomeActivity.this, MediciationActivity.class));

                }
            }
        });
        // Same counting and ad flow as the blood pressure card, opening StatiasticsActivity.
        binding.statisticsCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdHelper.clickCount++;
                if (AdHelper.clickCount >= 3) {
                    if (AdHelper.getInstance(HomeActivity.this).isInterstitialReady()){
                        AdHelper.getInstance(HomeActivity.this).showInterstitial();
                        AdHelper.getInstance(HomeActivity.this).interstitialAd.setListener(new MaxAdListener() {
                            @Override
                            public void onAdLoaded(MaxAd ad) {

                            }

                            @Override
                            public void onAdLoadFailed(String adUnitId, com.applovin.mediation.MaxError error) {
                                // Only a new load is requested here. The tap that showed the ad
                                // still waits for onAdHidden or onAdDisplayFailed before
                                // StatiasticsActivity opens.
                                AdHelper.getInstance(HomeActivity.this).loadInterstitial(HomeActivity.this);

                            }

                            @Override
                            public void onAdDisplayed(MaxAd ad) {

                            }

                            @Override
                            public void onAdHidden(MaxAd ad) {
                                AdHelper.getInstance(HomeActivity.this).loadInterstitial(HomeActivity.this);
                                AdHelper.clickCount = 0;
                                startActivitySafely(HomeActivity.this, new Intent(HomeActivity.this, StatiasticsActivity.class));

                            }

                            @Override
                            public void onAdClicked(MaxAd ad) {

                            }

                            @Override
                            public void onAdDisplayFailed(MaxAd ad, com.applovin.mediation.MaxError error) {

                                // A display failure ends the same way as a closed ad, so the user
                                // still reaches StatiasticsActivity and the count returns to 0.
                                onAdHidden(ad);
                            }
                        });
                    }
                    else {
                        AdHelper.getInstance(HomeActivity.this).loadInterstitial(HomeActivity.this);
                        startActivitySafely(HomeActivity.this, new Intent(HomeActivity.this, StatiasticsActivity.class));
                    }

                } else {
                    startActivitySafely(HomeActivity.this, new Intent(HomeActivity.this, StatiasticsActivity.class));

                }
            }
        });
        // Same counting and ad flow as the blood pressure card, opening WeightActivity.
        binding.wightCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdHelper.clickCount++;
                if (AdHelper.clickCount >= 3) {
                    if (AdHelper.getInstance(HomeActivity.this).isInterstitialReady()){
                        AdHelper.getInstance(HomeActivity.this).showInterstitial();
                        AdHelper.getInstance(HomeActivity.this).interstitialAd.setListener(new MaxAdListener() {
                            @Override
                            public void onAdLoaded(MaxAd ad) {

                            }

                            @Override
                            public void onAdLoadFailed(String adUnitId, com.applovin.mediation.MaxError error) {
                                AdHelper.getInstance(HomeActivity.this).loadInterstitial(HomeActivity.this);

                            }

                            @Override
                            public void onAdDisplayed(MaxAd ad) {

                            }

                            @Override
                            public void onAdHidden(MaxAd ad) {
                                AdHelper.getInstance(HomeActivity.this).loadInterstitial(HomeActivity.this);
                                AdHelper.clickCount = 0;
                                // Reached only through an ad that was shown from this card, or one
                                // that failed to display.
                                startActivitySafely(HomeActivity.this, new Intent(HomeActivity.this, WeightActivity.class));

                            }

                            @Override
                            public void onAdClicked(MaxAd ad) {

                            }

                            @Override
                            public void onAdDisplayFailed(MaxAd ad, com.applovin.mediation.MaxError error) {

                                onAdHidden(ad);
                            }
                        });
                    }
                    else {
                        AdHelper.getInstance(HomeActivity.this).loadInterstitial(HomeActivity.this);
                        startActivitySafely(HomeActivity.this, new Intent(HomeActivity.this, WeightActivity.class));
                    }

                } else {
                    // Below three shared taps the screen opens immediately.
                    startActivitySafely(HomeActivity.this, new Intent(HomeActivity.this, WeightActivity.class));

                }
            }
        });
        // Same counting and ad flow as the blood pressure card, opening A1C_Activity.
        binding.a1cCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdHelper.clickCount++;
                if (AdHelper.clickCount >= 3) {
                    if (AdHelper.getInstance(HomeActivity.this).isInterstitialReady()){
                        AdHelper.getInstance(HomeActivity.this).showInterstitial();
                        AdHelper.getInstance(HomeActivity.this).interstitialAd.setListener(new MaxAdListener() {
                            @Override
                            public void onAdLoaded(MaxAd ad) {

                            }

                            @Override
                            public void onAdLoadFailed(String adUnitId, com.applovin.mediation.MaxError error) {
                                AdHelper.getInstance(HomeActivity.this).loadInterstitial(HomeActivity.this);

                            }

                            @Override
                            public void onAdDisplayed(MaxAd ad) {

                            }

                            @Override
                            public void onAdHidden(MaxAd ad) {
                                AdHelper.getInstance(HomeActivity.this).loadInterstitial(HomeActivity.this);
                                AdHelper.clickCount = 0;
                                // The intent is built at callback time from HomeActivity.this, so
                                // it relies on this activity still being alive when the ad closes;
                                // onDestroy clears the listener for that reason.
                                startActivitySafely(HomeActivity.this, new Intent(HomeActivity.this, A1C_Activity.class));

                            }

                            @Override
                            public void onAdClicked(MaxAd ad) {

                            }

                            @Override
                            public void onAdDisplayFailed(MaxAd ad, com.applovin.mediation.MaxError error) {

                                onAdHidden(ad);
                            }
                        });
                    }
                    else {
                        AdHelper.getInstance(HomeActivity.this).loadInterstitial(HomeActivity.this);
                        startActivitySafely(HomeActivity.this, new Intent(HomeActivity.this, A1C_Activity.class));
                    }

                } else {
                    startActivitySafely(HomeActivity.this, new Intent(HomeActivity.this, A1C_Activity.class));

                }
            }
        });
        // Same counting and ad flow as the blood pressure card, opening ReportActivity from the
        // report package.
        binding.reportCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdHelper.clickCount++;
                if (AdHelper.clickCount >= 3) {
                    if (AdHelper.getInstance(HomeActivity.this).isInterstitialReady()){
                        AdHelper.getInstance(HomeActivity.this).showInterstitial();
                        AdHelper.getInstance(HomeActivity.this).interstitialAd.setListener(new MaxAdListener() {
                            @Override
                            public void onAdLoaded(MaxAd ad) {

                            }

                            @Override
                            public void onAdLoadFailed(String adUnitId, com.applovin.mediation.MaxError error) {
                                AdHelper.getInstance(HomeActivity.this).loadInterstitial(HomeActivity.this);

                            }

                            @Override
                            public void onAdDisplayed(MaxAd ad) {

                            }

                            @Override
                            public void onAdHidden(MaxAd ad) {
                                AdHelper.getInstance(HomeActivity.this).loadInterstitial(HomeActivity.this);
                                AdHelper.clickCount = 0;
                                // Opening the report only after the count is reset means the
                                // report visit itself does not add to the count.
                                startActivitySafely(HomeActivity.this, new Intent(HomeActivity.this, ReportActivity.class));

                            }

                            @Override
                            public void onAdClicked(MaxAd ad) {

                            }

                            @Override
                            public void onAdDisplayFailed(MaxAd ad, com.applovin.mediation.MaxError error) {

                                onAdHidden(ad);
                            }
                        });
                    }
                    else {
                        AdHelper.getInstance(HomeActivity.this).loadInterstitial(HomeActivity.this);
                        startActivitySafely(HomeActivity.this, new Intent(HomeActivity.this, ReportActivity.class));
                    }

                } else {
                    startActivitySafely(HomeActivity.this, new Intent(HomeActivity.this, ReportActivity.class));

                }
            }
        });
        // Same counting and ad flow as the blood pressure card, opening Settings from the
        // Activities package.
        binding.settingsCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdHelper.clickCount++;
                if (AdHelper.clickCount >= 3) {
                    if (AdHelper.getInstance(HomeActivity.this).isInterstitialReady()){
                        AdHelper.getInstance(HomeActivity.this).showInterstitial();
                        AdHelper.getInstance(HomeActivity.this).interstitialAd.setListener(new MaxAdListener() {
                            @Override
                            public void onAdLoaded(MaxAd ad) {

                            }

                            @Override
                            public void onAdLoadFailed(String adUnitId, com.applovin.mediation.MaxError error) {
                                AdHelper.getInstance(HomeActivity.this).loadInterstitial(HomeActivity.this);

                            }

                            @Override
                            public void onAdDisplayed(MaxAd ad) {

                            }

                            @Override
                            public void onAdHidden(MaxAd ad) {
                                AdHelper.getInstance(HomeActivity.this).loadInterstitial(HomeActivity.this);
                                AdHelper.clickCount = 0;
                                // As with every card, the screen opens here only after the ad
                                // closes or fails to display.
                                startActivitySafely(HomeActivity.this, new Intent(HomeActivity.this, Settings.class));

                            }

                            @Override
                            public void onAdClicked(MaxAd ad) {

                            }

                            @Override
                            public void onAdDisplayFailed(MaxAd ad, com.applovin.mediation.MaxError error) {

                                onAdHidden(ad);
                            }
                        });
                    }
                    else {
                        AdHelper.getInstance(HomeActivity.this).loadInterstitial(HomeActivity.this);
                        startActivitySafely(HomeActivity.this, new Intent(HomeActivity.this, Settings.class));
                    }

                } else {
                    // Settings taps count toward the shared total just like the other cards.
                    startActivitySafely(HomeActivity.this, new Intent(HomeActivity.this, Settings.class));

                }
            }
        });

    }

    // Logs the call and starts the activity, skipping a null intent
    private static void startActivitySafely(Activity activity, Intent intent) {
        // A fixed message is logged through Logger.d on every call, including calls that then
        // return early on a null intent.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        // A null intent returns without starting anything. Every caller in this class passes a
        // newly built Intent, so this branch is not reached from here.
        if (intent == null) {
            return;
        }
        // Starts the target from the given activity, so the new screen opens on top of the home
        // screen and Back returns to it.
        activity.startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the listener this activity last set on the shared interstitial. Later ad
        // callbacks then no longer refer to this destroyed activity and cannot start screens from
        // it.
        AdHelper.getInstance(this).interstitialAd.setListener(null);
    }
}
