// Stand-in for the chart library's description label: only its enabled flag is used.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
