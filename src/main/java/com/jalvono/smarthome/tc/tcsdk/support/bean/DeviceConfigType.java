package com.jalvono.smarthome.tc.tcsdk.support.bean;

/**
 * XM device configuration names: those read for the whole device, and those read per channel.
 */
public class DeviceConfigType {

    public static final String[] DeviceConfigCommon = {
            "SystemInfo", "Alarm.AlarmOut", "Camera.Param",
    };

    public static final String[] DeviceConfigByChannel = {
            "Detect.MotionDetect", "Detect.BlindDetect", "Alarm.LocalAlarm",
    };
}
