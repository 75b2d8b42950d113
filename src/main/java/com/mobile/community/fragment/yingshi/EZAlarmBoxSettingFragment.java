/*
 * Settings screen for the device passed in the intent, whose main action is deleting it through
 * the smarthome.deviceOperation.delete service after a confirmation dialog. The delete result
 * arrives in onResponseSuccess. A rename result from another screen arrives in onActivityResult
 * and sets hasNameChg. Both the header back button and the system back key then report RESULT_OK
 * to the calling activity before leaving, so the caller can tell that the name changed.
 */
package com.mobile.community.fragment.yingshi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.bean.ResultCode;
import com.mobile.community.bean.yingshi.DeviceInfo;
import com.mobile.community.bean.yingshi.EZSmartDeviceInfo;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.manager.smartLife.DataChangeListenerMgr;
import com.mobile.community.manager.smartLife.OnDataChangeListener;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.widgets.TitleHeadLayout;

import java.util.HashMap;

public class EZAlarmBoxSettingFragment extends BaseNewFragment implements View.OnClickListener {
    /**
     * Matched in onActivityResult; a result with this code and RESULT_OK carries the new name in
     * the deviceName extra.
     */
    private static final int REQ_CODE_MODIFY_DEVICE_NAME = 0x1;
    private TextView tvDeviceSerial;
    private TextView tvDeviceName;
    private ImageView ivDeviceImg;
    private TextView tvDeviceVersion;
    /**
     * Read from the device_info intent extra; deleteDeviceRequest does nothing at all while it is
     * null.
     */
    private DeviceInfo deviceInfo;
    private TextView tvBuyTime;
    /**
     * Set once a rename result arrives and never cleared; both exit paths read it to decide
     * whether to return RESULT_OK.
     */
    private boolean hasNameChg = false;
    private View mUserManagerLayout;

    public static EZAlarmBoxSettingFragment newInstance() {
        return new EZAlarmBoxSettingFragment();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_ez_alarm_setting;
    }

    @Override
    protected void initHeaderView(TitleHeadLayout titleHeadLayout) {
        titleHeadLayout.setTitleText("设置");
        titleHeadLayout.hideRightImg();
        titleHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
            @Override
            public void onBackClickListener() {
                // Mirrors onBackPressed so leaving by the header arrow reports a rename the same
                // way as the system back key.
                if (hasNameChg){
                    getActivity().setResult(Activity.RESULT_OK);
                }
                getActivity().finish();
            }

            @Override
            public void onRightClickListener() {

            }
        });
    }

    @Override
    protected void initIntentParam(Intent intent) {
        deviceInfo = intent.getParcelableExtra("device_info");
    }

    @Override
    protected void initContentViews(@Nullable Bundle savedInstanceState) {

        mUserManagerLayout = mContentView.findViewById(R.id.user_manager_layout);
        mUserManagerLayout.setOnClickListener(this);
        tvBuyTime = (TextView)mContentView.findViewById(R.id.tv_buy_time);
        mContentView.findViewById(R.id.rl_device).setOnClickListener(this);
        mContentView.findViewById(R.id.bt_device_delete).setOnClickListener(this);
        ivDeviceImg = (ImageView)mContentView.findViewById(R.id.iv_device_img);
        tvDeviceName = (TextView)mContentView.findViewById(R.id.tv_device_name);
        tvDeviceSerial = (TextView)mContentView.findViewById(R.id.tv_device_serial);
        tvDeviceVersion = (TextView)mContentView.findViewById(R.id.tv_device_version);

        setDataToView();

    }

    private void setDataToView() {
    }

    private YJLGsonRequest<EZSmartDeviceInfo> setRequestData(String serial) {
        HashMap<Object, Object> paramMap = new HashMap<>();
        paramMap.put("deviceSerial", serial);
        YJLGsonRequest<EZSmartDeviceInfo> request = new YJLGsonRequest<EZSmartDeviceInfo>("smarthome.deviceQuery.queryDeviceInfoByDeviceSerial", paramMap, EZSmartDeviceInfo.class, this);
        request.setParserKey("data.deviceInfoDto");
        return request;
    }

    @Override
    public void onResponseSuccess(Object response, boolean fromCache, Object requestTag, Object queueTag) {
        // Only ResultCode responses are handled. Code 0 broadcasts EZ_DEVICE_ADD_REMOVE, which
        // also makes EZDeviceSelectFragment finish, and then closes this screen. Any other code
        // shows the server's message.
        if (response instanceof ResultCode){
            ResultCode resultCode = (ResultCode) response;
            if (resultCode.getCode() == 0){
                DataChangeListenerMgr.getInstance().notifyDataChanged(OnDataChangeListener.EZ_DEVICE_ADD_REMOVE);
                getActivity().finish();
            }else {
                toastError(resultCode.getMsg_cn());
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bt_device_delete) {
            // Deletion only starts from the dialog's confirm listener, never straight from the
            // button tap.
            showDialog("温馨提示", "确定删除设备？", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteDeviceRequest();
                }
            });
        }
    }

    private void deleteDeviceRequest() {
        if (deviceInfo != null) {
            // The serial is taken from the displayed text, trimmed; if it is empty a toast is
            // shown and no request is sent.
            String deviceSerial = tvDeviceSerial.getText().toString().trim();
            if (TextUtils.isEmpty(deviceSerial)) {
                toast("设备序列号不存在");
                return;
            }
            HashMap<Object, Object> paramMap = new HashMap<>();
            // 设置参数
            paramMap.put("deviceSerial", deviceSerial);

            YJLGsonRequest<ResultCode> request = new YJLGsonRequest<ResultCode>(
                    "smarthome.deviceOperation.delete", paramMap, ResultCode.class, this);
            request.setParserKey("");
            // Queued under the default tag with the dialog-and-toast loading UI;
            // startDefaultQueueRequests then sends it, and the reply reaches onResponseSuccess.
            addYJLGsonRequest2QueueByTag(request, "default", LoadingUiType.DIALOGTOAST);
            startDefaultQueueRequests(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // All three checks are needed: another request code, a cancelled result or null data leave
        // the name and flag unchanged.
        if ((requestCode == REQ_CODE_MODIFY_DEVICE_NAME) && (resultCode == Activity.RESULT_OK) && (data != null)){
            hasNameChg = true;
            tvDeviceName.setText(data.getStringExtra("deviceName"));
            setDataToView();
        }
    }

    @Override
    public boolean onBackPressed() {
        // The result is set before super.onBackPressed because Android ignores a result set after
        // the activity has finished.
        if (hasNameChg) {
            getActivity().setResult(Activity.RESULT_OK);
        }
        return super.onBackPressed();
    }
}
