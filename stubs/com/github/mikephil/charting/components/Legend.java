// Stand-in for the chart library's legend: layout settings, stored only (the views draw no legend).
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
    public enum LegendForm { NONE, DEFAULT, CIRCLE }

    public enum LegendHorizontalAlignment { CENTER }

    public enum LegendOrientation { HORIZONTAL }

    public enum LegendVerticalAlignment { TOP }

    public LegendHorizontalAlignment h = LegendHorizontalAlignment.CENTER;
    public LegendVerticalAlignment i = LegendVerticalAlignment.TOP;
    public LegendOrientation j = LegendOrientation.HORIZONTAL;
    public boolean k;
    public LegendForm m = LegendForm.DEFAULT;
    public float q;
    public boolean w;
}
