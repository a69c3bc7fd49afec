// Stand-in for MPAndroidChart's AxisBase: the settings the app writes, with an optional fixed range.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

public abstract class AxisBase extends ComponentBase {
    protected ValueFormatter valueFormatter;
    protected boolean granularityEnabled;
    protected boolean drawGridLines = true;
    protected boolean centerAxisLabels;
    protected final List<Object> limitLines = new ArrayList<>();
    protected boolean drawLimitLinesBehindData;
    protected boolean customAxisMin;
    protected boolean customAxisMax;
    protected float axisMinimum;
    protected float axisMaximum;
    protected float granularity = 1f;
    protected float[] gridDash;

    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public ValueFormatter getValueFormatter() {
        // This gives null until a formatter is set, whereas MPAndroidChart's AxisBase supplies a
        // default formatter.
        return valueFormatter;
    }

    public void setGranularityEnabled(boolean enabled) {
        granularityEnabled = enabled;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public void setCenterAxisLabels(boolean enabled) {
        centerAxisLabels = enabled;
    }

    public void removeAllLimitLines() {
        limitLines.clear();
    }

    public void setDrawLimitLinesBehindData(boolean enabled) {
        drawLimitLinesBehindData = enabled;
    }

    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        gridDash = new float[] {lineLength, spaceLength, phase};
    }

    /** Fixes the top of the axis; resetAxisMaximum lets the data decide again. */
    public void setAxisMaximum(float max) {
        axisMaximum = max;
        customAxisMax = true;
    }

    public void resetAxisMaximum() {
        customAxisMax = false;
    }

    public boolean isAxisMaxCustom() {
        return customAxisMax;
    }

    public float getAxisMaximum() {
        return axisMaximum;
    }

    /** Fixes the bottom of the axis; resetAxisMinimum lets the data decide again. */
    public void setAxisMinimum(float min) {
        axisMinimum = min;
        customAxisMin = true;
    }

    public void resetAxisMinimum() {
        customAxisMin = false;
    }

    public boolean isAxisMinCustom() {
        return customAxisMin;
    }

    public float getAxisMinimum() {
        return axisMinimum;
    }

    public void setGranularity(float granularity) {
        // Unlike MPAndroidChart, this does not also turn granularityEnabled on.
        this.granularity = granularity;
    }
}
