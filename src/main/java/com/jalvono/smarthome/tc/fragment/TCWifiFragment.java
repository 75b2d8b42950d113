/*
 * Walks the user through a two-step Wi-Fi setup for a device, then registers that device with the
 * server. Setup binds the views, builds a connectivity receiver that keeps the SSID field and
 * start button in step with the phone's Wi-Fi state, builds a loading dialog that cannot be
 * cancelled, and starts the AreaNetClient SDK. The first button press swaps the tips layout for
 * the input layout. The second press hands the SSID and password to
 * AreaNetClient.startConnectWifi, and mIsConncting blocks repeat starts. SDK callbacks post their
 * UI work to mViewHandler. On success an add-device request built from the intent extras is
 * queued, and the response callbacks close the dialog and then either finish the activity or show
 * an error.
 */
package com.jalvono.smarthome.tc.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvono.smarthome.R;
import com.jalvono.smarthome.model.tc.RequestRes;
import com.jalvono.smarthome.model.tc.request.TCAddDevice;
import com.jalvono.smarthome.model.tc.request.TCAddDeviceReq;
import com.jalvono.smarthome.tc.activity.TCWifiActivity;
import com.jalvono.smarthome.utils.KeyboardUtils;
import com.android.volley.VolleyError;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.manager.smartLife.DataChangeListenerMgr;
import com.mobile.community.manager.smartLife.OnDataChangeListener;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.ToastUtils;
import com.mobile.community.widgets.PhoneNumEditText;
import com.mobile.community.widgets.TitleHeadLayout;
import com.mobile.community.widgets.dialog.LoadingDialog;
import com.brirolor.areasdk.sdk.AreaNetClient;
import com.brirolor.areasdk.sdk.bean.Machine;
import com.brirolor.areasdk.sdk.bean.ModuleInfo;
import com.brirolor.areasdk.sdk.callback.WifiConnectCallBack;

import java.net.SocketException;
import java.util.ArrayList;
import java.util.List;

public class TCWifiFragment extends BaseNewFragment{

    private static final String TAG = "TCWifiFragment";
    private LinearLayout mRootLayout;
    private TitleHeadLayout mTitleBar;
    private View mWifiInputLayout;
    private View mWifiTipsLayout;

    private View mWifiNameLayout;
    private TextView mWifiNameTxt;
    private PhoneNumEditText mWifiPasswordTxt;
    private TextView mWifiResetTxt;
    private Button mStartButton;

    //记录是否正在配置连接
    private boolean mIsConncting = false;
    // 连接对话框
    protected LoadingDialog mWaitingDialog;
    /**
     * Created when the fragment is constructed, so it is bound to that thread's looper. The SDK
     * callbacks below post their view and toast work through it.
     */
    protected Handler mViewHandler = new Handler();
    //广播接收网络连接Wifi
    private BroadcastReceiver mWifiChangedReceiver;

    /**
     * These three fields are filled from intent extras in initIntentParam and are read only in
     * getAddDeviceRequest.
     */
    private String mDeviceNum;
    private String mDeviceCode;
    private String mDeviceModel;

