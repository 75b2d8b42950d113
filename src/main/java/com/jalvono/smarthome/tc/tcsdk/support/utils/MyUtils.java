package com.jalvono.smarthome.tc.tcsdk.support.utils;

public class MyUtils {

    /**
     * The XM Wi-Fi setup's encryption code of a scan result's capabilities: 0 open, 1 WEP,
     * 2 WPA/WPA2-PSK.
     */
    public static int getEncrypPasswordType(String capabilities) {
        if (capabilities == null) {
            return 0;
        }
        if (capabilities.contains("WPA")) {
            return 2;
        }
        if (capabilities.contains("WEP")) {
            return 1;
        }
        return 0;
    }

    /** An IPv4 address held little-endian in an int (as DhcpInfo gives it) as dotted text. */
    public static String formatIpAddress(int ip) {
        return (ip & 0xff) + "." + ((ip >> 8) & 0xff) + "." + ((ip >> 16) & 0xff) + "." + ((ip >>> 24) & 0xff);
    }
}
