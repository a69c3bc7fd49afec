// Stand-in for the chart library's bar data: the data sets plus a bar width (j, in x units).
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarData extends ChartData<IBarDataSet> {
    public float j = 0.8f;

    public BarData(List<IBarDataSet> dataSets) {
        super(dataSets);
    }
}
