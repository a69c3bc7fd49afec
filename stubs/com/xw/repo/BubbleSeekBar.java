// Stand-in for the bubble seek bar widget: a plain SeekBar (range from android:min/max) with a float value.
package com.xw.repo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class BubbleSeekBar extends SeekBar {
    /** onProgressChanged: by the user or setProgress; getProgressOnActionUp, then getProgressOnFinally: the user let go. */
    public interface OnProgressChangedListener {
        void onProgressChanged(BubbleSeekBar bar, int progress, float progressFloat, boolean fromUser);

        void getProgressOnFinally(BubbleSeekBar bar, int progress, float progressFloat, boolean fromUser);

        void getProgressOnActionUp(BubbleSeekBar bar, int progress, float progressFloat);
    }

    private OnProgressChangedListener listener;
    private float value;

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        value = getProgress();
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (fromUser) {
                    value = progress;
                    if (listener != null) {
                        listener.onProgressChanged(BubbleSeekBar.this, progress, value, true);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                if (listener != null) {
                    listener.getProgressOnActionUp(BubbleSeekBar.this, getProgress(), value);
                    listener.getProgressOnFinally(BubbleSeekBar.this, getProgress(), value, true);
                }
            }
        });
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.listener = listener;
    }

    /** Keeps the exact value; the bar itself shows it rounded to a whole step. */
    public void setProgress(float progress) {
        value = progress;
        super.setProgress(Math.round(progress));
        if (listener != null) {
            listener.onProgressChanged(this, getProgress(), value, false);
        }
    }

    public float getProgressFloat() {
        return value;
    }
}
