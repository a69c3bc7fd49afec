/*
 * Dialog button handler that records, through AppUtils, that the user accepted consent, using the
 * activity's appContext.
 */
package app.tracker.ui.dialogs;

import android.content.DialogInterface;

import app.common.AppUtils;

import com.solvetia.fever.checker.neonapps.bloodpressure.ui.Activities.BloodPressureMainActivity;

public
class ConsentClickListener implements
        DialogInterface.OnClickListener {
    public final BloodPressureMainActivity activity;

    public ConsentClickListener(BloodPressureMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface,
                        int i) {
        // Stores true whatever button index i arrives with.
        AppUtils.setConsentAccepted(activity.appContext, true);
    }

}
