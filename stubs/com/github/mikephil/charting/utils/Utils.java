// Stand-in for the chart library's utilities: dp to pixels.
package com.github.mikephil.charting.utils;

import android.content.res.Resources;

public class Utils {
    public static float d(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
