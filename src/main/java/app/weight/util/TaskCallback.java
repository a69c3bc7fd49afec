/*
 * Hooks ProgressAsyncTask calls in order: onStart, then doWork off the UI thread, then onFinish.
 */
package app.weight.util;

public interface TaskCallback {
    public void doWork();

    public void onFinish();

    public void onStart();
}
