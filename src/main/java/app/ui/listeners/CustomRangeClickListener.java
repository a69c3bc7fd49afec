/*
 * Click handler that opens the statistics screen's date picker for the range end.
 */
package app.ui.listeners;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.solvetia.fever.checker.neonapps.bloodpressure.ui.StatiasticsActivity;

public class CustomRangeClickListener implements View.OnClickListener {
    public final StatiasticsActivity activity;
    public final Activity context;
    public final TextView label;

    public CustomRangeClickListener(StatiasticsActivity activity, Activity context, TextView label) {
        this.activity = activity;
        this.context = context;
        this.label = label;
    }

    @Override
    public void onClick(View v) {
        // endTime is read at click time, so each click starts from the latest stored value; the
        // label is passed along with false.
        activity.showDatePicker(context, activity.endTime, label, false);
    }
}
