/*
 * Walks the user through adding a device in two stages, using a mode number in mCurrentMode that
 * configState turns into both screen layout and side effects. In the first stage, the user reads
 * the setup screen and enters a WiFi password, and startConfigNet provisions through AddDeviceBiz;
 * its callbacks move the screen on. In the second stage, a connect request is sent for mUUID, and
 * MyHandler then polls the child-device list every three seconds until its size differs from the
 * size recorded on the first response. The button advances modes through getNextState. Each device
 * detail that comes back is reported through addDeviceReport, and onDestroyView must cancel the
 * pending handler messages and the provisioning.
 */
package com.mobile.community.fragment.alinkiot;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.aliyun.alink.business.devicecenter.api.add.AddDeviceBiz;
import com.aliyun.alink.business.devicecenter.api.add.DeviceInfo;
import com.aliyun.alink.business.devicecenter.api.add.IAddDeviceListener;
import com.aliyun.alink.business.devicecenter.base.DCErrorCode;
import com.aliyun.alink.sdk.net.anet.api.transitorynet.TransitoryResponse;
import com.google.gson.Gson;
import com.mobile.community.activity.WebViewActivity;
import com.mobile.community.bean.ResultCode;
import com.mobile.community.bean.alinkiot.DeviceMode;
import com.mobile.community.bean.alinkiot.IOTDeviceDetail;
import com.mobile.community.bean.alinkiot.IOTLock;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.manager.iot.AlinkSDKManager;
import com.mobile.community.manager.iot.OnAlinkResponseListener;
import com.mobile.community.manager.smartLife.DataChangeListenerMgr;
import com.mobile.community.manager.smartLife.OnDataChangeListener;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.LogUtils;
import com.mobile.community.utils.NetworkUtils;
import com.mobile.community.widgets.TitleHeadLayout;
import com.mobile.community.widgets.ciotrobot.CIOTTipsDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements OnAlinkResponseListener so every AlinkSDKManager request made here reports back to
 * onAlinkSuccess or onAlinkFailed, where the requestId string tells the requests apart.
 */
public class AlinkIotAddDeviceFragment extends BaseNewFragment implements View.OnClickListener, OnAlinkResponseListener {

    private static final String TAG = AlinkIotAddDeviceFragment.class.getSimpleName();
    /**
     * Modes 1 to 7 are consecutive so getNextState can advance by incrementing; the lock result
     * modes 252 to 254 sit outside that range, so incrementing never reaches them.
     */
    private static final int MODE_GRATEWAY_INIT = 1;
    private static final int MODE_WIFI_INIT = 2;
    private static final int MODE_WIFI_CONNECT = 3;
    private static final int MODE_GRATEWAY_ADD = 4;
    private static final int MODE_GRATEWAY_ADD_SUCCESS = 5;
    private static final int MODE_LOCK_NET_INIT = 6; // 子设置页面 初始化方式
    private static final int MODE_LOCK_NET_START = 7;
    private static final int MODE_LOCK_NET_SUCCESS = 252;
    private static final int MODE_LOCK_NET_FAILUE = 254;
    private static final int MODE_FINISH = 253;

    // Handler 消息：WiFi 配置倒计时
    private static final int MSG_WIFI_COUNTDOWN = 0;
    // Handler 消息：轮询子设备
    private static final int MSG_QUERY_SON_DEVICES = 1;

    private LinearLayout mWifiNameLayout, mWifiPwdLayout, mWifiConnectLayout, mRootLayout;
    private ImageView mLogoImg, mSubLogoImg;
    private TextView mWifiNameTxt, mTipsTxt, mSecondsTxt, mSubTipsTxt;
    private EditText mWifiPwdTxt;
    private Button mOptBtn;
    private int mCurrentMode = MODE_GRATEWAY_INIT;
    private MyHandler mHandler = new MyHandler();
    private String ssid, pwd, mMode, mFailedAddr;
    /**
     * Seconds shown in the provisioning countdown; set back to 60 each time MODE_WIFI_CONNECT is
     * entered and lowered by one per MSG_WIFI_COUNTDOWN.
     */
    private int wifiConnectSeconds = 60;
    /**
     * Each MSG_QUERY_SON_DEVICES takes 3 off before checking, so from 120 the queries run at 117,
     * 114 down to 3 (39 queries), and the next message reaches 0 and shows failure; only
     * MODE_LOCK_NET_FAILUE restores 120.
     */
    private int sonDeviceSeconds = 120; // 设置超时时间
    private String mUUID; // 设备的唯一ID
    /**
     * Device-list size taken from the first list response after firstLoad is set; any later list
     * of a different size is treated as the new device having joined.
     */
    private int initSize;
    private CIOTTipsDialog mCIOTTipsDialog;
    /**
     * While true, the next device-list response only records the baseline in initSize instead of
     * being compared against it.
     */
    private boolean firstLoad = true;

