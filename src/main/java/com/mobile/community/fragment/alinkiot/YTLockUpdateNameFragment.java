/*
 * Lets the user rename one IoT device. initIntentParam reads the IOTDeviceDetail extra, and
 * initContentViews fills the edit box with the device's display name. The save button runs
 * validateData, then sends modifyDeviceNickName through AlinkSDKManager with this fragment as the
 * listener. The SDK answers asynchronously: on success the fragment sends the new name through
 * DataChangeListenerMgr under key 12291 and closes its activity; on failure it shows the message
 * as an error toast. The request uses the deviceName field, and only validateData fills that
 * field, so validation must come first.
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
import com.mobile.community.bean.alinkiot.IOTDeviceDetail;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.manager.iot.AlinkSDKManager;
import com.mobile.community.manager.iot.OnAlinkResponseListener;
import com.mobile.community.manager.smartLife.DataChangeListenerMgr;
import com.mobile.community.request.RequestUiManager;
import com.mobile.community.utils.NetworkUtils;
import com.mobile.community.widgets.PhoneNumEditText;
import com.mobile.community.widgets.TitleHeadLayout;

/**
 * 类描述：修改设备名称
 */
public class YTLockUpdateNameFragment extends BaseNewFragment implements View.OnClickListener,OnAlinkResponseListener{

    private static final String DEVICE_MODIFY_REQUEST_TAG = "device_modify_request_tag";
    private RequestUiManager requestUiManager;


    private PhoneNumEditText etDeviceName;
    private Button btDeviceSave;
    /**
     * 设备名称
     */
    private String deviceName;
    
   

    IOTDeviceDetail mIOTDeviceDetail;

    public static YTLockUpdateNameFragment newInstance(){
        return new YTLockUpdateNameFragment();
    }
    @Override
    protected int getContentLayoutId() {
        return R.layout.ez_fragment_modify_device_name;
    }

    @Override
    protected void initHeaderView(TitleHeadLayout mHeadview) {
        mHeadview.setTitleText("修改设备名");
        mHeadview.hideRightImg();
    }

    @Override
    protected void initIntentParam(Intent intent) {
        requestUiManager = requestUiManagerFactory(DEVICE_MODIFY_REQUEST_TAG,LoadingUiType.DIALOGTOAST);
        // May be null when the intent has no such extra; validateData rejects that case before any
        // request is built.
        mIOTDeviceDetail = intent.getParcelableExtra("IOTDeviceDetail");
    }

    @Override
    protected void initContentViews(@Nullable Bundle savedInstanceState) {
        etDeviceName = (PhoneNumEditText) mContentView.findViewById(R.id.et_device_name);
        btDeviceSave = (Button) mContentView.findViewById(R.id.bt_device_save);
        if(null != mIOTDeviceDetail){
            // The box starts with the current name, so saving without edits sends the same name
            // again.
            etDeviceName.setText(mIOTDeviceDetail.getDisplayName());
        }
        btDeviceSave.setOnClickListener(this);
    }



    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        switch (viewId) {
            case R.id.bt_device_save:
                if (validateData()) {
                    // Uses deviceName as validateData just set it, so the validation call must
                    // stay before this line. The detail is known to be non-null here because
                    // validateData returned true.
                    AlinkSDKManager.getInstance().getAliknkSDKRequest().modifyDeviceNickName(mIOTDeviceDetail.getUuid(),mIOTDeviceDetail.getModel(),deviceName,this);
                }
                break;
        }
    }
    @Override
    public void onAlinkSuccess(String apiName, TransitoryResponse bean) {
        // 12291：设备名修改成功事件
        DataChangeListenerMgr.getInstance().notifyDataChanged(12291,mIOTDeviceDetail.getUuid(),etDeviceName.getText().toString().trim());
        getActivity().finish();
    }

    @Override
    public void onAlinkFailed(String apiName, String msg) {
        toastError(msg);
    }

    private boolean validateData() {
        if (mIOTDeviceDetail == null || TextUtils.isEmpty(mIOTDeviceDetail.getSn())) {
            toast("设备序列号为空");
            return false;
        }
        // The name is trimmed before the checks, so a name made only of spaces counts as empty,
        // and "  Door A  " is stored and sent as "Door A" (6 characters).
        deviceName = etDeviceName.getText().toString().trim();
        if(TextUtils.isEmpty(deviceName)){
            toast("设备名不能为空");
            return false;
        }else if(deviceName.length()>50){
            toast("设备名不能超过50个字符");
            return  false;
        }
        // Connectivity is checked last, so input errors are reported first even when the device is
        // offline.
        if(!NetworkUtils.isNetworkConnected(getActivity())){
            toastError(getActivity().getString(R.string.network_error));
            return false;
        }
        return true;
    }

}
