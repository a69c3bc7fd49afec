// Stand-in for MPAndroidChart's ComponentBase: the settings shared by the chart parts (enabled, typeface, text colour, size, offsets).
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.Typeface;

public abstract class ComponentBase {
    protected boolean enabled = true;
    protected Typeface typeface;
    protected int textColor = Color.BLACK;
    protected float textSize = 10f;
    protected float xOffset;
    protected float yOffset;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public void setTextSize(float size) {
        // Kept as given; MPAndroidChart clamps the size to 6–24 and converts it from dp to pixels.
        textSize = size;
    }

    public void setXOffset(float offset) {
        xOffset = offset;
    }

    public void setYOffset(float offset) {
        yOffset = offset;
    }
}
