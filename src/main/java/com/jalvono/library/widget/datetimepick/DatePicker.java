/*
 * Shows a date as three side-by-side spinners for year, month and day, kept inside a minimum and a
 * maximum date (1900-01-01 to 2100-12-31 unless changed). mCurrentDate is the one source of truth.
 * Every path (a spinner turn, init, updateDate or a new bound) first writes it through setDate or
 * a bound setter, then calls updateSpinners to narrow each spinner's range and value to match. The
 * month spinner shows 1 to 12, while the getters and the callback use Calendar's 0-based month.
 * The date listener fires on spinner turns and on updateDate, not on init or on bound changes.
 */
package com.jalvono.library.widget.datetimepick;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import java.util.Calendar;

/**
 * 年月日滚轮，month 从 0 开始，可限定最早与最晚日期
 */
public class DatePicker extends LinearLayout {
    private final NumberPicker mYearSpinner;
    private final NumberPicker mMonthSpinner;
    private final NumberPicker mDaySpinner;
    /**
     * Bounds are compared as full instants. The default minimum sits at midnight and the default
     * maximum at the last second of its day, so both end days stay selectable whatever time of day
     * mCurrentDate holds.
     */
    private final Calendar mMinDate = Calendar.getInstance();
    private final Calendar mMaxDate = Calendar.getInstance();
    /**
     * Starts at the current time. A later set(year, month, day) replaces only the date fields, so
     * this time of day stays and takes part in the before/after checks against the bounds.
     */
    private final Calendar mCurrentDate = Calendar.getInstance();
    private OnDateChangedListener mOnDateChangedListener;

