/*
 * Closes the given dialog when the clicked view is tapped; the fragment argument is accepted but
 * not stored.
 */
package app.health.tracker.ui;

import android.app.AlertDialog;
import android.view.View;

public class DismissClickListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public DismissClickListener(StatisticsFragment filterFragment, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
