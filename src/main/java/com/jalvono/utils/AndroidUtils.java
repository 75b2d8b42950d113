/*
 * Reads the app's own versionName, turning a missing name or a failed lookup into an empty string,
 * and reads the device model from Build.MODEL.
 */
package com.jalvono.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public class AndroidUtils {

    private AndroidUtils() {
    }

    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // versionName is null when the package declares none.
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }
}
