/*
 * Starts date picking for the start of the range by calling the fragment's shared pickDate with
 * its current startTime, the target label and true.
 */
package app.health.tracker.ui;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

public class StartDateClickListener implements View.OnClickListener {
    public final StatisticsFragment filterFragment;
    public final Activity activity;
    public final TextView dateView;

    public StartDateClickListener(StatisticsFragment filterFragment, Activity activity, TextView dateView) {
        this.filterFragment = filterFragment;
        this.activity = activity;
        this.dateView = dateView;
    }

    @Override
    public void onClick(View view) {
        // startTime is read at click time, not when the listener is built; true marks the start
        // date, against false from the end-date listener.
        filterFragment.pickDate(activity, filterFragment.startTime, dateView, true);
    }
}
