/*
 * Describes one temporary lock password: device id, password id, the password text, an effect time
 * string, two int limits and a numeric state. getStateTxt turns the state into a Chinese label for
 * display.
 */
package com.jalvono.smarthome.api.model.smartlock;

public class SmartLockTempPwd {

    private String devId;
    private String pwdID;
    private String tempPWD;
    /**
     * Held as a String while effectiveTime and effectiveNum are ints; nothing here converts
     * between them.
     */
    private String effectTime;
    private int effectiveTime;
    private int effectiveNum;
    private int state;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getPwdID() {
        return pwdID;
    }

    public void setPwdID(String pwdID) {
        this.pwdID = pwdID;
    }

    public String getTempPWD() {
        return tempPWD;
    }

    public void setTempPWD(String tempPWD) {
        this.tempPWD = tempPWD;
    }

    public String getEffectTime() {
        return effectTime;
    }

    public void setEffectTime(String effectTime) {
        this.effectTime = effectTime;
    }

    public int getEffectiveTime() {
        return effectiveTime;
    }

    public void setEffectiveTime(int effectiveTime) {
        this.effectiveTime = effectiveTime;
    }

    public int getEffectiveNum() {
        return effectiveNum;
    }

    public void setEffectiveNum(int effectiveNum) {
        this.effectiveNum = effectiveNum;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Maps state 1 to pending, 2 to in effect, 3 to expired and 4 to error. Any other value,
     * including the default 0 of an object whose state was never set, matches no case and returns
     * the unknown label.
     */
    public String getStateTxt() {
        String dsc = "未知";
        switch (state) {
            case 1:
                dsc = "待生效";
                break;
            case 2:
                dsc = "生效中";
                break;
            case 3:
                dsc = "已失效";
                break;
            case 4:
                dsc = "出错";
                break;
        }

        return dsc;
    }
}
