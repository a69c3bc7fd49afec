/*
 * Dialog button handler whose click callback performs no action of its own.
 */
package app.tracker.ui.dialogs;

import android.content.DialogInterface;

import com.solvetia.fever.checker.neonapps.bloodpressure.ui.Activities.BloodSugarDisclosure;

public
class DisclosureDismissListener implements
        DialogInterface.OnClickListener {
    public DisclosureDismissListener(BloodSugarDisclosure bloodSugarDisclosure) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface,
                        int i) {

    }
}
