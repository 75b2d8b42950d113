package com.norvivik.base;

/**
 * One way of handing SSID and password to a camera during one-key Wi-Fi setup; WiFiOneKeyConfig
 * runs every configured way at once and forwards their results.
 */
public interface IWiFiConfig {

    void setCallback(WiFiOneKeyConfig.Callback callback);

    boolean start(String ssid, String password, String serialNumber);

    boolean stop();
}
