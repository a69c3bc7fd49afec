/*
 * Keeps the Celsius slider in step with the Fahrenheit slider. Only the release of a drag does
 * work: it stores the Fahrenheit value, converts it, and refreshes the fever status from the
 * Celsius result.
 */
package app.ui.click;

import android.util.Log;

import com.solvetia.fever.checker.neonapps.fever.BodyTemperatureActivity;
import com.xw.repo.BubbleSeekBar;

public class FahrenheitSeekBarListener implements BubbleSeekBar.OnProgressChangedListener {
    public final BodyTemperatureActivity activity;

    public FahrenheitSeekBarListener(BodyTemperatureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
    }

    @Override
    public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
    }

    @Override
    public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float fahrenheit) {
        Log.e("Fah Value :", String.valueOf(fahrenheit));
        activity.fahrenheitValue = fahrenheit;
        // C = (F - 32) * 5 / 9; for example, 98.6 gives 66.6 * 5 / 9 = 37.0.
        activity.celsiusValue = ((fahrenheit - 32.0f) * 5.0f) / 9.0f;
        activity.celsiusSeekBar.setProgress(activity.celsiusValue);
        activity.updateFeverStatus(activity.celsiusValue);
    }
}
