/*
 * Models a temporary password record for a device and turns two of its values into display text:
 * the integer state becomes a label, and effectTime becomes the end of its validity window.
 * getEffectTimeEnd parses effectTime with DateUtils, adds a fixed interval through Calendar and
 * formats the result back with DateUtils.
 */
package com.jalvono.smarthome.model.tc;

import com.mobile.community.utils.DateUtils;

import java.util.Calendar;
import java.util.Date;

/**
 * 泰川临时密码记录
 */
public class SmartLockTempPassword {
    private String devId;
    private String pwdID;
    private String tempPWD;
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
     * Maps states 1 to 4 to four fixed Chinese labels. Zero, negative values and anything above 4
     * fall to the default label, so a state that was never set reads as the default.
     */
    public String getStateTxt() {
        String stateTxt ;
        switch (state){
            case 1:
                stateTxt = "待生效";
                break;
            case 2:
                stateTxt = "生效中";
                break;
            case 3:
                stateTxt = "已失效";
                break;
            case 4:
                stateTxt = "出错";
                break;
            default:
                stateTxt = "未知";
        }
        return stateTxt;
    }

    // end of validity: four hours after effectTime
    public String getEffectTimeEnd(){
        // The end time is built from effectTime alone; effectiveTime and effectiveNum play no part
        // in it.
        Date date = DateUtils.formateDateStryyyymmddhhmm(effectTime);
        Calendar instance = Calendar.getInstance();
        instance.setTime(date);
        // Calendar.add carries over into the next day, month or year as needed, so an effectTime
        // of 22:30 yields 02:30 on the following day.
        instance.add(Calendar.HOUR,4);
        return DateUtils.yyyymmddhhmmFormat(instance.getTimeInMillis());
    }
}
