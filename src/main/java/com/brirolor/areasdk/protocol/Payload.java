package com.brirolor.areasdk.protocol;

/**
 * A packet queued for sending: its bytes and the id in its first four bytes, which the receiver's
 * acknowledgement echoes.
 */
public abstract class Payload extends Packet {

    protected Payload(byte[] data) {
        super(data);
    }

    public abstract int getId();
}
