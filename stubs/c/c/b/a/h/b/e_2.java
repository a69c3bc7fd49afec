// Stand-in for the chart library's line data set interface.
package c.c.b.a.h.b;

public interface e_2 extends d_2 {
}
