/*
 * Carries one alarm event: which device raised it, its device type, a text content, the kind of
 * alarm and when it happened. It is not itself a device model and only borrows the device-type
 * enum from BaseSmartDevice.
 */
package com.jalvono.smarthome.api.model.subdevice;

import com.jalvono.smarthome.api.model.BaseSmartDevice;

public class AlarmNotify {

    /**
     * The last two constants have no descriptive comment, unlike those above them.
     */
    public enum ALARM_TYPE {
        /**
         * 感应报警
         */
        INDUCTION,
        /**
         * 低电量报警
         */
        LOW_VOLTAGE,
        /**
         * 防拆开关
         */
        TAMPER,
        /**
         * 开门
         */
        OPEN,
        /**
         * 关门
         */
        CLOSE,
        /**
         * 故障上报
         */
        FAULT,

        /**
         * 非法开门报警
         */
        ILLEGAL_OPEN,
        /**
         * 横木锁门未锁上报警
         */
        NOT_CLOSE,
        HUB10AWHEXCEPTION,
        HUB16AWHEXCEPTION
    }

    private String deviceId;
    /**
     * Typed with the enum nested in BaseSmartDevice, so alarm records share the device-type values
     * used by the device models.
     */
    private BaseSmartDevice.DEVICE_TYPE deviceType;
    private String alarmContent;
    private ALARM_TYPE alarmType;
    /**
     * A primitive long, so an alarm built without calling setAlarmTime reports 0.
     */
    private long alarmTime;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public BaseSmartDevice.DEVICE_TYPE getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(BaseSmartDevice.DEVICE_TYPE deviceType) {
        this.deviceType = deviceType;
    }

    public long getAlarmTime() {
        return alarmTime;
    }

    public void setAlarmTime(long alarmTime) {
        this.alarmTime = alarmTime;
    }

    public String getAlarmContent() {
        return alarmContent;
    }

    public void setAlarmContent(String alarmContent) {
        this.alarmContent = alarmContent;
    }

    public ALARM_TYPE getAlarmType() {
        return alarmType;
    }

    public void setAlarmType(ALARM_TYPE alarmType) {
        this.alarmType = alarmType;
    }

}
