/*
 * Gates navigation to the analyze screen behind AdHelper's static click counter, which the other
 * gated listeners also increment. The first two counted clicks open the screen at once. From the
 * third on, a ready interstitial is shown and navigation moves into its listener; without a ready
 * ad, loadInterstitial is called and the screen opens directly. For example, with the counter at
 * 2, a click makes it 3, and an ad is shown if one is ready.
 */
package app.ui.click;

import android.view.View;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.solvetia.fever.checker.neonapps.fever.StartActivity;
import app.AdHelper;

public class AnalyzeAdGateClickListener implements View.OnClickListener {

    public final StartActivity activity;

    public AnalyzeAdGateClickListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // From the third click on, an interstitial is shown first when one is ready
        AdHelper.clickCount++;
        if (AdHelper.clickCount >= 3) {
            if (AdHelper.getInstance(activity).isInterstitialReady()) {
                AdHelper.getInstance(activity).showInterstitial();
                // The listener goes onto AdHelper's shared interstitialAd, so navigation for this
                // click happens in its callbacks rather than after the return below.
                AdHelper.getInstance(activity).interstitialAd.setListener(new MaxAdListener() {
                    @Override
                    public void onAdLoaded(MaxAd ad) {
                    }

                    @Override
                    public void onAdDisplayed(MaxAd ad) {
                    }

                    @Override
                    public void onAdHidden(MaxAd ad) {
                        // The counter is reset only here and when the ad fails to display.
                        // Without a ready ad it stays at three or more, and each click re-checks.
                        AdHelper.getInstance(activity).loadInterstitial(activity);
                        AdHelper.clickCount = 0;
                        activity.openAnalyzeActivity();
                    }

                    @Override
                    public void onAdClicked(MaxAd ad) {
                    }

                    @Override
                    public void onAdLoadFailed(String adUnitId, MaxError error) {
                        // A load failure only calls loadInterstitial again; it neither resets the
                        // counter nor opens the screen.
                        AdHelper.getInstance(activity).loadInterstitial(activity);
                    }

                    @Override
                    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                        // Display failure takes the same path as closing the ad, so the user still
                        // reaches the screen and the counter is reset.
                        onAdHidden(ad);
                    }
                });
                return;
            }
            AdHelper.getInstance(activity).loadInterstitial(activity);
        }
        activity.openAnalyzeActivity();
    }
}
