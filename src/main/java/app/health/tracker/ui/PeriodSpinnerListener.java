/*
 * Shows the custom date-range layout only while the period spinner's selected text matches the
 * select_period string, and hides it for every other option.
 */
package app.health.tracker.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.solvetia.fever.body.temperature.neonapps.R;

public class PeriodSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final StatisticsFragment filterFragment;
    public final Spinner periodSpinner;
    public final LinearLayout periodLayout;

    public PeriodSpinnerListener(StatisticsFragment filterFragment, Spinner periodSpinner, LinearLayout periodLayout) {
        this.filterFragment = filterFragment;
        this.periodSpinner = periodSpinner;
        this.periodLayout = periodLayout;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // The spinner's current item is read, not the position argument, and compared by text
        // ignoring case against the localized string. If the label text changes, this match
        // changes too.
        if (periodSpinner.getSelectedItem().toString().equalsIgnoreCase(filterFragment.getString(R.string.select_period))) {
            periodLayout.setVisibility(View.VISIBLE);
        } else {
            periodLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
