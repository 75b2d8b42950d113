/*
 * Shows a 24-hour time as three spinners, with hours 0 to 23 and minutes and seconds 0 to 59, each
 * drawn with two digits. The spinners themselves hold the time, and the getters read them
 * directly. Turning any spinner reports all three current values to the listener. updateTime
 * reports after a change made in code, while init sets the values silently.
 */
package com.jalvono.library.widget.datetimepick;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

/**
 * 时分秒滚轮 (24 小时制)
 */
public class TimePicker extends LinearLayout {
    private final NumberPicker mHourSpinner;
    private final NumberPicker mMinuteSpinner;
    private final NumberPicker mSecondSpinner;
    private OnTimeChangedListener mOnTimeChangedListener;

    public interface OnTimeChangedListener {
        void onTimeChanged(TimePicker view, int hourOfDay, int minute, int second);
    }

    public TimePicker(Context context) {
        this(context, null);
    }

    public TimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // One listener serves all three spinners; it ignores which one moved and reads every value
        // afresh.
        NumberPicker.OnValueChangeListener listener = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (mOnTimeChangedListener != null) {
                    mOnTimeChangedListener.onTimeChanged(TimePicker.this, getHour(), getMinute(), getSecond());
                }
            }
        };
        mHourSpinner = addSpinner(context, 23, listener);
        mMinuteSpinner = addSpinner(context, 59, listener);
        mSecondSpinner = addSpinner(context, 59, listener);
    }

    private NumberPicker addSpinner(Context context, int max, NumberPicker.OnValueChangeListener listener) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(0);
        picker.setMaxValue(max);
        picker.setFormatter(new android.widget.NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                // Pads single digits with a leading zero, so 5 shows as 05.
                return String.format("%02d", value);
            }
        });
        picker.setOnValueChangedListener(listener);
        picker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    /**
     * Stores the listener after the values are set. Setting a platform spinner's value in code
     * fires no value-change callback, so nothing is reported.
     */
    public void init(int hourOfDay, int minute, int second, OnTimeChangedListener onTimeChangedListener) {
        setValues(hourOfDay, minute, second);
        mOnTimeChangedListener = onTimeChangedListener;
    }

    /**
     * Returns early when nothing changed. Otherwise it reports explicitly, since values set in
     * code raise no spinner callback.
     */
    public void updateTime(int hourOfDay, int minute, int second) {
        if (getHour() == hourOfDay && getMinute() == minute && getSecond() == second) {
            return;
        }
        setValues(hourOfDay, minute, second);
        if (mOnTimeChangedListener != null) {
            mOnTimeChangedListener.onTimeChanged(this, getHour(), getMinute(), getSecond());
        }
    }

    private void setValues(int hourOfDay, int minute, int second) {
        mHourSpinner.setValue(hourOfDay);
        mMinuteSpinner.setValue(minute);
        mSecondSpinner.setValue(second);
    }

    public int getHour() {
        return mHourSpinner.getValue();
    }

    public int getMinute() {
        return mMinuteSpinner.getValue();
    }

    public int getSecond() {
        return mSecondSpinner.getValue();
    }
}
