/*
 * Answers connectivity questions from the active network reported by ConnectivityManager, plus the
 * current WiFi name from WifiManager. Each network check reads the active NetworkInfo through
 * activeNetwork and treats a missing or disconnected one as no network.
 */
package com.mobile.community.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class NetworkUtils {

    /**
     * Returned by getConnectivityType when no connected network exists.
     */
    public static final int TYPE_NONE = -1;

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service is handled the same as having no active network.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean networkIsAvailable(Context context) {
        // Only this check tolerates a null context; the others call into context directly.
        NetworkInfo info = context == null ? null : activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isNetworkConnected(Context context) {
        return networkIsAvailable(context);
    }

    public static boolean isWIFIConnection(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * ConnectivityManager.TYPE_*，没有网络为 TYPE_NONE
     */
    public static int getConnectivityType(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() ? info.getType() : TYPE_NONE;
    }

    /**
     * "WIFI"、"MOBILE" 或 "NONE"
     */
    public static String getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        // Any connected type other than WiFi, such as Ethernet, is reported as "MOBILE".
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE";
    }

    /**
     * 当前连接的 WiFi 名称，不带引号
     */
    public static String getCurrentWifiSSID(Context context) {
        WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = manager == null ? null : manager.getConnectionInfo();
        if (info == null || info.getSSID() == null) {
            return null;
        }
        String ssid = info.getSSID();
        // The system reports SSIDs wrapped in double quotes, e.g. "\"Home\"" becomes Home; the
        // length check keeps a lone quote character from being sliced into an invalid range.
        if (ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }
}
