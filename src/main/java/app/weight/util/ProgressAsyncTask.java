/*
 * Runs a TaskCallback through AsyncTask. onPreExecute optionally shows a non-cancelable progress
 * dialog and calls onStart on the UI thread, and doInBackground calls doWork on a worker thread.
 * onPostExecute then dismisses the dialog and calls onFinish back on the UI thread.
 */
package app.weight.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

public class ProgressAsyncTask extends AsyncTask<Object, Object, Object> {
    public String defaultMessage = "Please wait ...";

    public TaskCallback callback;
    public boolean showProgress;
    public String customMessage;
    public ProgressDialog progressDialog;

    public ProgressAsyncTask(Context context, boolean showProgress, String message, TaskCallback callback) {
        this.showProgress = showProgress;
        this.callback = callback;
        this.customMessage = message;
        // The dialog is always built from the given context, even when showProgress is false; it
        // is only shown when that flag is set.
        this.progressDialog = new ProgressDialog(context);
    }

    @Override
    public Object doInBackground(Object... params) {
        this.callback.doWork();
        return 0;
    }

    @Override
    public void onPostExecute(Object o) {
        try {
            // Dismissal errors are printed and swallowed so onFinish still runs.
            if (progressDialog != null && progressDialog.isShowing()) {
                this.progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.callback.onFinish();
        super.onPostExecute(o);
    }

    @Override
    public void onPreExecute() {
        if (this.showProgress) {
            try {
                if (progressDialog != null) {
                    String message;
                    // A null or empty message falls back to defaultMessage.
                    if (customMessage != null && customMessage.length() > 0) {
                        message = customMessage;
                    } else {
                        message = defaultMessage;
                    }
                    this.progressDialog.setMessage(message);
                    this.progressDialog.setCancelable(false);
                    this.progressDialog.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.callback.onStart();
        super.onPreExecute();
    }

}
