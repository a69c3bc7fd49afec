// Stand-in for the bubble seek bar widget: a plain SeekBar (range from android:min/max) with a float value.
package com.xw.repo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class BubbleSeekBar extends SeekBar {
    /** a: progress changed (by the user or setProgress); c, then b: the user let go. */
    public interface k {
        void a(BubbleSeekBar bar, int progress, float progressFloat, boolean fromUser);

        void b(BubbleSeekBar bar, int progress, float progressFloat, boolean fromUser);

        void c(BubbleSeekBar bar, int progress, float progressFloat);
    }

    private k listener;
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
                        listener.a(BubbleSeekBar.this, progress, value, true);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                if (listener != null) {
                    listener.c(BubbleSeekBar.this, getProgress(), value);
                    listener.b(BubbleSeekBar.this, getProgress(), value, true);
                }
            }
        });
    }

    public void setOnProgressChangedListener(k listener) {
        this.listener = listener;
    }

    /** Keeps the exact value; the bar itself shows it rounded to a whole step. */
    public void setProgress(float progress) {
        value = progress;
        super.setProgress(Math.round(progress));
        if (listener != null) {
            listener.a(this, getProgress(), value, false);
        }
    }

    public float getProgressFloat() {
        return value;
    }
}
