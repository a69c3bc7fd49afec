// Stand-in for the chart library's legend: layout settings, stored only (the views draw no legend).
package c.c.b.a.d;

public class e_2 extends b {
    public enum b_2 { NONE, DEFAULT, CIRCLE }

    public enum c_2 { CENTER }

    public enum d_2 { HORIZONTAL }

    public enum e_3 { TOP }

    public c_2 h = c_2.CENTER;
    public e_3 i = e_3.TOP;
    public d_2 j = d_2.HORIZONTAL;
    public boolean k;
    public b_2 m = b_2.DEFAULT;
    public float q;
    public boolean w;
}
