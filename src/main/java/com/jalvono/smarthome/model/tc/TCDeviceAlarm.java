/*
 * Carries one device alarm: app id, device serial, sub id, device type, creation time as a string,
 * alarm text and alarm type, with plain getters and setters and no logic.
 */
package com.jalvono.smarthome.model.tc;

public class TCDeviceAlarm {
    /**
     * These fields have no access modifier, so other classes in this package can read and change
     * them directly without the setters.
     */
    String appId;
    String deviceSerial;
    String subId;
    int deviceType;
    String createTime;
    String alarmContent;
    int alarmType;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    public String getSubId() {
        return subId;
    }

    public void setSubId(String subId) {
        this.subId = subId;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getAlarmContent() {
        return alarmContent;
    }

    public void setAlarmContent(String alarmContent) {
        this.alarmContent = alarmContent;
    }

    public int getAlarmType() {
        return alarmType;
    }

    public void setAlarmType(int alarmType) {
        this.alarmType = alarmType;
    }
}
