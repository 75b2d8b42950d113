/*
 * Checks the current app and other installed apps, and launches another app or its store page.
 * Each call asks the PackageManager or the application context anew. Failures end in false, a
 * silent return or a log line rather than an exception.
 */
package com.mobile.community.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.mobile.community.common.CommunityApplication;

/**
 * 应用相关：是否调试包，其他应用是否安装、启动它或打开它的市场页
 */
public class AppUtils {

    /**
     * 当前应用是否是可调试（debug）包
     */
    public static boolean isDebug() {
        Context context = CommunityApplication.getContext();
        if (context == null) {
            // Before the application context exists, the build is reported as not debuggable.
            return false;
        }
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * 包名为 packageName 的应用是否已安装
     */
    public static boolean checkPackInfo(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void startApp(Context context, String packageName) {
        // A package that is not installed or has no launcher activity gives null, and the call
        // does nothing.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return;
        }
        // NEW_TASK lets a non-Activity context start the activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void goToMarket(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtils.w("AppUtils", "no market app for " + packageName);
        }
    }
}
