// Stand-in for the chart library's bar data: the data sets plus a bar width (j, in x units).
package c.c.b.a.e;

import java.util.List;

public class a_2 extends i<c.c.b.a.h.b.a_2> {
    public float j = 0.8f;

    public a_2(List<c.c.b.a.h.b.a_2> dataSets) {
        super(dataSets);
    }
}
