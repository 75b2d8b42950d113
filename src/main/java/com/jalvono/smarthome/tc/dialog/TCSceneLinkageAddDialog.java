/*
 * A dialog where the user picks one sub-device for a scene and sets the state it should take in a
 * scene linkage. The scene constructor removes devices of type 20 and 18 from the caller's list,
 * in place, before the views are built. The spinner is backed by that same list: a selection
 * stores the device and shows either a switch or a seek bar, and each control writes its value
 * straight into that device object. OK closes the dialog and passes the scene and the edited
 * device to the listener. setFilterDevice and isEmpty use the adapter, so they work only after
 * construction.
 */
package com.jalvono.smarthome.tc.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalvono.smarthome.R;
import com.jalvono.smarthome.model.tc.TCSceneLinkage;
import com.jalvono.smarthome.model.tc.TCSenceRes;
import com.jalvono.smarthome.model.tc.TCSubDevice;
import com.jalvono.smarthome.tc.adapter.TCSceneLinkageDeviceAdapter;
import com.jalvono.smarthome.widget.CustomSeekBar;
import com.mobile.community.utils.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TCSceneLinkageAddDialog extends Dialog implements View.OnClickListener {

    private OnOkClickListener mOnOkClickListener;
    private TextView mSceneNameTxt;
    private Spinner mSpinner;
    private TextView mStatusTxt;
    private SwitchCompat mSwitchCompat;
    private CustomSeekBar mSeekBar;

    private Context mContext;
    /**
     * The chosen device. Its switch state is changed in place, so the object given to the OK
     * listener already carries the new state.
     */
    private TCSubDevice mSelectDevices;
    /**
     * Spinner positions are looked up in this list, so it has to stay in the same order as the
     * adapter's items. setFilterDevice keeps the two aligned by reloading the adapter from it.
     */
    private List<TCSubDevice> mSubDevices;
    private TCSenceRes.TCSence mTCSence;
    private TCSceneLinkageDeviceAdapter mAdapter;//设备

    public void setOnOkClickListener(OnOkClickListener onOkClickListener) {
        mOnOkClickListener = onOkClickListener;
    }

    public TCSceneLinkageAddDialog(Context context, TCSenceRes.TCSence TCSence, List<TCSubDevice> TCSubDevices) {
        super(context, R.style.dialog);
        mContext = context;
        mTCSence = TCSence;
        mSubDevices = TCSubDevices;

        // Filtering runs before init, so the adapter built in findViews never receives type 20 or
        // 18 devices.
        filterDevice(mSubDevices);

        init(context);
    }

    /**
     * 过滤掉类型为 20、18 的设备
     * @param TCSubDevices
     */
    private void filterDevice(List<TCSubDevice> TCSubDevices) {
        if (TCSubDevices == null) return;

        // Removing through the iterator deletes from the passed list itself, so the caller's list
        // must allow removal.
        Iterator<TCSubDevice> it = TCSubDevices.listIterator();

        while (it.hasNext()) {
            TCSubDevice device = it.next();
            if (device.getType() == 20 ||
                    device.getType() == 18) {
                it.remove();
            }
        }
    }

    /**
     * Starts with an empty device list and no scene, so the spinner is empty and the scene label
     * is left unset.
     */
    public TCSceneLinkageAddDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        mSubDevices = new ArrayList<>();
        init(context);
    }

    public TCSceneLinkageAddDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
        mSubDevices = new ArrayList<>();
        init(context);
    }

    private void init(Context context) {
        initView(context);

        findViews();

    }

    private void initView(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display d = wm.getDefaultDisplay();
        WindowManager.LayoutParams p = new WindowManager.LayoutParams();
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // For example, a screen 1080 px wide gives a dialog 918 px wide.
        p.width = (int) (d.getWidth() * 0.85); // 宽度设置为屏幕的0.85*
        p.alpha = 1.0f; // 设置本身透明度
        p.dimAmount = 0.6f;
        // Back and outside taps do not close the dialog; only the OK and cancel buttons do.
        setCancelable(false);
        View dialogView = View.inflate(context, R.layout.dialog_tc_scenelinkage_add, null);
        setContentView(dialogView, p);
    }

    private void findViews() {
        mSceneNameTxt = (TextView) findViewById(R.id.scene_name_txt);
        mSpinner = (Spinner) findViewById(R.id.spinner);
        mStatusTxt = (TextView) findViewById(R.id.status_txt);
        mSwitchCompat = (SwitchCompat) findViewById(R.id.switch_btn);
        mSeekBar = (CustomSeekBar) findViewById(R.id.seek_bar);
        findViewById(R.id.dialog_tv_ok).setOnClickListener(this);
        findViewById(R.id.dialog_tv_cancle).setOnClickListener(this);

        // mTCSence is null when the dialog was built without a scene.
        if (mTCSence != null) {
            mSceneNameTxt.setText("情景:" + StringUtils.toStringNull(mTCSence.getName()));
        }

        mAdapter = new TCSceneLinkageDeviceAdapter(mContext);
        mAdapter.addAll(mSubDevices);
        mSpinner.setAdapter(mAdapter);

        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes mSubDevices directly, which relies on the adapter holding
                // the same devices in the same order.
                mSelectDevices = mSubDevices.get(position);

                // A device whose id is "18" gets the seek bar, with state/20 as progress. A state
                // of 60 gives 3; a state of 50 also gives 2 under integer division.
                if ("18".equals(mSelectDevices.getId())) {
                    mSwitchCompat.setVisibility(View.GONE);
                    mSeekBar.setVisibility(View.VISIBLE);
                    mSeekBar.setProgress(mSelectDevices.getSwitchState() / 20);
                    setCurtainStatus(mSelectDevices.getSwitchState());
                } else {
                    mSwitchCompat.setVisibility(View.VISIBLE);
                    mSeekBar.setVisibility(View.GONE);
                    // Any nonzero state shows as checked.
                    mSwitchCompat.setChecked(mSelectDevices.getSwitchState() == 0 ? false : true);
                    setDeviceStatus(mSelectDevices.getSwitchState());
                }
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

        mSeekBar.setOnProgressChangedListener(new CustomSeekBar.OnProgressChangedListener() {

            @Override
            public void onChanged(CustomSeekBar seekBar, boolean pressed, boolean fromUser) {
                // Only changes from a user press are acted on. The progress is scaled back by 20,
                // so progress 3 stores state 60.
                if (pressed && fromUser) {
                    setCurtainStatus(seekBar.getProgress() * 20);
                }
            }
        });
    }

    /**
     * A status of 0 shows the off text; any other value shows the on text with a percentage, such
     * as 40%.
     */
    private void setCurtainStatus(int status) {
        if (status == 0) {
            mStatusTxt.setText("状态:关");
        } else {
            mStatusTxt.setText("状态:开" + status + "%");
        }

        // getSelectDevice falls back to the first device, so a change made before any selection
        // still lands on a device. With no devices, nothing is stored.
        if (getSelectDevice() != null) {
            mSelectDevices.setSwitchState(status);
        }
    }

    private void setDeviceStatus(int status) {
        mStatusTxt.setText(status == 0 ? "状态:关" : "状态:开");

        if (getSelectDevice() != null) {
            mSelectDevices.setSwitchState(status);
        }
    }

    /**
     * Picks the first device lazily when none has been chosen, and returns null when the list is
     * empty.
     */
    public TCSubDevice getSelectDevice() {
        if (mSelectDevices == null && !mSubDevices.isEmpty()) {
            mSelectDevices = mSubDevices.get(0);
        }
        return mSelectDevices;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_tv_ok:
                dismiss();
                // The scene is null when a constructor other than the scene one was used, and the
                // device is null when the list is empty.
                if (mOnOkClickListener != null)
                    mOnOkClickListener.onOkClick(mTCSence, getSelectDevice());
                break;

            case R.id.dialog_tv_cancle:
                dismiss();
                break;
        }
    }

    public interface OnOkClickListener {
        void onOkClick(TCSenceRes.TCSence TCSence, TCSubDevice TCSubDevice);
    }

    /**
     * Drops every device whose id string equals a linkage's device ID; for example, device ID 7
     * removes the device with id "7". It then reloads the adapter from the trimmed list.
     */
    public void setFilterDevice(List<TCSceneLinkage> TCSceneLinkages) {

        if (TCSceneLinkages == null || TCSceneLinkages.isEmpty()) return;

        if (mSubDevices == null) return;

        for (TCSceneLinkage linkage : TCSceneLinkages) {
            Iterator<TCSubDevice> it = mSubDevices.iterator();

            while (it.hasNext()) {
                if (it.next().getId().equals(String.valueOf(linkage.getDeviceID()))) {
                    it.remove();
                }
            }
        }

        mAdapter.replaceAll(mSubDevices);
    }

    /**
     * Reads the adapter count, so after setFilterDevice it tells the caller whether any device is
     * left to add.
     */
    public boolean isEmpty() {
        return mAdapter.getCount() == 0;
    }

}
