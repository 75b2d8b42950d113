/*
 * Walks the user through joining a camera to the phone's current Wi-Fi network, then registers the
 * configured device with the server. The start button drives a two-step flow: the first press
 * swaps the tips panel for the SSID and password form, and the second press builds the network
 * details and hands them to FunSupport for quick config. FunSupport reports back through
 * onDeviceWiFiConfigSetted or onDeviceWiFiConfigFailed. A successful config queues an add-device
 * request, and its response either finishes the screen or sets reAdd so the next press retries
 * only the server request. A connectivity receiver keeps the SSID label and button state current,
 * permissions and location are checked on every resume, and the listener and receiver are released
 * in onDestroyView.
 */
package com.jalvono.smarthome.tc.fragment;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvono.easypermission.EasyPermissions;
import com.jalvono.smarthome.R;
import com.jalvono.smarthome.model.tc.RequestRes;
import com.jalvono.smarthome.model.tc.request.TCAddDevice;
import com.jalvono.smarthome.model.tc.request.TCAddDeviceReq;
import com.jalvono.smarthome.tc.tcsdk.support.FunSupport;
import com.jalvono.smarthome.tc.tcsdk.support.FunWifiPassword;
import com.jalvono.smarthome.tc.tcsdk.support.OnFunDeviceWiFiConfigListener;
import com.jalvono.smarthome.tc.tcsdk.support.models.FunDevice;
import com.jalvono.smarthome.tc.tcsdk.support.utils.DeviceWifiManager;
import com.jalvono.smarthome.tc.tcsdk.support.utils.MyUtils;
import com.jalvono.smarthome.tc.tcsdk.support.utils.StringUtils;
import com.jalvono.smarthome.utils.KeyboardUtils;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.manager.smartLife.DataChangeListenerMgr;
import com.mobile.community.manager.smartLife.OnDataChangeListener;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.BluetoothUtils;
import com.mobile.community.utils.ToastUtils;
import com.mobile.community.widgets.PhoneNumEditText;
import com.mobile.community.widgets.TitleHeadLayout;
import com.mobile.community.widgets.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * tc camera配网模块
 */
public class TCCameraWifiFragment extends BaseNewFragment implements OnFunDeviceWiFiConfigListener, EasyPermissions.PermissionCallbacks {

    private static final String TAG = "TCWifiFragment";

    /**
     * Modal spinner shown while quick config runs; it is created once in initWindowDialog and
     * cannot be cancelled, so the user stays on the screen until a config callback hides it.
     */
    protected LoadingDialog mWaitingDialog;

    private LinearLayout mRootLayout;

    private TitleHeadLayout mTitleBar;

    private TextView mWifiNameTxt;

    private PhoneNumEditText mWifiPasswordTxt;

    private Button mStartButton;

    private View mWifiInputLayout, mWifiTipsLayout, mWifiNameLayout;

    private TextView mWifiResetTxt;

    // 搜索wifi相关
    private WifiManager mWifiManager;

    /**
     * Created in initWifiChangedReceiver, registered for CONNECTIVITY_ACTION in initContentViews
     * and unregistered in onDestroyView.
     */
    private BroadcastReceiver mWifiChangedReceiver;

    private String mConnectedSsid;

    private byte mAuthMode;

    private String mAuthString;

    /**
     * Device reported by the last successful config, kept so that a rejected server registration
     * can be retried without repeating the Wi-Fi setup.
     */
    private FunDevice mCacheFunDevice;

    /**
     * 0 while the tips panel is showing, 1 once the input form is visible; the start button's
     * click handler branches on it.
     */
    private int mStep = 0;

    private int iprocess = 1;

    private Handler aphandler = new Handler();

    /**
     * Taken from the DEVICE_TYPE extra, defaulting to 7; the value 21 makes initView swap in the
     * cateye step guide.
     */
    private int mDeviceType;
    /**
     * Becomes true when the server rejects the add-device request; from then on the start button
     * resends that request for mCacheFunDevice instead of configuring Wi-Fi again.
     */
    private boolean reAdd;

    @Override
    protected boolean isHasHeader() {
        return false;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_tc_camera_wifi_config;
    }

    @Override
    protected void initIntentParam(Intent intent) {
        super.initIntentParam(intent);
        mDeviceType = intent.getIntExtra("DEVICE_TYPE", 7);
    }

