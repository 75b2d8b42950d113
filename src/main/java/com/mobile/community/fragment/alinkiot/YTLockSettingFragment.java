/*
 * Shows a lock's settings: name, serial, version and bind time, links to user management, a usage
 * guide and buy-time editing, and deletion. Loading is chained. setDataToView requests the device
 * detail through AlinkSDKManager, and onAlinkSuccess parses it with Gson into iotDeviceDetail and
 * then queues a query by serial, whose EZSmartDeviceInfo result arrives in onResponseSuccess. Most
 * click targets need one of those two results and do nothing until it is set. A rename reported
 * through onActivityResult sets hasNameChg, which makes the header back button return RESULT_OK.
 */
package com.mobile.community.fragment.alinkiot;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvono.base.R;
import com.aliyun.alink.sdk.net.anet.api.transitorynet.TransitoryResponse;
import com.google.gson.Gson;
import com.mobile.community.activity.WebViewActivity;
import com.mobile.community.activity.alinkiot.YTLockUpdateNameActivity;
import com.mobile.community.activity.alinkiot.YTLockUserManagerActivity;
import com.mobile.community.activity.yingshi.EZCameraContainerActivity;
import com.mobile.community.activity.yingshi.EZModifyBuyTimeActivity;
import com.mobile.community.bean.ResultCode;
import com.mobile.community.bean.alinkiot.IOTDeviceDetail;
import com.mobile.community.bean.alinkiot.IOTGateWay;
import com.mobile.community.bean.alinkiot.IOTLock;
import com.mobile.community.bean.yingshi.EZSmartDeviceInfo;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.manager.iot.AlinkSDKManager;
import com.mobile.community.manager.iot.OnAlinkResponseListener;
import com.mobile.community.manager.smartLife.DataChangeListenerMgr;
import com.mobile.community.manager.smartLife.OnDataChangeListener;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.DateUtils;
import com.mobile.community.utils.StringUtils;
import com.mobile.community.utils.ToastUtils;
import com.mobile.community.widgets.TitleHeadLayout;

import java.util.HashMap;

public class YTLockSettingFragment extends BaseNewFragment implements View.OnClickListener, OnAlinkResponseListener, OnDataChangeListener {
    /**
     * Filled from the getdetail response. While it is null, user management and deletion do
     * nothing, and the buy-time screen gets no serial.
     */
    IOTDeviceDetail iotDeviceDetail;
    /**
     * Read from the intent extra "IOTLock". Its uuid drives the detail request.
     */
    private IOTLock.DeviceListBean iotLock;
    /**
     * Read from the intent extra "mIOTGateWay". Its uuid is sent with the delete request.
     */
    private IOTGateWay mIOTGateWay;

    private View mUserManagerLayout;
    private View mUseGuideLayout;
    private View mBuyLayout;
    private TextView tvBuyTime;

    private TextView tvDeviceName;
    private TextView tvDeviceSerial;
    private TextView tvDeviceVersion;

    private ImageView ivDeviceImg;

    /**
     * Result of the query by serial. The usage guide and buy-time rows act only once it is set.
     */
    private EZSmartDeviceInfo smartDeviceInfo;

    /**
     * 设置界面
     */
    public static YTLockSettingFragment newInstance() {
        return new YTLockSettingFragment();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_yt_lock_setting;
    }

