// Stand-in for the chart library's bar data set interface.
package c.c.b.a.h.b;

public interface a_2 extends d_2 {
}
