// Stand-in for MPAndroidChart's YAxis: zero-line flag and label position.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    public enum YAxisLabelPosition { OUTSIDE_CHART }

    /**
     * This is true by default here; MPAndroidChart's YAxis starts with false.
     */
    protected boolean drawZeroLine = true;
    protected YAxisLabelPosition position = YAxisLabelPosition.OUTSIDE_CHART;

    public void setDrawZeroLine(boolean enabled) {
        drawZeroLine = enabled;
    }

    public void setPosition(YAxisLabelPosition position) {
        this.position = position;
    }
}
