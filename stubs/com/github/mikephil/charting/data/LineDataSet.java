// Stand-in for the chart library's line data set: line width and circle settings on top of the base.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineDataSet extends DataSet<Entry> implements ILineDataSet {
    public boolean C;
    public boolean M = true;
    public float lineWidth = 1f;
    public int circleColor = android.graphics.Color.GRAY;
    public float circleRadius = 4f;
    public float[] lineDash;
    public float[] highlightDash;

    public LineDataSet(List<Entry> entries, String label) {
        super(entries, label);
    }

    public void t0(float lineLength, float spaceLength, float phase) {
        highlightDash = new float[] {lineLength, spaceLength, phase};
    }

    public void u0(float width) {
        lineWidth = width;
    }

    public void v0(float lineLength, float spaceLength, float phase) {
        lineDash = new float[] {lineLength, spaceLength, phase};
    }

    public void w0(int value) {
        circleColor = value;
    }

    public void x0(float radius) {
        circleRadius = radius;
    }
}
