/*
 * Validates the name and checks network connectivity before any request is sent. It then closes
 * the keyboard and queues one request under the tag "default". The name is trimmed both when
 * validated and when sent. On a successful reply the activity finishes; on a failed one the screen
 * stays open so the user can retry.
 */
package com.jalvono.smarthome.tc.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.jalvono.smarthome.R;
import com.jalvono.smarthome.model.tc.RequestRes;
import com.jalvono.smarthome.utils.KeyboardUtils;
import com.mobile.community.bean.tc.TCDevices;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.manager.smartLife.DataChangeListenerMgr;
import com.mobile.community.manager.smartLife.OnDataChangeListener;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.NetworkUtils;
import com.mobile.community.utils.StringUtils;
import com.mobile.community.utils.ToastUtils;
import com.mobile.community.widgets.TitleHeadLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * Edits a device nickname, sends it, then posts TC_GATEWAY_UPDATE_NAME with the serial and the
 * trimmed name.
 */
public class TCGatewayUpdateNameFragemet extends BaseNewFragment implements View.OnClickListener{


    /**
     * Read from the "TCDevices" extra. Its serial identifies the device in the request and in the
     * posted notification.
     */
    private TCDevices mTCDevices;
    /**
     * The field is read again when the reply arrives, so the posted name is whatever the field
     * holds at that moment.
     */
    private EditText deviceNameTxt;

    @Override
    protected void initHeaderView(TitleHeadLayout headerLayout) {
        super.initHeaderView(headerLayout);
        headerLayout.setTitleText("修改名称");
        headerLayout.hideRighLayout();
    }

    @Override
    protected void initIntentParam(Intent intent) {
        super.initIntentParam(intent);
        mTCDevices = intent.getParcelableExtra("TCDevices");
    }

    @Override
    protected void initContentViews(@Nullable Bundle savedInstanceState) {
        super.initContentViews(savedInstanceState);
        deviceNameTxt = (EditText) getView(R.id.device_name_et);
        // Requires the extra; the nickname is read without a null check.
        deviceNameTxt.setText(StringUtils.toStringNull(mTCDevices
                .getNickName()));
        getView(R.id.save_btn).setOnClickListener(this);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_tc_update_name;
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.save_btn){
            save();
        }
    }

    @Override
    public void onResponseSuccess(Object response, boolean isCache,
            Object requestTag, Object queueTag) {
        super.onResponseSuccess(response, isCache, requestTag, queueTag);
        if(response instanceof RequestRes){
            RequestRes res = (RequestRes) response;
            if(res.getCode() == 0){
                toastSuccess("修改成功");
                DataChangeListenerMgr.getInstance().notifyDataChanged(OnDataChangeListener.TC_GATEWAY_UPDATE_NAME, mTCDevices.getDeviceSerial(), deviceNameTxt.getText().toString().trim());
                getActivity().finish();
            } else {
                toastError("修改失败");
            }
        }
    }

    @Override
    protected boolean isHasHeader() {
        return true;
    }

    /**
     * Checks run in order: empty after trimming, then longer than 50 characters, then no network.
     * For example, "  abc  " passes as "abc" (length 3), while a 51-character name is rejected.
     */
    private void save() {
        String deviceName = deviceNameTxt.getText().toString().trim();
        if (TextUtils.isEmpty(deviceName)) {
            ToastUtils.showShortToast(getActivity(), "设备名不能为空");
            return;
        } else if (deviceName.length() > 50) {
            ToastUtils.showShortToast(getActivity(), "设备名不能超过50个字符");
            return;
        } else if (!NetworkUtils.isNetworkConnected(getActivity())) {
            ToastUtils.showShortToast(getActivity(), "当前网络不可用，请检查您的网络");
            return;
        }
        // The keyboard is closed only after every check passes.
        KeyboardUtils.closeKeybord(getActivity());
        addYJLGsonRequest2QueueByTag(saveRequest(),
                "default",
                LoadingUiType.DIALOGTOAST);
        startQueueRequests(true, "default");
    }

    private YJLGsonRequest saveRequest() {
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("deviceSerial", mTCDevices.getDeviceSerial());
        // Trimmed the same way as in save, so the name sent matches the one validated.
        paramsMap.put("nickName", deviceNameTxt.getText().toString().trim());
        YJLGsonRequest<RequestRes> request = new YJLGsonRequest<RequestRes>(
                "smarthome.deviceSet.setTcDeviceName", paramsMap,
                RequestRes.class, this);
        request.setParserKey("data");
        return request;
    }
}
