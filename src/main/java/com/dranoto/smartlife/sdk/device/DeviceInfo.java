/*
 * Reads device identifiers and screen size from Android system services and keeps them in static
 * fields shared by all callers. init must run first, because getMacAddress2 and getImei throw
 * through checkInitialized when there is no context. Identifier reads catch exceptions and fall
 * back to an empty string or the text "null" instead of failing.
 */
package com.dranoto.smartlife.sdk.device;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * Provides device information.
 *
 *
 */
public final class DeviceInfo {

    /**
     * Zero until loadScreenSize succeeds.
     */
    public static int screenWidth;

    public static int screenHeight;

    public static float density = 1.0f;

    private static Context appContext;

    private static String macAddressValue = "";

    private static String bluetoothAddress = "";

    private static boolean macLoaded = false;

    private static boolean macFetched = false;

    private static String imeiValue = "";

    private static String subscriberId = "";

    private static String deviceName = "";

    private static String macAddressDefault = "";

    private static final Object lock = new Object();

    private static boolean imeiLoaded = false;

    private static boolean simLoaded = false;

    private static boolean simFetched = false;

    private static String simSerial;

    private static int simIndex = 1;

    private static int simState;

    private static boolean screenLoaded;

    public static int cachedWidth;

    public static int cachedHeight;

    private static long screenTimestamp;

    private static boolean networkLoaded = false;

    private static double networkScore;

    private static boolean networkFlag;

    /**
     * Keeps only the application context, and a null argument leaves any earlier context in place.
     */
    public static void init(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext();
        }
    }

    /**
     * Fails fast here instead of letting a system-service lookup fail later on a null context.
     */
    private static void checkInitialized() {
        if (appContext == null) {
            throw new RuntimeException("context has not been initialized! You MUST call this only after initialize() is invoked.");
        }
    }

    /**
     * Returns the Wi-Fi mac address; it is cached once a non-empty value has been read.
     *
     * @return current mac address, or an empty string.
     */
    public static String getMacAddress2() {
        checkInitialized();

        // Only a non-empty address sets macFetched, so an empty or failed read is retried on the
        // next call.
        if (!macFetched && appContext != null) {
            try
            {
                WifiManager wifi = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);
                WifiInfo info = wifi.getConnectionInfo();
                // A null WifiManager or WifiInfo throws here, and the catch leaves macAddressValue
                // at its previous value.
                macAddressValue = info.getMacAddress();
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
            if (macAddressValue == null)
                macAddressValue = "";
            else {
                if (!TextUtils.isEmpty(macAddressValue)) {
                    macFetched = true;
                }
            }
            return macAddressValue;
        }
        return macAddressValue;

    }

    /**
     * Read fresh on each call; on a device with no Bluetooth adapter getDefaultAdapter returns
     * null, and the caught exception yields an empty string.
     */
    public static String getBluetoothAddress() {
        try {
            return BluetoothAdapter.getDefaultAdapter().getAddress();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";

    }

    public static String getImei() {
        checkInitialized();

        // imeiLoaded is set even when the read fails, so a missing ID is cached as the text "null"
        // and never read again.
        if (!imeiLoaded && appContext != null) {
            imeiValue = readImei();
            if (TextUtils.isEmpty(imeiValue)) {
                imeiValue = "null";
            }
            imeiLoaded = true;
            return imeiValue;
        }
        return imeiValue;
    }

    private static String readImei() {
        String imei = null;
        try {
            imei = ((TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE))
                    .getDeviceId();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return imei;
    }

    /**
     * Returns TelephonyManager's subscriber ID without caching it; a missing context, a missing
     * service, an exception or an empty value all give the text "null".
     */
    public static String getSimSerial() {
        if (appContext == null) {
            return "null";
        }
        String simSerial = "null";
        try {
            TelephonyManager tm = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                simSerial = tm.getSubscriberId();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(simSerial)) {
            simSerial = "null";
        }
        return simSerial;
    }

    /**
     * Queries the display only while either side is still zero, so a failed read is retried on the
     * next call.
     */
    private static void loadScreenSize() {
        if (screenHeight != 0 && screenWidth != 0) {
            return;
        }
        try {
            WindowManager winMgr = (WindowManager) appContext
                    .getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics metrics = new DisplayMetrics();
            winMgr.getDefaultDisplay().getMetrics(metrics);
            screenWidth = metrics.widthPixels;
            screenHeight = metrics.heightPixels;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Shorter side in pixels, e.g. 1080 for both 1080x1920 and 1920x1080, or 0 if the metrics
     * could not be read.
     */
    public static int getScreenMinSide() {
        loadScreenSize();
        return screenWidth < screenHeight ? screenWidth : screenHeight;
    }

    /**
     * Longer side, which is 1920 for the same example.
     */
    public static int getScreenMaxSide() {
        loadScreenSize();
        return screenWidth > screenHeight ? screenWidth : screenHeight;
    }
}
