/*
 * Drives the Wi-Fi setup of one device in two modes, chosen by whether an ipcInfomation extra was
 * passed. Add mode: the user enters an SSID and password and steps from input to tips to config. A
 * worker thread then runs WiFiOneKeyConfig and a QR code is shown. On success checkIpcOnline is
 * polled every second until the device is online, then bindIPC reports the outcome to the caller.
 * Change mode: the online check leads to a device-side Wi-Fi scan and a direct setIpcWifiInfo, or
 * falls back to the add-mode step flow if the device is offline. mStep, isConfiging, wifiConfig
 * and mCheckHandler are shared by the click, SDK and config callbacks.
 */
package com.jalvono.smarthome.norvivik;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvono.easypermission.AppSettingsDialog;
import com.jalvono.easypermission.EasyPermissions;
import com.jalvono.smarthome.R;
import com.jalvono.smarthome.utils.KeyboardUtils;
import com.norvivik.SDKCommonDef;
import com.norvivik.base.WiFiOneKeyConfig;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.mobile.community.activity.BaseLoadingFragmentActivity;
import com.mobile.community.manager.smartLife.DataChangeListenerMgr;
import com.mobile.community.manager.smartLife.OnDataChangeListener;
import com.mobile.community.manager.smartLife.norvivik.AJBManager;
import com.mobile.community.manager.smartLife.norvivik.IAJBCallable;
import com.mobile.community.utils.NetworkUtils;
import com.mobile.community.utils.ResultDialog;
import com.mobile.community.utils.StringUtils;
import com.mobile.community.utils.ToastUtils;
import com.mobile.community.widgets.PhoneNumEditText;
import com.mobile.community.widgets.SelectMyOwnCommunityPop;
import com.mobile.community.widgets.TitleHeadLayout;
import com.mobile.community.widgets.ciotrobot.CIOTTipsDialog;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * 描述   ${VIPS配网界面}$.
 */

