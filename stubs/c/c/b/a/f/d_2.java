// Stand-in for the chart library's index-label formatter: keeps the labels it is given.
package c.c.b.a.f;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class d_2 extends e_2 {
    public final List<String> labels;

    public d_2(Collection<String> labels) {
        this.labels = new ArrayList<>(labels);
    }
}
