/*
 * Bottom-anchored date-picker dialog built on BaseDialog. The constructors only store the starting
 * year, month and day. onInit hands them to the picker in the bound layout, limits its range
 * around the current time, and wires the cancel and OK texts. OK reports the picker's current date
 * to the OnDateSetListener, then tells the optional Listener, then dismisses; cancel tells the
 * Listener and dismisses. The picker's date is written into the saved state and read back into the
 * picker on restore.
 */
package com.jalvono.library.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.jalvono.library.R;
import com.jalvono.library.databinding.DialogDatePickerBinding;
import com.jalvono.library.widget.datetimepick.DatePicker;
import com.jalvono.utils.DateUtils;

import java.util.Calendar;

public class DatePickerDialog extends BaseDialog<DialogDatePickerBinding> implements android.view.View.OnClickListener, DatePicker.OnDateChangedListener {
    /**
     * Bundle keys for the picker's year, month and day in the saved instance state.
     */
    private static final String YEAR = "year";
    private static final String MONTH = "month";
    private static final String DAY = "day";

    /**
     * Starting date, read only by onInit. Later changes go through updateDate or the picker
     * itself.
     */
    private int year;
    private int monthOfYear;
    private int dayOfMonth;

    private Context context;
    /**
     * Both callbacks may be null; each is checked before use.
     */
    private OnDateSetListener mCallBack;
    private Listener mListener;
    private Calendar mCalendar;

    public void setListener(Listener listener) {
        mListener = listener;
    }

    /**
     * Values are only stored here. The picker does not exist until onCreate, so they are applied
     * in onInit.
     */
    public DatePickerDialog(@NonNull Context context,
                            OnDateSetListener callBack,
                            int year,
                            int monthOfYear,
                            int dayOfMonth) {
        super(context, R.style.alert_dialog);

        this.context = context;
        mCallBack = callBack;
        this.year = year;
        this.monthOfYear = monthOfYear;
        this.dayOfMonth = dayOfMonth;
        mCalendar = Calendar.getInstance();
    }

    public DatePickerDialog(@NonNull Context context,
                            int themeResId,
                            OnDateSetListener callBack,
                            int year,
                            int monthOfYear,
                            int dayOfMonth) {
        super(context, themeResId);
        this.context = context;
        mCallBack = callBack;
        this.year = year;
        this.monthOfYear = monthOfYear;
        this.dayOfMonth = dayOfMonth;
        mCalendar = Calendar.getInstance();
    }

    @Override
    protected void onWindowSetting() {
        // The base sizing runs first, then this override moves the dialog to the bottom edge at
        // full width.
        super.onWindowSetting();
        Window window = getWindow();
        ViewGroup.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes((WindowManager.LayoutParams) layoutParams);
        window.setGravity(Gravity.BOTTOM);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_date_picker;
    }

    @Override
    protected void onInit() {
        // The back key and outside touches close the dialog without calling either listener.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // Passing this registers onDateChanged for the picker's changes.
        mBinding.datePicker.init(year, monthOfYear, dayOfMonth, this);
        // The range starts from one second before the current clock. That value and the count 6 go
        // to both DateUtils helpers, whose results become the minimum and maximum date.
        long curTime = System.currentTimeMillis() - 1000;
        long preTime = DateUtils.getTimesPreMonth(curTime, 6);
        long nextTime = DateUtils.getTimesNextMonth(curTime, 6);
        mBinding.datePicker.setMinDate(preTime);
        mBinding.datePicker.setMaxDate(nextTime);

        mBinding.cancelTxt.setOnClickListener(this);
        mBinding.okTxt.setOnClickListener(this);
    }

    @Override
    protected Animation getEnterAnim() {
        return AnimationUtils.loadAnimation(getContext(), R.anim.dialog_bottom_enter);
    }

    @Override
    protected Animation getExitAnim() {
        return AnimationUtils.loadAnimation(getContext(), R.anim.dialog_bottom_exit);
    }


    @Override
    public void onClick(View v) {
        // Cancel notifies only the Listener. OK first sends the picked date, then calls onOk, then
        // closes.
        if (v.getId() == R.id.cancel_txt) {
            if (mListener != null) {
                mListener.onCancel();
            }
            dismiss();
        } else if (v.getId() == R.id.ok_txt) {
            tryNotifyDateSet();
            if (mListener != null) {
                mListener.onOk();
            }
            dismiss();
        }
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // Each change re-initialises the picker with the date it just reported, keeping this
        // dialog as its listener.
        mBinding.datePicker.init(year, monthOfYear, dayOfMonth, this);
    }

    /**
     * Needs the dialog to have been created, since mBinding is null before the first show; the
     * same holds for updateDate.
     */
    public DatePicker getDatePicker() {
        return mBinding.datePicker;
    }

    public void updateDate(int year, int monthOfYear, int dayOfMonth) {
        mBinding.datePicker.updateDate(year, monthOfYear, dayOfMonth);
    }

    private void tryNotifyDateSet() {
        if (mCallBack != null) {
            // Focus is cleared on the picker before its year, month and day are read.
            mBinding.datePicker.clearFocus();
            mCallBack.onDateSet(mBinding.datePicker, mBinding.datePicker.getYear(),
                    mBinding.datePicker.getMonth(), mBinding.datePicker.getDayOfMonth());
        }
    }

    @Override
    public Bundle onSaveInstanceState() {
        Bundle state = super.onSaveInstanceState();
        // Reads the picker, so this needs onCreate to have run. The date saved is the one on
        // screen, not the one given to the constructor.
        state.putInt(YEAR, mBinding.datePicker.getYear());
        state.putInt(MONTH, mBinding.datePicker.getMonth());
        state.putInt(DAY, mBinding.datePicker.getDayOfMonth());
        return state;
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // The base restore comes first. The three values are then read back with the same keys
        // onSaveInstanceState used, and a missing key reads as 0.
        super.onRestoreInstanceState(savedInstanceState);
        final int year = savedInstanceState.getInt(YEAR);
        final int month = savedInstanceState.getInt(MONTH);
        final int day = savedInstanceState.getInt(DAY);
        mBinding.datePicker.init(year, month, day, this);
    }


    /**
     * Optional hook told which button closed the dialog; it receives no date.
     */
    public interface Listener {
        void onOk();

        void onCancel();
    }

    public interface OnDateSetListener {

        /**
         * @param view the picker associated with the dialog
         * @param year the selected year
         * @param month the selected month (0-11 for compatibility with
         *              {@link Calendar#MONTH})
         * @param dayOfMonth th selected day of the month (1-31, depending
         *                   on month)
         */
        void onDateSet(DatePicker view, int year, int month, int dayOfMonth);
    }
}
