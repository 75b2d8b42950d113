package com.norvivik.base;

/**
 * Wi-Fi setup by QR code: the app shows WiFiOneKeyConfig.GenQRCodeText to the camera's lens, so
 * nothing is sent from here; the camera's arrival is reported by the LAN search.
 */
public class WiFiConfigByQRCode implements IWiFiConfig {

    private volatile boolean started;

    @Override
    public void setCallback(WiFiOneKeyConfig.Callback callback) {
    }

    @Override
    public boolean start(String ssid, String password, String serialNumber) {
        started = true;
        return true;
    }

    @Override
    public boolean stop() {
        boolean was = started;
        started = false;
        return was;
    }
}
