// Stand-in for the chart library's data set interface: entry count (T) and entry at an index (a0).
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

public interface IDataSet {
    int T();

    Entry a0(int index);
}
