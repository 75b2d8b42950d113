/*
 * Checks for and adds home-screen shortcuts that open a given Activity. From Android O the
 * ShortcutManager is used: pinned shortcuts are found by short label, and adding asks the system
 * to pin one. On older versions an install broadcast is sent to the launcher, and a preference
 * flag under "shortcut_" plus the name records it, which hasShortcut reads back.
 */
package com.mobile.community.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Build;

import java.util.List;

/**
 * 桌面快捷方式：是否已添加、添加
 */
public class ShortCutUtils {

    public static boolean hasShortcut(Context context, String name) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ShortcutManager manager = context.getSystemService(ShortcutManager.class);
            if (manager == null) {
                return false;
            }
            List<ShortcutInfo> pinned = manager.getPinnedShortcuts();
            for (ShortcutInfo info : pinned) {
                // Matches on the short label, which addShortcut sets to the same name as the
                // shortcut id.
                if (name.equals(String.valueOf(info.getShortLabel()))) {
                    return true;
                }
            }
            return false;
        }
        // Before O there is no way to query the launcher, so this only reflects whether
        // addShortcut ran for this name.
        return PreferencesUtils.getBoolean(context, "shortcut_" + name, false);
    }

    /**
     * 添加打开 target 页面的快捷方式
     */
    public static void addShortcut(Context context, String name, int iconRes, Class<? extends Activity> target) {
        Intent launch = new Intent(context, target);
        launch.setAction(Intent.ACTION_VIEW);
        // NEW_TASK lets the shortcut start the Activity from the launcher; CLEAR_TOP brings back
        // an existing instance instead of stacking another.
        launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ShortcutManager manager = context.getSystemService(ShortcutManager.class);
            // If pinning is not supported nothing is added and no error is reported.
            if (manager != null && manager.isRequestPinShortcutSupported()) {
                ShortcutInfo info = new ShortcutInfo.Builder(context, name)
                        .setShortLabel(name)
                        .setIcon(Icon.createWithResource(context, iconRes))
                        .setIntent(launch)
                        .build();
                // The system shows its own confirmation; with a null callback the caller is not
                // told whether the user accepted, and no preference is written on this path.
                manager.requestPinShortcut(info, null);
            }
            return;
        }
        Intent add = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        // Asks the launcher not to create a second copy with the same name.
        add.putExtra("duplicate", false);
        add.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
        add.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(context, iconRes));
        add.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launch);
        context.sendBroadcast(add);
        // The flag is set once the broadcast is sent, whether or not the launcher acted on it.
        PreferencesUtils.putBoolean(context, "shortcut_" + name, true);
    }

    /**
     * 与 addShortcut 相同，各系统版本都用
     */
    public static void addShortCutCompact(Context context, String name, int iconRes, Class<? extends Activity> target) {
        addShortcut(context, name, iconRes, target);
    }
}
