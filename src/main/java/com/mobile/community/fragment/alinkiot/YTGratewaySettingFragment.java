/*
 * Shows a gateway's nickname and serial number, taken from the IOTGateWay passed in the launching
 * intent, opens the rename screen, and unbinds the gateway once the user confirms. initIntentParam
 * must run before initContentViews, because setDataToView reads mIOTGateWay to fill the two text
 * views. While its view exists the fragment is registered with DataChangeListenerMgr, so a 12291
 * event carrying this gateway's uuid updates the shown name in place. Unbinding goes through
 * AlinkSDKManager with this fragment as the response listener, and the unbinddevice answer either
 * broadcasts the unbind and closes the activity or shows the error.
 */
package com.mobile.community.fragment.alinkiot;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.jalvono.base.R;
import com.aliyun.alink.sdk.net.anet.api.transitorynet.TransitoryResponse;
import com.mobile.community.activity.alinkiot.YTGratewayUpdateNameActivity;
import com.mobile.community.activity.yingshi.EZCameraContainerActivity;
import com.mobile.community.bean.ResultCode;
import com.mobile.community.bean.alinkiot.IOTGateWay;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.manager.iot.AlinkSDKManager;
import com.mobile.community.manager.iot.OnAlinkResponseListener;
import com.mobile.community.manager.smartLife.DataChangeListenerMgr;
import com.mobile.community.manager.smartLife.OnDataChangeListener;
import com.mobile.community.request.RequestUiManager;
import com.mobile.community.widgets.TitleHeadLayout;

public class YTGratewaySettingFragment extends BaseNewFragment implements View.OnClickListener, OnAlinkResponseListener, OnDataChangeListener {
    /**
     * Set from the intent extra "IOTGateWay". setDataToView shows nothing while it is null.
     * onDeviceNameChange updates its nickname in place, so the rename screen opened later receives
     * the current name.
     */
    IOTGateWay mIOTGateWay;

    private TextView tvDeviceName;
    private TextView tvDeviceSerial;

    /**
     * Created in initContentViews with the "dialog_toast" tag and DIALOGTOAST type. It covers
     * mRootViewRelative with a loading view during the unbind call. Null checks guard each use
     * because it exists only after the content view is built.
     */
    private RequestUiManager dialogToastUIMng;

    /**
     * 设置界面
     */
    public static YTGratewaySettingFragment newInstance() {
        return new YTGratewaySettingFragment();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_yt_grateway_setting;
    }

