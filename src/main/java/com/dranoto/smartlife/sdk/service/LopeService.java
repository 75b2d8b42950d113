/*
 * Keeps a foreground notification that lets the user open the lock from the status bar.
 * onStartCommand reads an int "type" extra: 1 shows the tappable notification, 2 removes it, and 3
 * redraws it from the "status" extra. Status 1 is tappable, 2 shows a processing text and 3 shows
 * an opened text. A null intent, which the system passes when it recreates a sticky service,
 * counts as type 1. onDestroy broadcasts the RESTART action, and LopeReceiver answers it by
 * starting this service again.
 */
package com.dranoto.smartlife.sdk.service;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;

import com.dranoto.smartlife.sdk.log.SdkLogger;
import com.dranoto.smartlife.sdk.device.ResourceIds;

/**
 * 后台服务
 */
public class LopeService extends Service {

  @Override
  public void onCreate() {
    super.onCreate();
    SdkLogger.root("Lope").level = 1;

    SdkLogger.tag("LopeService").info("onCreate");

    // updateNotification looks up its icon through ResourceIds, so this init has to run before any
    // start command is handled.
    ResourceIds.init(this);
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    int type;
    if (intent != null) {
      type = intent.getIntExtra("type", -1);
    } else {
      // A null intent means the system recreated the sticky service, so the notification is shown
      // again.
      type = 1;
    }

    switch (type) {
      case 1:
        SdkLogger.tag("LopeService").info("onStartCommand. TYPE_SHOW_NOTIFICATION.");
        updateNotification(this, 1);
        break;

      case 2:
        SdkLogger.tag("LopeService").info("onStartCommand. TYPE_HIDE_NOTIFICATION.");
        stopForeground(true);
        break;

      case 3:
        // A missing status extra gives -1, which builds a notification with only the title and
        // icon and no tap action.
        updateNotification(this, intent.getIntExtra("status", -1));
        break;

      default:
        SdkLogger.tag("LopeService").info("onStartCommand. unknown type: " + type);
        break;
    }

    // Asks the system to recreate the service after it is killed, with a null intent that is
    // handled above as type 1.
    return START_STICKY;
  }

  @Override
  public void onDestroy() {
    SdkLogger.tag("LopeService").info("onDestroy");

    Intent intent = new Intent("com.dranoto.smartlife.sdk.RESTART"); // 启动自己
    intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES); // 让已停止的应用也能收到该广播
    sendBroadcast(intent);

    super.onDestroy();
  }

  @Override
  public void onLowMemory() {
    SdkLogger.tag("LopeService").info("onLowMemory");
    super.onLowMemory();
  }

  @Override
  public void onTrimMemory(int level) {
    SdkLogger.tag("LopeService").info("onTrimMemory " + level);
    super.onTrimMemory(level);
  }

  @Override
  public IBinder onBind(Intent intent) {
    SdkLogger.tag("LopeService").info("onBind. " + intent);
    // Returning null means clients cannot bind, so the service is driven only through
    // startService.
    return null;
  }

  @Override
  public boolean onUnbind(Intent intent) {
    return super.onUnbind(intent);
  }

  @Override
  public void onRebind(Intent intent) {
    super.onRebind(intent);
  }

  @Override
  public void onTaskRemoved(Intent rootIntent) {
    SdkLogger.tag("LopeService").info("onTaskRemoved " + rootIntent);
    super.onTaskRemoved(rootIntent);
  }



  /**
   * Builds an ongoing, non-cancelable notification and puts the service in the foreground with it.
   * Reusing id 10003 replaces whatever notification is already shown. Status 1 attaches a
   * broadcast PendingIntent. Statuses 2 and 3 set a text and clear the tap action. Any other value
   * leaves only the title and icon.
   */
  private void updateNotification(Context context, int status) {
    int iconId = ResourceIds.getDrawableId("lope_icon_ikey");

    NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
        .setOngoing(true)
        .setAutoCancel(false)
        .setCategory(NotificationCompat.CATEGORY_SERVICE)
        .setPriority(NotificationCompat.PRIORITY_MAX)
        .setSmallIcon(iconId)
        .setContentTitle("点击开门");

    switch (status) {
      case 1: {
        Intent openLockIntent = new Intent("com.dranoto.smartlife.sdk.OPEN_LOCK_NOTIFICATION");
        // The request code comes from uptime cast to int. It differs per call, so each update
        // creates its own PendingIntent rather than matching an earlier one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(
            this,
            (int) SystemClock.uptimeMillis(),
            openLockIntent,
            PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentText("");
        builder.setContentIntent(pendingIntent);
        break;
      }

      case 2: {
        builder.setContentText("正在处理...");
        builder.setContentIntent(null);
        break;
      }

      case 3: {
        builder.setContentText("已开启");
        builder.setContentIntent(null);
        break;
      }

      default:
        break;
    }

    android.app.Notification notification = builder.build();

    startForeground(10003, notification);
  }
}
