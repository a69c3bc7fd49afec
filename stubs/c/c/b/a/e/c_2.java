// Stand-in for the chart library's bar entry.
package c.c.b.a.e;

public class c_2 extends k {
    public c_2(float x, float y) {
        super(x, y);
    }
}
