// Stand-in for the chart library's entry: an x (c_4) and a y value.
package c.c.b.a.e;

public class k {
    public float c_4;
    public float y;

    public k(float x, float y) {
        c_4 = x;
        this.y = y;
    }
}
