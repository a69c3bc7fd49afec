/*
 * Click handler that sends a view click on the report screen to the activity's back handling, as
 * if back were pressed.
 */
package app.ui.listeners.report;

import android.view.View;

import com.solvetia.fever.checker.neonapps.bloodpressure.ui.Activities.report.ReportActivity;

public class ReportBackClickListener implements View.OnClickListener {
    public final ReportActivity activity;

    public ReportBackClickListener(ReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
