package com.jalvono.library.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.jalvono.library.R;
import com.jalvono.library.databinding.DialogTimePickerBinding;
import com.jalvono.library.widget.datetimepick.TimePicker;

import java.util.Calendar;

/**
 * 时间选择器Dialog,从屏幕底部弹出
 * <p/>
 */
public class TimePickerDialog extends BaseDialog<DialogTimePickerBinding> implements View.OnClickListener, TimePicker.OnTimeChangedListener {

    private final static String HOUR = "hour";
    private final static String MINUTE = "minute";
    private final static String SECOND = "second";

    private Context context;
    /**
     * The callback used to indicate the user is done filling in the time
     * (they clicked on the ok button).
     */
    private OnTimeSetListener mCallBack;
    /**
     * The initial hour
     */
    private int hour;
    /**
     * The initial minute
     */
    private int minute;

    private int second;

    private Calendar mCalendar;

    /**
     * 构造方法
     *
     * @param context     上下文
     * @param listener    返回监听器
     * @param hour        初始小时值
     * @param minute      初始分钟值
     * @param second      初始秒值
     */
    public TimePickerDialog(Context context, OnTimeSetListener listener, int hour, int minute, int second) {
        this(context, R.style.alert_dialog, listener, hour, minute, second);
    }

    /**
     * 构造方法
     *
     * @param context     上下文
     * @param themeResId  主题资源ID
     * @param listener    返回监听器
     * @param hour        初始小时值
     * @param minute      初始分钟值
     * @param second      初始秒值
     */
    public TimePickerDialog(Context context, int themeResId, OnTimeSetListener listener, int hour, int minute, int second) {
        // The initial hour, minute and second are only stored here. They reach the picker in
        // onInit, once the binding exists.
        super(context, themeResId);
        this.context = context;
        this.mCallBack = listener;
        this.hour = hour;
        this.minute = minute;
        this.second = second;
        mCalendar = Calendar.getInstance();
    }

    @Override
    protected void onWindowSetting() {
        super.onWindowSetting();
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Full width with bottom gravity makes the dialog sit along the bottom edge, matching the
        // bottom enter and exit animations.
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        window.setGravity(Gravity.BOTTOM);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_time_picker;
    }

    @Override
    protected void onInit() {
        // Back or a tap outside closes the dialog the same way the cancel button does, without
        // calling the listener.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        mBinding.timePicker.init(hour, minute, second, this);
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
    public void onClick(View view) {
        // Clicks from any other view id are ignored. Only ok_txt reports a time.
        if (view.getId() == R.id.cancel_txt) {
            this.dismiss();
        } else if (view.getId() == R.id.ok_txt) {
            // The listener is called before dismiss, while the picker still holds the chosen
            // values.
            tryNotifyDateSet();
            this.dismiss();
        }
    }

    /**
     * 手动选择时间回调方法
     *
     * @param timePicker  当前TimePicker对象
     * @param hourOfDay   当前小时值
     * @param minute      当前分钟值
     * @param second      当前秒值
     */
    @Override
    public void onTimeChanged(TimePicker timePicker, int hourOfDay, int minute, int second) {
        // Re-initialises the picker with the changed values and keeps this dialog as its change
        // listener.
        mBinding.timePicker.init(hourOfDay, minute, second, this);
    }

    /**
     * 获取TimePicker对象
     *
     * @return TimePicker
     */
    public TimePicker getTimePicker() {
        return mBinding.timePicker;
    }

    /**
     * 更新时间显示
     *
     * @param hour        小时值
     * @param minute      分钟值
     * @param second      秒值
     */
    public void updateTime(int hour, int minute, int second) {
        mBinding.timePicker.updateTime(hour, minute, second);
    }

    /**
     * 调用时间返回监听器
     */
    private void tryNotifyDateSet() {
        // With no listener nothing is reported, but onClick still dismisses the dialog.
        if (mCallBack != null) {
            mBinding.timePicker.clearFocus();
            mCallBack.onTimeSet(mBinding.timePicker, mBinding.timePicker.getHour(), mBinding.timePicker.getMinute(),mBinding.timePicker.getSecond());
        }
    }

    @Override
    public Bundle onSaveInstanceState() {
        Bundle bundle = super.onSaveInstanceState();
        // Saves what the picker shows now rather than the constructor values, so a restore brings
        // back the user's choice.
        bundle.putInt(HOUR, mBinding.timePicker.getHour());
        bundle.putInt(MINUTE, mBinding.timePicker.getMinute());
        bundle.putInt(SECOND, mBinding.timePicker.getSecond());

        return bundle;
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Bundle.getInt returns 0 for a missing key, so a bundle without these entries restores
        // 00:00:00.
        int hour = savedInstanceState.getInt(HOUR);
        int minute = savedInstanceState.getInt(MINUTE);
        int second = savedInstanceState.getInt(SECOND);
        mBinding.timePicker.init(hour, minute, second, this);
    }

    /**
     * 时间返回监听接口
     * <p/>
     */
    public interface OnTimeSetListener {
        /**
         * 时间返回方法
         *
         * @param tp          TimePicker对象
         * @param hourOfDay   小时值
         * @param minute      分钟值
         * @param second      秒值
         */
        void onTimeSet(TimePicker tp, int hourOfDay, int minute, int second);
    }
}
