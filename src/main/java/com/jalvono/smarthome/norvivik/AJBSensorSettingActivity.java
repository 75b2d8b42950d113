/*
 * Shows one sensor's details: its name, serial, an icon chosen by type, and either a scene-link
 * entry or its camera's protection state, plus the scenes that contain the sensor. Deleting goes
 * through a confirm dialog, then deleteDevice, which fills a DeviceMode and asks AJBManager to
 * unbind. On success the removal is broadcast, reported to the server and the page closes. Between
 * onCreate and onDestroy the page stays registered with DataChangeListenerMgr, so renames and
 * scene edits made on child pages update the text shown here.
 */
package com.jalvono.smarthome.norvivik;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvono.smarthome.R;
import com.norvivik.SDKCommonDef.AppSensorInfo;
import com.norvivik.SDKCommonDef.IpcInfomation;
import com.norvivik.SDKCommonDef.ScenceEntity;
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
import java.util.Map;

/**
 * @文件描述: 传感器设备详情页面
 */
public class AJBSensorSettingActivity extends BaseLoadingFragmentActivity implements View.OnClickListener, IAJBCallable, OnDataChangeListener {
    /**
     * Sensor read from the "sensorInfo" extra; on rename its sensor_name bytes are replaced in
     * place.
     */
    private AppSensorInfo sensorInfo;
    private View mAddSenceLayout;
    private View mProtectStateLayout;
    private Dialog mDialog;
    private TextView mDeviceNameTxt;
    private TextView mDeviceSerialTxt;
    private TextView mDeviceVersionTxt;
    private TextView mScenceTxt;
    private TextView mProtectStateTxt;
    /**
     * Created on the first delete attempt and reused afterwards; deleteReport sends whatever it
     * holds after the unbind succeeds.
     */
    private DeviceMode mDeviceMode;
    private ImageView mDeviceImg;

    /**
     * The extra key must match the one onCreate reads, and AppSensorInfo must be Serializable for
     * getSerializableExtra to return it.
     */
    public static void start(Context context, AppSensorInfo sensorInfo) {
        Intent starter = new Intent(context, AJBSensorSettingActivity.class);
        starter.putExtra("sensorInfo", sensorInfo);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ajb_sensors_setting);
        // Registration comes before the null check, so the finish() path still pairs with the
        // removal in onDestroy.
        DataChangeListenerMgr.getInstance().addListener(this);
        sensorInfo = (AppSensorInfo) getIntent().getSerializableExtra("sensorInfo");
        if (null == sensorInfo) {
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
        mScenceTxt = (TextView) findViewById(R.id.scence_txt);
        mAddSenceLayout = findViewById(R.id.add_scence_layout);
        mProtectStateLayout = findViewById(R.id.protect_state_layout);
        mProtectStateTxt = (TextView) findViewById(R.id.protect_state_txt);
        // sensor_name is a byte array decoded with the platform default charset, the same charset
        // used when a rename writes it back.
        mDeviceNameTxt.setText(StringUtils.toStringNull(new String(sensorInfo.sensor_name)));
        mDeviceSerialTxt.setText(StringUtils.toStringNull(sensorInfo.serial_number));
        // Only the three light-control types and the smart code lock get their own icons; every
        // other type gets the generic sensor icon.
        switch (sensorInfo.type) {
            case E_LIGHT_CONTROL: {
                mDeviceImg.setBackgroundResource(R.drawable.ic_ajb_light);
                break;
            }
            case E_LIGHT_CONTROL_TWO: {
                mDeviceImg.setBackgroundResource(R.drawable.ic_ajb_light_two);
                break;
            }
            case E_LIGHT_CONTROL_THREE: {
                mDeviceImg.setBackgroundResource(R.drawable.ic_ajb_light_three);
                break;
            }
            case E_SMART_CODELOCK: {
                mDeviceImg.setBackgroundResource(R.drawable.ic_ajb_smartlock);
                break;
            }
            default: {
                mDeviceImg.setBackgroundResource(R.drawable.ic_ajb_sensors);
                break;
            }

        }
        // Scene-controlled types show the scene-link entry; other types show whether the camera
        // with this sensor's ipc_uuid is armed.
        if (AJBConfig.getInstance().isSenceControl(sensorInfo.type)) {
            mAddSenceLayout.setVisibility(View.VISIBLE);
            mProtectStateLayout.setVisibility(View.GONE);
        } else {
            mAddSenceLayout.setVisibility(View.GONE);
            mProtectStateLayout.setVisibility(View.VISIBLE);
            IpcInfomation ipcInfomation = AJBConfig.getInstance().getIPCByID(sensorInfo.ipc_uuid);
            if (ipcInfomation.getSafe_status()) {
                mProtectStateTxt.setText("防护中");
            } else {
                mProtectStateTxt.setText("暂停防护");
            }
        }
        setScenceTxt();
    }

    /**
     * Builds a space-prefixed list of matching scene names; for example, a sensor in scenes "A"
     * and "B" gives " A B", and no match gives an empty text.
     */
    private void setScenceTxt() {
        StringBuilder scenceBuilder = new StringBuilder();
        if (!AJBConfig.getInstance().scences.isEmpty()) {
            for (ScenceEntity scence : AJBConfig.getInstance().scences) {
                if (AJBConfig.getInstance().checkSensorInScence(sensorInfo, scence.scence_id)) {
                    scenceBuilder.append(" ").append(scence.scence_name);
                }
            }
        }
        if (null != mScenceTxt) {
            mScenceTxt.setText(scenceBuilder.toString());
        }

    }

