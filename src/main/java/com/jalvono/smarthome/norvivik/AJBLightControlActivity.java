/*
 * Shows a room's light switches in a two-column grid and toggles them. Single-key lights from
 * AJBConfig become one list entry each, and multi-key lights become one entry per key. On creation
 * the screen registers for data-change events and requests the room. After a short delay it
 * requests device statuses, and onAJBSuccess copies those statuses onto the entries and refreshes
 * the adapter. A tap on an entry reaches onLightControlClick, which flips the stored status and
 * sends a deviceControl request; its result updates the matching entries the same way. An unbind
 * event closes the screen.
 */
package com.jalvono.smarthome.norvivik;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvono.smarthome.R;
import com.jalvono.smarthome.norvivik.adapter.AJBLightAdapter;
import com.jalvono.smarthome.norvivik.viewholder.AJBLightHolder;
import com.norvivik.SDKCommonDef;
import com.mobile.community.activity.BaseLoadingFragmentActivity;
import com.mobile.community.manager.smartLife.DataChangeListenerMgr;
import com.mobile.community.manager.smartLife.OnDataChangeListener;
import com.mobile.community.manager.smartLife.norvivik.AJBConfig;
import com.mobile.community.manager.smartLife.norvivik.AJBManager;
import com.mobile.community.manager.smartLife.norvivik.IAJBCallable;
import com.mobile.community.utils.ToastUtils;
import com.mobile.community.widgets.TitleHeadLayout;

import java.util.ArrayList;
import java.util.List;

