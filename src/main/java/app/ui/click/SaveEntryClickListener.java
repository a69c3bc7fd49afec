/*
 * Confirms an entry from the Add Entry dialog by calling saveEntry with the stored name and then
 * dismissing the dialog, either at once or after an interstitial closes. Ad readiness comes from
 * AdHelper, and the post-ad path also resets the static click counter that the navigation gate
 * listeners share.
 */
package app.ui.click;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.view.View;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.solvetia.fever.checker.neonapps.fever.BodyTemperatureActivity;
import app.AdHelper;

/**
 * Saves the entry with the given name, showing an interstitial first when one is ready.
 */
public class SaveEntryClickListener implements View.OnClickListener {
    public final BodyTemperatureActivity activity;
    public final String name;
    public final Dialog dialog;

    public SaveEntryClickListener(BodyTemperatureActivity activity, String name, Dialog dialog) {
        this.activity = activity;
        // Comes from the trimmed, non-empty field text that AddEntryClickListener checked, so on
        // that path the name is never empty.
        this.name = name;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        try {
            // With an ad ready, saving and dismissing wait until the ad is hidden or fails to
            // display, and the dialog stays open meanwhile.
            if (AdHelper.getInstance(activity).isInterstitialReady()) {
                AdHelper.getInstance(activity).showInterstitial();
                AdHelper.getInstance(activity).interstitialAd.setListener(new MaxAdListener() {
                    @Override
                    public void onAdLoaded(MaxAd ad) {
                    }

                    @Override
                    public void onAdDisplayed(MaxAd ad) {
                    }

                    @Override
                    public void onAdHidden(MaxAd ad) {
                        AdHelper.getInstance(activity).loadInterstitial(activity);
                        // Resetting the shared counter here means the next gated screen click
                        // counts from zero again, so its ad check waits for three more clicks.
                        AdHelper.clickCount = 0;
                        activity.saveEntry(name);
                        dialog.dismiss();
                    }

                    @Override
                    public void onAdClicked(MaxAd ad) {
                    }

                    @Override
                    public void onAdLoadFailed(String adUnitId, MaxError error) {
                        // A load failure calls loadInterstitial again without saving; the save
                        // waits for onAdHidden or onAdDisplayFailed.
                        AdHelper.getInstance(activity).loadInterstitial(activity);
                    }

                    @Override
                    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                        onAdHidden(ad);
                    }
                });
            } else {
                AdHelper.getInstance(activity).loadInterstitial(activity);
                activity.saveEntry(name);
                dialog.dismiss();
            }
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
