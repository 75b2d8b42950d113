/*
 * Adds one camera (IPC) or sensor device through AJBManager, then shows a success or failure
 * screen. The device's type code and serial come either from the launching intent or from a serial
 * the user types, which onClick splits into a two-digit type code and the device serial before
 * setViewVisibility rebuilds the input area. The send button's action depends on mAddStep: the
 * first press starts a bind whose outcome arrives in onAJBSuccess or onAJBFailure, and after a
 * success the next press closes the screen. A successful bind also reports the device to the
 * server through addDeviceReport. A camera bind first waits on an online check, and an offline
 * camera is handed to AJBWifiConfigActivity; a sensor bind needs an IPC chosen from AJBConfig's
 * list, picked in a popup that dims the window while it is open.
 */
package com.jalvono.smarthome.norvivik;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvono.smarthome.R;
import com.android.volley.VolleyError;
import com.norvivik.SDKCommonDef;
import com.mobile.community.activity.BaseLoadingFragmentActivity;
import com.mobile.community.bean.ResultCode;
import com.mobile.community.bean.alinkiot.DeviceMode;
import com.mobile.community.bean.config.ConfigFunction;
import com.mobile.community.manager.smartLife.DataChangeListenerMgr;
import com.mobile.community.manager.smartLife.OnDataChangeListener;
import com.mobile.community.manager.smartLife.norvivik.AJBConfig;
import com.mobile.community.manager.smartLife.norvivik.AJBManager;
import com.mobile.community.manager.smartLife.norvivik.IAJBCallable;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.PreferencesUtils;
import com.mobile.community.utils.ToastUtils;
import com.mobile.community.widgets.PhoneNumEditText;
import com.mobile.community.widgets.SelectMyOwnCommunityPop;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as its own click handler, AJB bind callback, IPC popup listener and server-report callback,
 * so all answers come back into the same fields and views that the send button reads.
 */
public class AJBAddDeviceActivity extends BaseLoadingFragmentActivity implements View.OnClickListener, IAJBCallable, SelectMyOwnCommunityPop.MyOwnCommunityPopItemClickListener, YJLGsonRequest.ResponseCallbackListener {
    /**
     * Values for mAddStep. onClick parses or binds on STEP_INIT and closes on STEP_ADD_SUCCESS,
     * and every bind failure drops back to STEP_INIT so the same button, relabelled retry, runs
     * the bind again.
     */
    private static final int STEP_INIT = 0;
    private static final int STEP_ADD_SUCCESS = 1;
    private static final int STEP_ADD_FAILED = 2;

    private int mAddStep = STEP_INIT;
    private LinearLayout mRootLayout;
    private LinearLayout mSuccessLayout;
    private LinearLayout mFailedLayout;
    private LinearLayout mIpcLayout;
    private LinearLayout mSensorsLayout;
    private EditText mIpcNameEt;
    private PhoneNumEditText mSerialNumberEt;
    private PhoneNumEditText mSensorNameEt;
    private LinearLayout mChildSensorsLayout;
    private View mChildSensorsLineOne;
    private PhoneNumEditText mChildSensorsNameOneEt;
    private View mChildSensorsLineTwo;
    private PhoneNumEditText mChildSensorsNameTwoEt;
    private View mChildSensorsLineThree;
    private PhoneNumEditText mChildSensorsNameThreeEt;
    private View mChildSensorsLineFour;
    private PhoneNumEditText mChildSensorsNameFourEt;
    private TextView mSensorsNumTxt;
    private LinearLayout mAddProgressLayout;
    private Button mSendBtn;
    /**
     * True only until a typed serial of a valid length is parsed in onClick, which clears it and
     * switches to the camera or sensor view.
     */
    private boolean manuallyAdd;
    private boolean isIPC;
    /**
     * Two-digit type code taken from the intent (0 when absent) or from the first two characters
     * of a typed serial; it picks the icons, the number of child name fields, the SDK sensor type
     * and the prefix key used in addReport.
     */
    private int sensorType;
    /**
     * Device serial without its type code; a typed value is stored lower-cased, and it is what
     * bindIPC, bindSensors, the report and the result screens use.
     */
    private String serialNumber;
    private ImageView mSensorsLogoImg;
    private TextView mFailedNumTxt;
    private TextView mFailedReasonTxt;
    private ImageView mSuccessLogoImg;
    private ImageView mFailedLogoImg;
    private View mIpcsLayout;
    private TextView mSelectIpcsTxt;
    /**
     * Both set together from one AJBConfig IPC entry, either the first on entry or the popup
     * choice, and passed to bindSensors; while the id is empty a sensor bind is refused.
     */
    private String mSelectIpcId;
    private String mAddressId;

