/*
 * Static helpers over one WifiManager captured by the first init call. They read the connected
 * network, the scan results and the hidden flag, strip the quotes around SSIDs, look up a
 * network's BSSID, and map scan capabilities to the byte codes declared at the top. Lookups that
 * need the manager return an empty string, false, null or the open code when none was captured.
 */
package com.norvivik.base;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.lang.reflect.Field;
import java.util.List;

class WiFiUtil {
    /**
     * Byte codes returned by GetAuthMode for the mode it derives from a scan entry's capabilities.
     */
    private static final byte AuthModeOpen = 0;
    private static final byte AuthModeShared = 1;
    private static final byte AuthModeAutoSwitch = 2;
    private static final byte AuthModeWPA = 3;
    private static final byte AuthModeWPAPSK = 4;
    private static final byte AuthModeWPANone = 5;
    private static final byte AuthModeWPA2 = 6;
    private static final byte AuthModeWPA2PSK = 7;
    private static final byte AuthModeWPA1WPA2 = 8;
    private static final byte AuthModeWPA1PSKWPA2PSK = 9;

    private static WifiManager wifiMgr; // for check ssid
    private static Context context;

    static void init(Context context) {
        // Later calls with another context are ignored, so the manager stays bound to the first
        // context.
        if (WiFiUtil.context == null) {
            WiFiUtil.context = context;
            wifiMgr = (WifiManager) WiFiUtil.context.getSystemService(Context.WIFI_SERVICE);
        }
    }

    // get current connected ssid
    static String getCurrentSSID() {
        String ssid = "";

        if ((wifiMgr != null) && wifiMgr.isWifiEnabled()) {
            WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
            ssid = wifiInfo.getSSID();

            if (ssid == null) return "";
            System.out.println("ssid: " + ssid + ", bytes: " + ssid.getBytes().length + ", bssid: " + wifiInfo.getBSSID());
            // getSSID wraps UTF-8 names in double quotes; removing them lets the result compare
            // with plain names.
            ssid = getNoQuote(ssid);
        }
        return ssid;
    }

    // is current ssid hidden
    static boolean isSSIDHidden(String ssid) {
        boolean bSSIDHidden = false;

        if ((wifiMgr != null) && wifiMgr.isWifiEnabled()) {
            WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
            String ssid2 = wifiInfo.getSSID();

            if (ssid2 == null) return false;

            // Both names are unquoted before comparing, so Home matches with or without quotes; a
            // different connected network yields false.
            if (getNoQuote(ssid2).equals(getNoQuote(ssid))) {
                System.out.println("asdf 0");
                bSSIDHidden = wifiInfo.getHiddenSSID();
            }
        }
        return bSSIDHidden;
    }

    // get wifi scan result
    static List<ScanResult> getScanResult() {
        if (wifiMgr != null) {
            return wifiMgr.getScanResults();
        }
        return null;
    }

    // remove quote characters
    static String getNoQuote(String s) {
        if (s == null) return "";
        // Quotes are removed only when both ends have one: "Home" with its quotes becomes Home,
        // while Home" is returned unchanged.
        if (s.startsWith("\"") && s.endsWith("\"")) {
            s = s.substring(1, s.length() - 1);
        }
        return s;
    }

    // get mac address from ssid
    static String getMAC(String ssid) {
        String mac = "";

        if ((wifiMgr != null) && wifiMgr.isWifiEnabled()) {
            // if it is current ssid
            if (getCurrentSSID().equals(ssid)) {
                WifiInfo currInfo = wifiMgr.getConnectionInfo();

                boolean bHidden = currInfo.getHiddenSSID();
                if (bHidden) {
                    System.out.println(ssid + "is hidden");
                }

                if (currInfo != null) {
                    mac = currInfo.getBSSID();
                }

                List<ScanResult> list = wifiMgr.getScanResults();
                if (list != null) {
                    for (ScanResult r : list) {
                        try {
                            Field field = r.getClass().getField("wifiSsid");
                            Object tmpWifiSsid = field.get(r);
                            String hexString = (String) tmpWifiSsid.getClass().getMethod("getHexString")
                                    .invoke(tmpWifiSsid);
                            byte[] octets = (byte[]) tmpWifiSsid.getClass().getMethod("getOctets").invoke(tmpWifiSsid);
                            String s = new String(octets);
                            System.out.println(r.SSID + ", " + hexString + ", " + s + ", " + s.getBytes().length
                                    + ", octets bytes " + octets.length + ", ssid bytes length: " + r.SSID.getBytes().length);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else { // not current ssid
                List<ScanResult> list = wifiMgr.getScanResults();
                if (list != null) {
                    // The loop does not stop at a match, so when several entries share the SSID
                    // the last one's BSSID wins.
                    for (ScanResult sr : list) {
                        String s = getNoQuote(sr.SSID);
                        if (s.equals(ssid)) {
                            mac = sr.BSSID;
                            System.out.println("hidden ssid: " + getCurrentSSID() + ", mac: " + mac);
                        }
                    }
                }
            }
        }
        System.out.println("getMAC: " + ssid + " -> " + (mac == null ? "" : mac));
        // A null BSSID is mapped to an empty string, so callers never receive null.
        return mac == null ? "" : mac;
    }

    // get wifi authority mode
    static byte GetAuthMode(String ssid) {
        byte mode = AuthModeOpen;
        if (wifiMgr != null) {
            List<ScanResult> list = wifiMgr.getScanResults();
            if (list == null) return mode;
            for (ScanResult r : list) {
                // Raw scan SSIDs are compared without removing quotes, and only the first matching
                // entry is examined.
                if (r.SSID.equals(ssid)) {
                    String s = r.capabilities;

                    boolean wpa = s.contains("WPA-PSK");
                    boolean wpa2 = s.contains("WPA2-PSK");
                    boolean wpa3 = s.contains("WPA-EAP");
                    boolean wpa4 = s.contains("WPA2-EAP");

                    // WEP networks leave through this break with the open code 0.
                    if (r.capabilities.contains("WEP")) {
                        break;
                    }
                    // PSK flags outrank EAP flags: [WPA-PSK-CCMP][WPA2-PSK-CCMP] gives 9 and
                    // [WPA2-EAP-CCMP] alone gives 6; with none of the four flags the mode stays 0.
                    if (wpa && wpa2) {
                        mode = AuthModeWPA1PSKWPA2PSK;
                    } else if (wpa2) {
                        mode = AuthModeWPA2PSK;
                    } else if (wpa) {
                        mode = AuthModeWPAPSK;
                    } else if (wpa3 && wpa4) {
                        mode = AuthModeWPA1WPA2;
                    } else if (wpa4) {
                        mode = AuthModeWPA2;
                    } else if (wpa3) {
                        mode = AuthModeWPA;
                    }
                    break;
                }
            }
        }
        return mode;
    }
}
