/*
 * Receives the outcome of camera Wi-Fi setup; the failure callback carries no device.
 */
package com.jalvono.smarthome.tc.tcsdk.support;

import com.jalvono.smarthome.tc.tcsdk.support.models.FunDevice;

public interface OnFunDeviceWiFiConfigListener {

    void onDeviceWiFiConfigSetted(FunDevice funDevice);

    void onDeviceWiFiConfigFailed();
}