public class AJBLightControlActivity extends BaseLoadingFragmentActivity implements View.OnClickListener, IAJBCallable, OnDataChangeListener, AJBLightHolder.OnLightControlClickListener {
    private TitleHeadLayout mTitleHeadLayout;
    private LinearLayout mControlLayout;
    private TextView mNameTxt;
    private RecyclerView mRecyclerView;
    private AJBLightAdapter mAdapter;
    private boolean isOpen;
    /**
     * The list mixes two types: AppSensorInfo for single-key lights and SensorChildEntity for each
     * key of a two-, three- or four-key light. Each handler branches on instanceof to tell them
     * apart. The adapter gets this same list instance, so status edits made here appear after
     * notifyDataSetChanged.
     */
    private List<Object> mList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ajb_light_control);
        // Registration here is paired with removeListener in onDestroy, so onDataChange stops
        // reaching this screen once it is destroyed.
        DataChangeListenerMgr.getInstance().addListener(this);
        // initView runs before either request is sent, so mList and mAdapter already exist when a
        // result reaches onAJBSuccess.
        initView();
        AJBManager.getInstance().getRoomByAdressId(this);

        // The status request is posted 500 ms later on the main looper. The loading dialog it
        // shows is closed by either the success or the failure branch for GET_ROOM_DEVICE_STATUS.
        new Handler(getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                showLoadingDialog("正在获取状态...");
                AJBManager.getInstance().getRoomDeviceStatus(AJBLightControlActivity.this);
            }
        }, 500);


    }


    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onDestroy() {
        DataChangeListenerMgr.getInstance().removeListener(this);
        super.onDestroy();
    }

    private void initView() {
        mTitleHeadLayout = (TitleHeadLayout) findViewById(R.id.head_layout);
        mTitleHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
            @Override
            public void onBackClickListener() {
                finish();
            }

            @Override
            public void onRightClickListener() {

            }
        });

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // Span count 2 lays out the entries two per row, whatever their type.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));

        // The sensor list is read only once, here. Sensors added to AJBConfig later do not appear
        // until the screen is recreated.
        List<SDKCommonDef.AppSensorInfo> sensors = AJBConfig.getInstance().sensors;
        if (sensors != null && !sensors.isEmpty()) {
            for (SDKCommonDef.AppSensorInfo sensor : sensors) {

                // Sensor types other than the four light-control types are skipped. For example, a
                // three-key light whose sensor_child holds three entries adds three grid cells,
                // one per key.
                switch (sensor.type) {
                    case E_LIGHT_CONTROL:
                        mList.add(sensor);
                        break;
                    case E_LIGHT_CONTROL_TWO:
                    case E_LIGHT_CONTROL_THREE:
                    case E_LIGHT_CONTROL_FOUR:
                        for (SDKCommonDef.SensorChildEntity child : sensor.sensor_child) {
                            mList.add(child);
                        }
                        break;
                }

            }
        }

        // Passing this as the listener routes every tap on a cell to onLightControlClick with that
        // cell's list object.
        mAdapter = new AJBLightAdapter(this, mList, this);
        mRecyclerView.setAdapter(mAdapter);
    }


    @Override
    public void onClick(View v) {
    }


    @Override
    public void onAJBSuccess(int requestCode, Object... par) {
        switch (requestCode) {
            // device control result
            case SENSORS_CONTROL:
                // The dialog is closed before par is checked, so even a result without a device
                // entity still dismisses it.
                dismissDialog();
                // For SENSORS_CONTROL, par holds the device entity, its key number and its new
                // status, where 1 means on.
                if (par != null && par[0] instanceof SDKCommonDef.DeviceEntity) {
                    SDKCommonDef.DeviceEntity deviceEntity = (SDKCommonDef.DeviceEntity) par[0];
                    int deviceNum = (int) par[1];
                    int deviceStatus = (int) par[2];

                    // Every list entry whose id matches the device, and for keys whose key number
                    // matches, gets the new status. Single-key lights store it on the room device,
                    // and keys store it on the child entry.
                    for (Object o : mList) {
                        if (o instanceof SDKCommonDef.AppSensorInfo) {
                            SDKCommonDef.AppSensorInfo sensorInfo = (SDKCommonDef.AppSensorInfo) o;
                            if (deviceEntity.device_id.equals(sensorInfo.sensor_id)) {
                                SDKCommonDef.DeviceEntity deviceInRoom = AJBConfig.getInstance().getDeviceInRoom(sensorInfo);
                                deviceInRoom.setDevice_status(deviceStatus);
                            }
                        } else if (o instanceof SDKCommonDef.SensorChildEntity){
                            SDKCommonDef.SensorChildEntity childEntity = (SDKCommonDef.SensorChildEntity) o;
                            if (deviceEntity.device_id.equals(childEntity.device_id) && childEntity.getDevice_num() == deviceNum){
                                childEntity.setDevice_value(deviceStatus);
                            }
                        }

                    }
                    mAdapter.notifyDataSetChanged();
                    // The toast text follows the reported status: 1 gives the "on" message, and
                    // any other value gives the "off" message.
                    ToastUtils.showShortToast(this, deviceStatus == 1?"已开启":"已关闭");
                }
                break;
            // room device status result
            case GET_ROOM_DEVICE_STATUS:
                dismissDialog();
                // For GET_ROOM_DEVICE_STATUS, the statuses already stored in
                // AJBConfig.deviceEntities are copied onto the matching list entries, followed by a
                // single refresh.
                for (SDKCommonDef.DeviceEntity entity : AJBConfig.getInstance().deviceEntities) {
                    for (Object o : mList) {
                        if (o instanceof SDKCommonDef.AppSensorInfo) {
                            SDKCommonDef.AppSensorInfo sensorInfo = (SDKCommonDef.AppSensorInfo) o;
                            if (entity.device_id.equals(sensorInfo.sensor_id)) {
                                SDKCommonDef.DeviceEntity deviceInRoom = AJBConfig.getInstance().getDeviceInRoom(sensorInfo);
                                if (deviceInRoom != null) {
                                    deviceInRoom.setDevice_status(entity.getDevice_status());
                                }
                            }
                        } else if (o instanceof SDKCommonDef.SensorChildEntity) {
                            SDKCommonDef.SensorChildEntity childEntity = (SDKCommonDef.SensorChildEntity) o;
                            if (entity.device_id.equals(childEntity.device_id)) {
                                childEntity.setDevice_value(entity.getDevice_status());
                            }
                        }
                    }
                }
                mAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onAJBFailure(int requestCode, int errorCode) {
        // Only failures of SENSORS_CONTROL and GET_ROOM_DEVICE_STATUS are handled here.
        switch (requestCode) {
            case SENSORS_CONTROL:
                dismissDialog();
                // The error code is not shown to the user; every SENSORS_CONTROL failure gives the
                // same toast.
                ToastUtils.showErrorToast(AJBLightControlActivity.this, "请求失败");
                break;
            case GET_ROOM_DEVICE_STATUS:
                dismissDialog();
                break;
        }
    }

    @Override
    public void onLightControlClick(Object obj) {
        // Objects of any other type are ignored, so a tap sends no request.
        if (obj instanceof SDKCommonDef.AppSensorInfo) {
            lightControl((SDKCommonDef.AppSensorInfo) obj);
        } else if (obj instanceof SDKCommonDef.SensorChildEntity) {
            lightControl((SDKCommonDef.SensorChildEntity) obj);
        }
    }

    private void lightControl(SDKCommonDef.AppSensorInfo info) {
        // A sensor with no matching room device is ignored: no dialog appears and no request is
        // sent.
        SDKCommonDef.DeviceEntity deviceInRoom = AJBConfig.getInstance().getDeviceInRoom(info);
        if (deviceInRoom == null)
            return;

        // The new status is the toggle of the stored one: 0 becomes 1, and any non-zero value
        // becomes 0. A single-key light is always addressed as key number 1, so a light stored at
        // 1 sends deviceControl(device, 1, 0).
        int deviceStatus = deviceInRoom.getDevice_status() == 0 ? 1 : 0;
        showLoadingDialog("正在请求");
        AJBManager.getInstance().deviceControl(deviceInRoom, 1, deviceStatus, this);
    }

    //多键
    private void lightControl(SDKCommonDef.SensorChildEntity childEntity) {
        // The room device is found from the key entry. A null means the key is not in the room,
        // and the tap is dropped.
        SDKCommonDef.DeviceEntity deviceInRoom = AJBConfig.getInstance().getDeviceInRoom(childEntity);
        if (deviceInRoom == null)
            return;



        // The key is looked up again in the room device's Device_child by device_id and
        // device_num. Its device_num selects the key, and its own value, not the list entry's, is
        // the one flipped. If no key matches, no request is sent.
        SDKCommonDef.SensorChildEntity currentChildEntity = null;
        if (deviceInRoom.Device_child != null && !deviceInRoom.Device_child.isEmpty()) {
            for (SDKCommonDef.SensorChildEntity child : deviceInRoom.Device_child) {
                // The loop does not stop at the first match, so if several keys share the same
                // device_id and device_num, the last one wins.
                if (childEntity.device_id.equals(child.device_id) && childEntity.getDevice_num() == child.getDevice_num()) {
                    currentChildEntity = child;
                }
            }
        }

        if (currentChildEntity != null) {
            // The key's value is flipped the same way. For example, key 3 stored at 0 sends
            // deviceControl(device, 3, 1). The list entry is updated only when the SENSORS_CONTROL
            // result arrives.
            int value = currentChildEntity.getDevice_value() == 0 ? 1 : 0;
            showLoadingDialog("正在请求");
            AJBManager.getInstance().deviceControl(deviceInRoom, currentChildEntity.getDevice_num(), value, this);
        }
    }


    @Override
    public void onDataChange(int action, Object... objects) {
        switch (action) {
            // Action AJB_UNBIND_SENSOR closes this screen.
            case AJB_UNBIND_SENSOR:
                // Finishing also triggers onDestroy, which unregisters this listener.
                this.finish();
                break;
        }
    }


    private void press(int deviceNum) {

    }

    private void stop(int deviceNum) {

    }
}
