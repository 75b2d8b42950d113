/*
 * Extends the platform number spinner so that its value and scroll callbacks hand back this
 * subclass, which lets listeners compare the picker against their own fields by identity, as
 * DatePicker does. Each setter wraps the given listener in a platform adapter that forwards the
 * arguments with this object in place of the platform view. Passing null clears the platform
 * listener.
 */
package com.jalvono.library.widget.datetimepick;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 数字滚轮，回调中给出本控件
 */
public class NumberPicker extends android.widget.NumberPicker {

    public NumberPicker(Context context) {
        super(context);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumberPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnValueChangedListener(final OnValueChangeListener listener) {
        super.setOnValueChangedListener(listener == null ? null : new android.widget.NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(android.widget.NumberPicker picker, int oldVal, int newVal) {
                listener.onValueChange(NumberPicker.this, oldVal, newVal);
            }
        });
    }

    public void setOnScrollListener(final OnScrollListener listener) {
        super.setOnScrollListener(listener == null ? null : new android.widget.NumberPicker.OnScrollListener() {
            @Override
            public void onScrollStateChange(android.widget.NumberPicker view, int scrollState) {
                listener.onScrollStateChange(NumberPicker.this, scrollState);
            }
        });
    }

    public interface OnValueChangeListener {
        void onValueChange(NumberPicker picker, int oldVal, int newVal);
    }

    public interface OnScrollListener {
        /**
         * These are the same numbers as the platform's scroll states, since scrollState is
         * forwarded unchanged.
         */
        int SCROLL_STATE_IDLE = 0;
        int SCROLL_STATE_TOUCH_SCROLL = 1;
        int SCROLL_STATE_FLING = 2;

        void onScrollStateChange(NumberPicker view, int scrollState);
    }
}
