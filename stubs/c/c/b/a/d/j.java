// Stand-in for the chart library's y axis: zero-line flag and label position.
package c.c.b.a.d;

public class j extends a {
    public enum b_2 { OUTSIDE_CHART }

    public boolean J = true;
    public b_2 O = b_2.OUTSIDE_CHART;
}
