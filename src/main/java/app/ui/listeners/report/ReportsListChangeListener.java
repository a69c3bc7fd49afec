/*
 * ItemEditListener for the reports list that ignores which row and column changed and reloads all
 * reports on any edit.
 */
package app.ui.listeners.report;

import app.weight.util.ItemEditListener;

import com.solvetia.fever.checker.neonapps.bloodpressure.ui.Activities.report.ReportsListActivity;

public class ReportsListChangeListener implements ItemEditListener {
    public final ReportsListActivity activity;

    public ReportsListChangeListener(ReportsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemEdit(int row, int column) {
        activity.reloadReports();
    }
}
