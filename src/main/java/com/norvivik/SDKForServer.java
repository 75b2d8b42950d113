/*
 * A lazily created singleton facade for server-side calls into SDK_Native. Creating it switches
 * the native layer into server mode and selects the BJDZ factory, which setManufacture may later
 * replace. Device, sensor, stream and upgrade calls pass the caller's userId with the factory user
 * client ID, while account, scene and migration calls pass the factory auth ID and server client
 * ID, some also the factory ID. The infrared repeater helpers each build one non-IPC DeviceControl
 * and send it through serverSingleDeviceControl. Each call reads SDKConfig when it runs, so a
 * factory change applies to the next request.
 */
package com.norvivik;

import com.norvivik.base.CommonUtils;

public class SDKForServer {

    /**
     * Created once under the class lock in getInstance; the constructor's side effects therefore
     * run a single time.
     */
    private static SDKForServer _instance = null;
    /**
     * Cache for thirdPartyPassword(), static so it is shared; setManufacture resets it so it
     * follows the current factory.
     */
    private static String _thirdPartyPassword = null;

    /**
     * Private so only getInstance can run these global settings; it overwrites any factory chosen
     * before the first getInstance call.
     */
    private SDKForServer() {
        SDK_Native.setForServer(true);
        SDKConfig.setFactory(SDKConfig.Factory.BJDZ);
    }

    /**
     * Double checks nothing outside the lock; every caller synchronizes, which keeps creation
     * single but serializes access to the getter.
     */
    public static SDKForServer getInstance() {
        synchronized (SDKForServer.class) {
            if (_instance == null) {
                _instance = new SDKForServer();
            }

            return _instance;
        }
    }

    public SDKCommonDef.DeviceDescription getDeviceDescription(int deviceId) {
        return SDK_Native.getDeviceDescription(deviceId);
    }

    public SDKVersionInfo getVersionInfo() {
        return SDKVersionInfo.getVersionInfo();
    }

    /**
     * Picks the first enum constant whose ID equals factoryID, e.g. "sjt" selects SJT; an
     * unmatched ID falls through to Undefined.
     */
    public void setManufacture(String factoryID) {
        System.out.println("set manufacture for " + factoryID);
        // Cleared before the lookup so the next password-based register recomputes from the newly
        // selected factory ID.
        _thirdPartyPassword = null;
        for (SDKConfig.Factory one : SDKConfig.Factory.values()) {
            if (SDKConfig.getFactoryIDByFactory(one).equals(factoryID)) {
                SDKConfig.setFactory(one);
                return;
            }
        }
        SDKConfig.setFactory(SDKConfig.Factory.Undefined);
    }

    public void setDebug(boolean enable) {
        SDK_Native.setDebug(enable);
    }

    public void setLogFilePath(String path) {
        SDK_Native.setLogFilePath(path);
    }

    public void setServiceInfo(String ip, int port, int protocol) {
        SDK_Native.setServiceInfo(ip, port, protocol);
    }

    /**
     * Binds an IPC to the user; the factory user client ID is appended automatically, so callers
     * pass only the user and IPC data.
     */
    public SDKCommonDef.HomeBindIpc serverBindIpc(String userId, SDKCommonDef.IpcInfomation information) {
        return SDK_Native.serverBindIpc(userId, SDKConfig.getFactoryUserClientID(), information);
    }


    public SDKCommonDef.ErrorCode serverUnbindIpc(String userId, String ipcUUID, boolean keepRemoteBind, boolean isForceUnbind) {
        return SDK_Native.serverUnbindIpc(userId, SDKConfig.getFactoryUserClientID(), ipcUUID, keepRemoteBind, isForceUnbind);
    }

    public SDKCommonDef.HomeBindSensors serverBindSensor(String userId, String ipcUUID, SDKCommonDef.AppSensorInfo sensorInfo) {
        return SDK_Native.serverBindSensor(userId, SDKConfig.getFactoryUserClientID(), ipcUUID, sensorInfo);
    }

    public SDKCommonDef.ErrorCode serverUnbindSensor(String userId, String ipcUUID, String sensorId) {
        return SDK_Native.serverUnbindSensor(userId, SDKConfig.getFactoryUserClientID(), ipcUUID, sensorId);
    }

