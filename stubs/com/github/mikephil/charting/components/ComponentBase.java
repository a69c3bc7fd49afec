// Stand-in for the chart library's shared chart-part settings (enabled, typeface, text colour, size, offsets).
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.Typeface;

public class ComponentBase {
    public boolean a = true;
    public Typeface d;
    public int f = Color.BLACK;
    public float textSize = 10f;
    public float xOffset;
    public float yOffset;

    public void a(float size) {
        textSize = size;
    }

    public void b(float offset) {
        xOffset = offset;
    }

    public void c(float offset) {
        yOffset = offset;
    }
}
