/*
 * Plain data holder for one smart-lock opening event. It has only getters and setters, and it does
 * no parsing, validation or serialisation of its own.
 */
package com.mobile.community.bean.tc;

public class TCSmartLockOpen {

    private String subId;
    private String label;
    private String remark;
    private String deviceSerial;
    private String uid;
    private String appId;
    /**
     * Kept as the raw string it was given. Nothing here converts it to a time value.
     */
    private String openTime;
    /**
     * A primitive int, so it reads 0 until it is set. That makes an unset value look the same as
     * an explicit 0.
     */
    private int openType;

    public void setSubId(String subId) {
        this.subId = subId;
    }

    public String getSubId() {
        return subId;
    }

    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRemark() {
        return remark;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public String getOpenTime() {
        return openTime;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public void setOpenType(int openType) {
        this.openType = openType;
    }

    public int getOpenType() {
        return openType;
    }
}
