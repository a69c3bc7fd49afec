// Stand-in for the chart library's line data.
package c.c.b.a.e;

import java.util.List;

public class l extends i<c.c.b.a.h.b.e_2> {
    public l(List<c.c.b.a.h.b.e_2> dataSets) {
        super(dataSets);
    }
}
