// Stand-in for MPAndroidChart's XAxis: position and label angle.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    public enum XAxisPosition { BOTTOM }

    /**
     * This defaults to BOTTOM here; MPAndroidChart's XAxis starts at TOP.
     */
    protected XAxisPosition position = XAxisPosition.BOTTOM;
    protected float labelRotationAngle;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public void setLabelRotationAngle(float angle) {
        labelRotationAngle = angle;
    }
}
