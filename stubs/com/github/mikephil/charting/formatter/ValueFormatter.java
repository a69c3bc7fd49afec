// Stand-in for MPAndroidChart's ValueFormatter: the app only subclasses and passes it.
package com.github.mikephil.charting.formatter;

public abstract class ValueFormatter {
}
