/*
 * Shows one outlet sub-device and switches it on or off through a server request. The device and
 * its serial number come from the host Intent. The view shows the device's name and switch state
 * and registers with DataChangeListenerMgr. A tap requests the opposite state; only when a
 * RequestRes reply arrives does the local state flip, the icon update and a TC_DEVICE_CONTROL
 * notice go out. Rename and delete notices from other pages update the name or close the page.
 */
package com.jalvono.smarthome.tc.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvono.smarthome.R;
import com.jalvono.smarthome.model.tc.RequestRes;
import com.jalvono.smarthome.model.tc.TCSubDevice;
import com.jalvono.smarthome.tc.activity.TCDeviceSettingActivity;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.manager.smartLife.DataChangeListenerMgr;
import com.mobile.community.manager.smartLife.OnDataChangeListener;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.StringUtils;
import com.mobile.community.widgets.TitleHeadLayout;
import com.mobile.community.widgets.dialog.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

public class TCOutletControlFragemet extends BaseNewFragment implements View.OnClickListener, OnDataChangeListener {
    private static final String TAG = "TCOutletControlFragemet";
    private TextView mLightNameTxt;
    private ImageView mLightSwitchImg;
    /**
     * Sub-device read from the Intent. Its switch state decides both the icon's selected look and
     * the state a tap asks for, and it is flipped in place after a successful reply.
     */
    private TCSubDevice mSubDevices;
    /**
     * Device serial number from the Intent, sent as deviceSerial and handed to the settings page.
     */
    private String num;

    private LoadingDialog mLoadingDialog;
    private String ip;
    private String usePsw = "1234";
    /**
     * Creates the dialog on first use and reuses it after that; if it is already showing, only the
     * message changes.
     */
    private void showLoadingDialog(String msg) {
        if(mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(getActivity());
        }
        mLoadingDialog.setMessage(msg);
        if(!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    private void dismissLoadingDialog() {
        if(mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    protected void initHeaderView(TitleHeadLayout headerView) {
        super.initHeaderView(headerView);
        headerView.setTitleText("插座控制");
        headerView.setRightImageResource(R.drawable.personal_setting_green);
        // Back closes the host activity; the right icon opens the settings page for this
        // sub-device and serial.
        headerView.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
            @Override
            public void onBackClickListener() {
                getActivity().finish();
            }

            @Override
            public void onRightClickListener() {
                TCDeviceSettingActivity.startActivity(getActivity(), mSubDevices, num);
            }
        });
    }

    @Override
    protected void initIntentParam(Intent intent) {
        super.initIntentParam(intent);
        // Either extra may be absent; initContentViews skips binding when the device is null.
        mSubDevices = intent.getParcelableExtra("TCSubDevice");
        num = intent.getStringExtra("num");
    }

    @Override
    protected void initContentViews(@Nullable Bundle savedInstanceState) {
        super.initContentViews(savedInstanceState);

        mLightNameTxt = getView(R.id.name_txt);
        mLightSwitchImg = getView(R.id.switch_img);
        mLightSwitchImg.setOnClickListener(this);

        if(mSubDevices != null) {
            mLightNameTxt.setText(StringUtils.toStringNull(mSubDevices.getName()));
            // Switch state 1 shows as selected; any other value shows as unselected.
            mLightSwitchImg.setSelected(mSubDevices.getSwitchState() == 1);
        }

        // Added here and removed in onDestroyView, so rename and delete notices reach only a live
        // view.
        DataChangeListenerMgr.getInstance().addListener(this);
    }

    @Override
    protected boolean isHasHeader() {
        return true;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_tc_outlet_control;
    }

    @Override
    public void onDestroyView() {
        DataChangeListenerMgr.getInstance().removeListener(this);
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.switch_img:
                // Requests the opposite state without changing it locally yet: a stored 0 sends 1,
                // and 1 (or any other non-zero value) sends 0.
                sendRequest(mSubDevices.getSwitchState() == 0 ? 1 : 0);
                break;
        }
    }


    @Override
    public void onResponseSuccess(Object response, boolean isCache, Object requestTag, Object queueTag) {
        super.onResponseSuccess(response, isCache, requestTag, queueTag);

        // Other response types are ignored. The local state flips only once the server replies
        // with a RequestRes, so a failed request leaves the icon as it was.
        if(response instanceof RequestRes) {
            mSubDevices.changeSwitchState();
            mLightSwitchImg.setSelected(mSubDevices.getSwitchState() == 1);

            // Tells the other pages that the switch state of the device changed
            DataChangeListenerMgr.getInstance().notifyDataChanged(TC_DEVICE_CONTROL, mSubDevices);
        }
    }

    /**
     * Queues the request under the "default" tag with the dialog-and-toast loading UI, then starts
     * that queue; the reply comes back through onResponseSuccess.
     */
    private void sendRequest(int state) {
        addYJLGsonRequest2QueueByTag(getAddDeviceRequest(state), "default", LoadingUiType.DIALOGTOAST);
        startQueueRequests(true, "default");
    }

    private YJLGsonRequest getAddDeviceRequest(int state) {
        // Example: serial S, device id 5 and requested state 1 give deviceSerial=S, outletSwitch=1
        // and deviceId=5 for smarthome.deviceSet.setOutlet.
        Map<String, String> params = new HashMap<>();
        params.put("deviceSerial", num);
        params.put("outletSwitch", String.valueOf(state));
        params.put("deviceId", mSubDevices.getId());

        // The reply is parsed as RequestRes, the type onResponseSuccess checks for.
        YJLGsonRequest request = new YJLGsonRequest("smarthome.deviceSet.setOutlet", params, RequestRes.class, this);
        request.setParserKey("data");

        return request;
    }

    @Override
    public void onDataChange(int code, Object... args) {
        switch (code) {
            case TC_DEVICE_UPDATE_NAME: // device renamed
                // Skipped when the fragment is detached or no payload came; args[0] must be a
                // TCSubDevice or the cast fails.
                if (getActivity() == null || args == null)
                    return;
                TCSubDevice subDevice = (TCSubDevice) args[0];
                // Keeps the held device's name in step, so the settings page opened later gets the
                // new name.
                mSubDevices.setName(subDevice.getName());
                mLightNameTxt.setText(StringUtils.toStringNull(subDevice.getName()));
                break;
            case TC_DELETE_DEVICE: // device deleted
                if (getActivity() == null)
                    return;
                // A deleted device closes the whole host activity, not just this fragment.
                getActivity().finish();
                break;
        }
    }
}
