/*
 * Closes whatever dialog the activity holds in infoDialog at the moment of the click, rather than
 * a dialog fixed when the listener was built.
 */
package app.ui.click;

import android.view.View;

import com.solvetia.fever.checker.neonapps.fever.BodyTemperatureActivity;

public class DismissActivityDialogClickListener implements View.OnClickListener {
    public final BodyTemperatureActivity activity;

    public DismissActivityDialogClickListener(BodyTemperatureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.infoDialog.dismiss();
    }
}
