/*
 * Serializable lock model with bean accessors and two derived display strings. copy takes another
 * Lock's values field by field and reset clears them to empty ones. The -1 devId sentinel drives
 * getDevIdStr, and an empty mac blanks getDevTypeStr.
 */
package com.dranoto.smartlife.frame.model;

import com.dranoto.smartlife.util.codec.ByteUtil;

import java.io.Serializable;

public class Lock implements Serializable
{
    private int type = 0;
    private int fwVersion;
    private int devType = 1;
    /**
     * -1 means no device id, and getDevIdStr returns an empty string for it.
     */
    private int devId = -1;

    private String id;
    private String ssid;
    private String vendor;
    private String mac;
    private String desc;
    private String password;
    private long expire;
    private boolean exist;
    private int rssi;

    public Lock() {
    }

    /**
     * Starts from the field defaults, then copy overwrites all but rssi, so the new object's rssi
     * is 0.
     */
    public Lock(Lock lock) {
        copy(lock);
    }

    public int getFwVersion() {
        return fwVersion;
    }

    public void setFwVersion(int fwVersion) {
        this.fwVersion = fwVersion;
    }

    public int getDevType() {
        return devType;
    }

    public void setDevType(int devType) {
        this.devType = devType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getDevId() {
        return devId;
    }

    public void setDevId(int devId) {
        this.devId = devId;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getVendor() {
        return vendor;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public long getExpire() {
        return expire;
    }

    public void setExpire(long expire) {
        this.expire = expire;
    }

    public boolean isExist() {
        return exist;
    }

    public void setExist(boolean exist) {
        this.exist = exist;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    /**
     * Checks mac first, so a lock with no mac gives "" whatever its devType. Otherwise devType 1
     * and 2 map to names, and any other value, such as the 0 that reset sets, gives "Unknown".
     */
    public String getDevTypeStr() {
        if (mac == null || mac.isEmpty()) {
            return "";
        }
        else if (devType == 1) {
            return "iKey";
        }
        else if (devType == 2) {
            return "iKey+";
        }
        else {
            return "Unknown";
        }
    }

    public String getDevIdStr() {
        if (devId == -1) {
            return "";
        }
        else {
            // Splits devId into four bytes, most significant first, before formatting, so
            // 0x0A0B0C0D becomes {0x0A, 0x0B, 0x0C, 0x0D}; a negative id other than -1 keeps its
            // sign bits in the first byte.
            byte[] devIdBytes = new byte[4];
            devIdBytes[0] = (byte)((devId >> 24) & 0xFF);
            devIdBytes[1] = (byte)((devId >> 16) & 0xFF);
            devIdBytes[2] = (byte)((devId >> 8) & 0xFF);
            devIdBytes[3] = (byte)(devId & 0xFF);
            return ByteUtil.bytesToString(devIdBytes);
        }
    }

    /**
     * Copies every field except rssi, which keeps this object's own value; a null argument throws
     * NullPointerException.
     */
    public void copy(Lock lock) {
        this.type = lock.type;
        this.fwVersion = lock.fwVersion;
        this.devType = lock.devType;
        this.devId = lock.devId;
        this.id = lock.id;
        this.ssid = lock.ssid;
        this.vendor = lock.vendor;
        this.mac = lock.mac;
        this.desc = lock.desc;
        this.password = lock.password;
        this.expire = lock.expire;
        this.exist = lock.exist;
    }

    /**
     * Unlike a new Lock, this sets devType to 0 and the strings to "" rather than null, and leaves
     * rssi as it was.
     */
    public void reset() {
        type = 0;
        fwVersion = 0;
        devType = 0;
        devId = -1;
        id = "";
        ssid = "";
        vendor = "";
        mac = "";
        desc = "";
        password = "";
        expire = 0;
        exist = false;
    }
}