    @Override
    protected void initContentViews(@Nullable Bundle savedInstanceState) {
        super.initContentViews(savedInstanceState);
        // initView must run before setDatas and the receiver, because both use the view fields it
        // fills.
        initView();
        // 注册监听
        initWifiChangedReceiver();
        initWindowDialog();
        setDatas();
        // FunSupport is initialised before this fragment registers as its config listener, so
        // config results reach onDeviceWiFiConfigSetted and onDeviceWiFiConfigFailed.
        FunSupport.getInstance().init(getActivity().getApplicationContext());
        FunSupport.getInstance().registerOnFunDeviceWiFiConfigListener(this);
        // The receiver object must already exist, which is why initWifiChangedReceiver runs
        // earlier.
        getActivity().registerReceiver(mWifiChangedReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private void setDatas() {
        mWifiNameTxt.setText(getSSid());
        mWifiNameTxt.clearFocus();

        mStartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first press only reveals the input form and retitles the screen;
                // configuration starts on a later press.
                if (mStep == 0) {
                    mStep = 1;
                    mWifiTipsLayout.setVisibility(View.GONE);
                    mWifiInputLayout.setVisibility(View.VISIBLE);
                    mTitleBar.setTitleText("连接WiFi");
                    mStartButton.setText(R.string.setting);
                    mRootLayout.setBackgroundResource(R.drawable.ez_wifi_bg);
                } else {
                    // Retries only the server registration, using the cached device's type index,
                    // serial number and name, and leaves the device's Wi-Fi settings as they are.
                    if (reAdd && mCacheFunDevice != null) {
                        addYJLGsonRequest2QueueByTag(getAddDeviceRequest(mCacheFunDevice.getDevType().getDevIndex(), mCacheFunDevice.getSerialNo(), mCacheFunDevice.getDevName()),
                                "default", LoadingUiType.DIALOGTOAST);
                        startQueueRequests(true, "default");
                    } else {
                        // 判断设置wifi信息是否正确
                        startQuickSetting();
                    }
                }
            }
        });
        KeyboardUtils.closeKeybord(getActivity());
    }

    private void initView() {
        mRootLayout = (LinearLayout) getView(R.id.tc_root_layout);
        mTitleBar = (TitleHeadLayout) getView(R.id.tc_title_bar);
        mWifiInputLayout = getView(R.id.tc_wifi_input_layout);
        mWifiTipsLayout = getView(R.id.tc_wifi_tips_layout);
        mWifiNameLayout = getView(R.id.tc_wifi_name_layout);
        mWifiNameTxt = (TextView) getView(R.id.tc_wifi_name_txt);
        mWifiPasswordTxt = (PhoneNumEditText) getView(R.id.tc_wifi_password_et);
        mWifiResetTxt = (TextView) getView(R.id.tc_wifi_reset_txt);
        mStartButton = (Button) getView(R.id.tc_send_btn);

        mWifiPasswordTxt.clearFocus();

        // For device type 21, the third step is hidden and the first two step images and texts are
        // replaced; the second step's text is written into tc_wifi_reset_txt.
        if (mDeviceType == 21) {
            getView(R.id.step3_layout).setVisibility(View.GONE);
            ((ImageView) getView(R.id.step1_img)).setImageResource(R.drawable.ic_tc_cateye_wifi_setting_step1);
            ((TextView) getView(R.id.step1_txt)).setText(R.string.tc_wifi_cateye_step1);
            ((ImageView) getView(R.id.step2_img)).setImageResource(R.drawable.ic_tc_cateye_wifi_setting_step2);
            ((TextView) getView(R.id.tc_wifi_reset_txt)).setText(R.string.tc_wifi_cateye_step2);
        }
    }


    /**
     * Both permissions are checked on every resume; if either is refused, onPermissionsDenied
     * finishes the activity.
     */
    String[] mPerms = {Manifest.permission.CHANGE_WIFI_STATE, Manifest.permission.ACCESS_COARSE_LOCATION};

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the permission dialog or the settings screen
        // checks everything again.
        if (!EasyPermissions.hasPermissions(getActivity(), mPerms)) {
            EasyPermissions.requestPermissions(this,
                    PERMISSION_REQUEST,
                    mPerms);

        } else {
            startLocationEnable();
        }
    }

    /**
     * 开启GPS定位功能
     */
    private void startLocationEnable() {
        // The location-service check runs only on API 23 and higher, which is any level above
        // LOLLIPOP_MR1.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            if (!BluetoothUtils.isLocationServiceEnable(getActivity())) {
                startLocationDialog();
            }
        }
    }

    /**
     * 提示用户开启定位服务
     */
    private void startLocationDialog() {
        View.OnClickListener settingsListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm button opens the system location settings with
                // REQ_CODE_OPEN_LOCATION; the cancel button only shows a toast, and both buttons
                // close the dialog.
                BluetoothUtils.startLocationAskUser(TCCameraWifiFragment.this, REQ_CODE_OPEN_LOCATION);
                dismissDialog();
            }
        };
        showDialog("温馨提示", "配置网络须开启定位功能", "确定",
                "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toast("定位尚未开启，请到设置中开启定位");
                        dismissDialog();
                    }
                }, settingsListener);
    }

    private void initWifiChangedReceiver() {
        mWifiChangedReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // On each connectivity change, a connected Wi-Fi network refreshes the SSID,
                // focuses the password and enables the button. Any other state shows a
                // no-connection label and disables the button, so config cannot start without
                // Wi-Fi.
                ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo mWifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if (mWifi != null && mWifi.isConnected()) {
                    mWifiNameTxt.setText(getSSid());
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
     * 获取wifi ssid
     *
     * @return wifi ssid
     */
    private String getSSid() {
        // Returns an empty string when there is no WifiManager or no connection info.
        WifiManager wifiManager = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        String ssid = "";
        if (wifiManager != null) {
            WifiInfo info = wifiManager.getConnectionInfo();
            if (info != null) {
                ssid = info.getSSID();
                // WifiInfo reports UTF-8 SSIDs wrapped in quotes, so one surrounding pair is
                // removed, for example "\"Home\"" becomes Home. A value that is only two quote
                // characters is returned unchanged.
                if (ssid.length() > 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
                    return ssid.substring(1, ssid.length() - 1);
                } else {
                    return ssid;
                }
            }
        }
        return ssid;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 注销监听
        FunSupport.getInstance().stopWiFiQuickConfig();
        FunSupport.getInstance().removeOnFunDeviceWiFiConfigListener(this);
        // unregisterReceiver throws if the receiver is not registered; that exception is printed
        // and ignored here.
        try {
            getActivity().unregisterReceiver(mWifiChangedReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initWindowDialog() {
        if (mWaitingDialog == null) {
            mWaitingDialog = new LoadingDialog(getActivity(), "连接中...");
            mWaitingDialog.setCancelable(false);
            mWaitingDialog.setCanceledOnTouchOutside(false);
        }
    }

    /**
     * 开始智能连接
     */
    private void startQuickSetting() {
        // This only prompts for location and does not wait for the answer; configuration carries
        // on regardless.
        startLocationEnable();
        try {
            WifiManager wifiManager = (WifiManager) getActivity().getApplicationContext().getSystemService(
                    Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
            if (wifiInfo == null) {
                toastError(R.string.device_opt_set_wifi_info_error);
                return;
            }
            // Every quote character is removed here, not just an outer pair as in getSSid.
            String ssid = wifiInfo.getSSID().replace("\"", "");
            if (StringUtils.isStringNULL(ssid)) {
                toastError(R.string.device_opt_set_wifi_info_error);
                return;
            }
            // The SSID must appear in the scan results, because the auth mode is derived from that
            // result's capabilities string.
            ScanResult scanResult = DeviceWifiManager.getInstance(getActivity()).getCurScanResult(ssid);
            if (scanResult == null) {
                toastError(R.string.device_opt_set_wifi_info_error);
                return;
            }
            int authMode = MyUtils.getEncrypPasswordType(scanResult.capabilities);
            String password = mWifiPasswordTxt.getText().toString().trim();
            // Any nonzero auth mode requires a non-empty password; mode 0 accepts an empty one.
            if (authMode != 0 && StringUtils.isStringNULL(password)) {
                toastError(R.string.device_opt_set_wifi_info_error);
                return;
            }
            StringBuffer connInfo = new StringBuffer();
            // Example: SSID Home, password abc and auth mode 1 produce "S:HomeP:abcT:1".
            connInfo.append("S:").append(ssid).append("P:").append(password).append("T:").append(authMode);

            String submask;
            if (dhcpInfo.netmask == 0) {
                submask = "255.255.255.0";
            } else {
                submask = MyUtils.formatIpAddress(dhcpInfo.netmask);
            }
            String gateway = MyUtils.formatIpAddress(dhcpInfo.gateway);
            String ip = MyUtils.formatIpAddress(dhcpInfo.ipAddress);
            String dns1 = MyUtils.formatIpAddress(dhcpInfo.dns1);
            String dns2 = MyUtils.formatIpAddress(dhcpInfo.dns2);

            String mac = wifiInfo.getMacAddress();

            StringBuffer ipInfo = new StringBuffer();
            ipInfo.append("gateway:").append(gateway).append(" ").append("ip:").append(ip).append(" ").append("submask:")
                    .append(submask).append(" ").append("dns1:").append(dns1).append(" ").append("dns2:").append(dns2)
                    .append(" ").append("mac:").append(mac).append(" ");
            // The dialog is shown before config starts and is hidden only by one of the two
            // FunSupport callbacks.
            showWaitDialog();
            // The timeout is 30 * 1000 = 30000 milliseconds.
            FunSupport.getInstance().startWiFiQuickConfig(ssid, connInfo.toString(), ipInfo.toString(), gateway, authMode, 0, mac,
                    30 * 1000);
            // The password is saved under its SSID as soon as config starts, whatever the outcome.
            FunWifiPassword.getInstance().saveWifiPassword(ssid, password);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showWaitDialog() {
        // The isShowing guard stops a second show when the button is pressed again.
        if (mWaitingDialog != null && !mWaitingDialog.isShowing()) {
            mWaitingDialog.show();
        }
    }

    private void hideWaitDialog() {
        if (mWaitingDialog.isShowing()) {
            mWaitingDialog.dismiss();
        }
    }

    @Override
    public void onDeviceWiFiConfigSetted(FunDevice funDevice) {
        // The device is cached before the request is sent, so that a rejection handled in
        // onResponseSuccess can be retried from the button.
        this.mCacheFunDevice = funDevice;
        Log.d("funDevice", funDevice.toString());
        hideWaitDialog();
        addYJLGsonRequest2QueueByTag(getAddDeviceRequest(funDevice.getDevType().getDevIndex(), funDevice.getSerialNo(), funDevice.getDevName()),
                "default", LoadingUiType.DIALOGTOAST);
        startQueueRequests(true, "default");
    }

    @Override
    public void onDeviceWiFiConfigFailed() {
        hideWaitDialog();
        toastError("配置失败");
    }

    /**
     * A type index of 7 selects the camera nickname and model; any other value selects the cateye
     * ones, e.g. 21 gives model TC.DEVICE.CATSEYE01. The device name becomes the remark.
     */
    private YJLGsonRequest getAddDeviceRequest(int deviceType, String deviceSerial, String deviceName) {
        TCAddDeviceReq req = new TCAddDeviceReq();

        List<TCAddDevice> list = new ArrayList<>();

        TCAddDevice device = new TCAddDevice();
        device.setDeviceSerial(deviceSerial);
        device.setNickName(deviceType == 7 ? "星桥摄像头" : "星桥猫眼");
        device.setRemark(deviceName);
        device.setModel(deviceType == 7 ? "TC.DEVICE.CAMERA07" : "TC.DEVICE.CATSEYE01");
        list.add(device);

        req.setDeviceList(list);
        // The reply's "data" element is parsed into RequestRes and delivered to onResponseSuccess
        // through this fragment.
        YJLGsonRequest request = new YJLGsonRequest("smarthome.deviceOperation.addTcDevice", req, RequestRes.class, this);
        request.setParserKey("data");
        return request;
    }


    @Override
    public void onResponseSuccess(Object object, boolean isCache, Object requestTag, Object queueTag) {
        super.onResponseSuccess(object, isCache, requestTag, queueTag);
        if (object instanceof RequestRes) {
            RequestRes res = (RequestRes) object;
            // Code 0 counts as success: listeners get TC_ADD_CAMERA and the activity closes. Any
            // other code sets reAdd and shows the server's message, or a generic failure text if
            // that message is empty.
            if (res.getCode() == 0) {
                toastSuccess("添加成功");
                DataChangeListenerMgr.getInstance().notifyDataChanged(OnDataChangeListener.TC_ADD_CAMERA);
                getActivity().finish();

            } else {
                reAdd = true;
                toastError(TextUtils.isEmpty(res.getMsg_cn()) ? "添加失败" : res.getMsg_cn());
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Once permission is granted, the flow continues straight to the location-service check.
        if (requestCode == PERMISSION_REQUEST) {
            startLocationEnable();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        getActivity().finish();
    }

    final static int PERMISSION_REQUEST = 1;

    public static final int REQ_CODE_OPEN_LOCATION = 3;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Compares against the literal 16061 rather than PERMISSION_REQUEST, and shows a
        // no-permission toast if the permissions are still missing.
        if (requestCode == 16061) {
            if (!EasyPermissions.hasPermissions(getActivity(), mPerms)) {
                ToastUtils.showShortToast(getActivity(), R.string.no_permission);
            }
        }
    }

}
