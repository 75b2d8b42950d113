/*
 * Bottom-anchored dialog for choosing a whole number between a minimum and a maximum. The
 * constructor stores the bounds and the starting value. onInit applies them to the picker, adds
 * one text label per value and wires the cancel and OK texts. OK sends the picker's value to the
 * OnNumberSetListener and dismisses; cancel only dismisses.
 */
package com.jalvono.library.view.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.jalvono.library.R;
import com.jalvono.library.databinding.DialogNumberPickerBinding;
import com.jalvono.library.widget.datetimepick.NumberPicker;

public class NumberPickerDialog extends BaseDialog<DialogNumberPickerBinding> implements android.view.View.OnClickListener, NumberPicker.OnValueChangeListener {
    private Context context;
    private OnNumberSetListener mCallBack;
    private int mMaxNum, mMinNum, mDefaultNum;

    public NumberPickerDialog(@NonNull Context context,
                              OnNumberSetListener callBack,
                              int maxNum,
                              int minNum,
                              int defaultNum) {
        // Uses the library's alert_dialog style as the theme.
        this(context, R.style.alert_dialog, callBack, maxNum, minNum, defaultNum);
    }

    public NumberPickerDialog(@NonNull Context context,
                            int themeResId,
                            OnNumberSetListener callBack,
                              int maxNum,
                              int minNum,
                              int defaultNum) {
        super(context, themeResId);

        this.context = context;
        mCallBack = callBack;
        mMaxNum = maxNum;
        mMinNum = minNum;
        mDefaultNum = defaultNum;
    }

    @Override
    protected void onWindowSetting() {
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
        return R.layout.dialog_number_picker;
    }

    @Override
    protected void onInit() {
        // The back key and outside touches also close the dialog, with no callback.
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        // The range is set before the default value, so the default is not clamped to the picker's
        // initial range. The displayed labels are built from the same max and min, so they line up
        // with the range.
        mBinding.numberPicker.setMaxValue(mMaxNum);
        mBinding.numberPicker.setMinValue(mMinNum);
        mBinding.numberPicker.setValue(mDefaultNum);
        // Gives one label per value in the range. The array length must equal max minus min plus
        // one.
        mBinding.numberPicker.setDisplayedValues(getDisplayedValues(mMaxNum, mMinNum));
        mBinding.numberPicker.setOnValueChangedListener(this);

        mBinding.cancelTxt.setOnClickListener(this);
        mBinding.okTxt.setOnClickListener(this);
    }

    private String[] getDisplayedValues(int max, int min) {
        // Example: min 1 and max 5 give length 5. Max equal to min gives one label. Max below min
        // gives a negative size, and Java throws NegativeArraySizeException.
        String[] displayedValues = new String[max - min + 1];
        for (int i = 0; i < displayedValues.length; i ++) {
            // Index i holds the text of min plus i, so label i matches value min + i; with min 1,
            // index 0 is "1" and index 4 is "5".
            displayedValues[i] = (min + i) + "";
        }
        return displayedValues;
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
        // Cancel closes the dialog without calling the listener.
        if (v.getId() == R.id.cancel_txt) {
            dismiss();
        } else if (v.getId() == R.id.ok_txt) {
            tryNotifyDateSet();
            dismiss();
        }
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // Sets the picker to the value it has just reported.
        mBinding.numberPicker.setValue(newVal);
    }

    /**
     * Valid only after the first show, when mBinding exists.
     */
    public NumberPicker getNumberPicker() {
        return mBinding.numberPicker;
    }

    private void tryNotifyDateSet() {
        if (mCallBack != null) {
            // Focus is cleared before the value is read. The callback receives the picker itself
            // together with the value.
            mBinding.numberPicker.clearFocus();
            mCallBack.onNumberSet(mBinding.numberPicker, mBinding.numberPicker.getValue());
        }
    }

    public interface OnNumberSetListener {

        /**
         * @param view the picker associated with the dialog
         */
        void onNumberSet(NumberPicker view, int number);
    }
}
