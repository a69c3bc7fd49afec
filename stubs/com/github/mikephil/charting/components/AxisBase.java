// Stand-in for the chart library's axis base: the settings the app writes, with an optional fixed range.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

public class AxisBase extends ComponentBase {
    public ValueFormatter g_2;
    public boolean r;
    public boolean s = true;
    public boolean v;
    public final List<Object> x = new ArrayList<>();
    public boolean y;
    /** C: min was set with k; D: max was set with j. */
    public boolean C;
    public boolean D;
    public float min;
    public float max;
    public float granularity = 1f;
    public float[] gridDash;

    public void e(float lineLength, float spaceLength, float phase) {
        gridDash = new float[] {lineLength, spaceLength, phase};
    }

    public void j(float value) {
        max = value;
        D = true;
    }

    public void k(float value) {
        min = value;
        C = true;
    }

    public void l(float value) {
        granularity = value;
    }
}
