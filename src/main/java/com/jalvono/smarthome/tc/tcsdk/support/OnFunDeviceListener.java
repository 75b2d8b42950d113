package com.jalvono.smarthome.tc.tcsdk.support;

public interface OnFunDeviceListener {
}
