package app;

import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;

/**
 * An interstitial that reports ready and then fails to display, as a network can. Tests put it in
 * the shared AdHelper with {@link #install} and put the plain one back with {@link #uninstall}.
 */
public class FailingAd extends MaxInterstitialAd {
    private static MaxInterstitialAd plain;
    private MaxAdListener listener;
    public int shown;

    private FailingAd() {
        super("interstitial", null);
    }

    /** Makes the shared ad ready and sets the tap count so the next counted tap takes the ad path. */
    public static FailingAd install(android.app.Activity activity, int clickCount) {
        AdHelper helper = AdHelper.getInstance(activity);
        if (plain == null) plain = helper.interstitialAd;
        FailingAd ad = new FailingAd();
        helper.interstitialAd = ad;
        AdHelper.clickCount = clickCount;
        return ad;
    }

    public static void uninstall(android.app.Activity activity) {
        if (plain != null) AdHelper.getInstance(activity).interstitialAd = plain;
        plain = null;
        AdHelper.clickCount = 0;
    }

    @Override
    public void setListener(MaxAdListener listener) {
        this.listener = listener;
        super.setListener(listener);
    }

    @Override
    public void loadAd() {
    }

    @Override
    public boolean isReady() {
        return true;
    }

    /** The display fails on the main looper, after the caller has set its listener. */
    @Override
    public void showAd() {
        shown++;
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdDisplayFailed(null, new MaxError() { }));
    }
}