    @Override
    protected void initHeaderView(final TitleHeadLayout topBar) {
        topBar.setTitleText("设置");
        topBar.hideRightImg();
        topBar.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
            @Override
            public void onBackClickListener() {
                // After a rename the back button reports RESULT_OK to the caller. Otherwise the
                // activity finishes with its default result.
                if (hasNameChg) {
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
        iotLock = intent.getParcelableExtra("IOTLock");
        mIOTGateWay = intent.getParcelableExtra("mIOTGateWay");
    }

    private final static int REQ_CODE_MODIFY_DEVICE_NAME = 1;

    @Override
    protected void initContentViews(@Nullable Bundle savedInstanceState) {
        mUserManagerLayout = mContentView.findViewById(R.id.user_manager_layout);
        mUserManagerLayout.setOnClickListener(this);

        mUseGuideLayout = mContentView.findViewById(R.id.user_guide_layout);
        mUseGuideLayout.setOnClickListener(this);

        mBuyLayout = mContentView.findViewById(R.id.buy_layout);
        mBuyLayout.setOnClickListener(this);
        tvBuyTime = (TextView) mContentView.findViewById(R.id.tv_buy_time);

        mContentView.findViewById(R.id.rl_device).setOnClickListener(this);
        mContentView.findViewById(R.id.bt_device_delete).setOnClickListener(this);

        ivDeviceImg = (ImageView) mContentView.findViewById(R.id.iv_device_img);
        tvDeviceName = (TextView) mContentView.findViewById(R.id.tv_device_name);
        tvDeviceSerial = (TextView) mContentView.findViewById(R.id.tv_device_serial);
        tvDeviceVersion = (TextView) mContentView.findViewById(R.id.tv_device_version);
        // Registered before the detail request starts and removed in onDestroyView.
        DataChangeListenerMgr.getInstance().addListener(this);
        setDataToView();
    }

    @Override
    public void onDestroyView() {
        DataChangeListenerMgr.getInstance().removeListener(this);
        super.onDestroyView();
    }


    /**
     * Sets the fixed lock image and starts the detail request. The text fields are filled later,
     * in onAlinkSuccess. A rename result calls this again, which fetches the detail again.
     */
    private void setDataToView() {
        if (iotLock != null) {
            ivDeviceImg.setImageResource(R.drawable.ez_yt_lock_logo);
            AlinkSDKManager.getInstance().getAliknkSDKRequest().getDeviceDetail(iotLock.getUuid(), this);
        }
    }

    /**
     * Builds a query keyed by deviceSerial, with parser key data.deviceInfoDto and
     * EZSmartDeviceInfo as the result class. This fragment is the listener, so the parsed value
     * reaches onResponseSuccess.
     */
    private YJLGsonRequest<EZSmartDeviceInfo> setRequestData(String deviceCode) {
        HashMap<String, String> params = new HashMap<>();
        params.put("deviceSerial", deviceCode);
        YJLGsonRequest<EZSmartDeviceInfo> req = new YJLGsonRequest<>("smarthome.deviceQuery.queryDeviceInfoByDeviceSerial",
                params, EZSmartDeviceInfo.class, this);
        req.setParserKey("data.deviceInfoDto");
        return req;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_device) {
            if (iotLock != null) {
                YTLockUpdateNameActivity.start(getActivity(), iotDeviceDetail);
            }
        }
        else if (id == R.id.bt_device_delete) {
            showDialog("温馨提示", "确定删除设备？",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            deleteDeviceRequest();
                        }
                    });
        }
        else if (id == R.id.user_manager_layout) {
            // User management opens only after the detail has loaded.
            if (iotDeviceDetail != null) {
                YTLockUserManagerActivity.start(getActivity(), iotDeviceDetail);
            }
        }
        else if (id == R.id.user_guide_layout) {
            if (smartDeviceInfo != null) {
                WebViewActivity.start(getActivity(), smartDeviceInfo.getUseDirection(), "产品使用手册");
            }
        }
        else if (id == R.id.buy_layout) {
            if (smartDeviceInfo != null) {
                // Uses the serial from the detail when it has loaded, and null otherwise, together
                // with the stored buy time.
                String code = iotDeviceDetail != null ? iotDeviceDetail.getSn() : null;
                EZModifyBuyTimeActivity.start(getActivity(), code, smartDeviceInfo.getBuyTime());
            }
        }
    }

    private void deleteDeviceRequest() {
        // Deletion needs the serial from the detail, so confirming before the detail arrives sends
        // nothing.
        if (iotDeviceDetail == null) {
            return;
        }
        AlinkSDKManager.getInstance().getAliknkSDKRequest().deleteLock(mIOTGateWay.getUuid(), iotDeviceDetail.getSn(), this);
    }

