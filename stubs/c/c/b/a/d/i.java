// Stand-in for the chart library's x axis: position and label angle.
package c.c.b.a.d;

public class i extends a {
    public enum a_2 { BOTTOM }

    public a_2 K = a_2.BOTTOM;
    public float J;
}
