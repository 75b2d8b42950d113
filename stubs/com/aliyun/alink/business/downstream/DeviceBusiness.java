package com.aliyun.alink.business.downstream;

import com.aliyun.alink.sdk.net.anet.api.persistentnet.IOnPushListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Alink SDK's downstream (push) channel. The stand-in cloud pushes through
 * {@link #push}, to every listener whose filter accepts the message.
 */
public class DeviceBusiness {

    private static final List<IOnPushListener> listeners = new ArrayList<>();

    private int mode;

    public void startWatching(int mode) {
        this.mode = mode;
    }

    public void setDownstreamListener(IOnPushListener listener, boolean add) {
        synchronized (listeners) {
            if (add) {
                listeners.add(listener);
            } else {
                listeners.remove(listener);
            }
        }
    }

    public static void push(String message) {
        List<IOnPushListener> copy;
        synchronized (listeners) {
            copy = new ArrayList<>(listeners);
        }
        for (IOnPushListener l : copy) {
            if (l.filter(message)) {
                l.onCommand(message);
            }
        }
    }
}
