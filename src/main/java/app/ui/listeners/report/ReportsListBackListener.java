/*
 * Click handler that sends a view click on the reports list screen to the activity's back
 * handling, as if back were pressed.
 */
package app.ui.listeners.report;

import android.view.View;

import com.solvetia.fever.checker.neonapps.bloodpressure.ui.Activities.report.ReportsListActivity;

public class ReportsListBackListener implements View.OnClickListener {
    public final ReportsListActivity activity;

    public ReportsListBackListener(ReportsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
