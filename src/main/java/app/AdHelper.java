package app;

import android.app.Activity;
import android.widget.FrameLayout;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;

/**
 * One interstitial shared by every screen, plus banners. clickCount is the shared count of gated
 * actions: screens show an interstitial from the third action on and reset it when the ad closes.
 */
public class AdHelper {
    public static int clickCount;
    private static AdHelper instance;
    public MaxInterstitialAd interstitialAd;

    private AdHelper(Activity activity) {
        interstitialAd = new MaxInterstitialAd("interstitial", activity);
        interstitialAd.loadAd();
    }

    public static AdHelper getInstance(Activity activity) {
        if (instance == null) {
            instance = new AdHelper(activity);
        }
        return instance;
    }

    public void loadBanner(Activity activity, FrameLayout container) {
        MaxAdView adView = new MaxAdView("banner", activity);
        container.addView(adView);
        adView.loadAd();
    }

    public boolean isInterstitialReady() {
        return interstitialAd.isReady();
    }

    public void showInterstitial() {
        interstitialAd.showAd();
    }

    public void loadInterstitial(Activity activity) {
        interstitialAd.loadAd();
    }
}
