/*
 * Sends each click on to showAdThenOpenData of the AnalyzeActivity passed to the constructor.
 */
package app.ui.click;

import android.view.View;

import com.solvetia.fever.checker.neonapps.fever.AnalyzeActivity;

/**
 * Only delegates to showAdThenOpenData; the clicked view is not consulted.
 */
public class AnalyzeDataButtonClickListener implements View.OnClickListener {
    /**
     * Assigned only in the constructor; the listener never switches to another activity.
     */
    public final AnalyzeActivity activity;

    public AnalyzeDataButtonClickListener(AnalyzeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AnalyzeActivity activity = this.activity;
        activity.showAdThenOpenData();
    }
}