    public SDKCommonDef.AppSensorInfo[] serverGetAllIpcAndSensorBasicInfo(String userId) {
        return SDK_Native.serverGetAllIpcAndSensorBasicInfo(userId, SDKConfig.getFactoryUserClientID());
    }

    public SDKCommonDef.AppGetDeviceStatus serverGetSingleDeviceStatus(String userId, String uuid) {
        return SDK_Native.serverGetSingleDeviceStatus(userId, SDKConfig.getFactoryUserClientID(), uuid);
    }

    public SDKCommonDef.MultiAppGetDeviceStatus serverGetMultiDeviceStatus(String userId, String uuidArray) {
        // The public name differs from the native method, and uuidArray is a single String passed
        // through unchanged.
        return SDK_Native.multiAppGetDeviceStatus(userId, SDKConfig.getFactoryUserClientID(), uuidArray);
    }

    public SDKCommonDef.ErrorCode serverSetIPCMotionDetect(String userId, String ipc_uuid, boolean enable) {
        return SDK_Native.setIPCMotionDetect(userId, SDKConfig.getFactoryUserClientID(), ipc_uuid, enable);
    }


    /**
     * One call arms or disarms every IPC in the array for this user.
     */
    public SDKCommonDef.ErrorCode serverSetIPCArmed(String userId, String[] ipcUuidArray, boolean armed) {
        return SDK_Native.setIPCArmed(userId, SDKConfig.getFactoryUserClientID(), ipcUuidArray, armed);
    }

    public SDKCommonDef.ErrorCode serverSetIPCArmedDelayTime(String userId, String ipc_uuid, int delay_time) {
        return SDK_Native.setIPCArmedDelayTime(userId, SDKConfig.getFactoryUserClientID(), ipc_uuid, delay_time);
    }

    public SDKCommonDef.ErrorCode serverSetIPCAlarmSound(String userId, String ipc_uuid, boolean alarm_sound) {
        return SDK_Native.setIPCAlarmSound(userId, SDKConfig.getFactoryUserClientID(), ipc_uuid, alarm_sound);
    }


    public SDKCommonDef.ErrorCode serverSetIPCAntiFlicker(String userId, String ipc_uuid, boolean enable) {
        return SDK_Native.setIPCAntiFlicker(userId, SDKConfig.getFactoryUserClientID(), ipc_uuid, enable);
    }

    public SDKCommonDef.ErrorCode serverSetIPCVideoEnable(String userId, String ipc_uuid, boolean video_enable) {
        return SDK_Native.setIPCVideoEnable(userId, SDKConfig.getFactoryUserClientID(), ipc_uuid, video_enable);
    }


    public SDKCommonDef.ErrorCode serverSetIPCTimeZone(String userId, String ipc_uuid, String time_zone_node, int time_stamp) {
        return SDK_Native.setIPCTimeZone(userId, SDKConfig.getFactoryUserClientID(), ipc_uuid, time_zone_node, time_stamp);
    }

    public SDKCommonDef.ErrorCode serverSingleDeviceControl(String userId, SDKCommonDef.DeviceControl control) {
        return SDK_Native.serverSingleDeviceControl(userId, SDKConfig.getFactoryUserClientID(), control);
    }

    public SDKCommonDef.ErrorCode serverDeviceControl(String userId, SDKCommonDef.DeviceControl[] controlArray) {
        return SDK_Native.serverDeviceControl(userId, SDKConfig.getFactoryUserClientID(), controlArray);
    }


    /**
     * act_type 2 starts learning; act_value packs type into bits 8 and up and code into the low
     * byte, e.g. type 1 and code 5 give 0x105 = 261, so the two stay separate only while code is
     * within 0–255.
     */
    public SDKCommonDef.ErrorCode serverControlInfraredRepeaterStartLearning(String userId, String ipc_uuid, String sensor_id, int code, int type) {
        SDKCommonDef.DeviceControl control = new SDKCommonDef.DeviceControl();
        // Marks the target as a sensor rather than an IPC, so sensor_id identifies the repeater
        // under ipc_uuid.
        control.setIs_ipc(false);
        control.ipc_uuid = ipc_uuid;
        control.sensor_id = sensor_id;
        control.setAct_type(2);
        control.setAct_value((type << 8) | code);
        return serverSingleDeviceControl(userId, control);
    }

