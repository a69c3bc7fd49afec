package app.ui.listeners.report;

import android.view.View;
import android.widget.AdapterView;

import com.solvetia.fever.body.temperature.neonapps.R;
import com.solvetia.fever.checker.neonapps.bloodpressure.ui.Activities.report.ReportActivity;

public class ReportTypeSelectListener implements AdapterView.OnItemSelectedListener {
    public final ReportActivity activity;

    public ReportTypeSelectListener(ReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // position indexes the typeList array resource, so the spinner must be filled from that
        // same array in that order.
        activity.reportType = activity.getResources().getStringArray(R.array.typeList)[position];
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
