// Stand-in for the chart library's bar data set.
package c.c.b.a.e;

import java.util.List;

public class b_2 extends d<c_2> implements c.c.b.a.h.b.a_2 {
    public b_2(List<c_2> entries, String label) {
        super(entries, label);
    }
}
