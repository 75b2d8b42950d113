/*
 * Edits a gateway's nickname. The text field is prefilled from the IOTGateWay intent extra, and
 * the save button validates the trimmed input before calling modifyDeviceNickName through
 * AlinkSDKManager, with this fragment as the listener. On success it broadcasts event 12291 with
 * the gateway uuid and the trimmed name through DataChangeListenerMgr, which is how the settings
 * screen learns the new name, and then closes. validateData stores the trimmed text in deviceName,
 * so onClick must call it before sending the request.
 */
package com.mobile.community.fragment.alinkiot;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.jalvono.base.R;
import com.aliyun.alink.sdk.net.anet.api.transitorynet.TransitoryResponse;
import com.mobile.community.bean.alinkiot.IOTGateWay;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.manager.iot.AlinkSDKManager;
import com.mobile.community.manager.iot.OnAlinkResponseListener;
import com.mobile.community.manager.smartLife.DataChangeListenerMgr;
import com.mobile.community.request.RequestUiManager;
import com.mobile.community.utils.NetworkUtils;
import com.mobile.community.widgets.PhoneNumEditText;
import com.mobile.community.widgets.TitleHeadLayout;

public class YTGratewayUpdateNameFragment extends BaseNewFragment implements View.OnClickListener, OnAlinkResponseListener {

    /**
     * Tag under which requestUiManager is created in initIntentParam.
     */
    private final static String DEVICE_MODIFY_REQUEST_TAG = "device_modify_request_tag";
    IOTGateWay mIOTGateWay;
    private PhoneNumEditText etDeviceName;
    private Button btDeviceSave;

    private RequestUiManager requestUiManager;

    /**
     * 设备名称编辑
     */
    public static YTGratewayUpdateNameFragment newInstance() {
        YTGratewayUpdateNameFragment fragment = new YTGratewayUpdateNameFragment();

        return fragment;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.ez_fragment_modify_device_name;
    }

    @Override
    protected void initHeaderView(final TitleHeadLayout topBar) {
        topBar.setTitleText("修改设备名");
        topBar.hideRightImg();
    }

    @Override
    protected void initIntentParam(Intent intent) {
        this.requestUiManager = requestUiManagerFactory(DEVICE_MODIFY_REQUEST_TAG, LoadingUiType.DIALOGTOAST);
        mIOTGateWay = intent.getParcelableExtra("IOTGateWay");
    }

    /**
     * Built once in initContentViews. It is shown before the rename request and dismissed in both
     * response callbacks.
     */
    private RequestUiManager dialogToastUIMng;

    @Override
    protected void initContentViews(@Nullable Bundle savedInstanceState) {
        etDeviceName = (PhoneNumEditText) mContentView.findViewById(R.id.et_device_name);
        btDeviceSave = (Button) mContentView.findViewById(R.id.bt_device_save);

        // Without a gateway extra the field starts empty.
        if (mIOTGateWay != null) {
            etDeviceName.setText(mIOTGateWay.getNickName());
        }

        btDeviceSave.setOnClickListener(this);

        if (dialogToastUIMng == null) {
            dialogToastUIMng = requestUiManagerFactory("dialog_toast", LoadingUiType.DIALOGTOAST);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bt_device_save) {
            // validateData both checks the input and fills deviceName, which the request below
            // then sends.
            if (validateData()) {
                if (dialogToastUIMng != null) {
                    dialogToastUIMng.showBeginLoaingView(mRootViewRelative,getParms());
                }
                AlinkSDKManager.getInstance().getAliknkSDKRequest().modifyDeviceNickName(
                        mIOTGateWay.getUuid(),
                        mIOTGateWay.getModel(),
                        deviceName, this);
            }
        }
    }

    /**
     * Trimmed name written by validateData. It is read only after validateData returns true.
     */
    private String deviceName;

    @Override
    public void onAlinkSuccess(String apiName, TransitoryResponse response) {
        if (dialogToastUIMng != null) {
            dialogToastUIMng.dismissLoadingView(mRootViewRelative);
        }
        //通知设备名称已修改
        DataChangeListenerMgr.getInstance().notifyDataChanged(12291, mIOTGateWay.getUuid(),
                etDeviceName.getText().toString().trim());
        getActivity().finish();
    }

    /**
     * Dismisses the loading view and shows the error, keeping the screen open with the typed name
     * so the user can save again.
     */
    @Override
    public void onAlinkFailed(String apiName, String errorMsg) {
        if (dialogToastUIMng != null) {
            dialogToastUIMng.dismissLoadingView(mRootViewRelative);
        }
        toastError(errorMsg);
    }

    /**
     * The checks run in order and stop at the first failure with a toast: empty serial, empty
     * trimmed name, more than 50 characters, no network. A 50-character name passes and a
     * 51-character name fails. Trimming happens first, so "  ab  " is sent as "ab" and input of
     * only spaces counts as empty.
     */
    private boolean validateData() {

        if (TextUtils.isEmpty(mIOTGateWay.getSn())) {
            toast("设备序列号为空");
            return false;
        }

        deviceName = etDeviceName.getText().toString().trim();
        if (TextUtils.isEmpty(deviceName)) {
            toast("设备名不能为空");
            return false;
        }

        if (deviceName.length() > 50) {
            toast("设备名不能超过50个字符");
            return false;
        }

        if (!NetworkUtils.isNetworkConnected(this.getActivity())) {
            toastError(getActivity().getString(R.string.network_error));
            return false;
        }
        return true;
    }

}
