// Stand-in for MPAndroidChart's ChartData: the data sets given, with their x and y bounds.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.List;

public class ChartData<T extends IDataSet<? extends Entry>> {
    /** The bounds of all entries (all 0 with no entries). */
    private float yMax;
    private float yMin;
    private float xMax;
    private float xMin;
    private final List<T> dataSets;
    private ValueFormatter valueFormatter;

    public ChartData(List<T> dataSets) {
        this.dataSets = dataSets;
        notifyDataChanged();
    }

    public List<T> getDataSets() {
        return dataSets;
    }

    public float getYMax() {
        return yMax;
    }

    public float getYMin() {
        return yMin;
    }

    public float getXMax() {
        return xMax;
    }

    public float getXMin() {
        return xMin;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        // Stored only here; MPAndroidChart's ChartData passes the formatter on to each of its data
        // sets.
        valueFormatter = formatter;
    }

    /** Recomputes the bounds from the entries. */
    public void notifyDataChanged() {
        boolean first = true;
        yMax = yMin = xMax = xMin = 0f;
        for (T set : dataSets) {
            for (int n = 0; n < set.getEntryCount(); n++) {
                Entry entry = set.getEntryForIndex(n);
                if (first || entry.getY() > yMax) yMax = entry.getY();
                if (first || entry.getY() < yMin) yMin = entry.getY();
                if (first || entry.getX() > xMax) xMax = entry.getX();
                if (first || entry.getX() < xMin) xMin = entry.getX();
                first = false;
            }
        }
    }
}