    public SDKCommonDef.ErrorCode serverControlInfraredRepeaterStopLearning(String userId, String ipc_uuid, String sensor_id) {
        SDKCommonDef.DeviceControl control = new SDKCommonDef.DeviceControl();
        control.setIs_ipc(false);
        control.ipc_uuid = ipc_uuid;
        control.sensor_id = sensor_id;
        control.setAct_type(3);
        // act_type 3 stops learning and carries no code or type, so act_value is zero.
        control.setAct_value((0 << 8) | 0);
        return serverSingleDeviceControl(userId, control);
    }

    public SDKCommonDef.ErrorCode serverControlInfraredRepeater(String userId, String ipc_uuid, String sensor_id, int code, int type) {
        SDKCommonDef.DeviceControl control = new SDKCommonDef.DeviceControl();
        control.setIs_ipc(false);
        control.ipc_uuid = ipc_uuid;
        control.sensor_id = sensor_id;
        // act_type 4 sends a learned code, using the same type and code packing as start-learning.
        control.setAct_type(4);
        control.setAct_value((type << 8) | code);
        return serverSingleDeviceControl(userId, control);
    }

    public SDKCommonDef.ErrorCode serverControlInfraredRepeaterDelete(String userId, String ipc_uuid, String sensor_id, int code, int type) {
        SDKCommonDef.DeviceControl control = new SDKCommonDef.DeviceControl();
        control.setIs_ipc(false);
        control.ipc_uuid = ipc_uuid;
        control.sensor_id = sensor_id;
        // act_type 5 deletes a learned code; packing matches the other repeater helpers.
        control.setAct_type(5);
        control.setAct_value((type << 8) | code);
        return serverSingleDeviceControl(userId, control);
    }

    public SDKCommonDef.GetRoomDevice serverGetRoomDevice(String userId, String roomId) {
        return SDK_Native.serverGetRoomDevice(userId, SDKConfig.getFactoryUserClientID(), roomId);
    }

    public SDKCommonDef.VersionInfo checkUpgradeInfo(String clientId) {
        // Single-argument form passes an empty extra value; neither overload sends any SDKConfig
        // value.
        return SDK_Native.checkUpgradeInfo(clientId, "");
    }

    public SDKCommonDef.VersionInfo checkUpgradeInfo(String clientId, String extra) {
        return SDK_Native.checkUpgradeInfo(clientId, extra);
    }

    public SDKCommonDef.refreshIpcIsOnline serverRefreshIpcIsOnline(String userId, String ipcUuid) {
        return SDK_Native.reqRefreshIpcIsOnline(userId, SDKConfig.getFactoryUserClientID(), ipcUuid);
    }

    public SDKCommonDef.ErrorCode serverUpgradeIpcFirmware(String userId, String ipcUuid, String pkgUrl) {
        return SDK_Native.reqUpdateIpcPackage(userId, SDKConfig.getFactoryUserClientID(), ipcUuid, pkgUrl);
    }

    public SDKCommonDef.ReqWatchIpc serverReqStartWatchIpc(String userId, SDKCommonDef.EStreamType streamType, String ipcUuid) {
        // The stream type is converted to its numeric value before crossing into native code.
        return SDK_Native.reqWatchIpc(userId, SDKConfig.getFactoryUserClientID(), streamType.value(), ipcUuid);
    }

    public SDKCommonDef.ErrorCode serverReqStopWatchIpc(String userId, String ipcUuid, SDKCommonDef.EStreamType streamType, String relayServerAddress, boolean needExit) {
        return SDK_Native.reqStopWatchIpc(userId, SDKConfig.getFactoryUserClientID(), ipcUuid, relayServerAddress, needExit);
    }

    public SDKCommonDef.ErrorCode serverRemoveScenceDeviceEventLinkage(String userId, String linkageId) {
        return SDK_Native.removeScenceDeviceEventLinkage(userId, SDKConfig.getFactoryUserClientID(), linkageId);
    }

    /**
     * Computes the MD5 of the current factory ID once and caches it until setManufacture clears
     * it.
     */
    private String thirdPartyPassword() {
        if (_thirdPartyPassword == null) {
            _thirdPartyPassword = CommonUtils.MD5Util.toMD5(SDKConfig.getFactoryID());
        }
        return _thirdPartyPassword;
    }

