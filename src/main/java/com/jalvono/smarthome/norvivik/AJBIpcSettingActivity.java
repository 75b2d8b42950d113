/*
 * Settings screen for one camera (IPC), passed in as serializable IPC information. It shows the
 * name, serial, version, protection state, WiFi name and a motion detection switch. User actions
 * go to AJBManager with this activity as the IAJBCallable. Results arrive in onAJBSuccess or
 * onAJBFailure, keyed by command; these close the loading dialog and update the views. The
 * activity is registered with DataChangeListenerMgr from onCreate to onDestroy to pick up renames
 * and WiFi changes, and it posts a notice when the device is unbound. Deleting first builds a
 * device list for a server report, then unbinds, and sends the report only after the unbind
 * succeeds.
 */
package com.jalvono.smarthome.norvivik;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvono.smarthome.R;
import com.norvivik.SDKCommonDef;
import com.mobile.community.activity.BaseLoadingFragmentActivity;
import com.mobile.community.bean.ResultCode;
import com.mobile.community.bean.alinkiot.DeviceMode;
import com.mobile.community.manager.smartLife.DataChangeListenerMgr;
import com.mobile.community.manager.smartLife.OnDataChangeListener;
import com.mobile.community.manager.smartLife.norvivik.AJBConfig;
import com.mobile.community.manager.smartLife.norvivik.AJBManager;
import com.mobile.community.manager.smartLife.norvivik.IAJBCallable;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.PreferencesUtils;
import com.mobile.community.utils.ResultDialog;
import com.mobile.community.utils.StringUtils;
import com.mobile.community.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AJBIpcSettingActivity extends BaseLoadingFragmentActivity implements View.OnClickListener, IAJBCallable, OnDataChangeListener, CompoundButton.OnCheckedChangeListener {
    private ImageView mDeviceImg;
    private TextView mDeviceNameTxt;
    private TextView mDeviceSerialTxt;
    private TextView mDeviceVersionTxt;
    private TextView mProtectStateTxt;
    private TextView mWifiTxt;
    private CheckBox mBodyCB;

    private SDKCommonDef.IpcInfomation ipcInfomation;

    /**
     * Version info from the last successful upgrade check. updrageIpc does nothing while it is
     * null, and its download url is sent with the upgrade request.
     */
    private SDKCommonDef.VersionInfo mVersionInfo;

    public static void start(Context context, SDKCommonDef.IpcInfomation ipcInfomation) {
        Intent intent = new Intent(context, AJBIpcSettingActivity.class);
        intent.putExtra("ipcInfomation", ipcInfomation);
        context.startActivity(intent);
    }

    private Dialog mDialog;

    private Dialog mUpgradeDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ajb_ipc_setting);

        // Registered before the extra check, so even when the screen finishes early the listener
        // is removed again in onDestroy.
        DataChangeListenerMgr.getInstance().addListener(this);

        ipcInfomation = (SDKCommonDef.IpcInfomation) getIntent().getSerializableExtra("ipcInfomation");
        if (ipcInfomation == null) {
            finish();
            return;
        }


        initView();
    }

    @Override
    protected void onDestroy() {
        DataChangeListenerMgr.getInstance().removeListener(this);
        super.onDestroy();
    }

    private void initView() {
        mDeviceImg = (ImageView) findViewById(R.id.device_img);
        mDeviceNameTxt = (TextView) findViewById(R.id.device_name_txt);
        mDeviceSerialTxt = (TextView) findViewById(R.id.device_serial_txt);
        mDeviceVersionTxt = (TextView) findViewById(R.id.device_version_txt);
        mProtectStateTxt = (TextView) findViewById(R.id.protect_state_txt);
        mWifiTxt = (TextView) findViewById(R.id.wifi_txt);
        mBodyCB = (CheckBox) findViewById(R.id.body_cb);

        mDeviceNameTxt.setText(StringUtils.toStringNull(ipcInfomation.name));
        mDeviceSerialTxt.setText(StringUtils.toStringNull(ipcInfomation.ipc_serial_number));
        mDeviceVersionTxt.setText(StringUtils.toStringNull(ipcInfomation.ipc_version));
        // Protection state is shown once from the passed info; no callback here refreshes it.
        if (ipcInfomation.getSafe_status()) {
            mProtectStateTxt.setText("防护中");
        } else {
            mProtectStateTxt.setText("暂停防护");
        }
        mBodyCB.setChecked(ipcInfomation.getOpenMotionDetection());

        // The listener is attached after the initial checked state is set, so showing the stored
        // value does not send a motion detect request.
        mBodyCB.setOnCheckedChangeListener(this);

        // The WiFi name is filled in later by the IPC_GET_WIFI callback.
        AJBManager.getInstance().getIpcWifiInfo(ipcInfomation, this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.device_layout) {
            AJBUpdateNameActivity.start(this, ipcInfomation);
        } else if (id == R.id.delete_btn) {
            showSureDialog();
        } else if (id == R.id.version_layout) {
            // The loading dialog is closed by the CHECK_UPGRADE callback. On success it then
            // offers the upgrade; on failure it reports the device as up to date.
            showLoadingDialog("检查升级中...");
            AJBManager.getInstance().checkUpgrade(ipcInfomation, this);
        } else if (id == R.id.wifi_layout) {
            AJBWifiConfigActivity.start(this, ipcInfomation);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getId() == R.id.body_cb) {
            showLoadingDialog("设置中");
            // Every user toggle sends a request. The checkbox is set to the confirmed value in
            // callback IPC_MOTION_DETECT.
            AJBManager.getInstance().motionDetect(ipcInfomation.ipc_id, isChecked, this);
        }
    }

    /**
     * Device list built by deleteDevice and sent by deleteReport after the unbind succeeds. It is
     * reused and cleared on each delete.
     */
    private List<DeviceMode> allDeviceMode;

    private void deleteReport() {
        deleteDeviceReport(allDeviceMode);
    }

    private void deleteDeviceReport(List<DeviceMode> deviceModes) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("deviceList", deviceModes);
        // Sent under "smarthome.deviceOperation.deleteAjbDevice" with no callback, so this screen
        // does not handle the result of the report.
        YJLGsonRequest request = new YJLGsonRequest<>("smarthome.deviceOperation.deleteAjbDevice", map, ResultCode.class, null);
        request.setParserKey("");
        request.sendRequest();
    }

    @Override
    public void onAJBSuccess(int cmd, Object... params) {
        switch (cmd) {
            // 获取WIFI信息
            case IPC_GET_WIFI:
                // The first param is the WiFi info; its SSID bytes are turned into text with the
                // default charset.
                if (params != null) {
                    SDKCommonDef.GetIpcWifiInfo getIpcWifiInfo = (SDKCommonDef.GetIpcWifiInfo) params[0];
                    mWifiTxt.setText(StringUtils.toStringNull(new String(getIpcWifiInfo.wifi_ssid)));
                }
                break;
            // 移动侦测设置
            case IPC_MOTION_DETECT:
                dismissDialog();
                if (params != null) {
                    // The listener is detached while the confirmed value is applied, so setChecked
                    // does not fire onCheckedChanged and send another request. The value is also
                    // stored on ipcInfomation, which the failure branch uses to restore the
                    // switch.
                    mBodyCB.setOnCheckedChangeListener(null);
                    boolean isChecked = (boolean) params[0];
                    mBodyCB.setChecked(isChecked);
                    ipcInfomation.setOpenMotionDetection(isChecked);
                    mBodyCB.setOnCheckedChangeListener(this);
                }
                break;

            // 删除设备成功
            case UNBIND_IPC:
                // Delete order: tell other screens with code AJB_UNBIND_IPC and the IPC id, report
                // the device list built in deleteDevice to the server, then close.
                dismissDialog();
                if (params != null) {
                    String ipcId = (String) params[0];
                    // Listeners registered with DataChangeListenerMgr get the unbound id; this
                    // activity's own onDataChange does not act on that command.
                    DataChangeListenerMgr.getInstance().notifyDataChanged(AJB_UNBIND_IPC, ipcId);
                }
                ToastUtils.showSuccessToast(this, "删除成功");

                deleteReport();

                finish();
                break;
            // 检查升级
            case CHECK_UPGRADE:

                dismissDialog();
                // The upgrade dialog is shown even when no VersionInfo arrived. In that case
                // mVersionInfo keeps any earlier value, and if it is still null, confirming does
                // nothing.
                if (params != null && params[0] instanceof SDKCommonDef.VersionInfo) {
                    mVersionInfo = (SDKCommonDef.VersionInfo) params[0];
                }

                showUpgradeDialog();
                break;
            // 请求升级
            case UPGRADE_IPC:
                dismissDialog();
                ToastUtils.showShortToast(this, "升级正在进行，请勿断开电源");
                break;

        }

    }

    @Override
    public void onAJBFailure(int cmd, int error) {
        switch (cmd) {
            // 检查升级
            case CHECK_UPGRADE:
                dismissDialog();
                // Any check upgrade failure is shown as the device already being up to date,
                // whatever the error code.
                ToastUtils.showShortToast(this, "已经是最新版本");
                break;
            // 请求升级
            case UPGRADE_IPC:
                dismissDialog();
                ToastUtils.showErrorToast(this, "升级失败");
                break;
            case IPC_MOTION_DETECT:
                dismissDialog();
                // Restores the last confirmed value without firing the listener, which undoes the
                // user's toggle.
                mBodyCB.setOnCheckedChangeListener(null);
                mBodyCB.setChecked(ipcInfomation.getOpenMotionDetection());
                mBodyCB.setOnCheckedChangeListener(this);
                ToastUtils.showErrorToast(this, "设置失败");
                break;
            case UNBIND_IPC:
                dismissDialog();
                ToastUtils.showErrorToast(this, "删除失败");
                break;
        }
    }

    private void deleteDevice() {
        if (allDeviceMode == null) {
            allDeviceMode = new ArrayList<>();
        }

        allDeviceMode.clear();

        // Every IPC in AJBConfig's list is added, not only the one shown here, each keyed by its
        // serial number.
        for (SDKCommonDef.IpcInfomation ipcInfomation : AJBConfig.getInstance().ipcs) {
            DeviceMode deviceMode = new DeviceMode();
            deviceMode.setDeviceSerial(ipcInfomation.ipc_serial_number);
            // As for sensors below, the type is appended to the stored value. For example, type 29
            // gives the "ajb_smartlock_code" value followed by "29".
            deviceMode.setModel(PreferencesUtils.getString(this, "ajb_ipc_code") + ipcInfomation.sensor_type.value());
            allDeviceMode.add(deviceMode);
        }

        // Sensors are added after the IPCs. The list may be null or empty, in which case only IPCs
        // are reported.
        List<SDKCommonDef.AppSensorInfo> sensorInfoList = AJBConfig.getInstance().sensors;
        if (sensorInfoList != null && !sensorInfoList.isEmpty()) {
            for (SDKCommonDef.AppSensorInfo appSensorInfo : sensorInfoList) {
                DeviceMode deviceMode = new DeviceMode();
                deviceMode.setDeviceSerial(appSensorInfo.serial_number);

                int type = appSensorInfo.type.value();
                // The type picks the stored prefix: 7, 11, 15 and 48 use "ajb_light_code", 29 uses
                // "ajb_smartlock_code", and any other type uses "ajb_sensors_code". The type
                // number is then appended, so type 11 gives the light value followed by "11".
                switch (type) {
                    case 7:
                    case 11:
                    case 15:
                        deviceMode.setModel(PreferencesUtils.getString(this, "ajb_light_code") + type);
                        break;
                    case 48:
                        deviceMode.setModel(PreferencesUtils.getString(this, "ajb_light_code") + type);
                        break;
                    case 29:
                        deviceMode.setModel(PreferencesUtils.getString(this, "ajb_smartlock_code") + type);
                        break;
                    default:
                        deviceMode.setModel(PreferencesUtils.getString(this, "ajb_sensors_code") + type);
                        break;
                }
                allDeviceMode.add(deviceMode);
            }
        }

        showLoadingDialog("正在删除中");
        // The dialog stays up until callback UNBIND_IPC reports success or failure.
        AJBManager.getInstance().unBindIPC(ipcInfomation.ipc_id, this);

    }

    private void updrageIpc() {
        if (mVersionInfo == null) {
            return;
        }
        showLoadingDialog("正在请求升级");
        // Only the UPGRADE_IPC callback confirms the request; it closes the loading dialog and
        // warns not to cut power.
        AJBManager.getInstance().upgradeIpc(ipcInfomation, mVersionInfo.soft_dowload_url, this);
    }

    /**
     * @description 显示双按钮的Dialog
     */
    private void showSureDialog() {
        // The dialog is created once and reused; its confirm action closes it and starts
        // deleteDevice.
        if (mDialog == null) {
            mDialog = ResultDialog.createTitleMsgDialog(this, "温馨提示", "确定删除设备？", "确定", "取消", true, v -> {
                // 确定
                dismissSureDialog();
                deleteDevice();
            });
        }
        // The isShowing check keeps repeated taps from showing the same dialog twice.
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    /**
     * @description 关闭双按钮的Dialog
     */
    private void dismissSureDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    /**
     * @description 显示双按钮的Dialog
     */
    private void showUpgradeDialog() {
        // Built once and reused; confirming closes it and calls updrageIpc with the stored version
        // info.
        if (mUpgradeDialog == null) {
            mUpgradeDialog = ResultDialog.createTitleMsgDialog(this, "温馨提示", "确定升级设备？", "确定", "取消", true, v -> {
                // 确定
                dismissUpgradeDialog();

                updrageIpc();
            });
        }
        if (!mUpgradeDialog.isShowing()) {
            mUpgradeDialog.show();
        }
    }

    /**
     * @description 关闭双按钮的Dialog
     */
    private void dismissUpgradeDialog() {
        if (mUpgradeDialog != null) {
            mUpgradeDialog.dismiss();
        }
    }


    @Override
    public void onDataChange(int cmdType, Object... params) {
        // AJB_UPDATE_IPC_INFO carries (ipcId, newName) in params. AJB_IPC_WIFI_CHANGE asks for the
        // WiFi info to be queried again, for example after WiFi settings change.
        if (cmdType == AJB_UPDATE_IPC_INFO) {
            // 名称修改成功，刷新界面
            if (ipcInfomation == null || params == null) {
                return;
            }
            String ipcId = (String) params[0];
            // The IPC id is compared as text, so a rename for another device leaves this screen
            // unchanged.
            if (!String.valueOf(ipcInfomation.ipc_id).equals(ipcId)) {
                return;
            }
            String name = (String) params[1];
            ipcInfomation.name = name;
            mDeviceNameTxt.setText(StringUtils.toStringNull(ipcInfomation.name));
        } else if (cmdType == AJB_IPC_WIFI_CHANGE) {
            // 重新查询WIFI信息
            AJBManager.getInstance().getIpcWifiInfo(ipcInfomation, this);
        }
    }
}
