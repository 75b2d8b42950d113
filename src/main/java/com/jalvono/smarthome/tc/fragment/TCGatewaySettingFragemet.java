/*
 * Settings screen for one TC device, built from intent extras: the device, its number, its
 * sub-devices and its scenes. It shows the name and serial, and routes row taps to rename,
 * scene-linkage, device-linkage and timer screens. Delete asks for confirmation, then queues a
 * delete request. On success it posts TC_DELETE_GATEWAY and finishes. It also listens for rename
 * notifications so the name label stays current while this screen is open.
 */
package com.jalvono.smarthome.tc.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.jalvono.smarthome.R;
import com.jalvono.smarthome.model.tc.DeleteRes;
import com.jalvono.smarthome.model.tc.TCSenceRes;
import com.jalvono.smarthome.model.tc.TCSubDevice;
import com.jalvono.smarthome.tc.activity.TCDeviceLinkageActivity;
import com.jalvono.smarthome.tc.activity.TCGatewayUpdateNameActivity;
import com.jalvono.smarthome.tc.activity.TCSceneLinkageActivity;
import com.jalvono.smarthome.tc.activity.TCTimeTaskActivity;
import com.mobile.community.bean.tc.TCDevices;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.manager.smartLife.DataChangeListenerMgr;
import com.mobile.community.manager.smartLife.OnDataChangeListener;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.ResultDialog;
import com.mobile.community.utils.StringUtils;
import com.mobile.community.utils.ToastUtils;
import com.mobile.community.widgets.TitleHeadLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TCGatewaySettingFragemet extends BaseNewFragment implements
        View.OnClickListener, OnDataChangeListener {

    /**
     * Kept as a field so the button listeners created with the dialog can dismiss it.
     */
    private Dialog mDialog;
    /**
     * Passed to the linkage and time-task screens.
     */
    private String num;
    TextView deviceNameTxt;
    private TCDevices mTCDevices;
    /**
     * The two linkage screens open only when this list and mSubDevices are both non-empty.
     */
    private ArrayList<TCSenceRes.TCSence> mSences;
    private ArrayList<TCSubDevice> mSubDevices;

    @Override
    protected void initHeaderView(TitleHeadLayout headerLayout) {
        super.initHeaderView(headerLayout);
        headerLayout.setTitleText("设置");
        headerLayout.hideRighLayout();
        headerLayout
                .setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {

                    @Override
                    public void onRightClickListener() {

                    }

                    @Override
                    public void onBackClickListener() {
                        getActivity().finish();
                    }
                });
    }

    @Override
    protected void initIntentParam(Intent intent) {
        super.initIntentParam(intent);
        // The extra keys must match the caller's. mTCDevices must be present, because
        // initContentViews reads it without a null check.
        mTCDevices = intent.getParcelableExtra("TCDevices");
        num = intent.getStringExtra("num");
        mSubDevices = intent.getParcelableArrayListExtra("SubDevicesList");
        mSences = intent.getParcelableArrayListExtra("TCSenceList");
    }

    @Override
    protected void initContentViews(@Nullable Bundle savedInstanceState) {
        super.initContentViews(savedInstanceState);
        DataChangeListenerMgr.getInstance().addListener(this);
        deviceNameTxt = (TextView) getView(R.id.device_name_txt);
        deviceNameTxt.setText(StringUtils.toStringNull(mTCDevices
                .getNickName()));
        TextView deviceSerialTxt = (TextView) getView(R.id.device_serial_txt);
        deviceSerialTxt.setText(StringUtils.toStringNull(mTCDevices
                .getDeviceSerial()));
        getView(R.id.delete_btn).setOnClickListener(this);
        getView(R.id.device_layout).setOnClickListener(this);
        getView(R.id.tc_scene_layout).setOnClickListener(this);
        getView(R.id.tc_device_layout).setOnClickListener(this);
        getView(R.id.tc_timetask_layout).setOnClickListener(this);

        // If either list is missing or empty, the scene row is hidden. The device-linkage row
        // stays visible and checks again when tapped.
        if (mSubDevices == null || mSubDevices.isEmpty() || mSences == null
                || mSences.isEmpty()) {
            getView(R.id.tc_scene_layout).setVisibility(View.GONE);
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_tc_gateway_setting;
    }

    @Override
    public void onDestroyView() {
        DataChangeListenerMgr.getInstance().removeListener(this);
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.delete_btn) {
            // Of the two listeners, the first only dismisses the dialog; the second dismisses it
            // and then calls delete.
            mDialog = ResultDialog.createGreenRightTitleMsgDialog(getActivity(),
                    "温馨提示", "确定删除设备吗?", "确定", "取消",
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            mDialog.dismiss();
                        }
                    }, new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            mDialog.dismiss();
                            delete();
                        }
                    });
            mDialog.show();

        } else if (id == R.id.device_layout) {
            TCGatewayUpdateNameActivity.startActivity(getActivity(),
                    mTCDevices);

        } else if (id == R.id.tc_scene_layout) {
            // Repeats the check from initContentViews, because the row may still be reached;
            // without both lists the user gets a toast instead.
            if (mSubDevices != null && !mSubDevices.isEmpty() && mSences != null
                    && !mSences.isEmpty()) {
                TCSceneLinkageActivity.start(getActivity(), num, mSubDevices,
                        mSences);
            } else {
                ToastUtils.showShortToast(getActivity(), "请先添加设备或情景");
            }

        } else if (id == R.id.tc_device_layout) {
            if (mSubDevices != null && !mSubDevices.isEmpty() && mSences != null
                    && !mSences.isEmpty()) {
                TCDeviceLinkageActivity.start(getActivity(), num, mSubDevices,
                        mSences);
            } else {
                ToastUtils.showShortToast(getActivity(), "请先添加设备或情景");
            }

        } else if (id == R.id.tc_timetask_layout) {
            // The timer screen gets the scene list with no check, so it may receive null or an
            // empty list.
            TCTimeTaskActivity.start(getActivity(), num, mSences);
        }
    }

    @Override
    public void onResponseSuccess(Object response, boolean isCache,
                                  Object requestTag, Object queueTag) {
        super.onResponseSuccess(response, isCache, requestTag, queueTag);
        // Only a delete reply is handled here. On code 0, TC_DELETE_GATEWAY is posted with true
        // before the activity finishes.
        if (response instanceof DeleteRes) {
            DeleteRes res = (DeleteRes) response;
            if (res.getCode() == 0) {
                toastSuccess("删除成功");
                DataChangeListenerMgr.getInstance().notifyDataChanged(
                        TC_DELETE_GATEWAY, true);
                getActivity().finish();
            } else {
                toastError("删除失败");
            }
        }
    }

    @Override
    protected boolean isHasHeader() {
        return true;
    }

    /**
     * The request is queued under the tag "default" with dialog-and-toast loading UI, and then
     * that queue is started.
     */
    private void delete() {
        addYJLGsonRequest2QueueByTag(deleteRequest(),
                "default",
                LoadingUiType.DIALOGTOAST);
        startQueueRequests(true, "default");
    }

    private YJLGsonRequest deleteRequest() {
        // The whole device object is sent, wrapped as the only entry of "deviceList".
        List<TCDevices> list = new ArrayList<TCDevices>();
        list.add(mTCDevices);
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("deviceList", list);
        YJLGsonRequest<DeleteRes> request = new YJLGsonRequest<DeleteRes>(
                "smarthome.deviceOperation.deleteTcDevice", paramsMap,
                DeleteRes.class, this);
        request.setParserKey("data");
        return request;
    }

    @Override
    public void onDataChange(int key, Object... params) {
        // Key TC_GATEWAY_UPDATE_NAME is posted by TCGatewayUpdateNameFragemet as (serial, new
        // name). Only params[1] is read, and the serial is not compared, so any rename updates this
        // label.
        if (key == TC_GATEWAY_UPDATE_NAME && getActivity() != null) {
            if (params != null) {
                // params: device serial, new nick name
                String deviceName = params[1].toString();
                deviceNameTxt.setText(StringUtils.toStringNull(deviceName));
            }
        }
    }
}
