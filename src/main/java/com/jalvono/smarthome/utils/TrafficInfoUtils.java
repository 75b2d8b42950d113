/*
 * A self-rescheduling Runnable on the given handler samples the uid's received-byte counter, so
 * the speed messages arrive on the handler's own thread. start resets the baseline and posts the
 * first tick; stop clears the running flag and removes the pending tick.
 */
package com.jalvono.smarthome.utils;

import android.content.Context;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.Message;

/**
 * Measures the app's download speed once a second from TrafficStats and posts it to the handler
 * as message 5 (NET_SPEED) with the speed in KB/s as a Double.
 */
public class TrafficInfoUtils {

    private static final int NET_SPEED = 5;
    private static final long INTERVAL_MS = 1000;

    private final Handler handler;
    private final int uid;
    /**
     * -1 means there is no baseline yet, so the first tick after start only records a sample.
     */
    private long lastBytes = -1;
    private long lastTime;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            long bytes = TrafficStats.getUidRxBytes(uid);
            long now = System.currentTimeMillis();
            // Skips a sample when the counter went backwards or the clock did not advance, which
            // also avoids dividing by zero.
            if (lastBytes >= 0 && bytes >= lastBytes && now > lastTime) {
                // Example: 204800 bytes over 1000 ms gives 204800 / 1024 * 1000 / 1000 = 200 KB/s.
                double kbPerSecond = (bytes - lastBytes) / 1024.0 * 1000 / (now - lastTime);
                Message msg = handler.obtainMessage(NET_SPEED, Double.valueOf(kbPerSecond));
                handler.sendMessage(msg);
            }
            lastBytes = bytes;
            lastTime = now;
            handler.postDelayed(this, INTERVAL_MS);
        }
    };

    public TrafficInfoUtils(Context context, Handler handler, int uid) {
        this.handler = handler;
        this.uid = uid;
    }

    public static int getUid(Context context) {
        return context.getApplicationInfo().uid;
    }

    public void startCalculateNetSpeed() {
        if (running) {
            return;
        }
        running = true;
        lastBytes = -1;
        handler.post(tick);
    }

    public void stopCalculateNetSpeed() {
        running = false;
        handler.removeCallbacks(tick);
    }
}
