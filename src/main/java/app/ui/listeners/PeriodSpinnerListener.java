/*
 * Spinner handler that shows the custom date-range layout while the select-period entry is chosen
 * and hides it for every other entry.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.solvetia.fever.body.temperature.neonapps.R;
import com.solvetia.fever.checker.neonapps.bloodpressure.ui.StatiasticsActivity;

public class PeriodSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final StatiasticsActivity activity;
    public final Spinner spinner;
    public final LinearLayout layout;

    public PeriodSpinnerListener(StatiasticsActivity activity, Spinner spinner, LinearLayout layout) {
        this.activity = activity;
        this.spinner = spinner;
        this.layout = layout;
    }

    /**
     * Reads the selected item's text from the spinner instead of using position, and compares it
     * to the select_period string ignoring case.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Show/hide the layout based on the selection
        if (spinner.getSelectedItem().toString().equalsIgnoreCase(activity.getString(R.string.select_period))) {
            layout.setVisibility(View.VISIBLE);
        } else {
            // GONE takes the layout out of layout passes, so it occupies no space while hidden.
            layout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // No action needed
    }
}