    @Override
    protected void initHeaderView(final TitleHeadLayout topBar) {
        topBar.setTitleText("设置");
        topBar.hideRightImg();
        // The back item finishes the host activity. The right item does nothing, and its image is
        // hidden above.
        topBar.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
            @Override
            public void onBackClickListener() {
                getActivity().finish();
            }

            @Override
            public void onRightClickListener() {

            }
        });
    }

    @Override
    protected void initIntentParam(Intent intent) {
        // setDataToView depends on this field, so this must run before the content views are
        // filled.
        mIOTGateWay = intent.getParcelableExtra("IOTGateWay");
    }

    private final static int REQ_CODE_MODIFY_DEVICE_NAME = 1;

    @Override
    protected void initContentViews(@Nullable Bundle savedInstanceState) {
        // Registered here and removed in onDestroyView, so rename events reach the fragment only
        // while tvDeviceName exists.
        DataChangeListenerMgr.getInstance().addListener(this);

        mContentView.findViewById(R.id.rl_device).setOnClickListener(this);
        mContentView.findViewById(R.id.bt_device_delete).setOnClickListener(this);

        tvDeviceName = (TextView) mContentView.findViewById(R.id.tv_device_name);
        tvDeviceSerial = (TextView) mContentView.findViewById(R.id.tv_device_serial);

        setDataToView();

        // The field outlives the view, so the null check keeps a single manager when the view is
        // created again.
        if (dialogToastUIMng == null) {
            dialogToastUIMng = requestUiManagerFactory("dialog_toast", LoadingUiType.DIALOGTOAST);
        }
    }

    @Override
    public void onDestroyView() {
        DataChangeListenerMgr.getInstance().removeListener(this);
        super.onDestroyView();
    }

    /**
     * Called at view creation and again after a matching rename event.
     */
    private void setDataToView() {
        if (mIOTGateWay != null) {
            tvDeviceName.setText(mIOTGateWay.getNickName());
            tvDeviceSerial.setText(mIOTGateWay.getSn());
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The rename screen gets the current gateway object. The new name comes back as a 12291
        // data-change event, not as an activity result.
        if (id == R.id.rl_device) {
            YTGratewayUpdateNameActivity.start(getActivity(), mIOTGateWay);
        }
        else if (id == R.id.bt_device_delete) {
            // The unbind request is sent only from the dialog's confirm button. Dismissing the
            // dialog sends nothing.
            showDialog("温馨提示", "确定删除设备？",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            deleteDeviceRequest();
                        }
                    });
        }
    }

    /**
     * The loading view is shown before the unbind call so that it covers the whole request.
     * onAlinkSuccess or onAlinkFailed dismisses it when the unbinddevice api answers.
     */
    private void deleteDeviceRequest() {
        if (dialogToastUIMng != null) {
            dialogToastUIMng.showBeginLoaingView(mRootViewRelative,getParms());
        }
        AlinkSDKManager.getInstance().getAliknkSDKRequest().unBindGrateway(mIOTGateWay.getUuid(), this);
    }

    @Override
    public void onResponseSuccess(Object model, boolean succ, Object tag, Object cookies) {
        Object result = model;
        if (result instanceof ResultCode) {
            ResultCode resultCode = (ResultCode) result;
            if (resultCode.getCode() == 0) {
                Intent intent = new Intent(getActivity(), EZCameraContainerActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                getActivity().finish();

            } else {
                toastError(resultCode.getMsg_cn());
            }
        }
    }


    @Override
    public void onAlinkSuccess(String apiName, TransitoryResponse response) {
        // Only the unbinddevice api is handled, and answers for any other api are ignored.
        if ("mtop.openalink.app.core.user.unbinddevice".equals(apiName)) {
            // Dismiss the loading view, send Alink_YT_UNBIND with the gateway uuid so other listeners
            // drop it, then close.
            if (dialogToastUIMng != null) {
                dialogToastUIMng.dismissLoadingView(mRootViewRelative);
            }
            //通知设备已解绑
            DataChangeListenerMgr.getInstance().notifyDataChanged(OnDataChangeListener.Alink_YT_UNBIND, mIOTGateWay.getUuid());
            getActivity().finish();
        }
    }

    @Override
    public void onAlinkFailed(String apiName, String errorMsg) {
        // On failure the loading view is dismissed and the error is shown, but the screen stays
        // open so the user can confirm the delete again.
        if ("mtop.openalink.app.core.user.unbinddevice".equals(apiName)) {
            if (dialogToastUIMng != null) {
                dialogToastUIMng.dismissLoadingView(mRootViewRelative);
            }
            toastError(errorMsg);
        }
    }

    @Override
    public boolean onBackPressed() {
        return super.onBackPressed();
    }

    public void onDeviceNameChange(String uuid, String deviceName) {
        // The uuid comparison skips events for other devices, so renaming a different gateway
        // leaves this screen unchanged.
        if (uuid != null && uuid.equals(mIOTGateWay.getUuid())) {
            mIOTGateWay.setNickName(deviceName);
            setDataToView();
        }
    }

    @Override
    public void onDataChange(int eventType, Object... args) {
        // Only event 12291 is handled, and only with exactly two arguments, uuid then name, in the
        // order the rename fragment sends them. Any other event type falls through the switch.
        switch (eventType) {
            // 设备名称修改
            case 12291: {
                if (args != null && args.length == 2) {
                    onDeviceNameChange((String) args[0], (String) args[1]);
                }
                break;
            }
        }
    }
}
