// Stand-in for the chart library's utilities: dp to pixels.
package c.c.b.a.m;

import android.content.res.Resources;

public class g {
    public static float d(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
