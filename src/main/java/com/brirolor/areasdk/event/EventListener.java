package com.brirolor.areasdk.event;

/**
 * Receives every message posted on the MessageBus while registered; each listener picks the types
 * it waits for.
 */
public interface EventListener {

    void onMessage(Message msg);
}
