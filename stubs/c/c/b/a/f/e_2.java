// Stand-in for the chart library's value formatter base: the app only subclasses and passes it.
package c.c.b.a.f;

public class e_2 {
}
