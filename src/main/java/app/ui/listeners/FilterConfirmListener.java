/*
 * Confirm handler for the statistics filter dialog: it copies the spinner's choice into the
 * activity, closes the dialog, redraws statistics for the selected tab, then swaps the filter
 * icon.
 */
package app.ui.listeners;

import android.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.Spinner;

import com.solvetia.fever.body.temperature.neonapps.R;
import com.solvetia.fever.checker.neonapps.bloodpressure.ui.StatiasticsActivity;

public class FilterConfirmListener implements View.OnClickListener {
    public final StatiasticsActivity activity;
    public final String[] options;
    public final Spinner spinner;
    public final AlertDialog dialog;

    public FilterConfirmListener(StatiasticsActivity activity, String[] options, Spinner spinner, AlertDialog dialog) {
        this.activity = activity;
        this.options = options;
        this.spinner = spinner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // options must follow the spinner's order, since the same position is used as the array
        // index and stored as selectedPeriodIndex.
        activity.filterText = options[spinner.getSelectedItemPosition()];
        activity.selectedPeriodIndex = spinner.getSelectedItemPosition();
        dialog.dismiss();
        // Runs before the all-records reset below, so the redraw still sees startTime and endTime
        // as they were before this click.
        activity.showStatistics(activity.selectedTab);

        // Choosing the all-records string collapses both range bounds to the current time and
        // shows the filter2 icon; any other choice shows the filter icon.
        if (activity.filterText.equalsIgnoreCase(activity.getString(R.string.all_record))) {
            activity.startTime = System.currentTimeMillis();
            activity.endTime = System.currentTimeMillis();
            activity.filterButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.filter2));
        } else {
            activity.filterButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.filter));
        }
        Log.e("filterSelectedItem", activity.filterText);
    }
}