    /**
     * Holds 0 while the tips layout is shown and becomes 1 after the first press. Nothing resets
     * it, so every later press tries to start provisioning.
     */
    private int mStep = 0;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_tc_wifi_config;
    }

    @Override
    protected void initContentViews(@Nullable Bundle savedInstanceState) {
        super.initContentViews(savedInstanceState);
        // The views must be bound before the receiver and setDatas run, because both write to view
        // fields. The dialog must exist before the start button can be clicked.
        initView();
        initWifiChangedReceiver();
        initWindowDialog();
        setDatas();
        // Registered only after the views and dialog exist, because the receiver touches them on
        // every delivery. It is unregistered in onDestroy.
        getActivity().registerReceiver(mWifiChangedReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
    }

    private void setDatas() {
        // 启动SDK
        AreaNetClient.init(getActivity(), 7800, 10000L);
        try {
            AreaNetClient.start();
        } catch (SocketException e) {
            ToastUtils.showErrorToast(getActivity(), "SDK 开启失败，端口被占用");
            e.printStackTrace();
        }

        // Shows the SSID at startup. The receiver overwrites it whenever connectivity changes.
        mWifiNameTxt.setText(getSSid());
        mWifiNameTxt.clearFocus();

        mStartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(mStep == 0) {  // 第一步
                    mStep = 1;
                    mWifiTipsLayout.setVisibility(View.GONE);
                    mWifiInputLayout.setVisibility(View.VISIBLE);
                    mTitleBar.setTitleText("连接WiFi");
                    mRootLayout.setBackgroundResource(R.drawable.ez_wifi_bg);
                }else { // 第二步
                        // Presses are ignored while an attempt is running. The flag is cleared by
                        // the dialog's dismiss listener and by the timeout and success callbacks.
                        if (!mIsConncting) {
                        try {
                            AreaNetClient.startConnectWifi(getActivity(), mWifiNameTxt.getText().toString().trim(),
                                    mWifiPasswordTxt.getText().toString().trim(), mWifiConnectCallBack);
                            // The flag and dialog are set only after startConnectWifi returns
                            // without throwing. If it throws, nothing is shown and the next press
                            // tries again.
                            mIsConncting = true;
                            mWaitingDialog.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                            toastError("WiFi配置启动失败");
                        }
                    }
                }
            }
        });
        KeyboardUtils.closeKeybord(getActivity());
    }

    private void initView() {
        mRootLayout = getView(R.id.tc_root_layout);
        mTitleBar = getView(R.id.tc_title_bar);
        mWifiInputLayout = getView(R.id.tc_wifi_input_layout);
        mWifiTipsLayout = getView(R.id.tc_wifi_tips_layout);

        mWifiNameLayout = getView(R.id.tc_wifi_name_layout);
        mWifiNameTxt = getView(R.id.tc_wifi_name_txt);
        mWifiPasswordTxt = getView(R.id.tc_wifi_password_et);
        mWifiResetTxt = getView(R.id.tc_wifi_reset_txt);
        mStartButton = getView(R.id.tc_send_btn);

        mWifiPasswordTxt.clearFocus();
    }

    //监听wifi连接
    private void initWifiChangedReceiver() {
        mWifiChangedReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                // The receiver queries the current Wi-Fi state instead of reading the broadcast,
                // so any connectivity change, including mobile data, refreshes the field from the
                // live Wi-Fi status.
                ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if (wifiNetInfo != null && wifiNetInfo.isConnected()) {
                    mWifiNameTxt.setText(getSSid());
                    // When connected, focus moves to the password and the start button is enabled.
                    // Otherwise the name field shows a "no Wi-Fi" text and the button is disabled,
                    // so provisioning cannot start without Wi-Fi.
                    mWifiPasswordTxt.requestFocus();
                    mStartButton.setEnabled(true);
                } else {
                    mWifiNameTxt.setText("没有Wifi连接");
                    mWifiNameTxt.requestFocus();
                    mStartButton.setEnabled(false);
                }
            }
        };
    }

    /**
     * [方法说明]获取 ssid
     */
    private String getSSid() {
        WifiManager wifiManager = (WifiManager) getActivity().getApplicationContext().getSystemService(getContext().WIFI_SERVICE);
        if (wifiManager != null) {
            WifiInfo info = wifiManager.getConnectionInfo();
            if (info != null) {
                String ssid = info.getSSID();
                // Android reports an SSID inside double quotes when it decodes as text, so a value
                // like "\"Home\"" comes back as Home. The length check needs at least one
                // character between the quotes, so "\"\"" is returned unchanged, as is any
                // unquoted value.
                if (ssid.length() > 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
                    return ssid.substring(1, ssid.length() - 1);
                } else {
                    return ssid;
                }
            }
        }
        // Returns an empty string when there is no WifiManager or no connection info.
        return "";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 关闭对话框，卸载接收器
        if (mWaitingDialog != null) {
            // Dismissing the dialog also runs its listener, which stops provisioning and clears
            // mIsConncting.
            mWaitingDialog.dismiss();
        }
        // Unregistering and stopping the SDK share one try block, so any exception from them is
        // only printed.
        try {
            getActivity().unregisterReceiver(mWifiChangedReceiver);
            AreaNetClient.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 创建当前页面所需的对话框
     */
    private void initWindowDialog() {

        // Built only once, so a repeated call keeps the existing dialog and its listener.
        if (mWaitingDialog == null) {
            // 配置时候的Loading动画
            mWaitingDialog = new LoadingDialog(getActivity(), "连接中...");
            // The back key and outside touches cannot close it. It closes only through dismiss
            // calls in this class.
            mWaitingDialog.setCancelable(false);
            mWaitingDialog.setCanceledOnTouchOutside(false);
            mWaitingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Every dismissal, for any reason, stops provisioning and clears the flag, so
                    // the start button works again.
                    AreaNetClient.stopConnectWifi();
                    mIsConncting = false;
                }
            });
        }
    }

    /**
     * 操作完取消对话框
     */
    private void dissmissDialog() {
        if (mWaitingDialog != null) {
            mWaitingDialog.dismiss();
        }
    }


    private WifiConnectCallBack mWifiConnectCallBack = new WifiConnectCallBack() {
        @Override
        public void onConnect(final ModuleInfo res) {
            // Only shows a progress toast. The dialog stays open and the flag stays set.
            mViewHandler.post(new Runnable() {
                @Override
                public void run() {
                    toast("正在配置...");
                }
            });
        }

        @Override
        public void onConnectTimeOut() {
            mViewHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Stops provisioning explicitly. The dismiss two lines later calls
                        // stopConnectWifi again through the listener, and that second call is not
                        // inside a try.
                        AreaNetClient.stopConnectWifi();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    toastError(R.string.hiflying_smartlinker_timeout);
                    mWaitingDialog.dismiss();
                    mIsConncting = false;
                }
            });
        }

        @Override
        public void onConnectOk(Machine res) {
            mViewHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Stops provisioning but leaves the dialog open. It is closed later by
                        // whichever response callback handles the add-device request.
                        AreaNetClient.stopConnectWifi();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    toastSuccess(getString(R.string.hiflying_smartlinker_completed));
                    mIsConncting = false;
                }
            });

            // Runs on the callback's own thread, not through mViewHandler. The request goes into
            // queue "default", and that queue is started at once.
            addYJLGsonRequest2QueueByTag(getAddDeviceRequest(), "default", LoadingUiType.TOAST);
            startQueueRequests(true, "default");
        }
    };


    /**
     * Builds a request for a single device from the intent extras. The model gets "01" appended,
     * so a model of "A1" is sent as "A101".
     */
    private YJLGsonRequest getAddDeviceRequest() {

        TCAddDeviceReq req = new TCAddDeviceReq();
        List<TCAddDevice> deviceList = new ArrayList<>();
        TCAddDevice device = new TCAddDevice();
        device.setDeviceSerial(mDeviceNum);
        device.setHwCode(mDeviceCode);
        device.setModel(mDeviceModel+"01");
        deviceList.add(device);
        req.setDeviceList(deviceList);

        // The fragment itself is passed as the listener, so the results arrive in the onResponse*
        // overrides below.
        YJLGsonRequest request = new YJLGsonRequest("smarthome.deviceOperation.addTcDevice", req, RequestRes.class, this);
        request.setParserKey("data");
        return request;

    }

    @Override
    protected void initIntentParam(Intent bundle) {
        super.initIntentParam(bundle);
        // Reads the extras under keys defined in TCWifiActivity. A missing extra leaves its field
        // null.
        mDeviceNum = bundle.getStringExtra(TCWifiActivity.DEVICE_NUM);
        mDeviceCode = bundle.getStringExtra(TCWifiActivity.DEVICE_CODE);
        mDeviceModel = bundle.getStringExtra(TCWifiActivity.DEVICE_MODEL);
    }

    @Override
    public void onResponseSuccess(Object response, boolean fromCache, Object requestTag, Object queueTag) {
        super.onResponseSuccess(response, fromCache, requestTag, queueTag);
        // The dialog is closed only for RequestRes responses. Any other type is left to the
        // superclass.
        if (response instanceof RequestRes) {
            dissmissDialog();
            RequestRes requestRes = (RequestRes) response;
            // Code 0 means the device was added. Listeners are notified with event TC_ADD_GATEWAY
            // and the activity is closed.
            if (requestRes.getCode() == 0) {
                toastSuccess("添加成功");
                DataChangeListenerMgr.getInstance().notifyDataChanged(OnDataChangeListener.TC_ADD_GATEWAY);
                getActivity().finish();
            } else {
                // Falls back to a generic "add failed" text when getMsg_cn() is null or empty.
                toastError(TextUtils.isEmpty(requestRes.getMsg_cn()) ? "添加失败" : requestRes.getMsg_cn());
            }
        }
    }

    @Override
    public void onResponseCodeFailure(int code, String msg, String rel, Object requestTag, Object queueTag) {
        super.onResponseCodeFailure(code, msg, rel, requestTag, queueTag);
        // A server error code closes the dialog and shows the server message, or the generic
        // failure text when the message is empty.
        dissmissDialog();
        toastError(TextUtils.isEmpty(msg) ? "添加失败" : msg);
    }

    @Override
    public void onResponseFailure(VolleyError error, Object requestTag, Object queueTag) {
        super.onResponseFailure(error, requestTag, queueTag);
        // Network or parse failures from Volley always show the generic failure text.
        dissmissDialog();
        toastError("添加失败");
    }

    @Override
    protected boolean isHasHeader() {
        return false;
    }
}
