/*
 * Plain holder for the parameters of a lock temporary-password request: device identity, password,
 * effect mode, timing and state. Every field is a reference type (String, Integer or Long), so a
 * value never set stays null rather than defaulting to 0. Nothing here checks or derives values;
 * each setter stores its argument as is.
 */
package com.jalvono.smarthome.model.tc.request;

public class TCLockCreateTempPsw {
    /**
     * 设备序列号
     */
    private String deviceSerial;
    /**
     * 设备Id
     */
    private String deviceId;
    /**
     * Boxed like the other numbers, so "not given" is null and stays distinct from 0.
     */
    private Integer effectiveNum;
    /**
     * Stored and returned unchanged; nothing in this class gives its values meaning.
     */
    private Integer actionType;
    /**
     * 生效模式
     */
    private String effectMode;
    /**
     * 状态
     */
    private Integer state;
    /**
     * 密码生效（失效）时间长度
     */
    private Long effectiveTime;
    /**
     * 密码延迟生效时间
     */
    private Integer effectDelay;
    /**
     * 临时密码
     */
    private String tempPWD;
    /**
     * 生效时间段
     */
    private String effectTime;
    /**
     *
     * 密码id
     */
    private String pwdID;

    /**
     * Returns null if never set; assigning the result to an int then throws NullPointerException
     * on unboxing.
     */
    public Integer getEffectiveNum() {
        return effectiveNum;
    }

    public void setEffectiveNum(Integer effectiveNum) {
        this.effectiveNum = effectiveNum;
    }

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public Integer getActionType() {
        return actionType;
    }

    public void setActionType(Integer actionType) {
        this.actionType = actionType;
    }

    public String getEffectMode() {
        return effectMode;
    }

    public void setEffectMode(String effectMode) {
        this.effectMode = effectMode;
    }

    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    /**
     * A Long, unlike the Integer delay. Unboxing it while unset throws NullPointerException, as
     * with the other numeric getters.
     */
    public Long getEffectiveTime() {
        return effectiveTime;
    }

    public void setEffectiveTime(Long effectiveTime) {
        this.effectiveTime = effectiveTime;
    }

    public Integer getEffectDelay() {
        return effectDelay;
    }

    public void setEffectDelay(Integer effectDelay) {
        this.effectDelay = effectDelay;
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

    public String getPwdID() {
        return pwdID;
    }

    public void setPwdID(String pwdID) {
        this.pwdID = pwdID;
    }
}
