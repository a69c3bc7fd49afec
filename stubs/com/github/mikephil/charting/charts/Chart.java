// Stand-in for MPAndroidChart's Chart, the base chart view: holds the data and the axis, legend and description objects.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends View {
    final XAxis xAxis = new XAxis();
    final YAxis axisLeft = new YAxis();
    final YAxis axisRight = new YAxis();
    final Legend legend = new Legend();
    final Description description = new Description();
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    T data;
    /**
     * Stored only; this stub never fills a grid background, unlike MPAndroidChart.
     */
    boolean drawGridBackground;
    /**
     * Stored only; this stub handles no touch, so there is no pinch zoom.
     */
    boolean pinchZoom;

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    public void setData(T chartData) {
        data = chartData;
        invalidate();
    }

    public T getData() {
        return data;
    }

    /** Drops the data, as setData(null) does. */
    public void clear() {
        data = null;
        invalidate();
    }

    /** Data changed: recompute its bounds. */
    public void notifyDataSetChanged() {
        if (data != null) {
            data.notifyDataChanged();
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
