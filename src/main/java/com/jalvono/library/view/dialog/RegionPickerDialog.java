/*
 * Bottom-anchored dialog for picking a province and a city from a list of Region objects. The
 * constructor stores the list and the names to start from. onInit passes them to the picker in the
 * bound layout and wires the cancel and OK texts. OK sends the picker's two indexes to the
 * OnRegionSetListener and dismisses; cancel only dismisses. Saving and restoring state go straight
 * to the base Dialog, so this class adds nothing to the saved state.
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
import com.jalvono.library.databinding.DialogRegionPickerBinding;
import com.jalvono.library.model.Region;
import com.jalvono.library.widget.datetimepick.RegionPicker;

import java.util.List;

public class RegionPickerDialog extends BaseDialog<DialogRegionPickerBinding> implements android.view.View.OnClickListener, RegionPicker.OnRegionChangedListener {
    private static final String REGION = "region";
    private static final String STATE = "state";
    private static final String CITY = "city";

    private Context context;
    private OnRegionSetListener mCallBack;
    /**
     * Stored as passed and handed to the picker in onInit.
     */
    private List<Region> regions;
    /**
     * The starting selection is given as names, while the callback reports indexes.
     */
    private String mProvinceName, mCityName;

    public RegionPickerDialog(@NonNull Context context,
                              OnRegionSetListener callBack,
                              List<Region> regions,
                              String provinceName,
                              String cityName) {
        super(context, R.style.alert_dialog);

        this.context = context;
        mCallBack = callBack;
        this.regions = regions;
        mProvinceName = provinceName;
        mCityName = cityName;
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
        return R.layout.dialog_region_picker;
    }

    @Override
    protected void onInit() {
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        // Passing this registers onRegionChanged for the picker's changes.
        mBinding.regionPicker.init(regions, mProvinceName, mCityName, this);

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
        // Cancel closes the dialog without calling the listener.
        if (v.getId() == R.id.cancel_txt) {
            dismiss();
        } else if (v.getId() == R.id.ok_txt) {
            tryNotifyDateSet();
            dismiss();
        }
    }

    @Override
    public void onRegionChanged(RegionPicker picker, int regionIndex, int stateIndex) {

    }

    /**
     * Valid only once the dialog has been created and mBinding exists.
     */
    public RegionPicker getRegionPicker() {
        return mBinding.regionPicker;
    }

    private void tryNotifyDateSet() {
        if (mCallBack != null) {
            mBinding.regionPicker.clearFocus();
            // Passes the picker's region index as the province argument and its state index as the
            // city argument.
            mCallBack.onRegionSet(mBinding.regionPicker, mBinding.regionPicker.getRegionIndex(), mBinding.regionPicker.getStateIndex());
        }
    }

    @Override
    public Bundle onSaveInstanceState() {
        // Only the base Dialog state is saved, so the picker's selection is not stored by this
        // class.
        return super.onSaveInstanceState();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }


    public interface OnRegionSetListener {

        /**
         * @param view the picker associated with the dialog
         * @param province the selected province index (0-n)
         * @param city the selected city index (0-n)
         */
        void onRegionSet(RegionPicker view, int province, int city);
    }
}