    public interface OnDateChangedListener {
        /**
         * monthOfYear is 0-based, as in Calendar.
         */
        void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth);
    }

    public DatePicker(Context context) {
        this(context, null);
    }

    public DatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        mMinDate.set(1900, Calendar.JANUARY, 1, 0, 0, 0);
        mMaxDate.set(2100, Calendar.DECEMBER, 31, 23, 59, 59);
        NumberPicker.OnValueChangeListener listener = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Works on a copy, so the current date changes only through setDate, which clamps
                // to the bounds.
                Calendar date = (Calendar) mCurrentDate.clone();
                if (picker == mYearSpinner) {
                    // Dropping to day 1 before changing the year or month stops a lenient
                    // roll-over; the old day is then put back, capped at the new month's length.
                    // From March 31, picking month 2 in 2023 gives min(31, 28) = 28, so February
                    // 28 rather than March 3.
                    date.set(Calendar.DAY_OF_MONTH, 1);
                    date.set(Calendar.YEAR, newVal);
                    date.set(Calendar.DAY_OF_MONTH, Math.min(mCurrentDate.get(Calendar.DAY_OF_MONTH),
                            date.getActualMaximum(Calendar.DAY_OF_MONTH)));
                } else if (picker == mMonthSpinner) {
                    date.set(Calendar.DAY_OF_MONTH, 1);
                    // Spinner values are 1-based and Calendar months 0-based.
                    date.set(Calendar.MONTH, newVal - 1);
                    date.set(Calendar.DAY_OF_MONTH, Math.min(mCurrentDate.get(Calendar.DAY_OF_MONTH),
                            date.getActualMaximum(Calendar.DAY_OF_MONTH)));
                } else {
                    date.set(Calendar.DAY_OF_MONTH, newVal);
                }
                // The day now fits its month, but the date can still fall outside the bounds, for
                // example when the minimum year is picked while an earlier month is showing.
                // setDate clamps it, and updateSpinners then re-ranges all three spinners to the
                // clamped date.
                setDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
                updateSpinners();
                if (mOnDateChangedListener != null) {
                    mOnDateChangedListener.onDateChanged(DatePicker.this, getYear(), getMonth(), getDayOfMonth());
                }
            }
        };
        mYearSpinner = addSpinner(context, listener);
        mMonthSpinner = addSpinner(context, listener);
        mDaySpinner = addSpinner(context, listener);
        // The first ranges and values come from the current time and the default bounds.
        updateSpinners();
    }

    /**
     * Equal layout weight makes the three spinners share the row width. Blocking descendant focus
     * keeps the spinner's text field from taking focus.
     */
    private NumberPicker addSpinner(Context context, NumberPicker.OnValueChangeListener listener) {
        NumberPicker picker = new NumberPicker(context);
        picker.setOnValueChangedListener(listener);
        picker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    /**
     * Sets the date without calling any listener: the listener is stored only after the spinners
     * are updated, and neither setDate nor updateSpinners calls it.
     */
    public void init(int year, int monthOfYear, int dayOfMonth, OnDateChangedListener onDateChangedListener) {
        setDate(year, monthOfYear, dayOfMonth);
        updateSpinners();
        mOnDateChangedListener = onDateChangedListener;
    }

    /**
     * Returns early when the date already matches, so a no-op gives no callback. Otherwise the
     * date is clamped, the spinners are re-ranged, and the clamped date is reported, which may
     * differ from the arguments.
     */
    public void updateDate(int year, int month, int dayOfMonth) {
        if (getYear() == year && getMonth() == month && getDayOfMonth() == dayOfMonth) {
            return;
        }
        setDate(year, month, dayOfMonth);
        updateSpinners();
        if (mOnDateChangedListener != null) {
            mOnDateChangedListener.onDateChanged(this, getYear(), getMonth(), getDayOfMonth());
        }
    }

    /**
     * Takes the bound as given and pulls the current date up to it only if the current date is
     * earlier; the spinner ranges follow, and no listener is told.
     */
    public void setMinDate(long minDate) {
        mMinDate.setTimeInMillis(minDate);
        if (mCurrentDate.before(mMinDate)) {
            mCurrentDate.setTimeInMillis(minDate);
        }
        updateSpinners();
    }

    public void setMaxDate(long maxDate) {
        mMaxDate.setTimeInMillis(maxDate);
        if (mCurrentDate.after(mMaxDate)) {
            mCurrentDate.setTimeInMillis(maxDate);
        }
        updateSpinners();
    }

    /**
     * Calendar is lenient by default, so an out-of-range day rolls over before the clamp: (2023,
     * 1, 30) becomes March 2.
     */
    private void setDate(int year, int month, int dayOfMonth) {
        mCurrentDate.set(year, month, dayOfMonth);
        if (mCurrentDate.before(mMinDate)) {
            mCurrentDate.setTimeInMillis(mMinDate.getTimeInMillis());
        } else if (mCurrentDate.after(mMaxDate)) {
            mCurrentDate.setTimeInMillis(mMaxDate.getTimeInMillis());
        }
    }

    /**
     * Narrows the ranges from coarse to fine. The month range is cut only when the year equals a
     * bound's year, and the day range only when the month is also that bound's month; otherwise
     * days run to the month's length. With a minimum of 2020-03-15 and a current date of
     * 2020-03-20, months run 3 to 12 and days 15 to 31.
     */
    private void updateSpinners() {
        int year = getYear();
        int month = getMonth();
        // Clearing the displayed labels before changing the range lets each spinner show the plain
        // numbers of its new range.
        mYearSpinner.setDisplayedValues(null);
        mYearSpinner.setMinValue(mMinDate.get(Calendar.YEAR));
        mYearSpinner.setMaxValue(mMaxDate.get(Calendar.YEAR));
        mYearSpinner.setValue(year);

        boolean minYear = year == mMinDate.get(Calendar.YEAR);
        boolean maxYear = year == mMaxDate.get(Calendar.YEAR);
        mMonthSpinner.setDisplayedValues(null);
        mMonthSpinner.setMinValue(minYear ? mMinDate.get(Calendar.MONTH) + 1 : 1);
        mMonthSpinner.setMaxValue(maxYear ? mMaxDate.get(Calendar.MONTH) + 1 : 12);
        mMonthSpinner.setValue(month + 1);

        boolean minMonth = minYear && month == mMinDate.get(Calendar.MONTH);
        boolean maxMonth = maxYear && month == mMaxDate.get(Calendar.MONTH);
        mDaySpinner.setDisplayedValues(null);
        mDaySpinner.setMinValue(minMonth ? mMinDate.get(Calendar.DAY_OF_MONTH) : 1);
        mDaySpinner.setMaxValue(maxMonth ? mMaxDate.get(Calendar.DAY_OF_MONTH)
                : mCurrentDate.getActualMaximum(Calendar.DAY_OF_MONTH));
        mDaySpinner.setValue(getDayOfMonth());
    }

    public int getYear() {
        return mCurrentDate.get(Calendar.YEAR);
    }

    public int getMonth() {
        return mCurrentDate.get(Calendar.MONTH);
    }

    public int getDayOfMonth() {
        return mCurrentDate.get(Calendar.DAY_OF_MONTH);
    }
}
