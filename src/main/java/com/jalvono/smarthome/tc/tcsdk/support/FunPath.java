package com.jalvono.smarthome.tc.tcsdk.support;

import java.io.File;

/**
 * Files FunSupport keeps under the app's files directory (set by FunSupport.init).
 */
public class FunPath {

    static File root = new File(System.getProperty("java.io.tmpdir"));

    public static String getAlarmNotifyPath() {
        return new File(root, "alarm_notify.json").getAbsolutePath();
    }

    public static String getWifiPasswordPath() {
        return new File(root, "wifi_password.json").getAbsolutePath();
    }
}
