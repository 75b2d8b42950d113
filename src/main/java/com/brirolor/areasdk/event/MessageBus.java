package com.brirolor.areasdk.event;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands the gateway replies that AreaService decodes to the requests waiting for them. post runs
 * each listener on the caller's thread (the UDP receiver); a listener may unregister itself while
 * being called.
 */
public class MessageBus {
    private static final List<EventListener> listeners = new CopyOnWriteArrayList<EventListener>();

    public static void register(EventListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void unregister(EventListener listener) {
        listeners.remove(listener);
    }

    public static void post(Message msg) {
        for (EventListener listener : listeners) {
            try {
                listener.onMessage(msg);
            } catch (RuntimeException e) {
                // One listener failing on a reply must not keep the others from it.
                e.printStackTrace();
            }
        }
    }
}
