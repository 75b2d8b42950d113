package com.brirolor.areasdk.event;

/**
 * One message on the MessageBus: a type number (AreaService.onReceive picks it from the reply's
 * operation and command) and the payload, a ReceivedData for gateway replies.
 */
public class Message {
    public final int type;
    private final Object payload;

    public Message(int type, Object payload) {
        this.type = type;
        this.payload = payload;
    }

    public Object getPayload() {
        return payload;
    }
}
