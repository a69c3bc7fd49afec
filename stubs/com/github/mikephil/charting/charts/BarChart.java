// Stand-in for MPAndroidChart's BarChart view: draws a bar per entry of each visible bar data set.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.Entry;

public class BarChart extends Chart<BarData> {
    boolean drawBarShadow;
    boolean drawValueAboveBar = true;
    int maxVisibleValueCount;
    float extraBottomOffset;
    boolean drawBorders;
    MarkerView marker;

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The data given to setData. */
    public BarData getBarData() {
        return data;
    }

    public void setDrawBarShadow(boolean enabled) {
        drawBarShadow = enabled;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        drawValueAboveBar = enabled;
    }

    public void setMaxVisibleValueCount(int count) {
        maxVisibleValueCount = count;
    }

    public void setExtraBottomOffset(float offset) {
        extraBottomOffset = offset;
    }

    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
    }

    public void setMarker(MarkerView markerView) {
        marker = markerView;
    }

    /** x runs over the x axis range if one was set (else the entries' x ± a bar), y from 0 or the left axis minimum. */
    @Override
    protected void onDraw(Canvas canvas) {
        // Only the bars are drawn in this stub: the shadow, value, border and marker settings, the
        // axes, the legend and the description are stored but never drawn, unlike MPAndroidChart's
        // BarChart.
        BarData bars = getBarData();
        if (bars == null) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float left = getPaddingLeft() + 8 * density;
        float right = getWidth() - getPaddingRight() - 8 * density;
        float top = getPaddingTop() + 8 * density;
        float bottom = getHeight() - getPaddingBottom() - (8 + extraBottomOffset) * density;
        float xLo = xAxis.isAxisMinCustom() ? xAxis.getAxisMinimum() : bars.getXMin() - bars.getBarWidth();
        float xHi = xAxis.isAxisMaxCustom() ? xAxis.getAxisMaximum() : bars.getXMax() + bars.getBarWidth();
        float yLo = axisLeft.isAxisMinCustom() ? axisLeft.getAxisMinimum() : Math.min(0f, bars.getYMin());
        // With no fixed maximum, the top is exactly the largest y; MPAndroidChart's YAxis adds
        // space above it.
        float yHi = axisLeft.isAxisMaxCustom() ? axisLeft.getAxisMaximum() : bars.getYMax();
        float base = scale(Math.max(yLo, 0f), yLo, yHi, bottom, top);
        paint.setStyle(Paint.Style.FILL);
        for (Object item : bars.getDataSets()) {
            BarDataSet set = (BarDataSet) item;
            if (!set.isVisible()) {
                continue;
            }
            paint.setColor(set.getColor());
            for (int n = 0; n < set.getEntryCount(); n++) {
                Entry entry = set.getEntryForIndex(n);
                float x1 = scale(entry.getX() - bars.getBarWidth() / 2, xLo, xHi, left, right);
                float x2 = scale(entry.getX() + bars.getBarWidth() / 2, xLo, xHi, left, right);
                float y = scale(entry.getY(), yLo, yHi, bottom, top);
                canvas.drawRect(x1, Math.min(y, base), x2, Math.max(y, base), paint);
            }
        }
    }
}
