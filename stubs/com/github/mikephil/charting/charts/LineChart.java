// Stand-in for the chart library's line chart view: draws each visible line data set as a polyline with dots.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

public class LineChart extends Chart {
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

    /** Called before a rebuild; the stand-in keeps no touch or zoom state to reset. */
    public void f() {
    }

    /** Called before setData; nothing to reset here either. */
    public void q() {
    }

    /** Moves the view to an x value: stored only, the whole range is always drawn. */
    public void r(float x) {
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
        float yLo = axisLeft.C ? axisLeft.min : data.b;
        float yHi = axisLeft.D ? axisLeft.max : data.a;
        for (Object item : data.i) {
            LineDataSet set = (LineDataSet) item;
            if (!set.o) {
                continue;
            }
            Path path = new Path();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(set.lineWidth * density);
            paint.setColor(set.color);
            for (int n = 0; n < set.T(); n++) {
                Entry entry = set.a0(n);
                float x = scale(entry.c_4, data.xMin, data.c_4, left, right);
                float y = scale(entry.y, yLo, yHi, bottom, top);
                if (n == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.circleColor);
            for (int n = 0; n < set.T(); n++) {
                Entry entry = set.a0(n);
                canvas.drawCircle(scale(entry.c_4, data.xMin, data.c_4, left, right),
                        scale(entry.y, yLo, yHi, bottom, top), set.circleRadius * density, paint);
            }
        }
    }
}
