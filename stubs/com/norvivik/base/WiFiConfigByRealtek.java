package com.norvivik.base;

import android.content.Context;

/**
 * Stand-in for the AJB (norvivik) native Realtek one-key Wi-Fi provisioning (it sends SSID and password
 * to a camera that is not yet on the network). No radio is driven here: start answers false.
 */
public class WiFiConfigByRealtek implements IWiFiConfig {

    private static WiFiConfigByRealtek instance;

    public static synchronized WiFiConfigByRealtek getInstance(Context context) {
        if (instance == null) {
            instance = new WiFiConfigByRealtek();
        }
        return instance;
    }

    @Override
    public void setCallback(WiFiOneKeyConfig.Callback callback) {
    }

    @Override
    public boolean start(String ssid, String password, String serialNumber) {
        return false;
    }

    @Override
    public boolean stop() {
        return false;
    }
}
