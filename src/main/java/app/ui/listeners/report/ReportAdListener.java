/*
 * Interstitial callbacks for the report screen: on load failure, close or display failure each
 * asks AdHelper to load a new interstitial, and on close or display failure it also loads report
 * data and resets AdHelper.clickCount to 0.
 */
package app.ui.listeners.report;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.solvetia.fever.checker.neonapps.bloodpressure.ui.Activities.report.ReportActivity;

import app.AdHelper;

public class ReportAdListener implements MaxAdListener {
    public final ReportActivity activity;

    public ReportAdListener(ReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(MaxAd maxAd) {
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError maxError) {
        // Only requests a new ad here; report data is not loaded and the counter is kept.
        AdHelper.getInstance(activity).loadInterstitial(activity);
    }

    @Override
    public void onAdDisplayed(MaxAd maxAd) {
    }

    @Override
    public void onAdClicked(MaxAd maxAd) {
    }

    @Override
    public void onAdHidden(MaxAd maxAd) {
        AdHelper.getInstance(activity).loadInterstitial(activity);
        // Report data loads only after the ad is closed (or fails to display), and the request
        // counter then restarts at 0.
        activity.loadTypeData();
        AdHelper.clickCount = 0;
    }

    @Override
    public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
        // Same outcome as onAdHidden, except the counter is reset before the data loads rather
        // than after.
        AdHelper.getInstance(activity).loadInterstitial(activity);
        AdHelper.clickCount = 0;
        activity.loadTypeData();
    }
}
