/*
 * Everything lives in static maps shared by the whole JVM, with no network involved. The methods
 * that read or change them are synchronized on the class, so the store persists across callers
 * until reset. The seed of online cameras is read once, when the class loads. Queries return new
 * lists that hold the stored objects themselves, so a caller that edits a returned IpcInfomation,
 * room or scence also edits the store. Calls that reach no store build their reply through
 * reply(type), so their res is NOT_SERVED.
 */
package com.norvivik;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the AJB (norvivik) closed JNI library that SDK and SDKForServer call (libSDK.so:
 * the AJB cloud client and its LAN/P2P transport). There is no native library here, so this class
 * is a small in-memory AJB cloud: it keeps the accounts, homes, bound cameras, sensors, rooms and
 * scenes the app sets and answers the queries from them; the cameras it sees online are the serials of
 * stubs/backend-seed.json's ajbOnlineCameras, each with the kind, product and firmware version it reports
 * (a camera the cloud has never heard from counts as a plain IPC). Calls whose work needs a real camera or
 * the vendor's servers (video, talk, firmware, recordings, SMS ...) answer
 * {@link SDKCommonDef.ErrorCode#ERR_SERVER_ERROR}.
 */
public class SDK_Native {

    private static final SDKCommonDef.ErrorCode NOT_SERVED = SDKCommonDef.ErrorCode.ERR_SERVER_ERROR;
    private static final SDKCommonDef.ErrorCode OK = SDKCommonDef.ErrorCode.ERR_OK;

    /**
     * Mobile number -> password as registered through mutiUsersRegister; both login methods check
     * only this map.
     */
    private static final Map<String, String> accounts = new HashMap<>();
    private static final Map<String, SDKCommonDef.AddressInfo> addresses = new LinkedHashMap<>();
    private static final Map<String, SDKCommonDef.ScenceEntity> scences = new LinkedHashMap<>();
    private static final Map<String, SDKCommonDef.RoomEntity> rooms = new LinkedHashMap<>();
    /** scence id -> the devices the app last set in it (as editScence sent them). */
    private static final Map<String, SDKCommonDef.ScenceDeviceEntity[]> scenceDevices = new HashMap<>();
    /**
     * After a login this holds the account string itself, not the userid that registration
     * assigned; "" means logged out, and userGetAddress then answers ERR_USER_OFFLINE.
     */
    private static String userId = "";
    private static String clientId = "";
    /** Serials of the cameras the cloud sees online, bound or not (stubs/backend-seed.json's ajbOnlineCameras). */
    private static final java.util.Set<String> onlineCameras = new java.util.HashSet<>();
    /**
     * serial -> what that online camera reports of itself: sensorType, deviceType (its product), version, and
     * the events its sensors reported (sensor serial, EAlarmType name, time, user), oldest first.
     */
    private static final Map<String, com.google.gson.JsonObject> cameraReports = new HashMap<>();

    static {
        // Only the first path that names an existing file is read (see the break below). With none
        // found, no camera is online and every bound camera reports as a plain IPC.
        for (String f : new String[]{System.getProperty("backend.seed", ""), "stubs/backend-seed.json", "../stubs/backend-seed.json"}) {
            if (!f.isEmpty() && new java.io.File(f).isFile()) {
                try (java.io.Reader r = new java.io.InputStreamReader(new java.io.FileInputStream(f), java.nio.charset.StandardCharsets.UTF_8)) {
                    com.google.gson.JsonObject seed = new com.google.gson.JsonParser().parse(r).getAsJsonObject();
                    if (seed.has("ajbOnlineCameras")) {
                        for (com.google.gson.JsonElement e : seed.getAsJsonArray("ajbOnlineCameras")) {
                            // A seed entry is either a bare serial or an object with at least
                            // "serial"; only object entries give a report for homeBindIpc,
                            // checkUpgradeInfo and the event list.
                            if (e.isJsonObject()) {
                                onlineCameras.add(e.getAsJsonObject().get("serial").getAsString());
                                cameraReports.put(e.getAsJsonObject().get("serial").getAsString(), e.getAsJsonObject());
                            } else {
                                onlineCameras.add(e.getAsString());
                            }
                        }
                    }
                } catch (java.io.IOException e) {
                    // Thrown from the static initializer, this fails class initialization, so
                    // every later use of SDK_Native fails too.
                    throw new IllegalStateException("backend-seed.json unreadable", e);
                }
                break;
            }
        }
    }

    /** Clears the stand-in cloud (accounts, homes, devices, scenes). */
    public static synchronized void reset() {
        // The seed-derived onlineCameras and cameraReports are kept; only what the app created is
        // cleared.
        accounts.clear();
        addresses.clear();
        scences.clear();
        rooms.clear();
        scenceDevices.clear();
        userId = "";
        clientId = "";
    }

    /** Builds a reply of the given type whose res is NOT_SERVED. */
    private static <T> T reply(Class<T> type) {
        return reply(type, NOT_SERVED);
    }

    /**
     * Builds the reply with the type's no-argument constructor and sets its public res field only
     * when that field is an ErrorCode. Every other field keeps its default, so lists are null
     * unless the caller fills them.
     */
    private static <T> T reply(Class<T> type, SDKCommonDef.ErrorCode res) {
        try {
            T t = type.getDeclaredConstructor().newInstance();
            try {
                Field f = type.getField("res");
                if (f.getType() == SDKCommonDef.ErrorCode.class) {
                    f.set(t, res);
                }
            } catch (NoSuchFieldException ignored) {
                // a reply without a result code
            }
            return t;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String newId() {
        // Takes the first 16 of the 32 hex digits of a random UUID once its dashes are removed.
        return UUID.randomUUID().toString().replace("-", "").substring(0, 16);
    }

    private static SDKCommonDef.IpcInfomation findIpc(String ipcId) {
        for (SDKCommonDef.AddressInfo a : addresses.values()) {
            for (SDKCommonDef.IpcInfomation ipc : a.ipcs) {
                // Matches either the id or the serial; homeBindIpc uses the serial as the id when
                // none is given, so both lookups usually agree. The first match in home creation
                // order wins.
                if (ipcId != null && (ipcId.equals(ipc.ipc_id) || ipcId.equals(ipc.ipc_serial_number))) {
                    return ipc;
                }
            }
        }
        return null;
    }

    private static SDKCommonDef.AppSensorInfo findSensor(String sensorId) {
        for (SDKCommonDef.AddressInfo a : addresses.values()) {
            for (SDKCommonDef.IpcInfomation ipc : a.ipcs) {
                if (ipc.sensors == null) {
                    continue;
                }
                for (SDKCommonDef.AppSensorInfo s : ipc.sensors) {
                    if (sensorId != null && sensorId.equals(s.sensor_id)) {
                        return s;
                    }
                }
            }
        }
        return null;
    }

    private static synchronized SDKCommonDef.AddressInfo addAddress(String name, String address) {
        SDKCommonDef.AddressInfo info = new SDKCommonDef.AddressInfo();
        info.Address_id = newId();
        info.name = name;
        info.address = address;
        info.ipcs = new ArrayList<>();
        addresses.put(info.Address_id, info);
        return info;
    }

    public static synchronized SDKCommonDef.MobileExists mobileExists(String mobile, int type, String factory) {
        SDKCommonDef.MobileExists r = reply(SDKCommonDef.MobileExists.class, OK);
        r.mobile = mobile;
        r.setIsExists(accounts.containsKey(mobile));
        return r;
    }

    public static synchronized SDKCommonDef.MutiUsersRegitser mutiUsersRegister(SDKCommonDef.UserRegister[] users, int type, String factory) {
        SDKCommonDef.MutiUsersRegitser r = reply(SDKCommonDef.MutiUsersRegitser.class, OK);
        r.users = new ArrayList<>();
        // A mobile already present, including one earlier in this same array, sets res for the
        // whole reply, but the loop goes on registering the rest. Accepted entries are the
        // caller's own objects, given a userid and res.
        for (SDKCommonDef.UserRegister u : users) {
            if (accounts.containsKey(u.mobile)) {
                r.res = SDKCommonDef.ErrorCode.ERR_MOBILE_ALREADY_REGISTER;
                continue;
            }
            accounts.put(u.mobile, u.pwd);
            u.userid = newId();
            u.res = OK;
            r.users.add(u);
        }
        return r;
    }

    public static synchronized SDKCommonDef.HomeUserLogin homeUserLogin(String account, String password, SDKCommonDef.LangType lang,
            String tourial, int pt, String nickName, String factory, int logintag, boolean autoLogin) {
        SDKCommonDef.HomeUserLogin r = reply(SDKCommonDef.HomeUserLogin.class, OK);
        if (!accounts.containsKey(account)) {
            r.res = SDKCommonDef.ErrorCode.ERR_LOGIN_ACCOUNT_NOTEXIST;
            return r;
        }
        if (password != null && !password.equals(accounts.get(account))) {
            r.res = SDKCommonDef.ErrorCode.ERR_LOGIN_PWD_ERROR;
            return r;
        }
        userId = account;
        // Each login issues a fresh clientId, and the previous one is dropped.
        clientId = newId();
        r.mobile = account;
        r.userid = userId;
        r.clientid = clientId;
        r.username = nickName;
        return r;
    }

    public static synchronized SDKCommonDef.UserLogin userLogin(String factoryId, String account, int usertype, SDKCommonDef.LangType type,
            String tuitorial, int pt, String password, String factory, int logintag, boolean autoLogin) {
        SDKCommonDef.UserLogin r = reply(SDKCommonDef.UserLogin.class, OK);
        if (!accounts.containsKey(account)) {
            r.res = SDKCommonDef.ErrorCode.ERR_LOGIN_ACCOUNT_NOTEXIST;
            return r;
        }
        if (password != null && !password.equals(accounts.get(account))) {
            r.res = SDKCommonDef.ErrorCode.ERR_LOGIN_PWD_ERROR;
            return r;
        }
        userId = account;
        clientId = newId();
        r.mobile = account;
        r.userid = userId;
        r.clientid = clientId;
        return r;
    }

    public static synchronized SDKCommonDef.ErrorCode userLogout() {
        userId = "";
        clientId = "";
        return OK;
    }

    public static synchronized String getUserId() {
        return userId;
    }

    public static synchronized String getClientId() {
        return clientId;
    }

    public static synchronized SDKCommonDef.UserGetAddress userGetAddress() {
        SDKCommonDef.UserGetAddress r = reply(SDKCommonDef.UserGetAddress.class, userId.isEmpty() ? SDKCommonDef.ErrorCode.ERR_USER_OFFLINE : OK);
        r.userid = userId;
        r.clientid = clientId;
        // Lists every stored home whoever is logged in; the invite and public lists are always
        // empty here.
        r.my_address = new ArrayList<>(addresses.values());
        r.invite_address = new ArrayList<>();
        r.public_address = new ArrayList<>();
        return r;
    }

    public static synchronized SDKCommonDef.UserAddHome userAddHome(String name, String address, String takephoto) {
        SDKCommonDef.AddressInfo info = addAddress(name, address);
        SDKCommonDef.UserAddHome r = reply(SDKCommonDef.UserAddHome.class, OK);
        r.name = name;
        r.address_id = info.Address_id;
        r.address_addr = address;
        r.address = info;
        return r;
    }

    public static synchronized SDKCommonDef.UserAddAddress userAddAddress(String name, String address, String takephoto) {
        SDKCommonDef.AddressInfo info = addAddress(name, address);
        SDKCommonDef.UserAddAddress r = reply(SDKCommonDef.UserAddAddress.class, OK);
        r.address_id = info.Address_id;
        return r;
    }

    public static synchronized SDKCommonDef.UserGetAddressIpcs userGetAddressIpcs(String addressId) {
        SDKCommonDef.AddressInfo info = addresses.get(addressId);
        SDKCommonDef.UserGetAddressIpcs r = reply(SDKCommonDef.UserGetAddressIpcs.class, info == null ? SDKCommonDef.ErrorCode.ERR_PERMISSION_DENIED : OK);
        r.address_id = addressId;
        r.address_ipcs = info == null ? new ArrayList<SDKCommonDef.IpcInfomation>() : new ArrayList<>(info.ipcs);
        return r;
    }

    /** The sensors of a camera (the app asks by the camera's id), or of all cameras of a home. */
    public static synchronized SDKCommonDef.UserGetAddressIpcSensors userGetAddressIpcSensors(String addressId) {
        SDKCommonDef.AddressInfo info = addresses.get(addressId);
        // A home id is tried first, then a camera id or serial; if neither matches, the reply is
        // ERR_PERMISSION_DENIED with an empty list.
        SDKCommonDef.IpcInfomation camera = info == null ? findIpc(addressId) : null;
        SDKCommonDef.UserGetAddressIpcSensors r = reply(SDKCommonDef.UserGetAddressIpcSensors.class,
                info == null && camera == null ? SDKCommonDef.ErrorCode.ERR_PERMISSION_DENIED : OK);
        r.sensors = new ArrayList<>();
        for (SDKCommonDef.IpcInfomation ipc : info != null ? info.ipcs : camera != null ? java.util.Collections.singletonList(camera)
                : new ArrayList<SDKCommonDef.IpcInfomation>()) {
            if (ipc.sensors != null) {
                r.sensors.addAll(ipc.sensors);
            }
        }
        return r;
    }

    public static synchronized SDKCommonDef.ErrorCode homeBindIpc(String addressId, SDKCommonDef.IpcInfomation info) {
        SDKCommonDef.AddressInfo address = addresses.get(addressId);
        if (address == null) {
            return SDKCommonDef.ErrorCode.ERR_PERMISSION_DENIED;
        }
        // This must run before the duplicate check, so that a second bind of the same serial finds
        // the first camera and gets ERR_IPC_ISBIND.
        if (info.ipc_id == null) {
            // the app binds by serial number; the cloud gives the camera that as its id
            info.ipc_id = info.ipc_serial_number;
        }
        if (findIpc(info.ipc_id) != null) {
            return SDKCommonDef.ErrorCode.ERR_IPC_ISBIND;
        }
        info.address_id = addressId;
        info.address_name = address.name;
        info.setOnline(onlineCameras.contains(info.ipc_serial_number));
        // what the camera reported of itself; one never heard from is a plain IPC
        com.google.gson.JsonObject report = cameraReports.get(info.ipc_serial_number);
        // A seeded camera whose report lacks sensorType still counts as E_CONTROLLER_IPC, but its
        // deviceType and version are read unconditionally.
        info.sensor_type = SDKCommonDef.ESensorType.fromInt(report != null && report.has("sensorType")
                ? report.get("sensorType").getAsInt() : SDKCommonDef.ESensorType.E_CONTROLLER_IPC.value());
        if (report != null) {
            info.device_type = report.get("deviceType").getAsString();
            info.ipc_version = report.get("version").getAsString();
        }
        if (info.sensors == null) {
            info.sensors = new ArrayList<>();
        }
        address.ipcs.add(info);
        return OK;
    }

    public static synchronized SDKCommonDef.ErrorCode homeBindSensors(String addressId, String ipcId, SDKCommonDef.AppSensorInfo sensor) {
        SDKCommonDef.IpcInfomation ipc = findIpc(ipcId);
        // the app names the home by one of its rooms
        if (ipc == null || !addresses.containsKey(addressId) && !rooms.containsKey(addressId)) {
            return SDKCommonDef.ErrorCode.ERR_BIND_IPC_NOTEXIST;
        }
        sensor.ipc_uuid = ipc.ipc_id;
        if (sensor.sensor_id == null || sensor.sensor_id.isEmpty()) {
            // the app sends a single sensor with no id; the cloud names it by its serial
            sensor.sensor_id = sensor.serial_number != null && !sensor.serial_number.isEmpty() ? sensor.serial_number : newId();
        }
        ipc.sensors.add(sensor);
        // the device goes into the room the app names, or the home's first room
        SDKCommonDef.RoomEntity room = rooms.get(addressId);
        // If addressId is a room id, that room is used; otherwise the home's first room in
        // creation order. If the home has no room, the sensor is bound to the camera but appears
        // in no room, so deviceAction and getScenceInfo cannot find it.
        for (SDKCommonDef.RoomEntity r : rooms.values()) {
            if (room == null && addressId.equals(r.address_id)) {
                room = r;
            }
        }
        if (room != null) {
            // roomid must be set before roomDevice runs, because roomDevice copies it into each
            // child key.
            sensor.roomid = room.roomid;
            sensor.room_name = room.roomname;
            room.alldevice.add(roomDevice(ipc, sensor));
        }
        return OK;
    }

    /** The room's entry for a bound sensor; a multi-key device keeps one child per key, numbered from 1. */
    private static SDKCommonDef.DeviceEntity roomDevice(SDKCommonDef.IpcInfomation ipc, SDKCommonDef.AppSensorInfo sensor) {
        SDKCommonDef.DeviceEntity d = new SDKCommonDef.DeviceEntity();
        d.device_id = sensor.sensor_id;
        d.setDevice_type(sensor.type == null ? 0 : sensor.type.value());
        d.device_name = sensor.sensor_name == null ? null : new String(sensor.sensor_name, java.nio.charset.StandardCharsets.UTF_8);
        d.setDevice_status(0);
        d.setIsipc(false);
        d.ipc_id = ipc.ipc_id;
        d.ipc_production_id = ipc.ipc_serial_number;
        d.sensor_mac = sensor.serial_number;
        d.Device_child = new ArrayList<>();
        if (sensor.sensor_child != null) {
            for (int i = 0; i < sensor.sensor_child.size(); i++) {
                SDKCommonDef.SensorChildEntity child = sensor.sensor_child.get(i);
                if (child.device_id == null || child.device_id.isEmpty()) {
                    // For example, sensor "ab" with two unnamed keys gets children "ab-1" and
                    // "ab-2", with device_num 1 and 2.
                    child.device_id = sensor.sensor_id + "-" + (i + 1);
                }
                child.setDevice_num(i + 1);
                child.roomid = sensor.roomid;
                d.Device_child.add(child);
            }
        }
        return d;
    }

    private static SDKCommonDef.DeviceEntity findRoomDevice(String deviceId) {
        for (SDKCommonDef.RoomEntity room : rooms.values()) {
            for (SDKCommonDef.DeviceEntity d : room.alldevice) {
                if (deviceId != null && deviceId.equals(d.device_id)) {
                    return d;
                }
            }
        }
        return null;
    }

    public static synchronized SDKCommonDef.ErrorCode ipcRemoveSensors(String ipcId, String sensorId) {
        SDKCommonDef.IpcInfomation ipc = findIpc(ipcId);
        SDKCommonDef.AppSensorInfo sensor = findSensor(sensorId);
        if (ipc == null || sensor == null || !ipc.sensors.remove(sensor)) {
            return SDKCommonDef.ErrorCode.ERR_FIND_SENSOR_FAIL;
        }
        for (SDKCommonDef.RoomEntity room : rooms.values()) {
            // findRoomDevice gives null when the sensor sits in no room, and removing null leaves
            // each list unchanged.
            room.alldevice.remove(findRoomDevice(sensorId));
        }
        return OK;
    }

    public static synchronized SDKCommonDef.ErrorCode addressRemoveIpcs(String addressId, String[] ipcIds, boolean forceDel, boolean evict) {
        SDKCommonDef.AddressInfo address = addresses.get(addressId);
        if (address == null) {
            return SDKCommonDef.ErrorCode.ERR_PERMISSION_DENIED;
        }
        for (String id : ipcIds) {
            SDKCommonDef.IpcInfomation ipc = findIpc(id);
            // Ids are handled in order; the first unknown id, or one bound to another home,
            // returns at once and keeps the removals made before it.
            if (ipc == null || !address.ipcs.remove(ipc)) {
                return SDKCommonDef.ErrorCode.ERR_FIND_IPC_FAIL;
            }
            // its sensors go with it, out of their rooms
            for (SDKCommonDef.RoomEntity room : rooms.values()) {
                room.alldevice.removeIf(d -> ipc.ipc_id.equals(d.ipc_id));
            }
        }
        return OK;
    }

    /** A camera is online if the seed names its serial, or it was bound online; the stand-in has no camera to reach. */
    public static synchronized SDKCommonDef.refreshIpcIsOnline reqRefreshIpcIsOnline(String user, String client, String serial) {
        SDKCommonDef.refreshIpcIsOnline r = reply(SDKCommonDef.refreshIpcIsOnline.class, OK);
        SDKCommonDef.IpcInfomation ipc = findIpc(serial);
        r.setIsOnline(ipc != null && ipc.getOnline() || onlineCameras.contains(serial));
        return r;
    }

    public static synchronized SDKCommonDef.ErrorCode updateIpcInfo(SDKCommonDef.IpcInfomation info) {
        SDKCommonDef.IpcInfomation ipc = findIpc(info.ipc_id);
        if (ipc == null) {
            return SDKCommonDef.ErrorCode.ERR_FIND_IPC_FAIL;
        }
        // Only name and ipc_osd are copied, and a null field keeps the stored value.
        if (info.name != null) {
            ipc.name = info.name;
        }
        if (info.ipc_osd != null) {
            ipc.ipc_osd = info.ipc_osd;
        }
        return OK;
    }

    public static synchronized SDKCommonDef.ErrorCode setIPCArmed(String user, String client, String[] ipcIds, boolean armed) {
        for (String id : ipcIds) {
            SDKCommonDef.IpcInfomation ipc = findIpc(id);
            if (ipc == null) {
                return SDKCommonDef.ErrorCode.ERR_FIND_IPC_FAIL;
            }
            // As in addressRemoveIpcs, an unknown id stops the loop but leaves the cameras before
            // it armed.
            ipc.setSafe_status(armed);
        }
        return OK;
    }

    public static synchronized SDKCommonDef.ErrorCode setIPCMotionDetect(String user, String client, String ipcId, boolean detect) {
        SDKCommonDef.IpcInfomation ipc = findIpc(ipcId);
        if (ipc == null) {
            return SDKCommonDef.ErrorCode.ERR_FIND_IPC_FAIL;
        }
        ipc.setOpenMotionDetection(detect);
        return OK;
    }

    public static synchronized SDKCommonDef.ErrorCode editDeviceName(String deviceId, String name) {
        // Sensor ids are searched before camera ids. A sensor's name is stored as UTF-8 bytes,
        // while a camera's name is stored as a String.
        SDKCommonDef.AppSensorInfo sensor = findSensor(deviceId);
        if (sensor != null) {
            sensor.sensor_name = name.getBytes(java.nio.charset.StandardCharsets.UTF_8);
            return OK;
        }
        SDKCommonDef.IpcInfomation ipc = findIpc(deviceId);
        if (ipc != null) {
            ipc.name = name;
            return OK;
        }
        return SDKCommonDef.ErrorCode.ERR_FIND_SENSOR_FAIL;
    }

    public static synchronized SDKCommonDef.AddScence_01 addScenceByAddress(String addressId, SDKCommonDef.ScenceEntity info) {
        SDKCommonDef.AddScence_01 r = reply(SDKCommonDef.AddScence_01.class, addresses.containsKey(addressId) ? OK : SDKCommonDef.ErrorCode.ERR_PERMISSION_DENIED);
        if (r.res == OK) {
            info.scence_id = newId();
            info.address_id = addressId;
            info.scence_userid = userId;
            if (info.ipc_infos == null) {
                // a new scence lists no camera until the app sets some in it
                info.ipc_infos = new ArrayList<>();
            }
            scences.put(info.scence_id, info);
            r.myscence = info;
            r.address_id = addressId;
            r.userid = userId;
        }
        return r;
    }

    public static synchronized SDKCommonDef.GetAllScence_01 getAllScenceByAddress(String addressId) {
        SDKCommonDef.GetAllScence_01 r = reply(SDKCommonDef.GetAllScence_01.class, addresses.containsKey(addressId) ? OK : SDKCommonDef.ErrorCode.ERR_PERMISSION_DENIED);
        r.address_id = addressId;
        r.allscence = new ArrayList<>();
        for (SDKCommonDef.ScenceEntity s : scences.values()) {
            if (addressId.equals(s.address_id)) {
                r.allscence.add(s);
            }
        }
        return r;
    }

    public static synchronized SDKCommonDef.ErrorCode editScence(SDKCommonDef.ScenceEntity info, SDKCommonDef.ScenceDeviceEntity[] devices) {
        SDKCommonDef.ScenceEntity old = scences.get(info.scence_id);
        if (old == null) {
            return SDKCommonDef.ErrorCode.ERR_UNKNOWN;
        }
        if (info.address_id == null) {
            info.address_id = old.address_id;
        }
        // the devices sent are the scence's devices now; its cameras are those marked isipc, each to
        // be armed (status non-zero) or disarmed when the scence opens
        scenceDevices.put(info.scence_id, devices);
        info.ipc_infos = new ArrayList<>();
        for (SDKCommonDef.ScenceDeviceEntity d : devices) {
            SDKCommonDef.IpcInfomation ipc = d.getIsipc() ? findIpc(d.ipc_id) : null;
            if (ipc != null) {
                try {
                    // A clone holds the arm state this scence will apply, so openScence restores
                    // that state even after the live camera is re-armed. A device marked isipc
                    // whose camera is not bound is left out.
                    SDKCommonDef.IpcInfomation listed = (SDKCommonDef.IpcInfomation) ipc.clone();
                    listed.setSafe_status(d.getScence_status() != 0);
                    info.ipc_infos.add(listed);
                } catch (CloneNotSupportedException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        // The new info replaces the stored scence entirely; only address_id is carried over from
        // the old one.
        scences.put(info.scence_id, info);
        return OK;
    }

    /** The devices set in a scence, one entry per device; a device sent once per key keeps its keys as children. */
    public static synchronized SDKCommonDef.GetScenceInfo getScenceInfo(String scenceId) {
        SDKCommonDef.GetScenceInfo r = reply(SDKCommonDef.GetScenceInfo.class, scences.containsKey(scenceId) ? OK : SDKCommonDef.ErrorCode.ERR_UNKNOWN);
        r.scence_id = scenceId;
        r.scence_device = new ArrayList<>();
        Map<String, SDKCommonDef.DeviceEntity> byId = new LinkedHashMap<>();
        SDKCommonDef.ScenceDeviceEntity[] set = scenceDevices.get(scenceId);
        for (SDKCommonDef.ScenceDeviceEntity d : set == null ? new SDKCommonDef.ScenceDeviceEntity[0] : set) {
            SDKCommonDef.DeviceEntity e = byId.get(d.device_id);
            if (e == null) {
                e = new SDKCommonDef.DeviceEntity();
                SDKCommonDef.DeviceEntity inRoom = findRoomDevice(d.device_id);
                e.device_id = d.device_id;
                e.ipc_id = d.ipc_id;
                e.setIsipc(d.getIsipc());
                e.setDevice_type(inRoom == null ? 0 : inRoom.getDevice_type());
                e.device_name = inRoom == null ? null : inRoom.device_name;
                e.setDevice_status_type(d.getScence_status_type());
                e.setDevice_status(d.getScence_status());
                e.Device_child = new ArrayList<>();
                byId.put(d.device_id, e);
                r.scence_device.add(e);
            }
            // For a dimmer, each entry sent for the same device_id adds one key: its status type
            // is the key number and its status the key value. For example, entries (type 1, status
            // 40) and (type 2, status 0) give one device with keys 1 and 2.
            if (e.getDevice_type() == SDKCommonDef.ESensorType.E_LIGHT_DIMMER_CONTROL.value()) {
                SDKCommonDef.SensorChildEntity key = new SDKCommonDef.SensorChildEntity();
                key.device_id = d.device_id;
                key.setDevice_num(d.getScence_status_type());
                key.setDevice_value(d.getScence_status());
                e.Device_child.add(key);
            }
        }
        return r;
    }

    public static synchronized SDKCommonDef.ErrorCode delScence(String[] ids) {
        for (String id : ids) {
            scences.remove(id);
        }
        return OK;
    }

    /** Opening a scence arms or disarms the cameras it lists, as its scence_value says. */
    public static synchronized SDKCommonDef.ErrorCode openScence(String scenceId) {
        SDKCommonDef.ScenceEntity s = scences.get(scenceId);
        if (s == null) {
            return SDKCommonDef.ErrorCode.ERR_UNKNOWN;
        }
        if (s.ipc_infos != null) {
            for (SDKCommonDef.IpcInfomation i : s.ipc_infos) {
                SDKCommonDef.IpcInfomation ipc = findIpc(i.ipc_id);
                if (ipc != null) {
                    ipc.setSafe_status(i.getSafe_status());
                }
            }
        }
        return OK;
    }

    public static synchronized SDKCommonDef.ErrorCode addRoomByAddress(String addressId, String name, String photo, int type) {
        if (!addresses.containsKey(addressId)) {
            return SDKCommonDef.ErrorCode.ERR_PERMISSION_DENIED;
        }
        SDKCommonDef.RoomEntity room = new SDKCommonDef.RoomEntity();
        room.roomid = newId();
        room.address_id = addressId;
        room.roomname = name;
        room.picurl = photo;
        room.setRoomtype(type);
        room.alldevice = new ArrayList<>();
        rooms.put(room.roomid, room);
        return OK;
    }

    public static synchronized SDKCommonDef.GetAllRoom_01 getAllRoomByAddress(String addressId) {
        SDKCommonDef.GetAllRoom_01 r = reply(SDKCommonDef.GetAllRoom_01.class, addresses.containsKey(addressId) ? OK : SDKCommonDef.ErrorCode.ERR_PERMISSION_DENIED);
        r.address_id = addressId;
        r.allrooms = new ArrayList<>();
        for (SDKCommonDef.RoomEntity room : rooms.values()) {
            if (addressId.equals(room.address_id)) {
                r.allrooms.add(room);
            }
        }
        return r;
    }

    public static SDKCommonDef.DeviceDescription getDeviceDescription(int deviceId) {
        return reply(SDKCommonDef.DeviceDescription.class);
    }

    /** The newest firmware the cloud knows for a product: the newest version its online cameras of that product report. */
    public static synchronized SDKCommonDef.VersionInfo checkUpgradeInfo(String product, String lang) {
        SDKCommonDef.VersionInfo r = reply(SDKCommonDef.VersionInfo.class);
        for (com.google.gson.JsonObject report : cameraReports.values()) {
            // Versions compare as plain strings, character by character, so "1.9" ranks above
            // "1.10".
            String version = report.get("version").getAsString();
            if (report.get("deviceType").getAsString().equals(product) && (r.soft_version == null || version.compareTo(r.soft_version) > 0)) {
                r.soft_version = version;
                r.soft_name = product;
            }
        }
        // no firmware for an unknown product
        r.error_code = r.soft_version == null ? NOT_SERVED.value() : 0;
        return r;
    }

    public static void setDebug(boolean enable) {
    }

    public static void setLogFilePath(String path) {
    }

    public static void setOfflineDelegate(SDK.UserOfflineCallback callback) {
    }

    public static void startListenNew(SDK.MessagePushCallback messagePushCallback) {
    }

    public static void stopListenNew() {
    }

    /**
     * Fixed values: there is no server address or port to report.
     */
    public static String getServerIP() {
        return "";
    }

    public static int getServerPort() {
        return -1;
    }

    public static int getUpgradeServerPort() {
        return -1;
    }

    public static void setServiceInfo(String ip, int port, int protocol) {
    }

    public static SDKCommonDef.ErrorCode isPush(boolean push) {
        return NOT_SERVED;
    }

    public static SDKCommonDef.ErrorCode heartBeat() {
        return NOT_SERVED;
    }

    public static SDKCommonDef.GetSmsAuthCode getSmsAuthCode(String account, int type, String newPassword, String factoryId) {
        return reply(SDKCommonDef.GetSmsAuthCode.class);
    }

    public static SDKCommonDef.UserRegisterNew userRegisterNew(String account, String newPassword, int type, String smsToken, String factoryId) {
        return reply(SDKCommonDef.UserRegisterNew.class);
    }

    public static SDKCommonDef.AddressSetAgainst addressSetAgainst(String addressId, boolean isAgainst) {
        return reply(SDKCommonDef.AddressSetAgainst.class);
    }

    public static SDKCommonDef.ReAlarmEventList getAlarmEventList(int pageNumber, int pageSize) {
        return reply(SDKCommonDef.ReAlarmEventList.class);
    }

    public static SDKCommonDef.ReAlarmEventList getAlarmEventList(int pageNumber, int pageSize, int isRead, String beginTime, String endTime) {
        return reply(SDKCommonDef.ReAlarmEventList.class);
    }

    public static SDKCommonDef.ReDeviceEventlist getDeviceEventList(int pageNumber, int pageSize) {
        return reply(SDKCommonDef.ReDeviceEventlist.class);
    }

    public static SDKCommonDef.ReServiceEventlist getServiceEventList(int pageNumber, int pageSize) {
        return reply(SDKCommonDef.ReServiceEventlist.class);
    }

    public static SDKCommonDef.AddressBindIpcs addressBindIpcs(String addressId, String nickName, String newSerial, String ipcPassword) {
        return reply(SDKCommonDef.AddressBindIpcs.class);
    }

    public static SDKCommonDef.ErrorCode addressInvitedUser(String addressId, String invitedId, String phone) {
        return NOT_SERVED;
    }

    public static SDKCommonDef.ErrorCode refusedInvite(String addressId, String userId) {
        return NOT_SERVED;
    }

    public static SDKCommonDef.ErrorCode userRemoveAddress(String addressId) {
        return NOT_SERVED;
    }

    public static SDKCommonDef.QueryRecord queryRecord(int pageNumber, int pageSize) {
        return reply(SDKCommonDef.QueryRecord.class);
    }

    public static SDKCommonDef.ReqWatchIpc reqWatchIpc(String userId, String clientId, int streamType, String ipcUuid) {
        return reply(SDKCommonDef.ReqWatchIpc.class);
    }

    public static SDKCommonDef.ErrorCode reqStopWatchIpc(String userId, String clientId, String ipcUuid, String relayServerAddress, boolean needExit) {
        return NOT_SERVED;
    }

    public static SDKCommonDef.AddressVisitors getAddressVisitors() {
        return reply(SDKCommonDef.AddressVisitors.class);
    }

    public static SDKCommonDef.ErrorCode addressNoInvitedUser(String addressId, String userId) {
        return NOT_SERVED;
    }

    public static SDKCommonDef.ReqStartTalkIpc reqStartTalkIpc(String ipcId) {
        return reply(SDKCommonDef.ReqStartTalkIpc.class);
    }

    public static SDKCommonDef.ErrorCode reqStopTalkIpc(String ipcId, int ssrc) {
        return NOT_SERVED;
    }

    public static SDKCommonDef.GetIpcImg getIpcImg(String[] ipcIds) {
        return reply(SDKCommonDef.GetIpcImg.class);
    }

    public static SDKCommonDef.ErrorCode ipcBindSensors(String ipcId, String sensorId, int type, String addressId) {
        return NOT_SERVED;
    }

    public static SDKCommonDef.CheckIpcUpdate checkIpcUpdate(String ipcId) {
        return reply(SDKCommonDef.CheckIpcUpdate.class);
    }

    public static SDKCommonDef.ErrorCode reqUpdateIpcPackage(String userId, String clientId, String ipcUuid, String pkgUrl) {
        return NOT_SERVED;
    }

    public static SDKCommonDef.ErrorCode userChangePwd(String oldPassword, String newPassword) {
        return NOT_SERVED;
    }

    public static SDKCommonDef.ErrorCode setIpcOsd(String ipcId, String osdName) {
        return NOT_SERVED;
    }

    public static SDKCommonDef.ErrorCode setIpcImageReverse(String ipcId, int imageReverseType) {
        return NOT_SERVED;
    }

    public static SDKCommonDef.ErrorCode forgetPwd(String userName, String authCode, String newPassword, String oldPass, String encryptKey, int userNameType, String factoryId) {
        return NOT_SERVED;
    }

    public static SDKCommonDef.ForgetPwdNew forgetPwdNew(String userName, String authCode, String newPassword, int userNameType, String factoryId) {
        return reply(SDKCommonDef.ForgetPwdNew.class);
    }

    public static SDKCommonDef.ErrorCode editAddressInfo(SDKCommonDef.AddressInfo addressInfo, String nickName, String takePhotoUrl) {
        return NOT_SERVED;
    }

    public static SDKCommonDef.ErrorCode updateIpcWifipwd(String ipcId, int encryptType, byte[] password, String ssid, String wifiPassword) {
        return NOT_SERVED;
    }

    public static SDKCommonDef.CheckAllIpcUpdate checkAllIpcUpdate() {
        return reply(SDKCommonDef.CheckAllIpcUpdate.class);
    }

    public static SDKCommonDef.AllIpcUpdate allIpcUpdate(SDKCommonDef.IpcInfomation[] ipcs) {
        return reply(SDKCommonDef.AllIpcUpdate.class);
    }

    public static SDKCommonDef.appGetIpcFileMonthInfo getIpcFileMonthInfo(String ipcId, String[] dates) {
        return reply(SDKCommonDef.appGetIpcFileMonthInfo.class);
    }

    public static SDKCommonDef.appGetIpcFileInfo getIpcFileInfo(String ipcId, String month) {
        return reply(SDKCommonDef.appGetIpcFileInfo.class);
    }

    public static SDKCommonDef.appGetIpcFileInfo getIpcFileInfo(String ipcId, String month, int pageNumber, int pageSize) {
        return reply(SDKCommonDef.appGetIpcFileInfo.class);
    }

    public static SDKCommonDef.appDownloadIpcFile downloadIpcFile(String ipcId, String fileName, String fileType) {
        return reply(SDKCommonDef.appDownloadIpcFile.class);
    }

    public static SDKCommonDef.ErrorCode reqStopDownloadFile(String ipcId, String token, String url) {
        return NOT_SERVED;
    }

    public static SDKCommonDef.ErrorCode RefreshIpc(String ipcId) {
        return NOT_SERVED;
    }

    public static SDKCommonDef.ErrorCode formatIpcTF(String ipcId) {
        return NOT_SERVED;
    }

    public static SDKCommonDef.ErrorCode addRoom(String addressId, String nickName, int roomId) {
        return NOT_SERVED;
    }

    public static SDKCommonDef.ErrorCode editroom(String addressId, String nickName, String groupId, int roomId) {
        return NOT_SERVED;
    }

    public static SDKCommonDef.ErrorCode delRoom(String[] roomIds) {
        return NOT_SERVED;
    }

    public static SDKCommonDef.GetAllRoom getAllRoom() {
        return reply(SDKCommonDef.GetAllRoom.class);
    }

    public static SDKCommonDef.ErrorCode addUser(String[] addressIds, String name, String password, String nick, String factoryId, int userNameType) {
        return NOT_SERVED;
    }

    public static SDKCommonDef.ErrorCode delSubUser(String childUid) {
        return NOT_SERVED;
    }

    public static SDKCommonDef.GetAllSubUser getAllSubUser() {
        return reply(SDKCommonDef.GetAllSubUser.class);
    }

    public static SDKCommonDef.AddScence addScence(SDKCommonDef.ScenceEntity info) {
        return reply(SDKCommonDef.AddScence.class);
    }

    public static SDKCommonDef.GetAllScence getAllScence() {
        return reply(SDKCommonDef.GetAllScence.class);
    }

    /** Sets each device in its room as asked: the key whose number is the status type, or the device itself. */
    public static synchronized SDKCommonDef.DeviceAction deviceAction(SDKCommonDef.DeviceEntity[] asked) {
        SDKCommonDef.DeviceAction r = reply(SDKCommonDef.DeviceAction.class, OK);
        r.device = new ArrayList<>();
        r.failed_device = new ArrayList<>();
        for (SDKCommonDef.DeviceEntity a : asked) {
            SDKCommonDef.DeviceEntity d = findRoomDevice(a.device_id);
            if (d == null) {
                r.failed_device.add(a);
                r.res = SDKCommonDef.ErrorCode.ERR_FIND_SENSOR_FAIL;
                continue;
            }
            SDKCommonDef.SensorChildEntity key = null;
            for (SDKCommonDef.SensorChildEntity c : d.Device_child == null ? new ArrayList<SDKCommonDef.SensorChildEntity>() : d.Device_child) {
                // The last child whose key number equals the asked status type is set. If none
                // matches, the device's own status type and status are overwritten; for example,
                // status type 2 on a device whose keys are 1 and 2 sets key 2 only.
                if (c.getDevice_num() == a.getDevice_status_type()) {
                    key = c;
                }
            }
            if (key != null) {
                key.setDevice_value(a.getDevice_status());
            } else {
                d.setDevice_status_type(a.getDevice_status_type());
                d.setDevice_status(a.getDevice_status());
            }
            r.device.add(d);
        }
        return r;
    }

    public static synchronized SDKCommonDef.RoomDeviceStatus roomDeviceStatus(String roomId) {
        SDKCommonDef.RoomEntity room = rooms.get(roomId);
        SDKCommonDef.RoomDeviceStatus r = reply(SDKCommonDef.RoomDeviceStatus.class, room == null ? SDKCommonDef.ErrorCode.ERR_UNKNOWN : OK);
        r.roomid = roomId;
        r.device = room == null ? new ArrayList<SDKCommonDef.DeviceEntity>() : new ArrayList<>(room.alldevice);
        return r;
    }

    public static SDKCommonDef.ErrorCode removeDevice(String sensorId) {
        return NOT_SERVED;
    }

    public static SDKCommonDef.HomeSetAgainst homeSetAgainst(String addressId, boolean isAgainst) {
        return reply(SDKCommonDef.HomeSetAgainst.class);
    }

    public static SDKCommonDef.GetIpcAirQuality getIpcAirQuality(String ipcId, String currentTime, String startTime, String endTime) {
        return reply(SDKCommonDef.GetIpcAirQuality.class);
    }

    public static SDKCommonDef.ErrorCode editHomeUserInfo(String addressId, String nickName, String takePhotoUrl) {
        return NOT_SERVED;
    }

    public static SDKCommonDef.ErrorCode editScenceBaseInfo(String name, String scenceId) {
        return NOT_SERVED;
    }

    public static SDKCommonDef.GetRoomDevice getRoomDevice(String roomId) {
        return reply(SDKCommonDef.GetRoomDevice.class);
    }

    public static SDKCommonDef.ErrorCode editSensorChildDeviceName(String sensorId, String sensorName) {
        return NOT_SERVED;
    }

    public static SDKCommonDef.ErrorCode resetChildAccountPass(String uid, String password) {
        return NOT_SERVED;
    }

    public static SDKCommonDef.ErrorCode appMutiDeviceControl(SDKCommonDef.DeviceControl[] ipcs) {
        return NOT_SERVED;
    }

    public static SDKCommonDef.GetHomeAllSensor getHomeAllSensor(String addressId) {
        return reply(SDKCommonDef.GetHomeAllSensor.class);
    }

    public static SDKCommonDef.ErrorCode moveDevice2Room(String roomId, String[] sensorIds) {
        return NOT_SERVED;
    }

    public static SDKCommonDef.HomeDeviceStatus homeDeviceStatus(String addressId) {
        return reply(SDKCommonDef.HomeDeviceStatus.class);
    }

    public static SDKCommonDef.ErrorCode homeReSetSensors(String ipcId, String addressId, SDKCommonDef.AppSensorInfo sensor) {
        return NOT_SERVED;
    }

    public static SDKCommonDef.ErrorCode delAlarm(String[] ids) {
        return NOT_SERVED;
    }

    public static SDKCommonDef.ErrorCode delAlarmByAddrID(String addressId) {
        return NOT_SERVED;
    }

    public static SDKCommonDef.GetLinkageScenceAlarm getLinkageScenceAlarm(String sceneId) {
        return reply(SDKCommonDef.GetLinkageScenceAlarm.class);
    }

    public static SDKCommonDef.ErrorCode appMutiLinkageScenceAlarm(String sceneId, SDKCommonDef.LinkageScenceAlarm[] alarms) {
        return NOT_SERVED;
    }

    public static SDKCommonDef.ErrorCode ipcAutoLevelUp(String ipcId, boolean isOpen) {
        return NOT_SERVED;
    }

    public static SDKCommonDef.ErrorCode setIPCAntiFlicker(String userId, String clientId, String ipcUuid, boolean enable) {
        return NOT_SERVED;
    }

    public static SDKCommonDef.AppWiFiAPScannig appWiFiAPScannig(String ipcId) {
        return reply(SDKCommonDef.AppWiFiAPScannig.class);
    }

    public static SDKCommonDef.ErrorCode setIPCAlarmSound(String userId, String clientId, String ipcUuid, boolean alarmSound) {
        return NOT_SERVED;
    }

    public static SDKCommonDef.ErrorCode changeMobile(int flag, String phone, String verifiedPhone, String firstAuthCode, String smscode, String pass, String noThirdPartyPwd, String factoryId) {
        return NOT_SERVED;
    }

    public static SDKCommonDef.ErrorCode userRegister3(String account, String newPassword, String[] nicknames, String[] passwords, int type, String factoryId) {
        return NOT_SERVED;
    }

    public static SDKCommonDef.ErrorCode setIPCVideoEnable(String userId, String clientId, String ipcUuid, boolean videoEnable) {
        return NOT_SERVED;
    }

    public static SDKCommonDef.ErrorCode setOpAVSwitch(String ipcId, boolean isOpen) {
        return NOT_SERVED;
    }

    public static SDKCommonDef.AppSendSms appSendSMS(String mobile, String pwd, String noThirdPartyPwd, int type, String factoryId) {
        return reply(SDKCommonDef.AppSendSms.class);
    }

    public static SDKCommonDef.ReAlarmEventList_02 getAlarmEventListByAddress(String addressId, int pageNumber, int pageSize) {
        return reply(SDKCommonDef.ReAlarmEventList_02.class);
    }

    public static SDKCommonDef.ReAlarmEventList_02 getAlarmEventListByAddress(String addressId, int pageNumber, int pageSize, int isRead, String beginTime, String endTime) {
        return reply(SDKCommonDef.ReAlarmEventList_02.class);
    }

    /** A page (limit, offset) of the events the home's bound sensors (or the one named) reported through their cameras, newest first. */
    public static synchronized SDKCommonDef.ReDeviceEventlist_02 getDeviceEventListByAddress(String addressId, int limit, int offset, String sensorId) {
        SDKCommonDef.AddressInfo address = addresses.get(addressId);
        SDKCommonDef.ReDeviceEventlist_02 r = reply(SDKCommonDef.ReDeviceEventlist_02.class, address == null ? SDKCommonDef.ErrorCode.ERR_PERMISSION_DENIED : OK);
        r.address_id = addressId;
        r.sensor_id = sensorId;
        r.setLimit(limit);
        r.setOffset(offset);
        ArrayList<SDKCommonDef.DeviceEventinfo> all = new ArrayList<>();
        for (SDKCommonDef.IpcInfomation ipc : address == null ? new ArrayList<SDKCommonDef.IpcInfomation>() : address.ipcs) {
            com.google.gson.JsonObject report = cameraReports.get(ipc.ipc_serial_number);
            if (report == null || !report.has("events")) {
                continue;
            }
            for (com.google.gson.JsonElement e : report.getAsJsonArray("events")) {
                com.google.gson.JsonObject reported = e.getAsJsonObject();
                for (SDKCommonDef.AppSensorInfo sensor : ipc.sensors) {
                    if (reported.get("sensor").getAsString().equals(sensor.serial_number) && (sensorId == null || sensorId.equals(sensor.sensor_id))) {
                        SDKCommonDef.DeviceEventinfo event = new SDKCommonDef.DeviceEventinfo();
                        // The suffix counts events across every camera of the home, so ids stay
                        // distinct within one reply but shift when the seed or the bindings
                        // change.
                        event.eventid = ipc.ipc_serial_number + "-" + all.size();
                        event.EventType = SDKCommonDef.EAlarmType.valueOf(reported.get("type").getAsString());
                        event.event_time = reported.get("time").getAsString();
                        event.fingerprint_name = reported.has("user") ? reported.get("user").getAsString() : null;
                        event.sensor_id = sensor.sensor_id;
                        event.sensor_name = sensor.sensor_name == null ? null : new String(sensor.sensor_name, java.nio.charset.StandardCharsets.UTF_8);
                        event.SensorType = sensor.type;
                        event.ipc_id = ipc.ipc_id;
                        event.ipc_name = ipc.name;
                        // Inserting at the front reverses the seed's oldest-first order, so the
                        // newest event comes first.
                        all.add(0, event);
                    }
                }
            }
        }
        // The page is clamped to the list: with 5 events, offset 2 and limit 2 give the third and
        // fourth, and offset 7 gives an empty page.
        r.DeviceEvents = new ArrayList<>(all.subList(Math.min(offset, all.size()), Math.min(offset + limit, all.size())));
        return r;
    }

    public static SDKCommonDef.ErrorCode addressInvitedUserNew(String userId, String addressId, int type, String factoryId) {
        return NOT_SERVED;
    }

    public static SDKCommonDef.ErrorCode addressNoInvitedUserNew(String mobile, String addressId, int type, String factoryId) {
        return NOT_SERVED;
    }

    public static SDKCommonDef.ErrorCode addressInviteMultiUser(String addressId, String[] uids, int type, String factoryId) {
        return NOT_SERVED;
    }

    public static SDKCommonDef.ErrorCode setTimeScence(String appStatus, boolean appStartOn, String appTime) {
        return NOT_SERVED;
    }

    public static SDKCommonDef.getAlarmInfo GetAlarmInfo(String uxid) {
        return reply(SDKCommonDef.getAlarmInfo.class);
    }

    public static SDKCommonDef.MutiUsersExists mutiUsersExists(String[] mobiles, int type, String factoryId) {
        return reply(SDKCommonDef.MutiUsersExists.class);
    }

    public static SDKCommonDef.GetLockFingerPrint getLockFingerPrint(String sceneId) {
        return reply(SDKCommonDef.GetLockFingerPrint.class);
    }

    public static SDKCommonDef.ErrorCode addLockFingerPrint(SDKCommonDef.FingerPrintScence fingerPrint) {
        return NOT_SERVED;
    }

    public static SDKCommonDef.ErrorCode editLockFingerPrint(SDKCommonDef.FingerPrintScence fingerPrint) {
        return NOT_SERVED;
    }

    public static SDKCommonDef.ErrorCode delLockFingerPrint(SDKCommonDef.FingerPrintScence fingerPrint) {
        return NOT_SERVED;
    }

    public static SDKCommonDef.ErrorCode setIPCTimeZone(String userId, String clientId, String ipcUuid, String timeZoneNode, int timeStamp) {
        return NOT_SERVED;
    }

    public static SDKCommonDef.ErrorCode appSetIpcRecording(String ipcId, SDKCommonDef.SetRecord_policy[] policies, boolean enable) {
        return NOT_SERVED;
    }

    public static SDKCommonDef.AddHomeAppliance addHomeAppliance(String sensorId, String addressId, String name, SDKCommonDef.SensorChildEntity info) {
        return reply(SDKCommonDef.AddHomeAppliance.class);
    }

    public static SDKCommonDef.GetHomeAppliance getHomeAppliance(String sensorId, String addressId, String name) {
        return reply(SDKCommonDef.GetHomeAppliance.class);
    }

    public static SDKCommonDef.ErrorCode delHomeAppliance(String sensorId, String addressId, String applianceId, String operUserId) {
        return NOT_SERVED;
    }

    public static SDKCommonDef.ErrorCode delAlreadyStudyApplianceScence(String sensorId, String applianceId, SDKCommonDef.ApplianceScenceKeySceneInfo[] scences) {
        return NOT_SERVED;
    }

    public static SDKCommonDef.ErrorCode controlApplianceKeyButton(String sensorId, String applianceId, String keyId, String operUserId, int opType) {
        return NOT_SERVED;
    }

    public static SDKCommonDef.ErrorCode editHomeAppliance(String sensorId, String addressId, String applianceId, String applianceNickname, String buttons, String nickname) {
        return NOT_SERVED;
    }

    public static SDKCommonDef.ErrorCode switchLanguage(SDKCommonDef.LangType lang) {
        return NOT_SERVED;
    }

    public static SDKCommonDef.ErrorCode startStudyApplianceButton(String sensorId, String applianceId, String userId, String keyId, int timeout) {
        return NOT_SERVED;
    }

    public static SDKCommonDef.ErrorCode stopStudyApplianceButton(String sensorId, String applianceId, String userId, String nickname, boolean add, SDKCommonDef.ApplianceScenceKeySceneInfo scence) {
        return NOT_SERVED;
    }

    public static SDKCommonDef.GetAlreadyStudyApplianceButton getAlreadyStudyApplianceButton(String sensorId, String applianceId) {
        return reply(SDKCommonDef.GetAlreadyStudyApplianceButton.class);
    }

    public static SDKCommonDef.ErrorCode editAlreadyStudyApplianceScence(String sensorId, String applianceId, SDKCommonDef.ApplianceScenceKeySceneInfo[] scences) {
        return NOT_SERVED;
    }

    public static SDKCommonDef.ErrorCode setIPCArmedDelayTime(String userId, String clientId, String ipcUuid, int delayTime) {
        return NOT_SERVED;
    }

    public static SDKCommonDef.GetIpcInfo getIpcInfoBySerialNumber(String serialNumber) {
        return reply(SDKCommonDef.GetIpcInfo.class);
    }

    public static SDKCommonDef.ErrorCode editSubUser(String uid, String account, String pwd, boolean enabled, String nickname, String[] addressIds, int userNameType) {
        return NOT_SERVED;
    }

    public static SDKCommonDef.AppGetDeviceStatus appGetDeviceStatus(String sensorId, String ipcId) {
        return reply(SDKCommonDef.AppGetDeviceStatus.class);
    }

    public static SDKCommonDef.ErrorCode appIPCRestoreSettings(String sensorId) {
        return NOT_SERVED;
    }

    public static SDKCommonDef.ErrorCode appControlPTZ(String sensorId, int type, int step) {
        return NOT_SERVED;
    }

    public static SDKCommonDef.AppGetPresetInfo appGetPresetInfo(String sensorId) {
        return reply(SDKCommonDef.AppGetPresetInfo.class);
    }

    public static SDKCommonDef.AppAddPreset appAddPreset(String sensorId, String name) {
        return reply(SDKCommonDef.AppAddPreset.class);
    }

    public static SDKCommonDef.ErrorCode appModifyPreset(String sensorId, int id, String name) {
        return NOT_SERVED;
    }

    public static SDKCommonDef.ErrorCode appEditPresetInfo(String sensorId, int presetId, String appPresetName) {
        return NOT_SERVED;
    }

    public static SDKCommonDef.ErrorCode appDelPreset(String sensorId, int id) {
        return NOT_SERVED;
    }

    public static SDKCommonDef.ErrorCode appGotoPreset(String sensorId, int id) {
        return NOT_SERVED;
    }

    public static SDKCommonDef.ErrorCode appStopPTZ(String sensorId) {
        return NOT_SERVED;
    }

    public static SDKCommonDef.GetIPCRestoreSettings getIPCRestoreSettings(String sensorId) {
        return reply(SDKCommonDef.GetIPCRestoreSettings.class);
    }

    public static SDKCommonDef.GetIpcWifiInfo getIpcWifiInfo(String ipcId) {
        return reply(SDKCommonDef.GetIpcWifiInfo.class);
    }

    public static SDKCommonDef.GetIpcSensorValue getIpcSensorValue(String userId, String clientId, String ipcId, String sensorId, int type) {
        return reply(SDKCommonDef.GetIpcSensorValue.class);
    }

    public static SDKCommonDef.GetHomeSensorLastValue getHomeSensorLastValue(String sensorId, int type) {
        return reply(SDKCommonDef.GetHomeSensorLastValue.class);
    }

    public static SDKCommonDef.AppGetIpcSensorLog appGetIpcSensorLog(String sensorId, int page, int pageSize) {
        return reply(SDKCommonDef.AppGetIpcSensorLog.class);
    }

    public static SDKCommonDef.ErrorCode setUserAlarmSoundFile(String sound) {
        return NOT_SERVED;
    }

    public static SDKCommonDef.ErrorCode multiAddTimeScence(String addressId, SDKCommonDef.ScenceTask info) {
        return NOT_SERVED;
    }

    public static SDKCommonDef.ErrorCode multiEditTimeScence(String addressId, SDKCommonDef.ScenceTask info) {
        return NOT_SERVED;
    }

    public static SDKCommonDef.ErrorCode multiDelTimeScence(String addressId, SDKCommonDef.ScenceTask info) {
        return NOT_SERVED;
    }

    public static SDKCommonDef.ErrorCode appAddSensorTimeTask(String ipcId, SDKCommonDef.SensorTimeTask info) {
        return NOT_SERVED;
    }

    public static SDKCommonDef.AppGetSensorTimeTask appGetSensorTimeTask(String sensorId) {
        return reply(SDKCommonDef.AppGetSensorTimeTask.class);
    }

    public static SDKCommonDef.ErrorCode appEditSensorTimeTask(String addressId, SDKCommonDef.SensorTimeTask info) {
        return NOT_SERVED;
    }

    public static SDKCommonDef.ErrorCode appDelSensorTimeTask(String sensorId, SDKCommonDef.SensorTimeTask info) {
        return NOT_SERVED;
    }

    public static SDKCommonDef.AppGetClotheslineStatus appGetClotheslineStatus(String sensorId, String baseId) {
        return reply(SDKCommonDef.AppGetClotheslineStatus.class);
    }

    public static SDKCommonDef.AppGetAdvertisementInfo appGetAdvertisementInfo() {
        return reply(SDKCommonDef.AppGetAdvertisementInfo.class);
    }

    public static SDKCommonDef.AppSetPlugbaseSwitchCountdown appSetPlugbaseSwitchCountdown(String sensorId, String baseId, int time) {
        return reply(SDKCommonDef.AppSetPlugbaseSwitchCountdown.class);
    }

    public static SDKCommonDef.AppGetDailyElectricityConsum appGetDailyElectricityConsum(String sensorId) {
        return reply(SDKCommonDef.AppGetDailyElectricityConsum.class);
    }

    public static SDKCommonDef.AppGetWeeklyElectricityConsum appGetWeeklyElectricityConsum(String sensorId) {
        return reply(SDKCommonDef.AppGetWeeklyElectricityConsum.class);
    }

    public static SDKCommonDef.AppGetMonthlyElectricityConsum appGetMonthlyElectricityConsum(String sensorId) {
        return reply(SDKCommonDef.AppGetMonthlyElectricityConsum.class);
    }

    public static SDKCommonDef.AddressOpPoint addressOpPoint(String addressId, String enable) {
        return reply(SDKCommonDef.AddressOpPoint.class);
    }

    public static SDKCommonDef.ErrorCode delAddressOpPoint(String addressOpId) {
        return NOT_SERVED;
    }

    public static SDKCommonDef.ErrorCode mutiDelSubUser(String[] uids) {
        return NOT_SERVED;
    }

    public static SDKCommonDef.ErrorCode resetBadgeInfo(int badge) {
        return NOT_SERVED;
    }

    public static SDKCommonDef.ErrorCode appmotionSwitchLevel(String ipcId, int level) {
        return NOT_SERVED;
    }

    public static void setForServer(boolean forServer) {
    }

    public static SDKCommonDef.HomeBindIpc serverBindIpc(String userId, String clientId, SDKCommonDef.IpcInfomation information) {
        return reply(SDKCommonDef.HomeBindIpc.class);
    }

    public static SDKCommonDef.ErrorCode serverUnbindIpc(String userId, String clientId, String ipcUuid, boolean keepRemoteBind, boolean isForceUnbind) {
        return NOT_SERVED;
    }

    public static SDKCommonDef.HomeBindSensors serverBindSensor(String userId, String clientId, String ipcUuid, SDKCommonDef.AppSensorInfo sensorInfo) {
        return reply(SDKCommonDef.HomeBindSensors.class);
    }

    public static SDKCommonDef.ErrorCode serverUnbindSensor(String userId, String clientId, String ipcUuid, String sensorId) {
        return NOT_SERVED;
    }

    public static SDKCommonDef.AppSensorInfo[] serverGetAllIpcAndSensorBasicInfo(String userId, String clientId) {
        return reply(SDKCommonDef.AppSensorInfo[].class);
    }

    public static SDKCommonDef.AppGetDeviceStatus serverGetSingleDeviceStatus(String userId, String clientId, String uuid) {
        return reply(SDKCommonDef.AppGetDeviceStatus.class);
    }

    public static SDKCommonDef.MultiAppGetDeviceStatus multiAppGetDeviceStatus(String userId, String clientId, String uuidArray) {
        return reply(SDKCommonDef.MultiAppGetDeviceStatus.class);
    }

    public static SDKCommonDef.ErrorCode serverSingleDeviceControl(String userId, String clientId, SDKCommonDef.DeviceControl control) {
        return NOT_SERVED;
    }

    public static SDKCommonDef.ErrorCode serverDeviceControl(String userId, String clientId, SDKCommonDef.DeviceControl[] controlArray) {
        return NOT_SERVED;
    }

    public static SDKCommonDef.GetRoomDevice serverGetRoomDevice(String userId, String clientId, String roomId) {
        return reply(SDKCommonDef.GetRoomDevice.class);
    }

    public static SDKCommonDef.ErrorCode removeScenceDeviceEventLinkage(String userId, String clientId, String linkageId) {
        return NOT_SERVED;
    }

    public static SDKCommonDef.RegisterResponse serverRegister(String authId, String serverClientId, String account, String password, int registryType, String factoryId) {
        return reply(SDKCommonDef.RegisterResponse.class);
    }

    public static SDKCommonDef.CommonResponse serverUpdate(String authId, String serverClientId, String userId, String name, String phone, String email) {
        return reply(SDKCommonDef.CommonResponse.class);
    }

    public static SDKCommonDef.OpenScenceResponse serverOpenScence(String authId, String serverClientId, String authToken, String scenceId) {
        return reply(SDKCommonDef.OpenScenceResponse.class);
    }

    public static SDKCommonDef.CommonResponse serverAccount_Migrate(String authId, String serverClientId, String userId, String secondUserId, String factoryId, boolean force) {
        return reply(SDKCommonDef.CommonResponse.class);
    }

    public static SDKCommonDef.CommonResponse serverMerge(String authId, String serverClientId, String userId, String factoryId, String[] newUserIds) {
        return reply(SDKCommonDef.CommonResponse.class);
    }

    public static SDKCommonDef.CommonResponse serverHome_Migrate(String authId, String serverClientId, String userId, String secondUserUuId, String secondUserId, String factoryId, boolean force) {
        return reply(SDKCommonDef.CommonResponse.class);
    }

    public static SDKCommonDef.GetUserDeviceResponse serverGetUserDevice(String authId, String serverClientId, String userId) {
        return reply(SDKCommonDef.GetUserDeviceResponse.class);
    }

    public static SDKCommonDef.GetUserScenceRoomResponse serverGetUserScenceRoom(String authId, String serverClientId, String userId) {
        return reply(SDKCommonDef.GetUserScenceRoomResponse.class);
    }

    public static SDKCommonDef.GetScenceDeviceResponse serverGetScenceDevice(String authId, String serverClientId, String userId) {
        return reply(SDKCommonDef.GetScenceDeviceResponse.class);
    }

    public static SDKCommonDef.GetUserIDResponse serverGetUserID(String authId, String serverClientId, String userId) {
        return reply(SDKCommonDef.GetUserIDResponse.class);
    }

    public static SDKCommonDef.GetIpcInformationResponse serverGetIpcInformation(String authId, String serverClientId, String userId) {
        return reply(SDKCommonDef.GetIpcInformationResponse.class);
    }

    public static SDKCommonDef.GetChildDevInfoResponse serverGetChildDevInfo(String authId, String serverClientId, String userId) {
        return reply(SDKCommonDef.GetChildDevInfoResponse.class);
    }
}
