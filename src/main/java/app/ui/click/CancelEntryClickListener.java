/*
 * Closes the dialog passed in, which AddEntryClickListener supplies for its Cancel button, so
 * saveEntry is not called.
 */
package app.ui.click;

import android.app.Dialog;
import android.view.View;

import com.solvetia.fever.checker.neonapps.fever.BodyTemperatureActivity;

public class CancelEntryClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public CancelEntryClickListener(BodyTemperatureActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
