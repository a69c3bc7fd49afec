/*
 * Applies the choice in the filter dialog to the statistics fragment: it stores the chosen period
 * text and index, closes the dialog, redraws the statistics for the selected tab, and changes the
 * filter icon.
 */
package app.health.tracker.ui;

import android.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.Spinner;

import com.solvetia.fever.body.temperature.neonapps.R;

public class FilterConfirmListener implements View.OnClickListener {
    public final StatisticsFragment filterFragment;
    public final Spinner periodSpinner;
    public final AlertDialog dialog;
    public final String[] periodOptions;

    public FilterConfirmListener(StatisticsFragment filterFragment, String[] periodOptions, Spinner periodSpinner, AlertDialog dialog) {
        this.filterFragment = filterFragment;
        this.periodOptions = periodOptions;
        this.periodSpinner = periodSpinner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Index and text come from the same spinner position, so the option array must line up
        // with the spinner's entries.
        filterFragment.selectedUser = periodOptions[periodSpinner.getSelectedItemPosition()];
        filterFragment.selectedPeriodIndex = periodSpinner.getSelectedItemPosition();
        dialog.dismiss();
        // This redraw happens before the time reset below, so it uses the startTime and endTime
        // already held.
        filterFragment.showStatistics(filterFragment.selectedTab);
        // The all-records option, compared by text ignoring case, resets both times to now and
        // shows the filter2 icon; any other option shows the plain filter icon.
        if (filterFragment.selectedUser.equalsIgnoreCase(filterFragment.getString(R.string.all_record))) {
            filterFragment.startTime = System.currentTimeMillis();
            filterFragment.endTime = System.currentTimeMillis();

            filterFragment.filterButton.setImageDrawable(filterFragment.getResources().getDrawable(R.drawable.filter2));

        } else {
            filterFragment.filterButton.setImageDrawable(filterFragment.getResources().getDrawable(R.drawable.filter));
        }

        Log.e("filterSelectedItem", filterFragment.selectedUser);
    }
}
