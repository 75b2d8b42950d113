/*
 * Static entry point to the lock SDK. create builds the singleton and SdkCore once, and get
 * returns that singleton. Most instance methods forward requests to SdkCore, usually as numbered
 * messages posted to its main-thread MsgDispatcher rather than as direct calls. create must run
 * before get, and open requests are dropped unless SdkCore reports it is ready.
 */
package com.dranoto.smartlife.sdk;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.dranoto.smartlife.sdk.log.SdkLogger;
import com.dranoto.smartlife.sdk.device.AppInfo;
import com.dranoto.smartlife.sdk.device.ResourceIds;
import com.dranoto.smartlife.sdk.controller.SdkCore;
import com.dranoto.smartlife.sdk.page.base.HandlerRegistry;
import com.dranoto.smartlife.sdk.frame.prefs.PreferenceStore;
import com.dranoto.smartlife.sdk.service.LopeService;

import java.util.List;

public class LopeAPI
{
    private static final String TAG = "LopeAPI";
    private static LopeAPI sInstance;

    /**
     * A second call only logs a warning, so the first context and log setting stay in force.
     */
    public static void create(Context context, boolean isLogEnabled) {
        if (sInstance != null) {
            Log.w(TAG, "LopeAPI instance exist.");
            return;
        }
        sInstance = new LopeAPI(context);
        SdkCore.init(context);  /* controller of sdk logic */
        SdkCore.getInstance();
        // Enabled logging maps to level 1 and disabled logging to level 100 on the "Lope" root
        // logger.
        int logLevel;
        if (isLogEnabled) {
            logLevel = 1;
        }
        else {
            logLevel = 100;
        }
        SdkLogger.root("Lope").level = logLevel;
    }

    /**
     * Throws RuntimeException until create has run.
     */
    public static LopeAPI get() {
        if (sInstance == null)
            throw new RuntimeException("must init lopeAPI first.");
        return sInstance;
    }

    private LopeAPI(Context context) {
    }

    public void setListener(ILopeStateListener listener) {
        SdkCore.getInstance().setListener(listener);
    }

    public void init(String appId) {
        SdkCore sdkCore = SdkCore.getInstance();
        SdkLogger.tag("LopeManager").info("Lope API init. ");
        // The app id is stored before message 1001 is queued, and the message is handled later on
        // the main looper, so the value is already saved when the handler runs.
        PreferenceStore.getInstance().putString2("app_id", appId);
        sdkCore.msgDispatcher.sendEmpty(1001, 0);
    }

    public void setLockSet(List<String> lockSet) {
        SdkCore.getInstance().msgDispatcher.send(2050, 0, lockSet);
    }

    /**
     * The flag travels as arg1, 1 for shaking and 0 otherwise, with no object.
     */
    public void setShakeFlag(boolean isShaking) {
        SdkCore.getInstance().msgDispatcher.send(2001, isShaking ? 1 : 0, null);
    }

    public void showOpenLockPage() {
        SdkCore.getInstance().showOpenLockPage();
    }

    public void createOpenLockNotification(int iconResId) {
        SdkCore sdkCore = SdkCore.getInstance();

        // The icon and the show flag are persisted first, then LopeService is started with extra
        // type 1.
        PreferenceStore.getInstance().putInt2("notification_icon", iconResId);
        PreferenceStore.getInstance().putBoolean2("show_notification", true);
        Intent intent = new Intent(sdkCore.context, LopeService.class);
        intent.putExtra("type", 1);
        sdkCore.context.startService(intent);
    }

    public void createOpenLockShortcut(int iconId, String name) {
        SdkCore sdkCore = SdkCore.getInstance();
        String packageName = AppInfo.getPackageName();

        Intent shortCutIntent = new Intent(Intent.ACTION_MAIN);
        shortCutIntent.addCategory(Intent.CATEGORY_DEFAULT);
        shortCutIntent.setComponent(new ComponentName(packageName, "com.dranoto.smartlife.sdk.ui.LopeActivity"));
        shortCutIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS |
                            Intent.FLAG_ACTIVITY_NO_ANIMATION);
        shortCutIntent.putExtra("action", 3);

        // An icon id of 0, or a null or empty name, falls back to the SDK's lope_shortcut drawable
        // and lope_click_open string.
        if (iconId == 0)
            iconId = ResourceIds.getDrawableId("lope_shortcut");
        if (TextUtils.isEmpty(name))
            name = sdkCore.context.getString(ResourceIds.getStringId("lope_click_open"));

        // Sent as a launcher broadcast. The wrapped intent opens LopeActivity in this package with
        // action 3, and duplicate false asks the launcher not to add a second copy.
        Intent intent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(sdkCore.context, iconId));
        intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortCutIntent);
        intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
        intent.putExtra("duplicate", false);
        sdkCore.context.sendBroadcast(intent);
    }

    public void startScan() {
        // Default scan uses 10000 with unknown devices filtered out; startScanCustom takes both
        // values from the caller.
        SdkCore.getInstance().startScan(10000, true);
    }

    public void startScanCustom(int scanPeroid, boolean filterUnknown) {
        SdkCore.getInstance().startScan(scanPeroid, filterUnknown);
    }

    public void stopScan() {
        SdkCore.getInstance().msgDispatcher.sendEmpty(2009, 0);
    }

    public void openLock(String lockId, boolean noScanning) {
        SdkCore sdkCore = SdkCore.getInstance();
        // A request made while SdkCore is not ready is dropped with no callback. noScanning
        // travels as arg1 (1 or 0), with the lock id as the object.
        if (sdkCore.isReady()) {
            sdkCore.msgDispatcher.send(2019, noScanning ? 1 : 0, lockId);
        }
    }

    public void openLockByKey(String mac, String key, int type) {
        SdkCore sdkCore = SdkCore.getInstance();
        if (sdkCore.isReady()) {
            // Mac, key and type go into the message's Bundle under mac, password and fw_type for
            // the 2021 handler.
            Bundle bundle = new Bundle();
            bundle.putString("mac", mac);
            bundle.putString("password", key);
            bundle.putInt("fw_type", type);
            Message msg = Message.obtain();
            msg.what = 2021;
            msg.setData(bundle);
            sdkCore.msgDispatcher.sendMessage(msg, 0);
        }
    }

    public void openLockById(String lockId) {
        SdkCore sdkCore = SdkCore.getInstance();
        if (sdkCore.isReady()) {
            sdkCore.msgDispatcher.send(2020, 0, lockId);
        }
    }

    public void disconnectLock() {
        SdkCore sdkCore = SdkCore.getInstance();
        sdkCore.msgDispatcher.sendEmpty(2017, 0);
    }

    public void destroy() {
        // Calls destroy on every page held in the handler registry.
        HandlerRegistry handlerRegistry = SdkCore.getInstance().handlerRegistry;
        for (int i=0; i<handlerRegistry.pages.size(); i++) {
            handlerRegistry.pages.valueAt(i).destroy();
        }
    }

    public void onResume() {
        HandlerRegistry handlerRegistry = SdkCore.getInstance().handlerRegistry;
        for (int i=0; i<handlerRegistry.pages.size(); i++) {
            handlerRegistry.pages.valueAt(i);
        }
    }

    public void onPause() {
        HandlerRegistry handlerRegistry = SdkCore.getInstance().handlerRegistry;
        for (int i=0; i<handlerRegistry.pages.size(); i++) {
            handlerRegistry.pages.valueAt(i);
        }
    }
}
