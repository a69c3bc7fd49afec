/*
 * Starts date picking for the end of the range by calling the fragment's shared pickDate with its
 * current endTime, the target label and false.
 */
package app.health.tracker.ui;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

public class EndDateClickListener implements View.OnClickListener {
    public final StatisticsFragment filterFragment;
    public final Activity activity;
    public final TextView dateView;

    public EndDateClickListener(StatisticsFragment filterFragment, Activity activity, TextView dateView) {
        this.filterFragment = filterFragment;
        this.activity = activity;
        this.dateView = dateView;
    }

    @Override
    public void onClick(View view) {
        // endTime is read at click time, so the latest value is used; false marks this as the end
        // date, against true from the start-date listener.
        filterFragment.pickDate(activity, filterFragment.endTime, dateView, false);
    }
}
