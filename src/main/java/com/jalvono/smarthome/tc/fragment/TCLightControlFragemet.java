/*
 * Reads a TCSubDevice and its serial from the launching intent and keeps that one object as the
 * state every path reads and writes. A switch tap requests the opposite of its switch state
 * through setLightControl. A RequestRes response flips the state locally, and rename events patch
 * its name. The fragment stays registered with DataChangeListenerMgr from initContentViews until
 * onDestroyView. The settings page opened from the header receives the same object and serial.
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

import java.util.HashMap;
import java.util.Map;

/**
 * Light page for one sub-device. It shows the device's name and switch state, asks the server to
 * toggle it, and follows rename events from other pages. Action TC_DELETE_DEVICE closes the page.
 */
public class TCLightControlFragemet extends BaseNewFragment implements View.OnClickListener,OnDataChangeListener {

    private static final String TAG = "TCLightControlFragemet";

    private ImageView mLightSwitchImg;
    private TextView mLightNameTxt;

    private String usePsw = "1234";
    /**
     * Set from the intent extra "TCSubDevice"; onClick, the response handler and the request
     * builder all dereference it.
     */
    private TCSubDevice mSubDevices;
    /**
     * Serial from the intent extra "num"; sent as deviceSerial and passed on to the settings page.
     */
    private String num;
    private String ip;

    @Override
    protected void initHeaderView(TitleHeadLayout mHeadLayout) {
        super.initHeaderView(mHeadLayout);

        mHeadLayout.setTitleText("灯光控制");
        mHeadLayout.setRightImageResource(R.drawable.personal_setting_green);
        mHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
            @Override
            public void onBackClickListener() {
                getActivity().finish();
            }

            @Override
            public void onRightClickListener() {

                // Hands over the current mSubDevices, so a name already patched by a rename event
                // goes along.
                TCDeviceSettingActivity.startActivity(getActivity(),mSubDevices,num);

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
    protected void initContentViews(@Nullable Bundle savedInstanceState) {
        super.initContentViews(savedInstanceState);

        mLightNameTxt = (TextView) getView(R.id.name_txt);

        mLightSwitchImg = (ImageView) getView(R.id.switch_img);
        mLightSwitchImg.setOnClickListener(this);

        // Without a device, the name and switch image keep their layout defaults.
        if (mSubDevices != null){
            mLightNameTxt.setText(StringUtils.toStringNull(mSubDevices.getName()));

            // The switch shows as selected exactly when switchState is 1.
            mLightSwitchImg.setSelected(mSubDevices.getSwitchState() == 1);
        }

        // Paired with removeListener in onDestroyView.
        DataChangeListenerMgr.getInstance().addListener(this);
    }



    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_tc_light_control;
    }

    @Override
    public void onDestroyView() {
        // Unregisters before the view is torn down, so later rename or delete events no longer
        // reach this fragment.
        DataChangeListenerMgr.getInstance().removeListener(this);
        super.onDestroyView();
    }

    @Override
    protected boolean isHasHeader() {
        return true;
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.switch_img){

            // Requests the opposite of the current state: 0 asks for 1, and any other value, such
            // as 1, asks for 0.
            int lightSwitch = 0;
            if (mSubDevices.getSwitchState() == 0){
                lightSwitch = 1;
            }

            sendRequest(lightSwitch);
        }

    }

    @Override
    public void onResponseSuccess(Object obj, boolean fromCache, Object requestTag, Object queueTag) {
        super.onResponseSuccess(obj, fromCache, requestTag, queueTag);


        if (obj instanceof RequestRes){
            // Local state changes only here, once a RequestRes arrives, not at tap time; the image
            // then follows the flipped value.
            mSubDevices.changeSwitchState();
            mLightSwitchImg.setSelected(mSubDevices.getSwitchState() == 1);

            // Passes the updated device to every other listener under action TC_DEVICE_CONTROL.
            DataChangeListenerMgr.getInstance().notifyDataChanged(TC_DEVICE_CONTROL,mSubDevices);

        }

    }

    private void sendRequest(int state) {
        // Queued under tag "default" with LoadingUiType.DIALOGTOAST and started at once.
        addYJLGsonRequest2QueueByTag(getAddDeviceRequest(state), "default", LoadingUiType.DIALOGTOAST);
        startQueueRequests(true, "default");
    }

    private YJLGsonRequest getAddDeviceRequest(int state) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("deviceSerial",num);
        params.put("lightSwitch", String.valueOf(state));
        params.put("deviceId", mSubDevices.getId());
        YJLGsonRequest<RequestRes> request = new YJLGsonRequest<>("smarthome.deviceSet.setLightControl",params, RequestRes.class, this);
        // The response is parsed from its "data" key into RequestRes.
        request.setParserKey("data");
        return request;
    }

    @Override
    public void onDataChange(int action, Object... data) {

        switch (action){
            case TC_DEVICE_UPDATE_NAME:
                if (getActivity() != null)
                    if (data != null) {
                        // The first element of data is taken as the renamed TCSubDevice. Its name
                        // is copied into mSubDevices so later requests and the settings page see
                        // it.
                        TCSubDevice edit = (TCSubDevice) data[0];
                        mSubDevices.setName(edit.getName());

                        mLightNameTxt.setText(StringUtils.toStringNull(edit.getName()));
                    }
                break;
            case TC_DELETE_DEVICE:
                // The getActivity() check means an event arriving while the fragment is detached
                // does nothing.
                if (getActivity() != null){
                    getActivity().finish();
                }

                break;
        }

    }
}
