package app.ui.click;

import android.view.View;

import com.solvetia.fever.checker.neonapps.fever.AnalyzeDataActivity;

/**
 * Only delegates to showExportDialog on AnalyzeDataActivity; the clicked view is not consulted.
 */
public class AnalyzeDataFinishClickListener implements View.OnClickListener {
    public final AnalyzeDataActivity activity;

    public AnalyzeDataFinishClickListener(AnalyzeDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showExportDialog();
    }
}
