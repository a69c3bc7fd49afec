// Stand-in for MPAndroidChart's Legend: layout settings, stored only (the views draw no legend).
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
    /**
     * This stub has only some of MPAndroidChart's legend forms, which also include SQUARE, LINE
     * and EMPTY.
     */
    public enum LegendForm { NONE, DEFAULT, CIRCLE }

    public enum LegendHorizontalAlignment { CENTER }

    public enum LegendOrientation { HORIZONTAL }

    public enum LegendVerticalAlignment { TOP }

    protected LegendHorizontalAlignment horizontalAlignment = LegendHorizontalAlignment.CENTER;
    protected LegendVerticalAlignment verticalAlignment = LegendVerticalAlignment.TOP;
    protected LegendOrientation orientation = LegendOrientation.HORIZONTAL;
    protected boolean drawInside;
    protected LegendForm form = LegendForm.DEFAULT;
    protected float yEntrySpace;
    protected boolean wordWrapEnabled;

    public void setHorizontalAlignment(LegendHorizontalAlignment value) {
        horizontalAlignment = value;
    }

    public void setVerticalAlignment(LegendVerticalAlignment value) {
        verticalAlignment = value;
    }

    public void setOrientation(LegendOrientation value) {
        orientation = value;
    }

    public void setDrawInside(boolean value) {
        drawInside = value;
    }

    public void setForm(LegendForm value) {
        form = value;
    }

    public void setYEntrySpace(float space) {
        yEntrySpace = space;
    }

    public void setWordWrapEnabled(boolean enabled) {
        wordWrapEnabled = enabled;
    }
}
