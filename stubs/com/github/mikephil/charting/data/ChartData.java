// Stand-in for the chart library's chart data: the data sets given, with their x and y bounds.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.List;

public class ChartData<T extends IDataSet> {
    /** a: largest y, b: smallest y, c_4: largest x, xMin: smallest x (all 0 with no entries). */
    public float a;
    public float b;
    public float c_4;
    public float xMin;
    public final List<T> i;
    public ValueFormatter formatter;

    public ChartData(List<T> dataSets) {
        i = dataSets;
        a();
    }

    public void h(ValueFormatter valueFormatter) {
        formatter = valueFormatter;
    }

    /** Recomputes the bounds from the entries. */
    public void a() {
        boolean first = true;
        a = b = c_4 = xMin = 0f;
        for (T set : i) {
            for (int n = 0; n < set.T(); n++) {
                Entry entry = set.a0(n);
                if (first || entry.y > a) a = entry.y;
                if (first || entry.y < b) b = entry.y;
                if (first || entry.c_4 > c_4) c_4 = entry.c_4;
                if (first || entry.c_4 < xMin) xMin = entry.c_4;
                first = false;
            }
        }
    }
}
