/*
 * Wraps the connectivity-change broadcast. register and unregister attach the receiver to a
 * Context at most once each, and onReceive reads the active network to call onConnected or
 * onDisconnected on the single listener.
 */
package com.brirolor.areasdk.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Watches the device's network connection and tells its listener when it is lost and when it
 * comes back. The state already in force when registering is not reported.
 */
public class ConnectionMonitor extends BroadcastReceiver {

    private ConnectionListener connectionListener;
    /**
     * Keeps a second register from adding the receiver twice and keeps unregister from calling
     * unregisterReceiver on a receiver that is not registered, which Android rejects with
     * IllegalArgumentException.
     */
    private boolean registered;

    public void setConnectionListener(ConnectionListener listener) {
        this.connectionListener = listener;
    }

    public void register(Context context) {
        if (!registered) {
            context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            registered = true;
        }
    }

    public void unregister(Context context) {
        if (registered) {
            context.unregisterReceiver(this);
            registered = false;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // isInitialStickyBroadcast is true for the last broadcast that registerReceiver replays at
        // once, so returning here is what skips it.
        if (isInitialStickyBroadcast() || connectionListener == null) {
            return;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager, no active network and a network still connecting all end
        // up as onDisconnected.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            connectionListener.onConnected();
        } else {
            connectionListener.onDisconnected();
        }
    }

    public interface ConnectionListener {
        void onDisconnected();

        void onConnected();
    }
}