    /**
     * Uses the cached factory-derived password, so callers supply only the account and registry
     * type.
     */
    public SDKCommonDef.RegisterResponse serverRegister(String account, int registry_type) {
        return SDK_Native.serverRegister(SDKConfig.getFactoryAuthID(), SDKConfig.getFactoryServerClientID(), account, thirdPartyPassword(), registry_type, SDKConfig.getFactoryID());
    }

    /**
     * Same request as the other overload, but with a caller-supplied password instead of the
     * derived one.
     */
    public SDKCommonDef.RegisterResponse serverRegister(String account, String password, int registry_type) {
        return SDK_Native.serverRegister(SDKConfig.getFactoryAuthID(), SDKConfig.getFactoryServerClientID(), account, password, registry_type, SDKConfig.getFactoryID());
    }


    public SDKCommonDef.CommonResponse serverUpdate(String userId, String name, String phone, String email) {
        return SDK_Native.serverUpdate(SDKConfig.getFactoryAuthID(), SDKConfig.getFactoryServerClientID(), userId, name, phone, email);
    }

    public SDKCommonDef.OpenScenceResponse serverOpenScence(String authToken, String scence_id) {
        return SDK_Native.serverOpenScence(SDKConfig.getFactoryAuthID(), SDKConfig.getFactoryServerClientID(), authToken, scence_id);
    }

    public SDKCommonDef.CommonResponse serverAccount_Migrate(String userId,  String second_userId,  boolean force) {
        // Besides auth and server client IDs, migration calls also send the factory ID; force is
        // passed through unchanged.
        return SDK_Native.serverAccount_Migrate(SDKConfig.getFactoryAuthID(), SDKConfig.getFactoryServerClientID(), userId, second_userId, SDKConfig.getFactoryID(), force);
    }

    public SDKCommonDef.CommonResponse serverMerge(String userId,  String[] new_userIds) {
        // Merges each listed user ID into userId under the current factory.
        return SDK_Native.serverMerge(SDKConfig.getFactoryAuthID(), SDKConfig.getFactoryServerClientID(), userId, SDKConfig.getFactoryID(), new_userIds);
    }

    public SDKCommonDef.CommonResponse serverHome_Migrate(String userId, String second_userUuId,  String second_userId,  boolean force) {
        // Takes both a second user UUID and a second user ID, forwarded in that order before the
        // factory ID.
        return SDK_Native.serverHome_Migrate(SDKConfig.getFactoryAuthID(), SDKConfig.getFactoryServerClientID(), userId, second_userUuId, second_userId, SDKConfig.getFactoryID(), force);
    }

    /**
     * These lookups send only auth ID, server client ID and userId, with no factory ID.
     */
    public SDKCommonDef.GetUserDeviceResponse serverGetUserDevice(String userId) {
        return SDK_Native.serverGetUserDevice(SDKConfig.getFactoryAuthID(), SDKConfig.getFactoryServerClientID(), userId);
    }

    public SDKCommonDef.GetUserScenceRoomResponse serverGetUserScenceRoom(String userId) {
        return SDK_Native.serverGetUserScenceRoom(SDKConfig.getFactoryAuthID(), SDKConfig.getFactoryServerClientID(), userId);
    }

    public SDKCommonDef.GetScenceDeviceResponse serverGetScenceDevice(String userId) {
        return SDK_Native.serverGetScenceDevice(SDKConfig.getFactoryAuthID(), SDKConfig.getFactoryServerClientID(), userId);
    }

    public SDKCommonDef.GetUserIDResponse serverGetUserID(String userId) {
        return SDK_Native.serverGetUserID(SDKConfig.getFactoryAuthID(), SDKConfig.getFactoryServerClientID(), userId);
    }
    public SDKCommonDef.GetIpcInformationResponse serverGetIpcInformation(String userId) {
        return SDK_Native.serverGetIpcInformation(SDKConfig.getFactoryAuthID(), SDKConfig.getFactoryServerClientID(), userId);
    }
    /**
     * Last of the lookups; like the others it returns the native response object as is.
     */
    public SDKCommonDef.GetChildDevInfoResponse serverGetChildDevInfo(String userId) {
        return SDK_Native.serverGetChildDevInfo(SDKConfig.getFactoryAuthID(), SDKConfig.getFactoryServerClientID(), userId);
    }
}