    /**
     * From modes below 7 this moves one step, so 5 goes to 6 (lock setup) and 6 goes to 7 (connect
     * request). Failure goes back to 6 so a retry shows the setup screen again. Modes 7, 252 and
     * 253 return MODE_GRATEWAY_INIT without changing mCurrentMode.
     */
    private int getNextState() {
        if (mCurrentMode < MODE_LOCK_NET_START) {
            mCurrentMode++;
        } else if (mCurrentMode == MODE_LOCK_NET_FAILUE) {
            // 返回初始化
            mCurrentMode = MODE_LOCK_NET_INIT;
        } else {
            return MODE_GRATEWAY_INIT;
        }
        return mCurrentMode;
    }

    public static AlinkIotAddDeviceFragment newInstance() {
        return new AlinkIotAddDeviceFragment();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_alinkiot_add_device;
    }

    @Override
    protected void initIntentParam(Intent intent) {
        // "mode" becomes DeviceInfo.model for provisioning, "failedAddr" is the page opened when
        // provisioning fails, and a non-empty "uuid" skips the WiFi stage entirely.
        mMode = intent.getStringExtra("mode");
        mFailedAddr = intent.getStringExtra("failedAddr");
        mUUID = intent.getStringExtra("uuid");
    }

    @Override
    protected void initHeaderView(TitleHeadLayout headLayout) {
        headLayout.setTitleText(R.string.setting);
        headLayout.hideRighLayout();
        headLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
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
    protected void initContentViews(@Nullable Bundle savedInstanceState) {
        super.initContentViews(savedInstanceState);
        mRootLayout = (LinearLayout) getView(R.id.root_layout);
        mLogoImg = (ImageView) getView(R.id.logo_img);
        mSubLogoImg = (ImageView) getView(R.id.sub_logo_img);
        mWifiNameLayout = (LinearLayout) getView(R.id.wifi_name_layout);
        mWifiNameTxt = (TextView) getView(R.id.wifi_name_txt);
        mWifiPwdLayout = (LinearLayout) getView(R.id.wifi_pwd_layout);
        mWifiPwdTxt = (EditText) getView(R.id.wifi_pwd_et);
        mWifiConnectLayout = (LinearLayout) getView(R.id.wifi_connect_layout);
        mTipsTxt = (TextView) getView(R.id.tips_txt);
        mSubTipsTxt = (TextView) getView(R.id.sub_tips_txt);
        mSecondsTxt = (TextView) getView(R.id.seconds_txt);
        mOptBtn = (Button) getView(R.id.opt_btn);
        mOptBtn.setOnClickListener(this);
        // Without a uuid the flow starts at the first setup screen; with one it jumps straight to
        // the lock setup screen.
        if (TextUtils.isEmpty(mUUID)) {
            configState(mCurrentMode);
        } else {
            // 直接开始子设备的发现功能
            mCurrentMode = MODE_LOCK_NET_INIT;
            configState(mCurrentMode);
            firstLoad = true; /** 每次进来都是要考虑添加成功 */
            // This query's response only fills initSize, because firstLoad is true; polling does
            // not start until the connect request succeeds.
            query();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.opt_btn:
                //下一步操作
                if (mCurrentMode == MODE_LOCK_NET_SUCCESS) {
                    getActivity().finish();
                } else {
                    configState(getNextState());
                }
                break;
        }
    }

    @Override
    public void onAlinkSuccess(String requestId, TransitoryResponse data) {
        // SDK responses can arrive after the activity is closing; returning early keeps them from
        // touching views that are going away.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // A successful connect request starts polling with an immediate message; the handler then
        // re-posts itself every 3 seconds.
        if ("mtop.openalink.app.core.device.requestremoteservice".equals(requestId)) {
            //发现子设备成功，开始轮询
            mHandler.sendEmptyMessage(MSG_QUERY_SON_DEVICES);
        } else if ("mtop.openalink.home.device.infolist".equals(requestId)) {
            //轮训子设备
            if (data.data != null) {
                // If parsing throws, iotLock stays null and this response is ignored; the handler
                // keeps polling regardless.
                IOTLock iotLock = null;
                try {
                    Gson gson = new Gson();
                    iotLock = gson.fromJson(data.data.toString(), IOTLock.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (iotLock != null) {
                    // Baseline case: for example, a list of 2 devices sets initSize to 2. A
                    // details request is also sent for each listed device, so each one is reported
                    // through addDeviceReport.
                    if (firstLoad) {
                        initSize = iotLock.getDeviceList() == null ? 0 : iotLock.getDeviceList().size();
                        firstLoad = false;
                        if (iotLock.getDeviceList() != null && !iotLock.getDeviceList().isEmpty()) {
                            for (IOTLock.DeviceListBean bean : iotLock.getDeviceList()) {
                                AlinkSDKManager.getInstance().getAliknkSDKRequest().getDeviceDetail(bean.getUuid(), this);
                            }
                        }
                    } else {
                        if (iotLock.getDeviceList() != null && !iotLock.getDeviceList().isEmpty()) {
                            // Any size difference counts as success, not only growth. For example,
                            // initSize 2 and a new list of 3 stop polling, show success, request
                            // details for all 3 listed devices and notify listeners with an empty
                            // string.
                            if (initSize != iotLock.getDeviceList().size()) {
                                mHandler.removeMessages(MSG_QUERY_SON_DEVICES);
                                mCurrentMode = MODE_LOCK_NET_SUCCESS;
                                configState(mCurrentMode);
                                for (IOTLock.DeviceListBean bean : iotLock.getDeviceList()) {
                                    AlinkSDKManager.getInstance().getAliknkSDKRequest().getDeviceDetail(bean.getUuid(), this);
                                }
                                DataChangeListenerMgr.getInstance().notifyDataChanged(OnDataChangeListener.Alink_YT_BIND, "");
                            }
                        }
                    }
                }
            }
        } else if ("mtop.openalink.app.core.device.getdetail".equals(requestId)) {
            // Each detail response becomes a one-element list holding its serial number and model,
            // so devices are reported one request at a time.
            if (data.data != null) {
                Gson gson = new Gson();
                IOTDeviceDetail detail = gson.fromJson(data.data.toString(), IOTDeviceDetail.class);
                if (detail != null) {
                    List<DeviceMode> deviceModes = new ArrayList<>();
                    DeviceMode deviceMode = new DeviceMode();
                    deviceMode.setDeviceSerial(detail.getSn());
                    deviceMode.setModel(detail.getModel());
                    deviceModes.add(deviceMode);
                    addDeviceReport(deviceModes);
                }
            }
        }
    }

    @Override
    public void onAlinkFailed(String requestId, String error) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // Only a failed connect request switches to the failure screen; failed list or detail
        // requests are ignored, so polling just runs until its time runs out.
        if ("mtop.openalink.app.core.device.requestremoteservice".equals(requestId)) {
            mCurrentMode = MODE_LOCK_NET_FAILUE;
            configState(mCurrentMode);

        }
    }

    /**
     * Created with the default constructor, so messages run on the looper of the thread that
     * builds the fragment, the same thread that updates the views.
     */
    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_WIFI_COUNTDOWN:
                    // Counts down from 60 to 0, one step per second; reaching zero only hides the
                    // number and never changes the mode.
                    wifiConnectSeconds--;
                    mSecondsTxt.setText(String.valueOf(wifiConnectSeconds));
                    if (wifiConnectSeconds > 0) {
                        Message wifiMessage = mHandler.obtainMessage(MSG_WIFI_COUNTDOWN);
                        mHandler.sendMessageDelayed(wifiMessage, 1000);
                    } else {
                        mSecondsTxt.setVisibility(View.GONE);
                    }
                    break;
                case MSG_QUERY_SON_DEVICES:
                    // The budget drops before the check, so even the first, immediate message uses
                    // up 3 seconds.
                    sonDeviceSeconds -= 3;
                    if (sonDeviceSeconds > 0) {
                        query();
                        // Re-posted after every query whether or not it got a response; the chain
                        // stops only through removeMessages on success or teardown, or when the
                        // budget runs out.
                        mHandler.sendEmptyMessageDelayed(MSG_QUERY_SON_DEVICES, 3000);
                    } else {
                        // Timeout: the failure mode resets the budget to 120 so a retry gets the
                        // full time again.
                        mCurrentMode = MODE_LOCK_NET_FAILUE;
                        configState(mCurrentMode);
                    }
                    break;
            }
        }
    }

    /**
     * Sets the model from the intent and registers the listener. The listener's callbacks, not the
     * button, drive the modes from here on, and onProvisionPrepare needs ssid and pwd already
     * filled in by MODE_WIFI_CONNECT.
     */
    private void startConfigNet() {
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.model = mMode;
        //1. 初始化SDK
        AddDeviceBiz.getInstance().setDevice(deviceInfo);
        //2. 初始化注册监听
        AddDeviceBiz.getInstance().startAddDevice(getActivity(), new IAddDeviceListener() {

            @Override
            public void onPreCheck(boolean isOk, DCErrorCode errorCode) {
                //预检查结果，监听回调
                LogUtils.d(TAG, "onPreCheck()...");
            }

            @Override
            public void onProvisionPrepare() {
                //设备已打开待配网WiFi
                LogUtils.d(TAG, "onProvisioning()...");
                //3. 开始联网
                AddDeviceBiz.getInstance().toggleProvision(ssid,
                        pwd, 60);
            }

            @Override
            public void onProvisioning() {
                //开始配网会回调这里，监听即可
                LogUtils.d(TAG, "onProvisioning()...");
            }

            @Override
            public void onProvisionedResult(boolean isOk, DCErrorCode errorCode) {
                //配网结果，监听回调
                LogUtils.d(TAG, "onProvisionedResult:" + isOk);
                if (!isOk) {
                    startNetConfigFaileActivity();
                }
            }

            @Override
            public void onJoining(DeviceInfo.JoinStep joinStep) {
                //设备接入阶段
                LogUtils.d(TAG, "onJoining()..." + joinStep);
                // The activating step moves to MODE_GRATEWAY_ADD, which hides the countdown; an
                // activation failure takes the shared failure path.
                if (joinStep == DeviceInfo.JoinStep.EnrolleeProtocol_ACTVING) {
                    mCurrentMode = MODE_GRATEWAY_ADD;
                    configState(mCurrentMode);
                } else if (joinStep == DeviceInfo.JoinStep.EnrolleeProtocol_ACTIVEFAILURE) {
                    startNetConfigFaileActivity();
                }
            }

            @Override
            public void onJoinedResult(boolean isOk, String s, DCErrorCode errorCode) {
                //设备接入结果
                LogUtils.d(TAG, "onJoinedResult()..." + isOk + " s:" + s);
                // The returned id is stored even when joining fails; on success it is the id that
                // deviceConnect and querySonDevices later use.
                mUUID = s;
                if (isOk) {
                    //网关添加成功，开始添加子设备
                    mCurrentMode = MODE_GRATEWAY_ADD_SUCCESS;
                    configState(mCurrentMode);
                    AlinkSDKManager.getInstance().getAliknkSDKRequest().getDeviceDetail(s, AlinkIotAddDeviceFragment.this);
                    // Resets the baseline so this single query records the current child count
                    // before the user reaches the connect step.
                    firstLoad = true;
                    query(); // 查询初始化的个数
                    // 通知设备刷新
                    DataChangeListenerMgr.getInstance().notifyDataChanged(OnDataChangeListener.Alink_YT_BIND, s);
                } else {
                    startNetConfigFaileActivity();
                }
            }
        });
    }

    /**
     * Drops back to the WiFi entry screen so the user can provision again, and opens the failure
     * page with the title "配网失败".
     */
    private void startNetConfigFaileActivity() {
        mCurrentMode = MODE_WIFI_INIT;
        configState(mCurrentMode);
        WebViewActivity.start(getActivity(), mFailedAddr, "配网失败");
    }

    /**
     * Besides updating the layout, two modes act: MODE_WIFI_CONNECT reads the inputs and starts
     * provisioning and the countdown, and MODE_LOCK_NET_START sends the connect request, so
     * calling either twice repeats that work. Each case sets only the views it changes, and others
     * keep their earlier state.
     */
    private void configState(int mode) {
        switch (mode) {
            case MODE_GRATEWAY_INIT:
                mHeadLayout.setTitleText("添加锁网关");
                mRootLayout.setBackgroundColor(getResources().getColor(R.color.common_bg));
                mLogoImg.setVisibility(View.VISIBLE);
                mLogoImg.setImageResource(R.drawable.ez_yt_grateway_init);
                mTipsTxt.setGravity(Gravity.CENTER_HORIZONTAL);
                mTipsTxt.setText(R.string.iot_grateway_init);
                mOptBtn.setVisibility(View.VISIBLE);
                mOptBtn.setText(R.string.next_action);

                break;
            case MODE_WIFI_INIT:
                mHeadLayout.setTitleText("连接WiFi");
                mRootLayout.setBackgroundResource(R.drawable.ez_wifi_bg);
                mLogoImg.setVisibility(View.GONE);

                mWifiConnectLayout.setVisibility(View.GONE);

                mWifiNameLayout.setVisibility(View.VISIBLE);
                mWifiPwdLayout.setVisibility(View.VISIBLE);
                mSecondsTxt.setVisibility(View.GONE);
                // Without a WiFi connection the SSID field is left unchanged and the tips dialog
                // appears; its OK button closes the activity.
                if (NetworkUtils.isWIFIConnection(getActivity())) {
                    String ssIdstr = NetworkUtils.getCurrentWifiSSID(getActivity());
                    // Quote characters are removed from the reported SSID before it is shown and
                    // later sent for provisioning.
                    mWifiNameTxt.setText(ssIdstr.replace("\"",""));
                } else {
                    showCIOTTipsDialog();
                }
                mTipsTxt.setText(R.string.iot_wifi_init);
                mTipsTxt.setGravity(Gravity.LEFT);
                mOptBtn.setVisibility(View.VISIBLE);
                mOptBtn.setText(R.string.next_action);
                break;
            case MODE_WIFI_CONNECT:
                hideKeyboard(mWifiPwdTxt);
                mHeadLayout.setTitleText("正在配置WiFi");
                mWifiNameLayout.setVisibility(View.GONE);
                mWifiPwdLayout.setVisibility(View.GONE);
                mWifiConnectLayout.setVisibility(View.VISIBLE);
                mTipsTxt.setText(R.string.iot_wifi_connect);
                mTipsTxt.setGravity(Gravity.CENTER_HORIZONTAL);
                mOptBtn.setVisibility(View.GONE);
                // Captured before startConfigNet so that onProvisionPrepare sends these values
                // with its 60-second timeout, which matches the countdown shown on screen.
                ssid = mWifiNameTxt.getText().toString().trim();
                pwd = mWifiPwdTxt.getText().toString().trim();
                startConfigNet();
                mSecondsTxt.setVisibility(View.VISIBLE);
                wifiConnectSeconds = 60;
                // Clearing any pending tick first keeps a single countdown chain, so re-entering
                // this mode does not make the number fall twice per second.
                mHandler.removeMessages(MSG_WIFI_COUNTDOWN);
                Message message = mHandler.obtainMessage(MSG_WIFI_COUNTDOWN);
                mHandler.sendMessage(message);
                break;
            case MODE_GRATEWAY_ADD:
                mHeadLayout.setTitleText("确认添加");
                mRootLayout.setBackgroundColor(getResources().getColor(R.color.common_bg));
                mWifiConnectLayout.setVisibility(View.GONE);
                mLogoImg.setVisibility(View.VISIBLE);
                mLogoImg.setImageResource(R.drawable.ez_yt_grateway_add_tips);
                mSecondsTxt.setVisibility(View.GONE);
                mTipsTxt.setText(R.string.iot_grateway_add);
                mOptBtn.setVisibility(View.GONE);
                break;
            case MODE_GRATEWAY_ADD_SUCCESS:
                mHeadLayout.setTitleText("确认锁网关");
                mRootLayout.setBackgroundColor(getResources().getColor(R.color.common_bg));
                mWifiConnectLayout.setVisibility(View.GONE);
                mLogoImg.setVisibility(View.GONE);
                mSubLogoImg.setImageResource(R.drawable.refund_prompt_icon);
                mSubLogoImg.setVisibility(View.VISIBLE);
                mSecondsTxt.setVisibility(View.GONE);
                mTipsTxt.setText(R.string.iot_grateway_add_success);
                mSubTipsTxt.setText(R.string.iot_grateway_add_lock_tips);
                mSubTipsTxt.setVisibility(View.VISIBLE);
                mOptBtn.setText(R.string.iot_grateway_add_lock);
                mOptBtn.setVisibility(View.VISIBLE);
                break;
            case MODE_LOCK_NET_INIT:
                mHeadLayout.setTitleText("设备添加");
                mLogoImg.setVisibility(View.VISIBLE);
                mLogoImg.setImageResource(R.drawable.ez_yt_lock_add_tips);
                mSubLogoImg.setVisibility(View.GONE);
                mTipsTxt.setText(R.string.iot_lock_net_init);
                mOptBtn.setText(R.string.next_action);
                mOptBtn.setVisibility(View.VISIBLE);
                mSubTipsTxt.setVisibility(View.GONE);
                break;
            case MODE_LOCK_NET_START:  // 启动添加设备
                mTipsTxt.setText(R.string.iot_lock_net_init);
                // Disabled so the connect request cannot be sent twice; the failure and success
                // modes enable the button again.
                mOptBtn.setEnabled(false);
                // The outcome comes back under the requestremoteservice requestId: success starts
                // polling and failure shows the retry screen.
                AlinkSDKManager.getInstance().getAliknkSDKRequest().deviceConnect(mUUID, "ffffffff", this);
                break;
            case MODE_LOCK_NET_FAILUE: // 发现或者添加失败
                mTipsTxt.setText(R.string.iot_lock_net_failed);
                mOptBtn.setText(R.string.retry);
                mOptBtn.setEnabled(true);
                sonDeviceSeconds = 120; // 恢复初始状态
                break;
            case MODE_LOCK_NET_SUCCESS:
                mRootLayout.setBackgroundResource(R.drawable.ez_wifi_bg);
                mLogoImg.setVisibility(View.GONE);
                mSubLogoImg.setImageResource(R.drawable.ez_lock_add_success);
                mSubLogoImg.setVisibility(View.VISIBLE);
                mTipsTxt.setText(R.string.iot_lock_net_success);
                mOptBtn.setText(R.string.complete_txt);
                mOptBtn.setEnabled(true);
                break;
        }
    }

    /**
     * 定时轮训子设备是否发现添加成功
     */
    private void query() {
        // 返回设备列表
        AlinkSDKManager.getInstance().getAliknkSDKRequest().querySonDevices(mUUID, this);
    }

    /**
     * The dialog is built once and reused, and it is shown only if not already visible, because
     * MODE_WIFI_INIT can be entered repeatedly.
     */
    private void showCIOTTipsDialog() {
        if (mCIOTTipsDialog == null) {
            mCIOTTipsDialog = new CIOTTipsDialog(getActivity(), R.string.ciot_no_wifi_tips, 0);
            mCIOTTipsDialog.setOnOkClickListener(new CIOTTipsDialog.OnOkClickListener() {
                @Override
                public void onOkClick() {
                    getActivity().finish();
                }
            });
        }
        if (!mCIOTTipsDialog.isShowing()) {
            mCIOTTipsDialog.show();
        }
    }


    /**
     * 子设备添加上报接口
     */
    private void addDeviceReport(List<DeviceMode> deviceModes) {
        // The devices go under "deviceList" in the request body, with this fragment passed as the
        // listener. The request is queued and then the default queue is started so it is sent
        // right away.
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("deviceList", deviceModes);
        YJLGsonRequest<ResultCode> request = new YJLGsonRequest("smarthome.deviceOperation.addYtDeviceByDeviceList", paramMap, ResultCode.class, this);
        request.setParserKey("");
        addYJLGsonRequest2DefaultQueue(request);
        startDefaultQueueRequests(false);
    }

    @Override
    public void onDestroyView() {
        // Removes both message types so neither the countdown nor the polling touches views after
        // they are gone, then stops any provisioning still running.
        mHandler.removeMessages(MSG_WIFI_COUNTDOWN);
        mHandler.removeMessages(MSG_QUERY_SON_DEVICES);
        AddDeviceBiz.getInstance().stopAddDevice();
        super.onDestroyView();
    }
}