    /**
     * Opens the screen for typed serial entry when manuallyAdd is true; the type and serial extras
     * are not set, so they fall back to the defaults read in onCreate.
     */
    public static void startActivity(Context context,boolean manuallyAdd) {
        Intent intent = new Intent(context, AJBAddDeviceActivity.class);
        intent.putExtra("manuallyAdd",manuallyAdd);
        context.startActivity(intent);
    }

    /**
     * Opens the screen with the device already known, for example from a scanned label, so the
     * serial field stays hidden.
     */
    public static void startActivity(Context context,boolean isIPC,int sensorType,String serialNumber) {
        Intent intent = new Intent(context, AJBAddDeviceActivity.class);
        intent.putExtra("isIPC",isIPC);
        intent.putExtra("sensorType",sensorType);
        intent.putExtra("serialNumber",serialNumber);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ajb_add_device);
        // The manager is set up before the views, since the bind calls made from the send button
        // go through this same instance.
        AJBManager.getInstance().init(true);
        // Absent extras leave manuallyAdd and isIPC false, sensorType 0 and serialNumber null.
        if (getIntent() != null) {
            manuallyAdd = getIntent().getBooleanExtra("manuallyAdd",false);
            isIPC = getIntent().getBooleanExtra("isIPC",false);
            sensorType = getIntent().getIntExtra("sensorType",0);
            serialNumber = getIntent().getStringExtra("serialNumber");
        }
        initView();
    }


    private void initView() {
        mRootLayout = (LinearLayout) findViewById(R.id.root_layout);
        mSuccessLayout = (LinearLayout) findViewById(R.id.add_device_success_layout);
        mFailedLayout = (LinearLayout) findViewById(R.id.add_device_failed_layout);
        mIpcLayout = (LinearLayout) findViewById(R.id.add_ipc_layout);
        mSensorsLayout = (LinearLayout) findViewById(R.id.add_sensors_layout);
        mAddProgressLayout = (LinearLayout) findViewById(R.id.add_device_progress_layout);
        mChildSensorsLayout = (LinearLayout) findViewById(R.id.child_sensor_layout);
        mChildSensorsLineOne = findViewById(R.id.child_sensor_one_line);
        mChildSensorsNameOneEt = (PhoneNumEditText) findViewById(R.id.child_sensor_name_one_et);
        mChildSensorsLineTwo = findViewById(R.id.child_sensor_two_line);
        mChildSensorsNameTwoEt = (PhoneNumEditText) findViewById(R.id.child_sensor_name_two_et);
        mChildSensorsLineThree = findViewById(R.id.child_sensor_three_line);
        mChildSensorsNameThreeEt = (PhoneNumEditText) findViewById(R.id.child_sensor_name_three_et);
        mChildSensorsLineFour = findViewById(R.id.child_sensor_four_line);
        mChildSensorsNameFourEt = (PhoneNumEditText) findViewById(R.id.child_sensor_name_four_et);
        mSerialNumberEt = (PhoneNumEditText) findViewById(R.id.serial_num_et);
        mIpcNameEt = (EditText) findViewById(R.id.ipc_name_et);
        mSensorNameEt = (PhoneNumEditText) findViewById(R.id.sensor_name_et);
        mIpcsLayout = findViewById(R.id.select_ipc_layout);
        mSelectIpcsTxt = (TextView) findViewById(R.id.select_ipc_txt);
        mSensorsLogoImg = (ImageView) findViewById(R.id.sensors_icon);
        mSensorsNumTxt = (TextView) findViewById(R.id.sensors_num_txt);
        mSuccessLogoImg = (ImageView) findViewById(R.id.success_device_logo_img);
        mFailedLogoImg = (ImageView) findViewById(R.id.failed_device_logo_img);
        mFailedNumTxt = (TextView) findViewById(R.id.failed_num_txt);
        mFailedReasonTxt = (TextView) findViewById(R.id.failed_reason_txt);
        mSendBtn = (Button) findViewById(R.id.send_btn);
        setViewVisibility();
    }

    /**
     * 根据添加方式和设备类型切换显示的输入区域
     */
    private void setViewVisibility() {
        // Typed entry shows only the serial field; the camera or sensor area appears after onClick
        // has parsed a valid serial.
        if (manuallyAdd) {
            mSerialNumberEt.setVisibility(View.VISIBLE);
            mIpcLayout.setVisibility(View.GONE);
            mSensorsLayout.setVisibility(View.GONE);
        }else {
            mSerialNumberEt.setVisibility(View.GONE);
            if (isIPC) {
                showAddIPCView();
            }else {
                showAddSensorsView();

                // Preselects the first known IPC so a sensor can be bound without opening the
                // popup; with an empty list mSelectIpcId stays unset and bindSensors refuses to
                // run.
                if (AJBConfig.getInstance().ipcs.size() > 0) {
                    mSelectIpcsTxt.setText(AJBConfig.getInstance().ipcs.get(0).name);
                    mSelectIpcId = AJBConfig.getInstance().ipcs.get(0).ipc_id;
                    mAddressId = AJBConfig.getInstance().ipcs.get(0).address_id;
                }

                // Type codes 11, 15 and 48 show two, three and four child name fields; bindSensors
                // checks those fields against the count from getEquipmentNum.
                switch (sensorType) {
                    case 11:
                        mChildSensorsLayout.setVisibility(View.VISIBLE);
                        mChildSensorsLineOne.setVisibility(View.VISIBLE);
                        mChildSensorsNameOneEt.setVisibility(View.VISIBLE);
                        mChildSensorsLineTwo.setVisibility(View.VISIBLE);
                        mChildSensorsNameTwoEt.setVisibility(View.VISIBLE);
                        mChildSensorsLineThree.setVisibility(View.GONE);
                        mChildSensorsNameThreeEt.setVisibility(View.GONE);
                        mChildSensorsLineFour.setVisibility(View.GONE);
                        mChildSensorsNameFourEt.setVisibility(View.GONE);
                        break;
                    case 15:
                        mChildSensorsLayout.setVisibility(View.VISIBLE);
                        mChildSensorsLineOne.setVisibility(View.VISIBLE);
                        mChildSensorsNameOneEt.setVisibility(View.VISIBLE);
                        mChildSensorsLineTwo.setVisibility(View.VISIBLE);
                        mChildSensorsNameTwoEt.setVisibility(View.VISIBLE);
                        mChildSensorsLineThree.setVisibility(View.VISIBLE);
                        mChildSensorsNameThreeEt.setVisibility(View.VISIBLE);
                        mChildSensorsLineFour.setVisibility(View.GONE);
                        mChildSensorsNameFourEt.setVisibility(View.GONE);
                        break;
                    case 48:
                        mChildSensorsLayout.setVisibility(View.VISIBLE);
                        mChildSensorsLineOne.setVisibility(View.VISIBLE);
                        mChildSensorsNameOneEt.setVisibility(View.VISIBLE);
                        mChildSensorsLineTwo.setVisibility(View.VISIBLE);
                        mChildSensorsNameTwoEt.setVisibility(View.VISIBLE);
                        mChildSensorsLineThree.setVisibility(View.VISIBLE);
                        mChildSensorsNameThreeEt.setVisibility(View.VISIBLE);
                        mChildSensorsLineFour.setVisibility(View.VISIBLE);
                        mChildSensorsNameFourEt.setVisibility(View.VISIBLE);
                        break;
                    // Any other type hides the whole child block, so only the single sensor name
                    // field is left.
                    default:
                        mChildSensorsLayout.setVisibility(View.GONE);
                        break;
                }
            }
        }
    }


    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.send_btn) {
            switch (mAddStep) {
                case STEP_INIT:
                    // Parses the typed serial instead of binding, so the first press on this path
                    // never starts a bind.
                    if (manuallyAdd) {
                        String strSerialNumber = mSerialNumberEt.getText().toString();
                        int serialLength = strSerialNumber.length();
                        if (TextUtils.isEmpty(strSerialNumber)) {
                            ToastUtils.showShortToast(getApplicationContext(), R.string.ajb_device_serial);
                            break;
                        }
                        else if (serialLength != 8 && serialLength != 16) {
                            if (serialLength == 10 || serialLength == 18) {
                                isIPC = serialLength == 10;
                                try {
                                    // A prefix that is not a number throws here; the catch shows
                                    // the invalid-serial toast and leaves the screen in
                                    // typed-entry mode.
                                    sensorType = Integer.parseInt(strSerialNumber.substring(0, 2));
                                    serialNumber = strSerialNumber.substring(2).toLowerCase();
                                }catch (Exception e) {
                                    ToastUtils.showShortToast(getApplicationContext(),"串号无效");
                                    break;
                                }
                                // mAddStep stays STEP_INIT, so the next press reaches bindIPC or
                                // bindSensors with the parsed values.
                                manuallyAdd = false;
                                setViewVisibility();
                            }else {
                                ToastUtils.showShortToast(getApplicationContext(),"串号无效");
                            }
                        }
                        else {
                            ToastUtils.showShortToast(getApplicationContext(),"请完整输入产品二维码标签下的串号，前2位为类型码，余下为产品序列号，网关类设备共10位，传感器类设备共18位");
                            break;
                        }
                    }else if (isIPC){
                        bindIPC();
                    }else {
                        bindSensors();
                    }
                    break;
                // Reached only after a successful bind has set STEP_ADD_SUCCESS and relabelled the
                // button as complete.
                case STEP_ADD_SUCCESS:
                    finish();
                    break;
            }
        }else if (viewId == R.id.select_ipc_layout) {
            showIPCS();
        }
    }

    @Override
    public void onAJBSuccess(int type, Object... objects) {
        switch (type) {
            // Tells other screens that the device list changed, switches to the success view and
            // sends the server report; the report's reply has no effect on this screen.
            case BIND_SENSORS:
                dismissDialog();
                DataChangeListenerMgr.getInstance().notifyDataChanged(OnDataChangeListener.AJB_BIND_SENSOR);
                mAddStep = STEP_ADD_SUCCESS;
                showAddSuccess();
                // Reports using sensorType, so the model prefix depends on the type code, not on
                // whether a camera or a sensor was bound.
                addReport();
                break;
            case BIND_IPC:
                dismissDialog();
                    DataChangeListenerMgr.getInstance().notifyDataChanged(OnDataChangeListener.AJB_BIND_IPC);
                    mAddStep = STEP_ADD_SUCCESS;
                    showAddSuccess();
                    addReport();
                break;
            // The loading dialog from bindIPC stays open while the bind request runs, and it is
            // closed by the BIND_IPC success or failure answer.
            case CHECK_IPC_ONLINE:
                if (null != objects) {
                    // The first argument is read as the online-status object from the check; only
                    // an online camera is bound directly.
                    if (((SDKCommonDef.refreshIpcIsOnline)objects[0]).getIsOnline()) {
                        AJBManager.getInstance().bindIPC(serialNumber,mIpcNameEt.getText().toString(),this);
                    }else {
                        dismissDialog();
                        AJBWifiConfigActivity.startActivity(this,serialNumber,mIpcNameEt.getText().toString());
                    }
                }
                break;

        }
    }

    @Override
    public void onAJBFailure(int type, int errorCode) {
        switch (type) {
            case BIND_IPC:
                dismissDialog();
               // Back to STEP_INIT, so the retry press repeats the bind with the text still held
               // in the hidden input views.
               mAddStep = STEP_INIT;
                    showAddFailed(errorCode);
                break;
            case BIND_SENSORS:
                dismissDialog();
                mAddStep = STEP_INIT;
                showAddFailed(errorCode);
                break;
            // A failed online check only closes the dialog and shows a toast; mAddStep and the
            // visible views stay as they were, so pressing send starts the check again.
            case CHECK_IPC_ONLINE:
                dismissDialog();
                ToastUtils.showShortToast(this,"设备查询失败");
                break;
        }
    }

    /**
     * Touches only the camera area; the sensor area keeps whatever visibility it already had.
     */
    private void showAddIPCView() {
        mIpcLayout.setVisibility(View.VISIBLE);
    }

    private void showAddSensorsView() {
        mIpcLayout.setVisibility(View.GONE);
        mSensorsLayout.setVisibility(View.VISIBLE);
        // Types 7 and 48 share an icon, 11 and 15 have their own, 29 has another, and every other
        // type uses the generic sensor icon.
        switch (sensorType) {
            case 7:
                mSensorsLogoImg.setBackgroundResource(R.drawable.ic_ajb_light);
                break;
            case 11:
                mSensorsLogoImg.setBackgroundResource(R.drawable.ic_ajb_light_two);
                break;
            case 15:
                mSensorsLogoImg.setBackgroundResource(R.drawable.ic_ajb_light_three);
                break;
            case 48:
                mSensorsLogoImg.setBackgroundResource(R.drawable.ic_ajb_light);
                break;
            case 29:
                mSensorsLogoImg.setBackgroundResource(R.drawable.ic_ajb_smartlock);
                break;
            default:
                mSensorsLogoImg.setBackgroundResource(R.drawable.ic_ajb_sensors);
                break;
        }
        // Shows the serial without its type prefix, since the prefix was removed when a typed
        // serial was parsed.
        mSensorsNumTxt.setText(serialNumber);
    }

    /**
     * Used only by bindSensors before the request; the camera path shows just the loading dialog.
     */
    private void showAddProgress() {
        mIpcLayout.setVisibility(View.GONE);
        mSensorsLayout.setVisibility(View.GONE);
        mFailedLayout.setVisibility(View.GONE);
        mSendBtn.setVisibility(View.GONE);
        mAddProgressLayout.setVisibility(View.VISIBLE);
        mRootLayout.setBackgroundColor(getResources().getColor(R.color.common_bg));
    }

    /**
     * Callers set mAddStep to STEP_ADD_SUCCESS first, so the button labelled complete here closes
     * the screen on its next press.
     */
    private void showAddSuccess() {
        mAddProgressLayout.setVisibility(View.GONE);
        mIpcLayout.setVisibility(View.GONE);
        mSensorsLayout.setVisibility(View.GONE);
        mRootLayout.setBackgroundResource(R.drawable.ez_wifi_bg);
        mFailedLayout.setVisibility(View.GONE);
        mSuccessLayout.setVisibility(View.VISIBLE);
        mSendBtn.setVisibility(View.VISIBLE);
        mSendBtn.setText(R.string.complete_txt);
        // The camera flag decides the icon first, and the type code is consulted only for sensors.
        if (isIPC) {
            mSuccessLogoImg.setBackgroundResource(R.drawable.ez_camera_green_bg);
        } else {
            switch (sensorType) {
                case 7:
                case 11:
                case 15:
                case 48:
                    mSuccessLogoImg.setBackgroundResource(R.drawable.ic_ajb_add_light_success);
                    break;
                case 29:
                    mSuccessLogoImg.setBackgroundResource(R.drawable.ic_ajb_add_smartlock_success);
                    break;
                default:
                    mSuccessLogoImg.setBackgroundResource(R.drawable.ic_ajb_add_sensors_success);
                    break;
            }
        }
    }

    /**
     * Builds a single-entry list with the serial and a model string, made from a preference prefix
     * chosen by type code followed by the decimal code.
     */
    private void addReport() {
        DeviceMode deviceMode = new DeviceMode();
        deviceMode.setDeviceSerial(serialNumber);
        switch (sensorType) {
            case 7:
            case 11:
            case 15:
            case 48:
                // For example, type 11 gives the text stored under ajb_light_code followed by
                // "11"; types 1, 35, 36 and 50 use the IPC key, 29 the lock key, and any other
                // type the sensors key.
                deviceMode.setModel(PreferencesUtils.getString(this,"ajb_light_code") + sensorType);
                break;
            case 1:
            case 35:
            case 36:
            case 50:
                deviceMode.setModel(PreferencesUtils.getString(this,"ajb_ipc_code") + sensorType);
                break;
            case 29:
                deviceMode.setModel(PreferencesUtils.getString(this,"ajb_smartlock_code") + sensorType);
                break;
            default:
                deviceMode.setModel(PreferencesUtils.getString(this,"ajb_sensors_code") + sensorType);
                break;
        }
        List<DeviceMode> list = new ArrayList<DeviceMode>();
        list.add(deviceMode);
        addDeviceReport(list);
    }

    /**
     * Sends the list under "deviceList" to the addAjbDevice operation with this activity as
     * callback; the four response methods below are empty, so the outcome is neither shown nor
     * retried.
     */
    private void addDeviceReport (List<DeviceMode> modes) {
        HashMap<String,Object> params = new HashMap<String,Object>();
        params.put("deviceList", modes);
        YJLGsonRequest<ResultCode> mReq = new YJLGsonRequest<ResultCode>("smarthome.deviceOperation.addAjbDevice",
                params, ResultCode.class, this);
        mReq.setParserKey("");
        mReq.sendRequest();
    }

    /**
     * Shows the failure view with a retry button; callers reset mAddStep to STEP_INIT first, so
     * the retry press runs the bind path again.
     */
    private void showAddFailed(int i) {
        mIpcLayout.setVisibility(View.GONE);
        mSensorsLayout.setVisibility(View.GONE);
        mAddProgressLayout.setVisibility(View.GONE);
        mRootLayout.setBackgroundColor(getResources().getColor(R.color.common_bg));
        mFailedLayout.setVisibility(View.VISIBLE);
        mSendBtn.setVisibility(View.VISIBLE);
        mSendBtn.setText(R.string.retry);
        if (isIPC) {
            mFailedLogoImg.setBackgroundResource(R.drawable.ez_camera_gray_boader);
        } else {
            mFailedLogoImg.setBackgroundResource(R.drawable.no_data_bak);
        }
        // Codes 18 and 207 show the ajb_device_isbind string and 30 the offline text; any other
        // code is appended to the generic failure text.
        switch (i) {
            case 18:
            case 207:
                mFailedReasonTxt.setText(R.string.ajb_device_isbind);
                break;
            case 30:
                mFailedReasonTxt.setText("设备不在线");
                break;
            default:
                // For example, code 5 shows the ajb_device_bind_failed text followed by "5".
                mFailedReasonTxt.setText(getResources().getString(R.string.ajb_device_bind_failed) + i);
                break;
        }
        mFailedNumTxt.setText(serialNumber);
    }

    /**
     * Reply to the report sent by addDeviceReport; nothing is done with it, so the success screen
     * stays the same whether or not the report succeeds.
     */
    @Override
    public void onResponseSuccess(Object response, boolean isCache,
                                  Object requestTag, Object queueTag) {

    }

    @Override
    public void onResponseFailure(VolleyError error, Object requestTag,
                                  Object queueTag) {

    }

    @Override
    public void onResponseFunctionPoint(ConfigFunction function,
                                        Object requestTag, Object queueTag) {

    }

    @Override
    public void onResponseCodeFailure(int code, String info, String rel,
                                      Object requestTag, Object queueTag) {
    }

    /**
     * The size check ignores a position that is no longer in AJBConfig's list, which keeps the
     * current IPC choice.
     */
    @Override
    public void onPopCommunityItemClickListener(int position) {
        if (AJBConfig.getInstance().ipcs.size() > position) {
            mSelectIpcsTxt.setText(AJBConfig.getInstance().ipcs.get(position).name);
            mSelectIpcId = AJBConfig.getInstance().ipcs.get(position).ipc_id;
            mAddressId = AJBConfig.getInstance().ipcs.get(position).address_id;
        }
    }

    /**
     * Undoes the dimming that showIPCS applies through lightOff when it opens the popup.
     */
    @Override
    public void onCommunityPopDismiss() {
        lightOn();
    }


    /**
     * An empty IPC name defaults to the serial number. The actual bind happens only after
     * checkIpcOnline answers in onAJBSuccess case CHECK_IPC_ONLINE.
     */
    private void bindIPC() {
        if (TextUtils.isEmpty(mIpcNameEt.getText().toString())) {
            mIpcNameEt.setText(serialNumber);
        }
        showLoadingDialog(R.string.ajb_adding_device);
        // The loading dialog stays open through the check and any bind that follows, and each
        // outcome path in the two callbacks closes it.
        AJBManager.getInstance().checkIpcOnline(serialNumber,this);
    }

    /**
     * Validates the input, builds the SDK sensor record and starts the bind; the result comes back
     * in onAJBSuccess or onAJBFailure with type BIND_SENSORS.
     */
    private void bindSensors() {
        // Without a chosen IPC there is nothing to attach the sensor to, so a toast is shown and
        // no request is sent.
        if (TextUtils.isEmpty(mSelectIpcId)) {
            ToastUtils.showShortToast(this,R.string.ajb_add_ipc_tips);
            return;
        }
        String sensorName = mSensorNameEt.getText().toString();
        // An empty name falls back to the serial, and the field is filled too, so the user sees
        // the name that was used.
        if (TextUtils.isEmpty(sensorName)) {
            mSensorNameEt.setText(serialNumber);
            sensorName = serialNumber;
        }
        SDKCommonDef.AppSensorInfo sensorInfo = new SDKCommonDef.AppSensorInfo();
        SDKCommonDef.ESensorType type = SDKCommonDef.ESensorType.fromInt(sensorType);
        sensorInfo.type = type;
        // The manager's child count for this type, not the visible fields, decides between the
        // single-device record and the record with child entries.
        int childSize = AJBConfig.getInstance().getEquipmentNum(sensorType);
        // Single device: no child list, and the sensor id is left empty rather than set to the IPC
        // id.
        if (1 == childSize) {
            sensorInfo.serial_number = serialNumber;
            sensorInfo.sensor_id = "";
            sensorInfo.module = "";
            sensorInfo.setStatus(false);
            // The name is encoded with the platform's default charset.
            sensorInfo.sensor_name = sensorName.getBytes();
            sensorInfo.sensor_child = null;
            sensorInfo.ipc_uuid = "";
            sensorInfo.roomid = "";
            sensorInfo.room_name = "";
        }else {
            // Counts 2 to 4 require that many child names, stopping at the first empty one with a
            // toast; any other count above 1 skips these checks.
            switch (childSize) {
                case 2:
                    if (TextUtils.isEmpty(mChildSensorsNameOneEt.getText().toString())) {
                        ToastUtils.showShortToast(this,R.string.ajb_light_one_name);
                        return;
                    }else if (TextUtils.isEmpty(mChildSensorsNameTwoEt.getText().toString())) {
                        ToastUtils.showShortToast(this,R.string.ajb_light_two_name);
                        return;
                    }
                    break;
                case 3:
                    if (TextUtils.isEmpty(mChildSensorsNameOneEt.getText().toString())) {
                        ToastUtils.showShortToast(this,R.string.ajb_light_one_name);
                        return;
                    }else if (TextUtils.isEmpty(mChildSensorsNameTwoEt.getText().toString())) {
                        ToastUtils.showShortToast(this,R.string.ajb_light_two_name);
                        return;
                    }else if (TextUtils.isEmpty(mChildSensorsNameThreeEt.getText().toString())) {
                        ToastUtils.showShortToast(this,R.string.ajb_light_three_name);
                        return;
                    }
                    break;
                case 4:
                    if (TextUtils.isEmpty(mChildSensorsNameOneEt.getText().toString())) {
                        ToastUtils.showShortToast(this,R.string.ajb_light_one_name);
                        return;
                    }else if (TextUtils.isEmpty(mChildSensorsNameTwoEt.getText().toString())) {
                        ToastUtils.showShortToast(this,R.string.ajb_light_two_name);
                        return;
                    }else if (TextUtils.isEmpty(mChildSensorsNameThreeEt.getText().toString())) {
                        ToastUtils.showShortToast(this,R.string.ajb_light_three_name);
                        return;
                    }else if (TextUtils.isEmpty(mChildSensorsNameFourEt.getText().toString())) {
                        ToastUtils.showShortToast(this,R.string.ajb_light_four_name);
                        return;
                    }
                    break;
            }
            // With children, the sensor id and each child's sensor_mac carry the chosen IPC id.
            sensorInfo.serial_number = serialNumber;
            sensorInfo.sensor_id = mSelectIpcId;
            sensorInfo.sensor_name = sensorName.getBytes();
            sensorInfo.sensor_child = new ArrayList<SDKCommonDef.SensorChildEntity>();
            // One child per index, each named from the matching field through getChildSensorsName.
            for (int i = 0;i < childSize;i ++) {
                SDKCommonDef.SensorChildEntity sensorChildEntity = new SDKCommonDef.SensorChildEntity();
                sensorChildEntity.device_id = "";
                sensorChildEntity.device_name = getChildSensorsName(i);
                sensorChildEntity.setDevice_type(0);
                sensorChildEntity.setDevice_value(0);
                sensorChildEntity.roomid = "";
                sensorChildEntity.sensor_mac = mSelectIpcId;
                sensorChildEntity.sensor_type = type;
                sensorChildEntity.Scence_id = "";
                sensorInfo.sensor_child.add(sensorChildEntity);
            }
        }
        // The progress view hides the input areas before the request, so onAJBSuccess or
        // onAJBFailure always leaves the screen in success or failure state.
        showAddProgress();
        showLoadingDialog(R.string.ajb_adding_device);
        AJBManager.getInstance().bindSensors(mSelectIpcId,mAddressId,sensorInfo,this);
    }

    /**
     * Maps child index 0 to 3 to the four name fields and returns null for any other index.
     */
    private String getChildSensorsName(int index) {
        switch (index) {
            case 0:
                return mChildSensorsNameOneEt.getText().toString();
            case 1:
                return mChildSensorsNameTwoEt.getText().toString();
            case 2:
                 return mChildSensorsNameThreeEt.getText().toString();
            case 3:
                 return mChildSensorsNameFourEt.getText().toString();
            default:
                break;
        }
        return null;
    }
    /**
     * Builds the popup from the IPC names in list order, so the clicked position maps straight
     * back to an entry in onPopCommunityItemClickListener.
     */
    private void showIPCS() {
        List<SDKCommonDef.IpcInfomation> communities = AJBConfig.getInstance().ipcs;
        // With one IPC the preselected entry is the only choice, so no popup is shown.
        if (communities != null && communities.size() > 1) {
            hideSoftInput();
            List<String> communitiesNames = new ArrayList<String>();
            for (int i = 0; i < communities.size(); i++) {
                communitiesNames.add(communities.get(i).name);
            }
            SelectMyOwnCommunityPop mPopupWindow = new SelectMyOwnCommunityPop(this, communitiesNames);
            mPopupWindow.setmPopItemClickListener(this);
            mPopupWindow.setDefaultAnimationStyle();
            mPopupWindow.showAtLocation(mSelectIpcsTxt, Gravity.BOTTOM, 0, 0);
            // Dims the window while the popup is open; onCommunityPopDismiss restores full
            // opacity.
            lightOff();
        }
    }

    /**
     * 隐藏虚拟键盘
     */
    public void hideSoftInput() {
        // Hides the keyboard before the popup opens, so it does not cover the list shown at the
        // bottom.
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null)
            inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }
    /**
     * 恢复窗口不透明度
     */
    public void lightOn() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha= 1f;
        getWindow().setAttributes(lp);
    }

    /**
     * 调低窗口透明度使其变暗
     */
    public void lightOff() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The window is drawn at 60% opacity until lightOn sets it back to 1.
        lp.alpha = 0.6f;
        getWindow().setAttributes(lp);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with data counts, so a cancelled or empty result leaves the screen as it
        // was. The extras are read under these exact keys. Success broadcasts the same change
        // code, AJB_BIND_SENSOR, as callback BIND_SENSORS.
        if (resultCode == RESULT_OK && data != null) {
            boolean isSuccess = data.getBooleanExtra("isBindSuccess", false);
            // A missing code reads as 0, which reaches the default branch of showAddFailed and
            // shows the failure text followed by "0".
            int errorCode = data.getIntExtra("retsult", 0);
            if (isSuccess) {
                DataChangeListenerMgr.getInstance().notifyDataChanged(OnDataChangeListener.AJB_BIND_SENSOR);
                mAddStep = STEP_ADD_SUCCESS;
                showAddSuccess();
                addReport();
            }else {
                mAddStep = STEP_INIT;
                showAddFailed(errorCode);
            }
        }
    }
}
