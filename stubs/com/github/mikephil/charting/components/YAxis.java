// Stand-in for the chart library's y axis: zero-line flag and label position.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    public enum YAxisLabelPosition { OUTSIDE_CHART }

    public boolean J = true;
    public YAxisLabelPosition O = YAxisLabelPosition.OUTSIDE_CHART;
}
