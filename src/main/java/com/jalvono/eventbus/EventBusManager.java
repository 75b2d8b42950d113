/*
 * Wraps the default EventBus behind a lazily created singleton, so subscribers register and
 * EventMessage objects are posted through one place.
 */
package com.jalvono.eventbus;

import org.greenrobot.eventbus.EventBus;

/**
 * 统一的 EventBus 入口
 */
public class EventBusManager {

    public static EventBusManager getInstance() {
        return SingletonHolder.ourInstance;
    }

    private EventBusManager() {
    }

    public void register(Object subscriber) {
        // The isRegistered check turns a repeated register into a no-op, since EventBus itself
        // throws when a subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public void unregister(Object subscriber) {
        // Unregistering an object that was never registered is likewise skipped.
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public void post(EventMessage message) {
        EventBus.getDefault().post(message);
    }

    private static class SingletonHolder {
        private static final EventBusManager ourInstance = new EventBusManager();
    }
}