    /**
     * Reports only the one DeviceMode built in deleteDevice, wrapped as a single-item list.
     */
    private void deleteReport() {
        List<DeviceMode> list = new ArrayList<>();
        list.add(mDeviceMode);
        deleteDeviceReport(list);
    }

    /**
     * 通知服务端删除设备
     */
    private void deleteDeviceReport(List<DeviceMode> deviceList) {
        // The device list is sent under "deviceList" to the deleteAjbDevice operation, and the
        // reply is parsed as ResultCode.
        Map<String, Object> params = new HashMap<>();
        params.put("deviceList", deviceList);
        YJLGsonRequest request = new YJLGsonRequest<>("smarthome.deviceOperation.deleteAjbDevice",
                params, ResultCode.class, null);
        request.setParserKey("");
        request.sendRequest();
    }

    @Override
    public void onClick(View v) {
        // Clicks on user_manager_layout are accepted but do nothing.
        int id = v.getId();
        if (id == R.id.device_layout) {
            //设备名称
            AJBUpdateNameActivity.start(this, sensorInfo);
        } else if (id == R.id.user_manager_layout) {
            //账号管理
        } else if (id == R.id.delete_btn) {
            showSureDialog();
        } else if (id == R.id.add_scence_layout) {
            //联动设置
            AJBProtectSettingActivity.start(this, sensorInfo);
        }
    }

    @Override
    public void onAJBSuccess(int requestType, Object... data) {
        // UNBIND_SENSORS is the unbind started by deleteDevice, and other request types are
        // ignored here.
        // The two callback values are forwarded as event AJB_UNBIND_SENSOR only when exactly two
        // arrive. The server report reuses the DeviceMode filled in before the unbind.
        if (requestType == UNBIND_SENSORS) {
            dismissDialog();
            if (null != data && data.length == 2) {
                DataChangeListenerMgr.getInstance().notifyDataChanged(AJB_UNBIND_SENSOR, (String) data[0], (String) data[1]);
            }
            ToastUtils.showSuccessToast(this, "删除成功");
            deleteReport();
            finish();
        }
    }

    @Override
    public void onAJBFailure(int requestType, int code) {
        // Only unbind failures are handled; the loading dialog is closed so the page stays usable,
        // and the device stays listed.
        if (requestType == UNBIND_SENSORS) {
            dismissDialog();
            ToastUtils.showErrorToast(this, "删除失败");
        }
    }

    /**
     * Builds the model as a stored prefix plus the numeric type; for example, the "ajb_light_code"
     * prefix with type 11 gives that prefix followed by "11". Only the preference key differs
     * between branches, and each one shows the loading dialog and unbinds using ipc_uuid,
     * sensor_id and this page as callback.
     */
    private void deleteDevice() {
        if (mDeviceMode == null) {
            mDeviceMode = new DeviceMode();
        }
        mDeviceMode.setDeviceSerial(sensorInfo.serial_number);
        int type = sensorInfo.type.value();
        switch (type) {
            case 7:
            case 11:
            case 15:
            case 48://灯光控制
                mDeviceMode.setModel(PreferencesUtils.getString(this, "ajb_light_code") + type);
                showLoadingDialog("正在删除中");
                AJBManager.getInstance().unBindSensors(sensorInfo.ipc_uuid, sensorInfo.sensor_id, this);
                break;
            case 29://智能门锁
                mDeviceMode.setModel(PreferencesUtils.getString(this, "ajb_smartlock_code") + type);
                showLoadingDialog("正在删除中");
                AJBManager.getInstance().unBindSensors(sensorInfo.ipc_uuid, sensorInfo.sensor_id, this);
                break;
            default://传感器删除
                mDeviceMode.setModel(PreferencesUtils.getString(this, "ajb_sensors_code") + type);
                showLoadingDialog("正在删除中");
                AJBManager.getInstance().unBindSensors(sensorInfo.ipc_uuid, sensorInfo.sensor_id, this);
                break;
        }
    }

    /**
     * The dialog is built once and reused; confirming closes it and then starts the delete, and
     * the isShowing check stops a second show.
     */
    private void showSureDialog() {
        if (mDialog == null) {
            mDialog = ResultDialog.createTitleMsgDialog(this, "温馨提示", "确定删除设备？", "确定", "取消", true, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissSureDialog();
                    deleteDevice();
                }
            });
        }
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }


    private void dismissSureDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onDataChange(int eventCode, Object... params) {
        switch (eventCode) {
            // AJB_UPDATE_SENSORS_NAME is posted by AJBUpdateNameActivity after a sensor rename,
            // with the sensor id at index 0 and the new name at index 1. The name is stored back as
            // bytes so a later rename page opens with it.
            case AJB_UPDATE_SENSORS_NAME:
                // Both ids are compared as text, so the match does not depend on how the sensor id
                // was boxed when it was posted.
                if (sensorInfo != null && params != null
                        && String.valueOf(sensorInfo.sensor_id).equals(String.valueOf(params[0]))) {
                    String name = (String) params[1];
                    sensorInfo.sensor_name = name.getBytes();
                    mDeviceNameTxt.setText(StringUtils.toStringNull(name));
                }
                break;
            // AJB_EDIT_SCENCE adds one scene name to the list shown. Matching is by substring, so a
            // name contained in one already shown is not appended again.
            case AJB_EDIT_SCENCE:
                // Only params[0] is read, and it is cast to String.
                if (null != params) {
                    String name = (String) params[0];
                    if (null != mScenceTxt) {
                        String sName = mScenceTxt.getText().toString();
                        if (TextUtils.isEmpty(sName)) {
                            mScenceTxt.setText(name);
                        } else if (!sName.contains(name)) {
                            mScenceTxt.setText(sName + " " + name);
                        }
                    }
                }
                break;
        }
    }
}
