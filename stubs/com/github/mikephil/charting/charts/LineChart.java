// Stand-in for MPAndroidChart's LineChart view: draws each visible line data set as a polyline with dots.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

public class LineChart extends Chart<LineData> {
    /**
     * These flags and visibleXRangeMaximum are stored only; unlike MPAndroidChart, this stub
     * handles no touch or scrolling.
     */
    boolean touchEnabled = true;
    boolean dragEnabled = true;
    boolean scaleEnabled = true;
    float visibleXRangeMaximum;
    float viewX;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public void setVisibleXRangeMaximum(float range) {
        visibleXRangeMaximum = range;
    }

    /** Resets zooming and dragging: the stand-in keeps no zoom or drag state, so there is nothing to reset. */
    public void fitScreen() {
    }

    /** Moves the view to an x value: stored only, the whole range is always drawn. */
    public void moveViewToX(float x) {
        viewX = x;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float left = getPaddingLeft() + 8 * density;
        float right = getWidth() - getPaddingRight() - 8 * density;
        float top = getPaddingTop() + 8 * density;
        float bottom = getHeight() - getPaddingBottom() - 8 * density;
        // With no fixed range, y spans exactly the data's bounds, without the extra space
        // MPAndroidChart's YAxis adds.
        float yLo = axisLeft.isAxisMinCustom() ? axisLeft.getAxisMinimum() : data.getYMin();
        float yHi = axisLeft.isAxisMaxCustom() ? axisLeft.getAxisMaximum() : data.getYMax();
        for (Object item : data.getDataSets()) {
            LineDataSet set = (LineDataSet) item;
            if (!set.isVisible()) {
                continue;
            }
            Path path = new Path();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(set.getLineWidth() * density);
            paint.setColor(set.getColor());
            for (int n = 0; n < set.getEntryCount(); n++) {
                Entry entry = set.getEntryForIndex(n);
                // x always spans the data's bounds, and any x axis minimum or maximum is ignored,
                // unlike MPAndroidChart.
                float x = scale(entry.getX(), data.getXMin(), data.getXMax(), left, right);
                float y = scale(entry.getY(), yLo, yHi, bottom, top);
                if (n == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getCircleColor(0));
            for (int n = 0; n < set.getEntryCount(); n++) {
                Entry entry = set.getEntryForIndex(n);
                canvas.drawCircle(scale(entry.getX(), data.getXMin(), data.getXMax(), left, right),
                        scale(entry.getY(), yLo, yHi, bottom, top), set.getCircleRadius() * density, paint);
            }
        }
    }
}
