// Stand-in for the chart library's entry: an x (c_4) and a y value.
package com.github.mikephil.charting.data;

public class Entry {
    public float c_4;
    public float y;

    public Entry(float x, float y) {
        c_4 = x;
        this.y = y;
    }
}
