/*
 * Renames either a camera or a sensor, depending on which start overload opened the page; onCreate
 * reads both extras, and the one not supplied is null. initView prefills the current name. Save
 * validates the text and then calls AJBManager. The outcome arrives through the IAJBCallable
 * callbacks: success broadcasts the new name and closes the page, and failure closes the loading
 * dialog and shows a toast.
 */
package com.jalvono.smarthome.norvivik;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.jalvono.smarthome.R;
import com.norvivik.SDKCommonDef.AppSensorInfo;
import com.norvivik.SDKCommonDef.IpcInfomation;
import com.mobile.community.activity.BaseLoadingFragmentActivity;
import com.mobile.community.manager.smartLife.DataChangeListenerMgr;
import com.mobile.community.manager.smartLife.OnDataChangeListener;
import com.mobile.community.manager.smartLife.norvivik.AJBManager;
import com.mobile.community.manager.smartLife.norvivik.IAJBCallable;
import com.mobile.community.utils.NetworkUtils;
import com.mobile.community.utils.StringUtils;
import com.mobile.community.utils.ToastUtils;
import com.mobile.community.widgets.PhoneNumEditText;

/**
 * @文件描述: 修改名称
 */
public class AJBUpdateNameActivity extends BaseLoadingFragmentActivity implements View.OnClickListener, IAJBCallable {
    private PhoneNumEditText mDeviceNameEt;
    private IpcInfomation ipcInfomation;
    private AppSensorInfo sensorInfo;

    /**
     * Each overload puts exactly one extra, so only one of ipcInfomation and sensorInfo is set.
     */
    public static void start(Context context, IpcInfomation ipcInfomation) {
        Intent starter = new Intent(context, AJBUpdateNameActivity.class);
        starter.putExtra("ipcInfomation", ipcInfomation);
        context.startActivity(starter);
    }

    public static void start(Context context, AppSensorInfo sensorInfo) {
        Intent starter = new Intent(context, AJBUpdateNameActivity.class);
        starter.putExtra("sensorInfo", sensorInfo);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ajb_update_name);
        ipcInfomation = (IpcInfomation) getIntent().getSerializableExtra("ipcInfomation");
        sensorInfo = (AppSensorInfo) getIntent().getSerializableExtra("sensorInfo");
        initView();
    }

    private void initView() {
        mDeviceNameEt = (PhoneNumEditText) findViewById(R.id.device_name_et);
        if (ipcInfomation != null) {
            mDeviceNameEt.setText(StringUtils.toStringNull(ipcInfomation.name));
        }
        if (sensorInfo != null) {
            // The sensor name is decoded from bytes with the platform default charset, matching
            // the encoding in updateName.
            mDeviceNameEt.setText(StringUtils.toStringNull(new String(sensorInfo.sensor_name)));
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.save_btn) {//保存
            updateName();
        }
    }

    @Override
    public void onAJBSuccess(int requestType, Object... data) {
        // UPDATE_IPC_INFO is the camera update and UPDATE_SENSORS_NAME the sensor rename. Each
        // broadcasts the new name, AJB_UPDATE_IPC_INFO with ipc_id and AJB_UPDATE_SENSORS_NAME with
        // sensor_id, so open pages refresh before this one closes.
        switch (requestType) {
            case UPDATE_IPC_INFO:
                dismissDialog();
                DataChangeListenerMgr.getInstance().notifyDataChanged(OnDataChangeListener.AJB_UPDATE_IPC_INFO, ipcInfomation.ipc_id, ipcInfomation.name);
                finish();
                break;
            case UPDATE_SENSORS_NAME:
                dismissDialog();
                // The name is read from the edit text again and trimmed, the same way updateName
                // read it.
                DataChangeListenerMgr.getInstance().notifyDataChanged(OnDataChangeListener.AJB_UPDATE_SENSORS_NAME, sensorInfo.sensor_id, mDeviceNameEt.getText().toString().trim());
                finish();
                break;
        }
    }

    @Override
    public void onAJBFailure(int requestType, int code) {
        // Both request types share one failure path: the loading dialog closes and an error toast
        // shows, while the page stays open for another try.
        switch (requestType) {
            case UPDATE_IPC_INFO:
            case UPDATE_SENSORS_NAME:
                dismissDialog();
                ToastUtils.showErrorToast(this, "修改失败");
                break;
        }
    }

    //修改名称
    private void updateName() {
        // Checks run in order: empty after trimming, longer than 50 UTF-16 chars (a 51-char name
        // is rejected), then no network. Each check toasts and returns before any loading dialog
        // appears.
        String deviceName = mDeviceNameEt.getText().toString().trim();
        if (TextUtils.isEmpty(deviceName)) {
            ToastUtils.showShortToast(this, "设备名不能为空");
            return;
        }
        if (deviceName.length() > 50) {
            ToastUtils.showShortToast(this, "设备名不能超过50个字符");
            return;
        }
        if (!NetworkUtils.isNetworkConnected(this)) {
            ToastUtils.showErrorToast(this, this.getString(R.string.network_error));
            return;
        }
        // The loading dialog stays up until onAJBSuccess or onAJBFailure closes it.
        showLoadingDialog("提交中");
        if (null != ipcInfomation) {
            // The new name is written into the object before the request, so the success broadcast
            // sends the updated name.
            ipcInfomation.name = deviceName;
            AJBManager.getInstance().updateIPC(ipcInfomation, this);
        }
        if (null != sensorInfo) {
            // Stores the name bytes with the default charset, the same one initView decodes with.
            sensorInfo.sensor_name = deviceName.getBytes();
            AJBManager.getInstance().updateSensorsName(sensorInfo.sensor_id, deviceName, this);
        }


    }

}
