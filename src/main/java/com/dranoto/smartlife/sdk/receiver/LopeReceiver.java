/*
 * Handles four broadcast actions: restarting the background service, the user unlocking the
 * device, closing the notification, and opening the lock from the notification. SdkCore is
 * initialized before any action is checked. Each branch then either starts LopeService, with type
 * 2 when the notification should go, or collapses the status bar and asks SdkCore to open the
 * lock. Any other action is only logged.
 */
package com.dranoto.smartlife.sdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.dranoto.smartlife.sdk.log.SdkLogger;
import com.dranoto.smartlife.sdk.controller.SdkCore;
import com.dranoto.smartlife.sdk.frame.prefs.PreferenceStore;
import com.dranoto.smartlife.sdk.service.LopeService;

import java.lang.reflect.Method;

/**
 * 接收服务重启、用户解锁及通知栏操作的广播
 */
public class LopeReceiver extends BroadcastReceiver {
  @Override
  public void onReceive(Context context, Intent intent) {
    // Runs on every broadcast, before the lock branch reads SdkCore.getInstance().
    SdkCore.init(context);

    String action = intent.getAction();

    SdkLogger.tag("LopeReceiver").info("receive intent: " + action);

    if ("com.dranoto.smartlife.sdk.RESTART".equals(action) ||
        Intent.ACTION_USER_PRESENT.equals(action)) {
      // No type extra is set, so onStartCommand reads -1 and takes its logging default branch.
      context.startService(new Intent(context, LopeService.class));
    } else if ("com.dranoto.smartlife.sdk.CLOSE_NOTIFICATION".equals(action)) {
      // The preference is stored before the service is told to drop its notification.
      PreferenceStore.getInstance().putBoolean2("show_notification", false);
      Intent serviceIntent = new Intent(context, LopeService.class);
      // Type 2 makes LopeService call stopForeground(true), which removes the notification.
      serviceIntent.putExtra("type", 2);
      context.startService(serviceIntent);
    } else if ("com.dranoto.smartlife.sdk.OPEN_LOCK_NOTIFICATION".equals(action)) {
      // 收起状态栏
      try {
        // The status bar service is reached by reflection: API 16 and lower use collapse, later
        // levels use collapsePanels. Any lookup or invoke failure is printed and ignored.
        Object service = context.getSystemService("statusbar");
        Method collapse;
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
          collapse = service.getClass().getMethod("collapse");
        } else {
          collapse = service.getClass().getMethod("collapsePanels");
        }
        collapse.invoke(service);
      } catch (Exception e) {
        e.printStackTrace();
      }

      // Runs even when collapsing the status bar failed.
      SdkCore.getInstance().openLock();
    }

  }
}
