package com.jalvono.smarthome.tc.tcsdk.support.models;

import com.jalvono.smarthome.tc.tcsdk.support.config.BaseConfig;
import com.mobile.community.bean.tc.TCDevices;

import java.util.HashMap;
import java.util.Map;

/**
 * An XM camera as FunSupport manages it: identity, login state and the configurations read from it.
 */
public class FunDevice {

    /** Channel information a device reports (SystemInfo). */
    public static class ChannelInfo {
        public int nChnCount;
    }

    public int CurrChannel;
    public ChannelInfo channel;
    public boolean isRemote;

    private int id;
    private String devSn;
    private String devName;
    private String serialNo;
    private String devIp;
    private FunDevType devType = FunDevType.EE_DEV_NORMAL_MONITOR;
    private boolean login;
    private boolean connected;
    private boolean supportPTZ;
    private final Map<String, BaseConfig> configs = new HashMap<>();

    /** A device bound on the backend: reached through the XM cloud by its serial number. */
    public void initWith(TCDevices devices) {
        devSn = devices.getDeviceSerial();
        serialNo = devices.getDeviceSerial();
        devName = devices.getNickName();
        devType = devices.getTypeCode() != null && devices.getTypeCode().contains("CATSEYE")
                ? FunDevType.EE_DEV_IDR : FunDevType.EE_DEV_CAMERA;
        id = devSn == null ? 0 : devSn.hashCode();
        isRemote = true;
    }

    /** A device found on the local network. */
    public void initWith(FunDevType type, String sn, String ip, String name) {
        devType = type;
        devSn = sn;
        serialNo = sn;
        devIp = ip;
        devName = name;
        id = sn == null ? 0 : sn.hashCode();
        isRemote = false;
    }

    public int getId() {
        return id;
    }

    public String getDevSn() {
        return devSn;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public String getDevName() {
        return devName;
    }

    public String getDevIp() {
        return devIp;
    }

    public FunDevType getDevType() {
        return devType;
    }

    public boolean hasLogin() {
        return login;
    }

    public boolean hasConnected() {
        return connected;
    }

    public void setLogin(boolean login) {
        this.login = login;
        this.connected = login;
    }

    public boolean isSupportPTZ() {
        return supportPTZ;
    }

    /** The configuration read under this name, or null. */
    public BaseConfig getConfig(String name) {
        return configs.get(name);
    }

    /** Like getConfig; kept for the callers that read a configuration they expect to exist. */
    public BaseConfig checkConfig(String name) {
        return configs.get(name);
    }

    public void setConfig(BaseConfig config) {
        configs.put(config.getConfigName(), config);
    }

    public void invalidConfig(String name) {
        configs.remove(name);
    }

    @Override
    public String toString() {
        return "FunDevice{id=" + id + ", sn=" + devSn + ", name=" + devName + ", type=" + devType + "}";
    }
}
