/*
 * STAND-IN (stubs/, not product code): the entry of the 360 app store's update SDK
 * (com.qihoo.appstore.common.updatesdk.lib.UpdateHelper), which no registry serves. The real SDK
 * asks 360's update server whether the store holds a newer build of the package and offers to
 * download it. There is no such server here, so every check finds no newer version: the automatic
 * check stays silent and the manual check tells the user the app is up to date.
 */
package com.qihoo.appstore.common.updatesdk.lib;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class UpdateHelper {

    private static final String TAG = "UpdateHelper";
    private static final UpdateHelper INSTANCE = new UpdateHelper();

    private Context context;
    private int themeColor;
    private boolean debugMode;

    public static UpdateHelper getInstance() {
        return INSTANCE;
    }

    /** Keeps the context that the check reports to and the colour of the SDK's dialogs. */
    public void init(Context context, int themeColor) {
        this.context = context;
        this.themeColor = themeColor;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    /** Periodic check in the background; with no update server it never finds a newer build. */
    public void autoUpdate(String packageName, boolean silent, long intervalMillis) {
        if (debugMode) {
            Log.d(TAG, "autoUpdate " + packageName + " every " + intervalMillis + " ms: no newer version");
        }
    }

    /** Check asked for by the user: answers that the installed build is the newest. */
    public void manualUpdate(String packageName) {
        if (debugMode) {
            Log.d(TAG, "manualUpdate " + packageName + ": no newer version");
        }
        if (context != null) {
            Toast.makeText(context, "This is the latest version", Toast.LENGTH_SHORT).show();
        }
    }
}
