/*
 * A lazily created singleton over the system WifiManager that finds a cached scan result by SSID
 * and turns the DHCP gateway into dotted IPv4 text.
 */
package com.jalvono.smarthome.tc.tcsdk.support.utils;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import java.util.List;

/**
 * The phone's Wi-Fi as camera setup needs it: the scan result of an SSID and the gateway address.
 */
public class DeviceWifiManager {

    private static DeviceWifiManager instance;

    private final WifiManager wifiManager;

    private DeviceWifiManager(Context context) {
        // The application context keeps the cached instance from holding on to an activity.
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * Only the first caller's context is used; later calls get the same instance whatever context
     * they pass.
     */
    public static synchronized DeviceWifiManager getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceWifiManager(context);
        }
        return instance;
    }

    public ScanResult getCurScanResult(String ssid) {
        List<ScanResult> results = wifiManager == null ? null : wifiManager.getScanResults();
        if (results != null) {
            for (ScanResult r : results) {
                // Exact, case-sensitive match; the first matching entry wins, and a null ssid
                // matches nothing.
                if (r.SSID != null && r.SSID.equals(ssid)) {
                    return r;
                }
            }
        }
        return null;
    }

    public String getGatewayIp() {
        DhcpInfo info = wifiManager == null ? null : wifiManager.getDhcpInfo();
        // Returns an empty string when no DHCP info is available.
        return info == null ? "" : MyUtils.formatIpAddress(info.gateway);
    }
}