public class AJBWifiConfigActivity extends BaseLoadingFragmentActivity implements IAJBCallable, View.OnClickListener,
        EasyPermissions.PermissionCallbacks, SelectMyOwnCommunityPop.MyOwnCommunityPopItemClickListener {

    /**
     * Request code for startActivity; the caller gets back the extras written by
     * setResultAndFinish under this code.
     */
    private static final int ADD_IPC = 1;

    /**
     * 当前摄像机的序列号
     */
    private String serialNumber;

    /**
     * 当前摄像机的名称
     */
    private String ipcName;

    /**
     * 顶部栏
     */
    private TitleHeadLayout mTitleBar;

    private View mWifiInputLayout;

    private View mWifiTipsLayout;

    /**
     * Assigned on the config worker thread and read on the UI thread in startConfig, the result
     * callback and onDestroy, hence volatile; it stays null until the first run reaches
     * getInstance.
     */
    volatile WiFiOneKeyConfig wifiConfig;

    /**
     * Holds the pending one-second checkIpcOnline retries; onDestroy removes all of them.
     */
    private final Handler mCheckHandler = new Handler();

    private View mWifiConfigLayout;

    private TextView mWifiNameTxt;

    private PhoneNumEditText mWifiPasswordTxt;

    private ImageView mQrcodeImg;

    private TextView mWifiResetTxt;

    private TextView mWifiSetTxt;

    private LinearLayout mRootLayout;

    private Dialog mConfigFailedDialog;

    private CIOTTipsDialog mCIOTTipsDialog;

    /**
     * Set when startConfig launches a worker thread and cleared only by the next startConfig call,
     * so button clicks alternate between start and stop.
     */
    private boolean isConfiging = false;

    private static final int STEP_WIFI_INPUT = 0;

    private static final int STEP_WIFI_TIPS = 1;

    private static final int STEP_WIFI_CONFIG = 2;

    /**
     * Only onClick advances this, from input to tips to config; it never goes back.
     */
    private int mStep = STEP_WIFI_INPUT;

    /**
     * True when launched with ipcInfomation (change mode), fixed for the life of the activity.
     */
    private boolean isUpdateWifi;

    /**
     * Set when the device is found offline in change mode; from then on the send button uses the
     * step flow instead of a direct update.
     */
    private boolean isUpdateConfigWifi;

    private View mWifiNameLayout;

    private SDKCommonDef.IpcInfomation ipcInfomation;

    /**
     * Non-empty SSIDs from the last device scan in scan order; indexes match the popup positions.
     */
    private List<String> wifiNames;

    /**
     * Scan entry sent by setIpcWifiInfo; set to the first non-empty SSID and replaced by a popup
     * pick.
     */
    private SDKCommonDef.WiFiAPInfo mWiFiAPInfo;

    ArrayList<SDKCommonDef.WiFiAPInfo> wiFiAPInfos;

    String recordAudio = Manifest.permission.RECORD_AUDIO;

    String coarseLocation = Manifest.permission.ACCESS_COARSE_LOCATION;

    String fineLocation = Manifest.permission.ACCESS_FINE_LOCATION;

    /**
     * Tags the permission request so the grant and deny callbacks can recognise it.
     */
    static final int RC_RECORD_AUDIO_PERM = 0x10;

    /**
     * @param activity
     *            context holder
     * @param serialNumber
     *            摄像机设备序列号
     */
    public static void startActivity(Activity activity, String serialNumber, String ipcName) {
        // Add-mode entry: passes serial and name as separate extras and waits for a result.
        Intent intent = new Intent(activity, AJBWifiConfigActivity.class);
        intent.putExtra("serialNumber", serialNumber);
        intent.putExtra("ipcName", ipcName);
        activity.startActivityForResult(intent, ADD_IPC);
    }

    /**
     * Change-mode entry: the serializable info object alone selects change mode, and no result is
     * expected.
     */
    public static void start(Context context, SDKCommonDef.IpcInfomation ipcInfomation) {
        Intent intent = new Intent(context, AJBWifiConfigActivity.class);
        intent.putExtra("ipcInfomation", ipcInfomation);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ajb_wifi_config);

        // Only one set of extras is expected; in change mode serialNumber and ipcName are
        // overwritten from ipcInfomation in initData.
        serialNumber = getIntent().getStringExtra("serialNumber");
        ipcName = getIntent().getStringExtra("ipcName");
        ipcInfomation = (SDKCommonDef.IpcInfomation) getIntent().getSerializableExtra("ipcInfomation");

        // initView must run first, because initData writes to mWifiNameTxt and mTitleBar.
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Android 6.0 runtime permission request
        if (!EasyPermissions.hasPermissions(this, recordAudio, coarseLocation, fineLocation)) {
            EasyPermissions.requestPermissions(this,
                    RC_RECORD_AUDIO_PERM, recordAudio, coarseLocation, fineLocation);
        }
    }

    private void initView() {
        mRootLayout = findViewById(R.id.root_layout);
        mTitleBar = findViewById(R.id.title_bar);
        mWifiInputLayout = findViewById(R.id.wifi_input_layout);
        mWifiTipsLayout = findViewById(R.id.wifi_tips_layout);
        mWifiConfigLayout = findViewById(R.id.wifi_config_layout);
        mWifiNameLayout = findViewById(R.id.wifi_name_layout);

        mWifiNameTxt = findViewById(R.id.wifi_name_txt);
        mWifiPasswordTxt = findViewById(R.id.wifi_password_et);
        mQrcodeImg = findViewById(R.id.qrcode_img);
        mWifiResetTxt = findViewById(R.id.wifi_reset_txt);
        mWifiSetTxt = findViewById(R.id.wifi_set_txt);

        // fromHtml renders the markup held in these string resources.
        mWifiResetTxt.setText(Html.fromHtml(getResources().getString(R.string.ajb_wifi_reset)));
        mWifiSetTxt.setText(Html.fromHtml(getResources().getString(R.string.ajb_wifi_set)));

        mWifiPasswordTxt.clearFocus();
    }

    // ipcInfomation != null ajb修改配置WIFI
    private void initData() {
        // Add mode pre-fills the SSID of the phone's current connection, stripping the quotes
        // Android puts around it, e.g. "\"Home\"" becomes "Home"; with no Wi-Fi connection the
        // tips dialog's OK button ends the activity.
        if (ipcInfomation == null) {
            if (NetworkUtils.isWIFIConnection(this)) {
                String wifiSSID = NetworkUtils.getCurrentWifiSSID(this);
                mWifiNameTxt.setText(wifiSSID.replace("\"", ""));
            } else {
                showTipsDialog();
            }
            isUpdateWifi = false;
        } else {
            isUpdateWifi = true;
            mTitleBar.setTitleText("更换WiFi");
            serialNumber = ipcInfomation.ipc_serial_number;
            ipcName = ipcInfomation.name;
            // The dialog stays up through the online check and the scan; it is dismissed in the
            // scan or failure callbacks.
            showLoadingDialog("请求中...");
            checkIpcOnline();
        }
    }

    private void checkIpcOnline() {
        // A check answered after onDestroy must not start the one-second polling again.
        if (isDestroyed()) {
            return;
        }
        // The answer arrives in onAJBSuccess or onAJBFailure with CHECK_IPC_ONLINE.
        AJBManager.getInstance().checkIpcOnline(serialNumber, this);
    }

    @Override
    public void onClick(View v) {
        // Only two views are handled; this activity registers itself on wifi_name_layout only
        // after the device reports online in change mode.
        int viewId = v.getId();
        if (viewId == R.id.send_btn) {
            if (isUpdateWifi) { // 更换wifi
                if (isUpdateConfigWifi) { // 配置语音和扫二维码方式
                    // This path has no STEP_WIFI_CONFIG case, so further clicks after config has
                    // started do nothing here.
                    switch (mStep) {
                        case STEP_WIFI_INPUT:
                            KeyboardUtils.closeKeybord(AJBWifiConfigActivity.this);
                            mWifiTipsLayout.setVisibility(View.VISIBLE);
                            mWifiInputLayout.setVisibility(View.GONE);
                            mWifiConfigLayout.setVisibility(View.GONE);
                            mRootLayout.setBackgroundColor(getResources().getColor(R.color.common_bg));
                            mTitleBar.setTitleText("注意事项");
                            mStep = STEP_WIFI_TIPS;
                            break;
                        case STEP_WIFI_TIPS:
                            mWifiTipsLayout.setVisibility(View.GONE);
                            mWifiInputLayout.setVisibility(View.GONE);
                            mWifiConfigLayout.setVisibility(View.VISIBLE);
                            mTitleBar.setTitleText("正在配置WiFi");
                            startConfig();
                            mStep = STEP_WIFI_CONFIG;
                            break;
                        default:
                            break;
                    }
                } else { // 自动获取传过来的wifi列表，直接更新wifi
                    // Direct update through the online camera; mWiFiAPInfo holds the first scanned
                    // entry until another is picked in the popup.
                    showLoadingDialog("更新中...");
                    AJBManager.getInstance().setIpcWifiInfo(ipcInfomation, mWiFiAPInfo, mWifiPasswordTxt.getText().toString().trim(), this);
                }
            } else {
                // 检查录音和定位权限
                if (!EasyPermissions.hasPermissions(this, recordAudio, coarseLocation, fineLocation)) {
                    // 没有权限，申请权限
                    EasyPermissions.requestPermissions(this,
                            RC_RECORD_AUDIO_PERM, recordAudio, coarseLocation, fineLocation);
                    // Nothing advances until the permissions are granted; the grant callback then
                    // calls startConfig only on the config step.
                    return;
                }
                // Add mode proceeds only once all three permissions are held; the third case lets
                // the same button stop and restart config.
                switch (mStep) {
                    // WifiConfig UI (WifiName, WifiPasswd) -> TipsUI(Tips of Config) -> wifiConfig
                    case STEP_WIFI_INPUT:
                        KeyboardUtils.closeKeybord(AJBWifiConfigActivity.this);
                        mWifiTipsLayout.setVisibility(View.VISIBLE);
                        mWifiInputLayout.setVisibility(View.GONE);
                        mWifiConfigLayout.setVisibility(View.GONE);
                        mRootLayout.setBackgroundColor(getResources().getColor(R.color.common_bg));
                        mTitleBar.setTitleText("注意事项");
                        mStep = STEP_WIFI_TIPS;
                        break;
                    case STEP_WIFI_TIPS:
                        mWifiTipsLayout.setVisibility(View.GONE);
                        mWifiInputLayout.setVisibility(View.GONE);
                        mWifiConfigLayout.setVisibility(View.VISIBLE);
                        mTitleBar.setTitleText("正在配置WiFi");
                        startConfig();
                        mStep = STEP_WIFI_CONFIG;
                        break;
                    // 配网界面再次点击：停止或重新开始配网
                    case STEP_WIFI_CONFIG:
                        // While a run is active this stops it; after a stop it launches a fresh
                        // worker thread.
                        startConfig();
                        break;
                    default:
                        break;
                }
            }
        } else if (viewId == R.id.wifi_name_layout) { // 修改WIFI的情况才能选择设备WIFI
            // Nothing to pick until a device scan has returned at least one named network.
            if (wifiNames == null || wifiNames.isEmpty()) {
                return;
            }
            // 主界面的popwindow，选择当前设备wifi
            SelectMyOwnCommunityPop selectMyOwnCommunityPop = new SelectMyOwnCommunityPop(this, wifiNames, 19);
            selectMyOwnCommunityPop.setmPopItemClickListener(this);
            selectMyOwnCommunityPop.setDefaultAnimationStyle();
            selectMyOwnCommunityPop.showAtLocation(mWifiNameTxt,
                    Gravity.BOTTOM, 0, 0);
            lightOff();
        }
    }

    @Override
    public void onAJBSuccess(int cmd, Object... results) {
        // Each cmd matches the request that triggered it; results[0] is cast to the type that
        // request returns.
        switch (cmd) {
            case CHECK_IPC_ONLINE: // 检查摄像机是否在线
                if (results != null) {
                    SDKCommonDef.refreshIpcIsOnline isOnline = (SDKCommonDef.refreshIpcIsOnline) results[0];
                    boolean onlineSuccess = isOnline.getIsOnline();
                    if (onlineSuccess) { // 设备连接
                        if (isUpdateWifi) { // 已经连接上摄像机
                            // An online answer after the fallback flag is set ends the activity.
                            if (isUpdateConfigWifi) {
                                finish();
                                return;
                            }
                            mWifiNameTxt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.green_arrow_down_property, 0);
                            mWifiNameLayout.setOnClickListener(this);
                            // The loading dialog stays up until the scan result or failure
                            // arrives.
                            AJBManager.getInstance().ipcWifiScanning(ipcInfomation, this);
                        } else { // 添加设备的情况
                            // Add mode: once online the device is bound, which ends the activity
                            // either way.
                            AJBManager.getInstance().bindIPC(serialNumber, ipcName, this);
                        }
                    } else { // 设备掉线
                        if (isUpdateWifi) { // 更新wifi掉线，尝试配置摄像机wifi
                            // Offline in change mode: the voice/QR flow takes over, starting from
                            // the phone's current SSID.
                            dismissDialog();
                            isUpdateConfigWifi = true;

                            if (NetworkUtils.isWIFIConnection(this)) {
                                String wifiSSID = NetworkUtils.getCurrentWifiSSID(this);
                                mWifiNameTxt.setText(wifiSSID.replace("\"", ""));
                            } else {
                                showTipsDialog();
                            }
                        } else { // 添加设备继续判断连接
                            // Add mode keeps polling once a second until the device is online or
                            // the activity is destroyed.
                            Handler mHandler = mCheckHandler;
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    checkIpcOnline();
                                }
                            }, 1000);
                        }
                    }
                }
                break;
            case BIND_IPC: // 只有在添加ajb情况调用绑定
                // Bind success ends add mode with isBindSuccess true and error 0.
                setResultAndFinish(true, 0);
                break;

            case IPC_WIFI_SCANNING: // 摄像机扫描到的wifi列表
                dismissDialog();
                if (results != null) {
                    SDKCommonDef.AppWiFiAPScannig scanningWifiList = (SDKCommonDef.AppWiFiAPScannig) results[0];
                    // Entries with a null or empty SSID are skipped; e.g. [null, "A", "", "B"]
                    // gives wifiNames ["A", "B"] with mWiFiAPInfo on the "A" entry.
                    wiFiAPInfos = scanningWifiList.APInfo;

                    if (wifiNames == null) {
                        wifiNames = new ArrayList<>();
                    }
                    wifiNames.clear();
                    for (SDKCommonDef.WiFiAPInfo wiFiAPInfo : wiFiAPInfos) {
                        if (wiFiAPInfo.ssid != null) {
                            if (!TextUtils.isEmpty(new String(wiFiAPInfo.ssid))) {
                                if (wifiNames.isEmpty()) {
                                    mWiFiAPInfo = wiFiAPInfo;
                                }
                                wifiNames.add(new String(wiFiAPInfo.ssid));
                            }
                        }
                    }
                    // Shows the first named network, which is the entry mWiFiAPInfo was set to.
                    if (!wifiNames.isEmpty()) {
                        mWifiNameTxt.setText(wifiNames.get(0));
                    }
                    KeyboardUtils.closeKeybord(AJBWifiConfigActivity.this);
                }
                break;
            case IPC_SET_WIFI: // 设置摄像机wifi
                dismissDialog();
                ToastUtils.showShortToast(this, "更换WiFi成功");
                // Tells registered listeners the device's Wi-Fi changed before closing.
                DataChangeListenerMgr.getInstance().notifyDataChanged(OnDataChangeListener.AJB_IPC_WIFI_CHANGE);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onAJBFailure(int cmd, int error) {
        switch (cmd) {
            case CHECK_IPC_ONLINE:
                // A failed check in change mode falls back on the online flag already held in
                // ipcInfomation: offline leads to the config flow, online to a scan anyway.
                if (isUpdateWifi) { // 更换摄像机wifi的情况
                    dismissDialog();
                    if (!ipcInfomation.getOnline()) {
                        isUpdateConfigWifi = true;
                        if (NetworkUtils.isWIFIConnection(this)) {
                            String wifiSSID = NetworkUtils.getCurrentWifiSSID(this);
                            mWifiNameTxt.setText(wifiSSID.replace("\"", ""));
                        } else {
                            showTipsDialog();
                        }
                    } else {
                        mWifiNameTxt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.green_arrow_down_property, 0);
                        mWifiNameLayout.setOnClickListener(this);
                        AJBManager.getInstance().ipcWifiScanning(ipcInfomation, this);
                    }
                } else {
                    // In add mode a failed check counts as not online yet and is retried after one
                    // second.
                    Handler mHandler = mCheckHandler;
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            checkIpcOnline();
                        }
                    }, 1000);
                }


                break;
            case BIND_IPC:
                // Bind failure returns the SDK error code to the caller.
                setResultAndFinish(false, error);
                break;
            case IPC_WIFI_SCANNING:
                dismissDialog();
                ToastUtils.showShortToast(this, "查询失败");
                // Without a scan list there is nothing to choose, so the activity closes.
                finish();
                break;
            case IPC_SET_WIFI:
                dismissDialog();
                // Error code 20011 gets its own message and every other code a generic one; the
                // activity stays open so the user can pick another network and retry.
                if (error == 20011) {
                    ToastUtils.showShortToast(this, "WiFi不存在或不支持!");
                } else {
                    ToastUtils.showShortToast(this, "更换WiFi失败");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onPopCommunityItemClickListener(int postion) {
        // Maps the popup position back to a scan entry by SSID text; with duplicate SSIDs the last
        // matching entry wins, because the loop does not break.
        String wifiName = wifiNames.get(postion);

        for (SDKCommonDef.WiFiAPInfo wiFiAPInfo : wiFiAPInfos) {
            if (wiFiAPInfo.ssid != null && wifiName.equals(new String(wiFiAPInfo.ssid))) {
                mWiFiAPInfo = wiFiAPInfo;
                mWifiNameTxt.setText(StringUtils.toStringNull(new String(mWiFiAPInfo.ssid)));
            }
        }

    }

    @Override
    public void onCommunityPopDismiss() {
        // Undoes the dimming applied when the popup opened.
        lightOn();
    }

    /**
     * Always sets RESULT_OK; the caller tells success from failure by the isBindSuccess extra and
     * reads the error code under the key as spelled here.
     */
    private void setResultAndFinish(boolean succeed, int error) {
        Intent intent = new Intent();
        intent.putExtra("isBindSuccess", succeed);
        intent.putExtra("retsult", error);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * If the flag is set but the worker has not yet assigned wifiConfig, the click is ignored and
     * the flag stays set.
     */
    private void startConfig() {
        if (isConfiging) {
            if (wifiConfig == null) {
                return;
            }
            wifiConfig.StopConfig(true);
            isConfiging = false;
        } else {
            isConfiging = true;
            new Thread(mRunnable).start();
        }
    }

    /**
     * Runs on a new Thread for each start, so Looper.prepare, which may be called only once per
     * thread, is never repeated.
     */
    public Runnable mRunnable = new Runnable() {
        public void run() {
            Looper.prepare();

            // All three provisioning types are passed to one getInstance call.
            WiFiOneKeyConfig.IPCWiFiType[] ipcWiFiTypes = {WiFiOneKeyConfig.IPCWiFiType.Realtek,
                    WiFiOneKeyConfig.IPCWiFiType.QRCode, WiFiOneKeyConfig.IPCWiFiType.Sound};

            wifiConfig = WiFiOneKeyConfig.getInstance(AJBWifiConfigActivity.this, ipcWiFiTypes);

            wifiConfig.setCallback(new WiFiOneKeyConfig.Callback() {
                // 配网回调结果
                @Override
                public void onResult(final WiFiOneKeyConfig.ConfigResult result) {
                    // 切换到主线程可以更新ui
                    runOnUiThread(new Runnable() {
                        public void run() {
                            // 主动停止，返回桌面的时候需要停止
                            wifiConfig.StopConfig(true);
                            // Succeed and SoundConfirm both count as success; in add mode success
                            // only triggers the online poll that leads to binding, while change
                            // mode finishes at once.
                            if (result == WiFiOneKeyConfig.ConfigResult.Succeed ||
                                    result == WiFiOneKeyConfig.ConfigResult.SoundConfirm) {
                                if (isUpdateWifi) {
                                    updateConfiWifiSuccess();
                                } else {
                                    Handler mHandler = mCheckHandler;
                                    mHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            checkIpcOnline();
                                        }
                                    }, 1000);
                                }
                            } else {
                                showConfigFailedDialog();
                            }
                        }
                    });
                }
            });

            // 启动配网，开启共配视频配网
            wifiConfig.StartConfig(serialNumber.toLowerCase(),
                    mWifiNameTxt.getText().toString(),
                    mWifiPasswordTxt.getText().toString(), true, 60);

            // 配网同时，使用wifi的名字和密码生成二维码
            runOnUiThread(new Runnable() {
                public void run() {
                    mQrcodeImg.setImageBitmap(genQRCode(mWifiNameTxt.getText().toString(),
                            mWifiPasswordTxt.getText().toString(), serialNumber,
                            Math.min(mQrcodeImg.getWidth(), mQrcodeImg.getHeight())));
                }
            });
        }
    };

    private void updateConfiWifiSuccess() {
        ToastUtils.showShortToast(this, "配置WiFi成功");
        finish();
    }


    /**
     * Encodes the SDK-built text for the SSID, password and serial as a square QR code with low
     * error correction, UTF-8 and a one-module margin. Width and height are read back from the
     * matrix rather than assumed to equal imgWidth. Any encoding exception is printed and null is
     * returned.
     */
    Bitmap genQRCode(String wifi, String pwd, String sn, int imgWidth) {
        Hashtable<EncodeHintType, Object> hashtable = new Hashtable<>();

        hashtable.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.L); // 纠错容量
        hashtable.put(EncodeHintType.CHARACTER_SET, "UTF-8"); // 编码
        hashtable.put(EncodeHintType.MARGIN, 1);

        String qrcontent = WiFiOneKeyConfig.GenQRCodeText(wifi, pwd, sn);
        try {
            BitMatrix bitMatrix = new MultiFormatWriter().encode(qrcontent,
                    BarcodeFormat.QR_CODE, imgWidth, imgWidth, hashtable);
            int width = bitMatrix.getWidth();
            int height = bitMatrix.getHeight();
            int[] pixels = new int[width * height];

            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Row-major fill: a set module is opaque black and others opaque white; e.g.
                    // width 300 puts (x=5, y=2) at index 605.
                    if (bitMatrix.get(x, y)) {
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Built once and reused; the isShowing check keeps repeated failures from stacking dialogs,
     * and confirming closes the activity.
     */
    private void showConfigFailedDialog() {
        if (mConfigFailedDialog == null) {
            mConfigFailedDialog = ResultDialog.createTitleDialogSingleButton(
                    this,
                    getString(R.string.ajb_wifi_config_failed),
                    getString(R.string.confirm),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mConfigFailedDialog.dismiss();
                            finish();
                        }
                    });
        }
        if (!mConfigFailedDialog.isShowing()) {
            mConfigFailedDialog.show();
        }
    }

    /**
     * Same build-once pattern; OK ends the activity, since there is no phone Wi-Fi to configure.
     */
    private void showTipsDialog() {
        if (mCIOTTipsDialog == null) {
            mCIOTTipsDialog = new CIOTTipsDialog(this, R.string.ciot_no_wifi_tips, 0);
            mCIOTTipsDialog.setOnOkClickListener(new CIOTTipsDialog.OnOkClickListener() {
                @Override
                public void onOkClick() {
                    finish();
                }
            });
        }
        if (!mCIOTTipsDialog.isShowing()) {
            mCIOTTipsDialog.show();
        }
    }

    // 结果回调
    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
        // Starts config when the grant arrives on the config step while no run is active.
        if (requestCode == RC_RECORD_AUDIO_PERM && mStep == STEP_WIFI_CONFIG && !isConfiging) {
            startConfig();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only permanently denied permissions lead to the settings dialog; ordinary denials are
        // left to the next onResume request.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {

            if (dialogBuilder == null) {
                dialogBuilder = new AppSettingsDialog.Builder(this);
            }

            dialogBuilder.setTitle(getString(R.string.common_title_tips));
            dialogBuilder.setPositiveButton(getString(R.string.common_setup));
            dialogBuilder.setNegativeButton(getString(R.string.common_cancel), null);
            String[] permissionDenied = getResources().getStringArray(R.array.common_denied_tips);
            String permissionContent = null;
            switch (requestCode) {
                case RC_RECORD_AUDIO_PERM:
                    // Uses the fifth entry of the denial tips array; other request codes leave the
                    // content null, so no dialog is shown.
                    permissionContent = permissionDenied[4];
                    break;
            }

            if (!TextUtils.isEmpty(permissionContent)) {
                dialogBuilder.setRationale(permissionContent);
                dialogBuilder.build().show();
            }
        }
    }

    /**
     * Created on the first permanent denial and reused, with its title, buttons and rationale
     * reset on each use.
     */
    protected AppSettingsDialog.Builder dialogBuilder;

    @Override
    protected void onDestroy() {
        // Stops any running config and drops pending polls before teardown; checkIpcOnline's
        // isDestroyed guard covers checks already in flight.
        if (wifiConfig != null) {
            wifiConfig.StopConfig(true);
        }
        mCheckHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public void lightOn() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 1f;
        getWindow().setAttributes(lp);
    }

    public void lightOff() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the whole window to 60% opacity while the popup is open; lightOn restores full
        // opacity.
        lp.alpha = 0.6f;
        getWindow().setAttributes(lp);
    }
}
