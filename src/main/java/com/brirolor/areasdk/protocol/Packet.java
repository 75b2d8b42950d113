/*
 * Base for wire packets that rejects a null array and wraps the bytes in a ByteReader stream.
 * getData here only creates the ByteWriter lazily and returns null, so subclasses that carry
 * bytes, such as Frame, override it.
 */
package com.brirolor.areasdk.protocol;

import com.brirolor.areasdk.util.ByteReader;
import com.brirolor.areasdk.util.ByteWriter;

import java.io.Serializable;

public abstract class Packet implements Serializable {
    private static int counter = 1;

    protected final int defaultRetries = 3;
    protected final int defaultInterval = 500;
    protected ByteWriter buffer;
    private int retries = defaultRetries;
    private int interval = defaultInterval;
    protected ByteReader stream;

    protected Packet(byte[] data) {
        if (data == null || data.length < 0) {
            throw new RuntimeException("array is empty!");
        }
        stream = new ByteReader(data);
    }

    public byte[] getData() {
        if (buffer == null) {
            buffer = new ByteWriter();
        }

        return null;
    }


}
