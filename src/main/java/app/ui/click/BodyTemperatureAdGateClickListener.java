package app.ui.click;

import android.view.View;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.solvetia.fever.checker.neonapps.fever.StartActivity;
import app.AdHelper;

/**
 * Click gate for the body temperature screen. The counter is static in AdHelper and shared with
 * every gated listener, so clicks on other buttons count too.
 */
public class BodyTemperatureAdGateClickListener implements View.OnClickListener {
    public final StartActivity activity;

    public BodyTemperatureAdGateClickListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // From the third click on, an interstitial is shown first when one is ready
        AdHelper.clickCount++;
        // The counter is incremented before this test, so clicks one and two open directly and
        // gating starts at click three.
        if (AdHelper.clickCount >= 3) {
            if (AdHelper.getInstance(this.activity).isInterstitialReady()) {
                AdHelper.getInstance(this.activity).showInterstitial();
                AdHelper.getInstance(this.activity).interstitialAd.setListener(new MaxAdListener() {
                    @Override
                    public void onAdLoaded(MaxAd ad) {
                    }

                    @Override
                    public void onAdDisplayed(MaxAd ad) {
                    }

                    @Override
                    public void onAdHidden(MaxAd ad) {
                        // The counter is reset only here and when the ad fails to display. While
                        // no ad is ready it stays at three or more, and every click checks again.
                        AdHelper.getInstance(activity).loadInterstitial(activity);
                        AdHelper.clickCount = 0;
                        activity.openBodyTemperatureActivity();
                    }

                    @Override
                    public void onAdClicked(MaxAd ad) {
                    }

                    @Override
                    public void onAdLoadFailed(String adUnitId, MaxError error) {
                        // Failures only request a new ad.
                        AdHelper.getInstance(activity).loadInterstitial(activity);
                    }

                    @Override
                    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                        onAdHidden(ad);
                    }
                });
                return;
            }
            AdHelper.getInstance(this.activity).loadInterstitial(this.activity);
        }
        this.activity.openBodyTemperatureActivity();
    }
}
