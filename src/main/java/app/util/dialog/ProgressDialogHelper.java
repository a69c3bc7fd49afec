/*
 * Wraps a non-cancelable dialog built from the progress_dialog layout. show and dismiss are
 * guarded so repeated calls do nothing. show checks its own isShowing flag, while dismiss checks
 * the dialog's state and that the activity, held through a weak reference, still exists.
 */
package app.util.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.solvetia.fever.body.temperature.neonapps.R;

import java.lang.ref.WeakReference;

public class ProgressDialogHelper
{
    public Dialog dialog;
    public WeakReference<Activity> mActivity;
    public boolean isShowing=false;

    public ProgressDialogHelper(Activity context) {
        dialog = null;

        dialog = new Dialog(context);
        mActivity = new WeakReference<>(context) ;
        dialog.setContentView(R.layout.progress_dialog);

        TextView progressText = dialog.findViewById(com.karumi.dexter.R.id.message);

        // Back presses and outside taps cannot close it; only dismiss does.
        dialog.setCancelable(false);
    }

    public void dismiss() {
        if (dialog == null || !dialog.isShowing() || mActivity.get()==null) {
            return;
        }
        else {
            dialog.dismiss();
            isShowing = false;
        }
    }

    public void show() {
        if (dialog == null || isShowing)
            return;
        else {
            dialog.show();
            isShowing = true;
        }
    }
}
