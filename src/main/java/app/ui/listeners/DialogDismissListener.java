/*
 * View click handler that closes the given AlertDialog; the constructor takes a
 * StatiasticsActivity but keeps only the dialog.
 */
package app.ui.listeners;

import android.app.AlertDialog;
import android.view.View;

import com.solvetia.fever.checker.neonapps.bloodpressure.ui.StatiasticsActivity;

public class DialogDismissListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public DialogDismissListener(StatiasticsActivity activity, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
