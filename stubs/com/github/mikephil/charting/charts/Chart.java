// Stand-in for the chart library's base chart view: holds the data and the axis, legend and description objects.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import c.c.b.a.d.e_2;
import c.c.b.a.d.g;
import c.c.b.a.d.i;
import c.c.b.a.d.j;

public abstract class Chart extends View {
    final i xAxis = new i();
    final j axisLeft = new j();
    final j axisRight = new j();
    final e_2 legend = new e_2();
    final g description = new g();
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    c.c.b.a.e.i<?> data;
    boolean drawGridBackground;
    boolean pinchZoom;

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public i getXAxis() {
        return xAxis;
    }

    public j getAxisLeft() {
        return axisLeft;
    }

    public j getAxisRight() {
        return axisRight;
    }

    public e_2 getLegend() {
        return legend;
    }

    public g getDescription() {
        return description;
    }

    public void setData(c.c.b.a.e.i<?> chartData) {
        data = chartData;
        invalidate();
    }

    public c.c.b.a.e.i<?> getData() {
        return data;
    }

    /** Data changed: recompute its bounds. */
    public void l() {
        if (data != null) {
            data.a();
        }
        invalidate();
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    /** Maps value from [lo, hi] onto [from, to]; an empty range maps to the middle. */
    static float scale(float value, float lo, float hi, float from, float to) {
        return hi > lo ? from + (value - lo) / (hi - lo) * (to - from) : (from + to) / 2;
    }
}
