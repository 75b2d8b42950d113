/*
 * Wraps the norvivik SDK in a lazily created singleton that turns each smart-home operation
 * (login, camera Wi-Fi and upgrade, binding, sensors, scenes, device control) into an AJBRequest
 * submitted to a shared cached thread pool, with results reported through IAJBCallable. The
 * hasLogin flag is the shared state: LOGIN callbacks set or clear it, and account login failure or
 * logout events from LoginListenerMgr clear it and broadcast AJB_USER_OFFLINE. init has to run
 * first to configure the SDK and register the login listener. getIPCList logs in on demand before
 * fetching when hasLogin is false, and onDestory unregisters the listener and shuts the pool down.
 */
package com.mobile.community.manager.smartLife.norvivik;

import com.jalvono.library.BaseApplication;
import com.norvivik.SDK;
import com.norvivik.SDKCommonDef;
import com.mobile.community.bean.UserInfo;
import com.mobile.community.common.CommunityApplication;
import com.mobile.community.manager.account.LoginListenerMgr;
import com.mobile.community.manager.account.OnLoginListener;
import com.mobile.community.manager.smartLife.DataChangeListenerMgr;
import com.mobile.community.manager.smartLife.OnDataChangeListener;
import com.mobile.community.utils.AndroidUtils;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AJBManager {
    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * partly constructed instance.
     */
    private static volatile AJBManager sInstance;
    private SDK sdk;
    /**
     * True only after a LOGIN success callback. Callbacks write it while init and getIPCList read
     * it from whichever thread calls them, so it is volatile.
     */
    private volatile boolean hasLogin;

    /**
     * Registered with LoginListenerMgr in init. An app account login starts an SDK login, while an
     * account login failure or a logout marks the SDK session lost and notifies data listeners
     * with AJB_USER_OFFLINE.
     */
    private OnLoginListener mOnLoginListener = new OnLoginListener() {
        @Override
        public void onLoginSuccess() {
            // 登录成功，登陆安居宝
            handlerLogin();
        }

        @Override
        public void onLoginFailed() {
            hasLogin = false;
            DataChangeListenerMgr.getInstance().notifyDataChanged(OnDataChangeListener.AJB_USER_OFFLINE);
        }

        @Override
        public void onLogout() {
            hasLogin = false;
            DataChangeListenerMgr.getInstance().notifyDataChanged(OnDataChangeListener.AJB_USER_OFFLINE);
        }
    };

    /**
     * A cached pool gives each submitted request an idle or new thread, so several requests can
     * run at once and finish in any order.
     */
    private ExecutorService mThreadPool;

    public static AJBManager getInstance() {
        if (sInstance == null) {
            synchronized (AJBManager.class) {
                if (sInstance == null) {
                    sInstance = new AJBManager();
                }
            }
        }
        return sInstance;
    }

    private AJBManager() {
        mThreadPool = getThreadPool();
    }

    /**
     * Creates the pool lazily, so a request submitted after onDestory has cleared mThreadPool gets
     * a fresh pool instead of reaching a shut-down one.
     */
    private ExecutorService getThreadPool() {
        if (mThreadPool == null) {
            mThreadPool = Executors.newCachedThreadPool();
        }
        return mThreadPool;
    }

    /**
     * Registers the login listener and configures the SDK singleton each time it is called. With
     * isRelogin true it also starts an SDK login unless one has already succeeded. With false,
     * login waits for an account login event or for the on-demand login in getIPCList.
     */
    public void init(boolean isRelogin) {
        LoginListenerMgr.getInstance().addListener(mOnLoginListener);
        sdk = SDK.getInstance();
        sdk.setLANCommunicationAutoSwitch(AJBConfig.getInstance().isLANAutoSwitch);
        sdk.setDebug(true);
        sdk.setServiceInfo("", 0, 0);
        sdk.setManufacture("yt");
        if (isRelogin) {
            if (hasLogin) {
                return;
            }
            handlerLogin();
        }
    }

    /**
     * Logs in with the app user's mobile as the inner account and the device id as the outer
     * account; with no user, the mobile passed is null. Only LOGIN results change state: success
     * sets hasLogin, and failure clears it and broadcasts AJB_USER_OFFLINE. No result is returned
     * to the caller.
     */
    public void handlerLogin() {
        UserInfo userInfo = CommunityApplication.getUserInfo();
        String mobile = userInfo != null ? userInfo.getMobile() : null;
        login(mobile, AndroidUtils.getDeviceId(BaseApplication.getApplication()), new IAJBCallable() {
            @Override
            public void onAJBSuccess(int type, Object... data) {
                if (type == LOGIN) {
                    hasLogin = true;
                }
            }

            @Override
            public void onAJBFailure(int type, int errorCode) {
                if (type == LOGIN) {
                    hasLogin = false;
                    DataChangeListenerMgr.getInstance().notifyDataChanged(OnDataChangeListener.AJB_USER_OFFLINE);
                }
            }
        });
    }

    public void updateIPCTimeZone(String ipcid, String time_zone, IAJBCallable callable) {
    }

    /**
     * Returns at once; the request runs on a pool thread and reports through callable, as does
     * every request method below.
     */
    public void login(String innerAccount, String outerAccount, IAJBCallable callable) {
        AJBRequest.LoginRequest request = new AJBRequest.LoginRequest(innerAccount, outerAccount, callable);
        getThreadPool().submit(request);
    }

    public void getIpcWifiInfo(SDKCommonDef.IpcInfomation ipcInfo, IAJBCallable callable) {
        AJBRequest.GetIpcWifi request = new AJBRequest.GetIpcWifi(ipcInfo, callable);
        getThreadPool().submit(request);
    }

    public void ipcWifiScanning(SDKCommonDef.IpcInfomation ipcInfo, IAJBCallable callable) {
        AJBRequest.IpcWifiScanning request = new AJBRequest.IpcWifiScanning(ipcInfo, callable);
        getThreadPool().submit(request);
    }

    public void setIpcWifiInfo(SDKCommonDef.IpcInfomation ipcInfo, SDKCommonDef.WiFiAPInfo wiFiAPInfo, String pwd, IAJBCallable callable) {
        AJBRequest.UpdateIpcWifi request = new AJBRequest.UpdateIpcWifi(ipcInfo, wiFiAPInfo, pwd, callable);
        getThreadPool().submit(request);
    }

    public void checkUpgrade(SDKCommonDef.IpcInfomation ipcInfo, IAJBCallable callable) {
        AJBRequest.CheckUpgrade request = new AJBRequest.CheckUpgrade(ipcInfo, callable);
        getThreadPool().submit(request);
    }

    public void upgradeIpc(SDKCommonDef.IpcInfomation ipcInfo, String url, IAJBCallable callable) {
        AJBRequest.UpgradeIpc request = new AJBRequest.UpgradeIpc(ipcInfo, url, callable);
        getThreadPool().submit(request);
    }

    /**
     * When not logged in, a login runs first and the address/IPC fetch starts only after LOGIN
     * succeeds. A login failure is passed to the caller as GET_IPC_LIST with the login error code,
     * so the caller sees one operation type either way. When already logged in, the fetch is
     * submitted directly.
     */
    public void getIPCList(final IAJBCallable callable) {
        UserInfo userInfo = CommunityApplication.getUserInfo();
        final String innerAccount = userInfo != null ? userInfo.getMobile() : null;
        if (!hasLogin) {
            login(innerAccount, AndroidUtils.getDeviceId(BaseApplication.getApplication()), new IAJBCallable() {
                @Override
                public void onAJBSuccess(int type, Object... data) {
                    if (type == LOGIN) {
                        hasLogin = true;
                        // Submitted from inside the success callback, after hasLogin is set, so
                        // the fetch always follows a completed login.
                        AJBRequest.GetUserAddressRequest request = new AJBRequest.GetUserAddressRequest(innerAccount, callable);
                        getThreadPool().submit(request);
                    }
                }

                @Override
                public void onAJBFailure(int type, int errorCode) {
                    if (type == LOGIN) {
                        hasLogin = false;
                        callable.onAJBFailure(IAJBCallable.GET_IPC_LIST, errorCode);
                    }
                }
            });
        } else {
            AJBRequest.GetUserAddressRequest request = new AJBRequest.GetUserAddressRequest(innerAccount, callable);
            getThreadPool().submit(request);
        }
    }

    public void checkIpcOnline(String ipcid, IAJBCallable callable) {
        AJBRequest.CheckIpcOnline request = new AJBRequest.CheckIpcOnline(ipcid, callable);
        getThreadPool().submit(request);
    }

    public void bindIPC(String innerAccount, String addressId, IAJBCallable callable) {
        AJBRequest.BindIPC request = new AJBRequest.BindIPC(innerAccount, addressId, callable);
        getThreadPool().submit(request);
    }

    public void unBindIPC(String innerAccount, IAJBCallable callable) {
        AJBRequest.UnBindIPC request = new AJBRequest.UnBindIPC(innerAccount, callable);
        getThreadPool().submit(request);
    }

    public void updateIPC(SDKCommonDef.IpcInfomation ipcInfomation, IAJBCallable callable) {
        AJBRequest.UpdateIpcInfo request = new AJBRequest.UpdateIpcInfo(ipcInfomation, callable);
        getThreadPool().submit(request);
    }

    public void againstIpc(String ipcId, boolean isAgainst, IAJBCallable callable) {
        AJBRequest.AgainstIpc request = new AJBRequest.AgainstIpc(ipcId, isAgainst, callable);
        getThreadPool().submit(request);
    }

    public void motionDetect(String ipcId, boolean isDetect, IAJBCallable callable) {
        AJBRequest.MotionDetect request = new AJBRequest.MotionDetect(ipcId, isDetect, callable);
        getThreadPool().submit(request);
    }

    public void bindSensors(String ipcId, String sensorId, SDKCommonDef.AppSensorInfo sensorInfo, IAJBCallable callable) {
        AJBRequest.BindSensors request = new AJBRequest.BindSensors(ipcId, sensorId, sensorInfo, callable);
        getThreadPool().submit(request);
    }

    public void unBindSensors(String ipcId, String sensorId, IAJBCallable callable) {
        AJBRequest.UnBindSensors request = new AJBRequest.UnBindSensors(ipcId, sensorId, callable);
        getThreadPool().submit(request);
    }

    public void updateSensorsName(String sensorId, String sensorName_new, IAJBCallable callable) {
        AJBRequest.UpdateSensorsName request = new AJBRequest.UpdateSensorsName(sensorId, sensorName_new, callable);
        getThreadPool().submit(request);
    }

    public void getRoomByAdressId(IAJBCallable callable) {
        AJBRequest.GetRoomByAddressId request = new AJBRequest.GetRoomByAddressId(callable);
        getThreadPool().submit(request);
    }

    public void getSensorsByIpcId(String ipcId, IAJBCallable callable) {
        AJBRequest.GetSensorsByIpc request = new AJBRequest.GetSensorsByIpc(ipcId, callable);
        getThreadPool().submit(request);
    }

    public void getDeviceEventList(String type, final int deviceId, String date, IAJBCallable callable) {
        AJBRequest.GetDeviceEvent request = new AJBRequest.GetDeviceEvent(type, deviceId, date, callable);
        getThreadPool().submit(request);
    }

      /**
       * @param deviceEntity 要控制的设备对象
       * @param controlType  控制类型
       * @param controlValue 控制值
       */
    public void deviceControl(SDKCommonDef.DeviceEntity deviceEntity, int controlType, int controlValue, IAJBCallable callable) {
        AJBRequest.DeviceControl request = new AJBRequest.DeviceControl(deviceEntity, controlType, controlValue, callable);
        getThreadPool().submit(request);
    }

    public void getAllScence(IAJBCallable callable) {
        AJBRequest.GetAllScence request = new AJBRequest.GetAllScence("", callable);
        getThreadPool().submit(request);
    }

    public void openScence(SDKCommonDef.ScenceEntity scenceEntity, IAJBCallable callable) {
        AJBRequest.OpenScence request = new AJBRequest.OpenScence(scenceEntity, callable);
        getThreadPool().submit(request);
    }

    /**
     * Wraps a camera as a DeviceEntity so EditScence can take it like any other device. Both
     * ipc_id and device_id get the camera id, the name is copied, the status type is 0x2 with
     * status 0, and the child list starts empty.
     */
    public void addIpcInScence(SDKCommonDef.IpcInfomation ipc, SDKCommonDef.ScenceEntity scenceEntity, IAJBCallable callable) {
        SDKCommonDef.DeviceEntity ipcEntity = new SDKCommonDef.DeviceEntity();
        ipcEntity.setIsipc(true);
        ipcEntity.ipc_id = ipc.ipc_id;
        ipcEntity.device_id = ipc.ipc_id;
        ipcEntity.setDevice_status_type(0x2);
        ipcEntity.setDevice_status(0);
        ipcEntity.device_name = ipc.name;
        ipcEntity.Device_child = new ArrayList<>();
        AJBRequest.EditScence request = new AJBRequest.EditScence(scenceEntity, ipcEntity, callable);
        getThreadPool().submit(request);
    }

    public void addSensorsInScence(SDKCommonDef.DeviceEntity sensors, SDKCommonDef.ScenceEntity scenceEntity, boolean status, IAJBCallable callable) {
        // The sensor type comes from the first child's device number when the sensor has children,
        // and from its own status type otherwise. For example, a sensor whose first child has
        // device_num 3 is sent with status type 3.
        int sensorType = sensors.Device_child.isEmpty() ? sensors.getDevice_status_type() : sensors.Device_child.get(0).getDevice_num();
        SDKCommonDef.DeviceEntity scenceSensor = null;
        try {
            // Changes go to a clone, so the isipc, status type and status set below do not alter
            // the caller's sensors entity. A status of true becomes 1 and false becomes 0.
            scenceSensor = (SDKCommonDef.DeviceEntity)sensors.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        scenceSensor.setIsipc(false);
        scenceSensor.ipc_id = sensors.ipc_id;
        scenceSensor.device_id = sensors.device_id;
        scenceSensor.setDevice_status_type(sensorType);
        scenceSensor.setDevice_status(status ? 1 : 0);
        AJBRequest.EditScence request = new AJBRequest.EditScence(scenceEntity, scenceSensor, callable);
        getThreadPool().submit(request);
    }

    public void getRoomDeviceStatus(IAJBCallable callable) {
        AJBRequest.RoomDeviceStatus request = new AJBRequest.RoomDeviceStatus(callable);
        getThreadPool().submit(request);
    }

    /**
     * Unregisters the login listener and shuts the pool down: already submitted requests may
     * finish, but the pool takes no new tasks. hasLogin and sdk keep their values.
     */
    public void onDestory() {
        LoginListenerMgr.getInstance().removeListener(mOnLoginListener);
        if (mThreadPool != null) {
            mThreadPool.shutdown();
            mThreadPool = null;
        }
    }
}
