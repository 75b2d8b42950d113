/*
 * Reads successive little-endian 32-bit ints from a byte array, advancing a cursor after each
 * read.
 */
package com.brirolor.areasdk.util;

public class ByteReader {
    private byte[] data;
    private int position;

    public ByteReader(byte[] data) {
        this.data = data;
        this.position = 0;
    }

    public int readInt() {
        // When fewer than four bytes remain, returns 0 and leaves position unchanged.
        if (position <= data.length - 4) {
            return (data[position++] & 0xff) | (data[position++] & 0xff) << 8 | (data[position++] & 0xff) << 16 | data[position++] << 24;
        }
        return 0;
    }
}
