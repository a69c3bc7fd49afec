// Stand-in for the ad SDK's banner view: a network with no fill, so it stays empty and hidden.
package com.applovin.mediation.ads;

import android.content.Context;
import android.view.View;

public class MaxAdView extends View {
    public MaxAdView(String adUnitId, Context context) {
        super(context);
        setVisibility(GONE);
    }

    public void loadAd() {
    }
}
