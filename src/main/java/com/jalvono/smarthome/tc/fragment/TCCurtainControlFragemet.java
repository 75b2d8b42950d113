/*
 * Sets a sub-device's curtain position from a seek bar in which each step is 20 percent, and sends
 * that percentage to the server. The device and its serial number come from the intent. The last
 * confirmed percentage is stored in preferences under a key built from the serial number and
 * device id, and is restored when the screen opens. A successful response saves the percentage,
 * updates the switch state and broadcasts TC_DEVICE_CONTROL. The fragment also listens for data
 * changes, taking in renames and closing when the device is deleted.
 */
package com.jalvono.smarthome.tc.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.jalvono.smarthome.R;
import com.jalvono.smarthome.model.tc.RequestRes;
import com.jalvono.smarthome.model.tc.TCSubDevice;
import com.jalvono.smarthome.tc.activity.TCDeviceSettingActivity;
import com.jalvono.smarthome.widget.CustomSeekBar;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.manager.smartLife.DataChangeListenerMgr;
import com.mobile.community.manager.smartLife.OnDataChangeListener;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.LogUtils;
import com.mobile.community.utils.PreferencesUtils;
import com.mobile.community.widgets.TitleHeadLayout;

import java.util.HashMap;
import java.util.Map;

public class TCCurtainControlFragemet extends BaseNewFragment implements OnDataChangeListener{
    private static final String TAG = "TCCurtainControlFragemet";

    private CustomSeekBar mSeekBar;
    private TextView mTipsTxt;

    private TCSubDevice mSubDevices;
    private String num;
    private String usePsw = "1234";
    private String ip;
    /**
     * Percentage of the request in flight; onResponseSuccess stores it, and a second move before a
     * response arrives overwrites it.
     */
    private int mProgress;

    @Override
    protected boolean isHasHeader() {
        return true;
    }

    @Override
    protected void initHeaderView(TitleHeadLayout headView) {
        super.initHeaderView(headView);
        headView.setTitleText("窗帘控制");
        headView.setRightImageResource(R.drawable.personal_setting_green);
        headView.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
            @Override
            public void onBackClickListener() {
                getActivity().finish();
            }

            @Override
            public void onRightClickListener() {
                // Passes the shared mSubDevices instance, whose name onDataChange updates after a
                // rename.
                TCDeviceSettingActivity.startActivity(getActivity(), mSubDevices, num);
            }
        });
    }

    @Override
    protected void initIntentParam(Intent intent) {
        super.initIntentParam(intent);
        mSubDevices = intent.getParcelableExtra("TCSubDevice");
        num = intent.getStringExtra("num");
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_tc_curtain_control;
    }

    @Override
    protected void initContentViews(@Nullable Bundle savedInstanceState) {
        super.initContentViews(savedInstanceState);
        mSeekBar = (CustomSeekBar) getView(R.id.seek_bar);
        mTipsTxt = (TextView) getView(R.id.tips_txt);
        // Switch state 0 shows closed and leaves the seek bar at its default; otherwise the stored
        // percentage is restored, with -1 treated as no saved position.
        if (mSubDevices.getSwitchState() == 0) {
            mTipsTxt.setText("关闭");
        } else {
            int maxProgress = PreferencesUtils.getInt(getActivity(), getProgressKey());
            if (maxProgress == -1) {
                mSeekBar.setProgress(0);
                mTipsTxt.setText("打开:未知");
            } else {
                // A stored percentage is turned back into a step, for example 60 gives step 3.
                mSeekBar.setProgress(maxProgress / 20);
                mTipsTxt.setText("打开:" + maxProgress + "%");
            }
        }

        mSeekBar.setOnProgressChangedListener(new CustomSeekBar.OnProgressChangedListener() {
            @Override
            public void onChanged(CustomSeekBar seekBar, boolean changed, boolean touchDone) {
                int progress = seekBar.getProgress();

                // Only a change completed by touch is sent, so dragging does not send a request
                // for every step; for example step 2 shows 40% and sends 40.
                if (changed && touchDone) {
                    if (progress == 0) {
                        mTipsTxt.setText("关闭");
                    } else {
                        mTipsTxt.setText("打开:" + progress * 20 + "%");
                    }
                    sendRequest(progress * 20);
                }
            }

        });

        // Removed again in onDestroyView, before super runs.
        DataChangeListenerMgr.getInstance().addListener(this);
    }

    private void sendRequest(int progress) {
        this.mProgress = progress;
        addYJLGsonRequest2QueueByTag(getAddDeviceRequest(progress), "default", LoadingUiType.DIALOGTOAST);
        startQueueRequests(true, "default");
    }

    @Override
    public void onResponseSuccess(Object response, boolean isCache, Object requestTag, Object queueTag) {
        super.onResponseSuccess(response, isCache, requestTag, queueTag);
        if (response instanceof RequestRes) {
            // The percentage is stored only after the server replies, so the restored value is the
            // last one a RequestRes came back for.
            PreferencesUtils.putInt(getActivity(), getProgressKey(), mProgress);

            // 0 percent marks the device switched off and any other value switched on; listeners
            // receive the updated device with TC_DEVICE_CONTROL.
            if (mProgress == 0) {
                mSubDevices.setSwitchState(0);
            } else {
                mSubDevices.setSwitchState(1);
            }

            LogUtils.d(TAG, "SwitchState:" + mSubDevices.getSwitchState());

            DataChangeListenerMgr.getInstance().notifyDataChanged(TC_DEVICE_CONTROL, mSubDevices);
        }
    }

    @Override
    public void onDestroyView() {
        DataChangeListenerMgr.getInstance().removeListener(this);
        super.onDestroyView();
    }

    private String getProgressKey() {
        // Example: num A1 and device id 5 give "tc_curtain_progress_A1_5", so each curtain under
        // each serial number keeps its own position.
        return "tc_curtain_progress_" + num + "_" + mSubDevices.getId();
    }

    private YJLGsonRequest getAddDeviceRequest(int schedule) {
        Map map = new HashMap<>();
        map.put("deviceSerial", num);
        // The percentage is sent as a string under "schedule".
        map.put("schedule", String.valueOf(schedule));
        map.put("deviceId", mSubDevices.getId());
        YJLGsonRequest request = new YJLGsonRequest("smarthome.deviceSet.setCurtain", map, RequestRes.class, this);
        request.setParserKey("data");
        return request;
    }

    @Override
    public void onDataChange(int eventType, Object... objects) {
        switch (eventType) {
            case TC_DEVICE_UPDATE_NAME:
                // The activity may already be gone when an event arrives. Event
                // TC_DEVICE_UPDATE_NAME carries a TCSubDevice as its first argument, and only the
                // name is copied from it.
                if (getActivity() != null && objects != null) {
                    TCSubDevice subDevice = (TCSubDevice)objects[0];

                    mSubDevices.setName(subDevice.getName());
                }
                break;
            case TC_DELETE_DEVICE:
                // A delete event closes the screen only while it is still attached to an activity.
                if (getActivity() != null) {
                    getActivity().finish();
                }
                break;
            default:
                break;
        }
    }

}
