// Stand-in for the chart library's x axis: position and label angle.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    public enum XAxisPosition { BOTTOM }

    public XAxisPosition K = XAxisPosition.BOTTOM;
    public float J;
}
