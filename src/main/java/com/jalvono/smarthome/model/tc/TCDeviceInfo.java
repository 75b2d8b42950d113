package com.jalvono.smarthome.model.tc;

/**
 * A TC device as the backend knows it (queryTcDevice): serial number, hardware code, online.
 */
public class TCDeviceInfo {
    /**
     * 设备序列号
     */
    private String num;
    /**
     * 硬件验证码
     */
    private String code;
    /**
     * 是否在线
     */
    private boolean isOnline;

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public boolean getIsOnline() {
        return isOnline;
    }

    public void setIsOnline(boolean isOnline) {
        this.isOnline = isOnline;
    }
}
