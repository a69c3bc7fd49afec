// Stand-in for the chart library's value formatter base: the app only subclasses and passes it.
package com.github.mikephil.charting.formatter;

public class ValueFormatter {
}
