// Stand-in for the chart library's data set interface: entry count (T) and entry at an index (a0).
package c.c.b.a.h.b;

public interface d_2 {
    int T();

    c.c.b.a.e.k a0(int index);
}
