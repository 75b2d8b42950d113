/*
 * Wraps the SeekBar callbacks to report user drags against the value held when the touch began;
 * the listener hears each user move during a touch and once more when the touch ends.
 */
package com.jalvono.smarthome.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * A SeekBar of 0..5 steps (20% each) that reports through one listener: onChanged(bar, changed,
 * touchDone), where changed says the value moved since the touch began and touchDone that the
 * finger is lifted.
 */
public class CustomSeekBar extends SeekBar {

    public interface OnProgressChangedListener {
        void onChanged(CustomSeekBar seekBar, boolean changed, boolean touchDone);
    }

    private OnProgressChangedListener listener;
    private int startProgress;
    /**
     * True only between touch start and touch stop, so progress changes from code, or from keys
     * outside a touch, are not reported.
     */
    private boolean tracking;

    public CustomSeekBar(Context context) {
        this(context, null);
    }

    public CustomSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMax(5);
        // This wiring takes the base-class listener slot; callers register through
        // setOnProgressChangedListener.
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (listener != null && fromUser && tracking) {
                    listener.onChanged(CustomSeekBar.this, progress != startProgress, false);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                tracking = true;
                startProgress = getProgress();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                tracking = false;
                if (listener != null) {
                    // Sent even when the bar never moved: touch at 2, drag to 3 (changed true),
                    // back to 2 (changed false), then lifting at 2 gives changed false, touchDone
                    // true.
                    listener.onChanged(CustomSeekBar.this, getProgress() != startProgress, true);
                }
            }
        });
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.listener = listener;
    }
}
