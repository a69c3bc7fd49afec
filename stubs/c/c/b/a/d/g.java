// Stand-in for the chart library's description label: only its enabled flag is used.
package c.c.b.a.d;

public class g extends b {
}
