/*
 * A dialog that builds one TCTimeTask from a name, a scene, an on/off status, a time and a set of
 * weekdays, then hands that task to a listener. Every listener writes into the single mTimedTask
 * created in init. The time comes from the UIUtils singleton's picker, which delivers results to
 * whichever listener it holds. This dialog registers itself with the picker in findViews and
 * onStart and clears the registration in onStop. The time picker needs the context to be an
 * Activity. OK checks the fields in order and stays open with a toast on the first one that is
 * missing.
 */
package com.jalvono.smarthome.tc.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalvono.smarthome.R;
import com.jalvono.smarthome.model.tc.TCSenceRes;
import com.jalvono.smarthome.model.tc.TCTimeTask;
import com.jalvono.smarthome.tc.adapter.TCTimeTaskSceneAdapter;
import com.mobile.community.utils.ToastUtils;
import com.mobile.community.utils.UIUtils;

import java.util.List;

public class TCTimeTaskAddDialog extends Dialog implements View.OnClickListener,
        UIUtils.OnTimeControlListener, CompoundButton.OnCheckedChangeListener {

    private OnOkClickListener mOnOkClickListener;
    private Spinner mSpinner;
    private TextView mStatusTxt;
    private TextView mTimeTxt;
    private SwitchCompat mSwitchCompat;
    private EditText mTaskNameEt;

    private Context mContext;
    private TCSenceRes.TCSence mSelectScene;
    private List<TCSenceRes.TCSence> mTCSences;
    private TCTimeTaskSceneAdapter mAdapter;
    /**
     * The single task built up by the listeners and passed as is to the OK callback.
     */
    private TCTimeTask mTimedTask;

    public void setOnOkClickListener(OnOkClickListener onOkClickListener) {
        mOnOkClickListener = onOkClickListener;
    }

    public TCTimeTaskAddDialog(Context context, List<TCSenceRes.TCSence> TCSences) {
        super(context, R.style.dialog);
        mContext = context;
        mTCSences = TCSences;
        init(context);
    }

    /**
     * Leaves mContext and mTCSences unset, so the adapter gets no scenes.
     */
    public TCTimeTaskAddDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    public TCTimeTaskAddDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    private void init(Context context) {
        initView(context);

        findViews();

        // Created after findViews; the listeners installed there read it only when they are
        // invoked later.
        mTimedTask = new TCTimeTask();
    }

    private void initView(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display d = wm.getDefaultDisplay();
        WindowManager.LayoutParams p = new WindowManager.LayoutParams();
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        p.width = (int) (d.getWidth() * 0.85); // 宽度设置为屏幕的0.85*
        p.alpha = 1.0f; // 设置本身透明度
        p.dimAmount = 0.6f;
        setCancelable(false);
        View dialogView = View.inflate(context, R.layout.dialog_tc_timetask_add, null);
        setContentView(dialogView, p);
    }

    private void findViews() {
        // The singleton keeps one time listener, and this call makes this dialog the receiver.
        UIUtils.getInstance().setOnTimeSelectListener(this);
        mTaskNameEt = (EditText) findViewById(R.id.task_name_et);
        mSpinner = (Spinner) findViewById(R.id.spinner);
        mStatusTxt = (TextView) findViewById(R.id.status_txt);
        mSwitchCompat = (SwitchCompat) findViewById(R.id.switch_btn);
        mTimeTxt = (TextView) findViewById(R.id.time_txt);
        findViewById(R.id.dialog_tv_ok).setOnClickListener(this);
        findViewById(R.id.dialog_tv_cancle).setOnClickListener(this);

        mAdapter = new TCTimeTaskSceneAdapter(mContext);
        mAdapter.addAll(mTCSences);
        mSpinner.setAdapter(mAdapter);

        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mSelectScene = mTCSences.get(position);
                // The scene id string is parsed to an int, so an id that is not numeric throws
                // NumberFormatException.
                mTimedTask.setSceneID(Integer.parseInt(mSelectScene.getId()));
                mTimedTask.setSceneName(mSelectScene.getName());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        mSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
                setDeviceStatus(checked ? 1 : 0);
            }
        });

        mTimeTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Casts the context to Activity to open the time picker with type 1.
                UIUtils.getInstance().setTimeControl((Activity) mContext, 1);
            }
        });

        // All seven weekday boxes share this dialog's onCheckedChanged, which sorts them by view
        // id.
        CheckBox checkBox = (CheckBox) findViewById(R.id.week1_cb);
        checkBox.setOnCheckedChangeListener(this);
        checkBox = (CheckBox) findViewById(R.id.week2_cb);
        checkBox.setOnCheckedChangeListener(this);
        checkBox = (CheckBox) findViewById(R.id.week3_cb);
        checkBox.setOnCheckedChangeListener(this);
        checkBox = (CheckBox) findViewById(R.id.week4_cb);
        checkBox.setOnCheckedChangeListener(this);
        checkBox = (CheckBox) findViewById(R.id.week5_cb);
        checkBox.setOnCheckedChangeListener(this);
        checkBox = (CheckBox) findViewById(R.id.week6_cb);
        checkBox.setOnCheckedChangeListener(this);
        checkBox = (CheckBox) findViewById(R.id.week7_cb);
        checkBox.setOnCheckedChangeListener(this);
    }

    /**
     * Updates the label every time, but writes the status to the task only when a scene exists.
     */
    private void setDeviceStatus(int status) {
        mStatusTxt.setText(status == 0 ? "情景:关" : "情景:开");

        if (getSelectDevice() != null) {
            mTimedTask.setStatus(status);
        }
    }

    /**
     * Picks the first scene lazily when none has been chosen, and returns null when the list is
     * empty.
     */
    public TCSenceRes.TCSence getSelectDevice() {
        if (mSelectScene == null && !mTCSences.isEmpty()) {
            mSelectScene = mTCSences.get(0);
        }
        return mSelectScene;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_tv_ok:
                // The name is checked first; an empty or all-blank name shows a toast and returns
                // without dismissing.
                String taskName = mTaskNameEt.getText().toString().trim();

                if (TextUtils.isEmpty(taskName)) {
                    ToastUtils.showShortToast(mContext, R.string.tc_timetask_name_input);
                    return;
                }

                mTimedTask.setTaskName(taskName);

                // The task's time value "0:0" counts as no time chosen.
                if (mTimedTask.getTime().equals("0:0")) {
                    ToastUtils.showShortToast(mContext, "请选择时间");
                    return;
                }

                // An empty cycle, or seven zeros, means no weekday is set.
                if (TextUtils.isEmpty(mTimedTask.getCyclic()) || "0000000".equals(mTimedTask.getCyclic())) {
                    ToastUtils.showShortToast(mContext, "请选择重复周期");
                    return;
                }

                // The dialog closes only after all three checks pass, and the listener then gets
                // the task.
                dismiss();
                if (mOnOkClickListener != null)
                    mOnOkClickListener.onOkClick(mTimedTask);
                break;

            case R.id.dialog_tv_cancle:
                dismiss();
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering when the dialog is shown and clearing on stop ties picker results to this
        // dialog only while it is visible.
        UIUtils.getInstance().setOnTimeSelectListener(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        UIUtils.getInstance().setOnTimeSelectListener(null);
    }

    @Override
    public void onDateContent(StringBuilder str, int type) {

    }

    @Override
    public void onTimeContent(StringBuilder str, int type) {
        // The picker's string is both shown after a prefix and stored as the task time.
        mTimeTxt.setText("时间 " + str.toString());
        mTimedTask.setTime(str.toString());
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // Ignores changes that were not caused by a press, such as a setChecked call from code.
        if (!buttonView.isPressed()) return;

        int id = buttonView.getId();
        if (id == R.id.week1_cb) {
            mTimedTask.setWeekCheck(isChecked, 1);
        } else if (id == R.id.week2_cb) {
            mTimedTask.setWeekCheck(isChecked, 2);
        } else if (id == R.id.week3_cb) {
            mTimedTask.setWeekCheck(isChecked, 3);
        } else if (id == R.id.week4_cb) {
            mTimedTask.setWeekCheck(isChecked, 4);
        } else if (id == R.id.week5_cb) {
            mTimedTask.setWeekCheck(isChecked, 5);
        } else if (id == R.id.week6_cb) {
            mTimedTask.setWeekCheck(isChecked, 6);
        } else if (id == R.id.week7_cb) {
            // The seventh box maps to day index 0, while boxes one to six map to indexes 1 to 6.
            mTimedTask.setWeekCheck(isChecked, 0);
        }
    }

    /**
     * Resets the task id to 0 on the task being built.
     */
    public void updateTimeTaskStatus() {

        if (mTimedTask != null) {
            mTimedTask.setTaskId(0);
        }

    }

    public interface OnOkClickListener {
        void onOkClick(TCTimeTask task);
    }
}
