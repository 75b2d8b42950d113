/*
 * Describes one device to add: serial number, hardware code, model, nickname and remark. Each is a
 * plain string, stored and returned unchanged.
 */
package com.jalvono.smarthome.model.tc.request;

/**
 * One device in an addTcDevice request.
 */
public class TCAddDevice {
    /**
     * 设备序列号
     */
    private String deviceSerial;
    /**
     * 硬件验证码
     */
    private String hwCode;
    /**
     * 型号
     */
    private String model;
    /**
     * 昵称
     */
    private String nickName;
    /**
     * 备注
     */
    private String remark;

    /**
     * No setter checks its value, so null or empty strings are kept as given.
     */
    public String getDeviceSerial() {
        return deviceSerial;
    }

    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    public String getHwCode() {
        return hwCode;
    }

    public void setHwCode(String hwCode) {
        this.hwCode = hwCode;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
