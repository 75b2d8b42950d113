package com.norvivik.base;

import android.content.Context;

/**
 * Stand-in for the AJB (norvivik) native MTK one-key Wi-Fi provisioning (it sends SSID and password
 * to a camera that is not yet on the network). No radio is driven here: start answers false.
 */
public class WiFiConfigByMTK implements IWiFiConfig {

    private static WiFiConfigByMTK instance;

    public static synchronized WiFiConfigByMTK getInstance(Context context) {
        if (instance == null) {
            instance = new WiFiConfigByMTK();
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