@Override
public void onResponseSuccess(Object model, boolean succ, Object tag, Object cookies) {
    Object result = model;
    if (result instanceof ResultCode) {
        ResultCode  resultCode = (ResultCode) result;
        if (resultCode.getCode() == 0) {
            Intent intent = new Intent(getActivity(), EZCameraContainerActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            getActivity().finish();

        } else {
            toastError(resultCode.getMsg_cn());
        }
    } else if (result instanceof EZSmartDeviceInfo) {
        smartDeviceInfo = (EZSmartDeviceInfo) result;
        // A bind time of 0 is shown as empty text. Any other value is formatted by
        // DateUtils.yyyymmdd2.
        if (((EZSmartDeviceInfo) result).getBindTime() != 0) {
            tvBuyTime.setText(DateUtils.yyyymmdd2(((EZSmartDeviceInfo) result).getBindTime()));
        } else {
            tvBuyTime.setText("");
        }

        // The guide row is hidden when no usage-direction link is present, since clicking it would
        // open an empty address.
        if (TextUtils.isEmpty(((EZSmartDeviceInfo) result).getUseDirection())) {
            mUseGuideLayout.setVisibility(View.GONE);
        }
    }
}

    @Override
    public void onAlinkSuccess(String apiName, TransitoryResponse response) {
        // For the detail answer, response data is turned into a string and parsed by Gson into
        // IOTDeviceDetail before the fields are shown.
        if ("mtop.openalink.app.core.device.getdetail".equals(apiName)) {
            if (response.data != null) {
                Gson gson = new Gson();
                iotDeviceDetail = gson.fromJson(response.data.toString(), IOTDeviceDetail.class);
                if (iotDeviceDetail != null) {
                    tvDeviceName.setText(StringUtils.toStringNull(iotDeviceDetail.getNickName()));
                    tvDeviceSerial.setText(StringUtils.toStringNull(iotDeviceDetail.getSn()));
                    tvDeviceVersion.setText(StringUtils.toStringNull(iotDeviceDetail.getVersion()));
                    mUserManagerLayout.setVisibility(View.VISIBLE);
                    // The serial query can start only now because it needs the detail's serial.
                    // startDefaultQueueRequests sends the queued request.
                    addYJLGsonRequest2DefaultQueue(setRequestData(iotDeviceDetail.getSn()));
                    startDefaultQueueRequests(true);
                }
            }
        } else if ("mtop.openalink.app.core.device.requestremoteservice".equals(apiName)) {
            getActivity().finish();
        }
    }

    @Override
    public void onAlinkFailed(String apiName, String errorMsg) {
        if ("mtop.openalink.app.core.device.getdetail".equals(apiName)) {
            // A failed detail load shows the error and closes the screen.
            ToastUtils.showShortToast(getActivity(), errorMsg);
            getActivity().finish();
        } else if ("mtop.openalink.app.core.device.requestremoteservice".equals(apiName)) {
            toast(errorMsg);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Acts only on request code 1 with RESULT_OK and a non-null intent. The name in extra
        // "deviceName" updates the detail and the text view, sets hasNameChg, and setDataToView
        // then fetches the detail again.
        if (requestCode == REQ_CODE_MODIFY_DEVICE_NAME) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    hasNameChg = true;
                    String deviceName = data.getStringExtra("deviceName");
                    if (iotDeviceDetail != null) {
                        iotDeviceDetail.setNickName(deviceName);
                        tvDeviceName.setText(deviceName);
                    }
                    setDataToView();
                }
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        return super.onBackPressed();
    }

    /**
     * Set only by onActivityResult and read by the header back button.
     */
    private boolean hasNameChg = false;

    public void onDeviceNameChange(String uuid, String deviceName) {
        // The checks skip events that arrive before the detail loads and events that carry another
        // device's uuid.
        if (iotDeviceDetail != null && uuid != null && iotDeviceDetail.getUuid().equals(uuid)) {
            iotDeviceDetail.setNickName(deviceName);
            tvDeviceName.setText(deviceName);
        }
    }

    @Override
    public void onDataChange(int eventType, Object... args) {
    }
}
