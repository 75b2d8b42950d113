package com.jalvono.smarthome.tc.tcsdk.support.bean;

public class DeviceConfigType {
}
