// Stand-in for the chart library's data set base: the entries given, a label, a colour and flags.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.DashPathEffect;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.List;

public class DataSet<E extends Entry> implements IDataSet {
    private final List<E> entries;
    public String c_4;
    public Legend.LegendForm g_2 = Legend.LegendForm.DEFAULT;
    public float h;
    public float i;
    public DashPathEffect j_2;
    public boolean k = true;
    public boolean l;
    /** Visible: hidden sets are not drawn. */
    public boolean o = true;
    public int color = Color.GRAY;
    public int valueTextColor = Color.BLACK;
    public float valueTextSize = 10f;

    public DataSet(List<E> entries, String label) {
        this.entries = entries;
        c_4 = label;
    }

    public void l0(int value) {
        color = value;
    }

    public void m0(int... values) {
        color = values[0];
    }

    public void n0(int value) {
        valueTextColor = value;
    }

    public void o0(float value) {
        valueTextSize = value;
    }

    @Override
    public int T() {
        return entries.size();
    }

    @Override
    public E a0(int index) {
        return entries.get(index);
    }
}
