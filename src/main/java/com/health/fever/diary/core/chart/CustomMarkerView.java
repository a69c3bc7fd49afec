package com.health.fever.diary.core.chart;

import android.content.Context;

import com.github.mikephil.charting.components.MarkerView;

/**
 * The statistics charts' marker, drawn from the given layout.
 */
public class CustomMarkerView extends MarkerView {

    public CustomMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
    }
}
