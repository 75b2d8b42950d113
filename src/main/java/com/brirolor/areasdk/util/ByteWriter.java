/*
 * Serializes values into a fixed-size buffer in little-endian order, appending each one at
 * position and reporting success as a boolean, while toByteArray copies out only the bytes written
 * so far. The buffer never grows: a write that would pass capacity is logged and skipped, with
 * position unchanged, so callers must check the results or size the writer in advance.
 */
package com.brirolor.areasdk.util;

import android.util.Log;

import java.io.UnsupportedEncodingException;

public class ByteWriter {
    private byte[] buffer;
    private int capacity;
    private int position;

    public ByteWriter() {
        capacity = 1024;
        buffer = new byte[capacity];
    }

    public ByteWriter(int cap) {
        capacity = cap;
        buffer = new byte[capacity];
    }

    /**
     * All or nothing: either len bytes are copied and position advances by len, or nothing
     * changes.
     */
    private boolean appendBytes(byte[] bytes, int len) {
        boolean canWrite = true;
        if (position + len > capacity) {
            canWrite = false;
            Log.e("ClassToArray", "appendBytes0: bytes's length is more than " + capacity);
        }
        if (canWrite) {
            System.arraycopy(bytes, 0, buffer, position, len);
            position += len;
        }
        return canWrite;
    }

    public boolean writeByte(byte b) {
        byte[] data = new byte[]{b};
        return appendBytes(data, 1);
    }

    public boolean writeInt(int i) {
        byte[] data = new byte[]{(byte) (i & 255), (byte) (i >>> 8 & 255), (byte) (i >>> 16 & 255), (byte) (i >>> 24 & 255)};
        return appendBytes(data, 4);

    }

    /**
     * Overwrites four bytes that were already written at an earlier offset, e.g. a length field
     * filled in after the body; offsets beyond position - 4 are refused.
     */
    public boolean setIntAt(int i, int position){
        if(position <= this.position - 4){
            buffer[position] = (byte) (i & 255);
            buffer[position + 1] = (byte) (i >>> 8 & 255);
            buffer[position + 2] = (byte) (i >>> 16 & 255);
            buffer[position + 3] = (byte) (i >>> 24 & 255);
            return true;
        }
        return false;
    }

    public boolean writeString(String str, int len, String charsetName) {
        return writeString(str, true, len, charsetName);
    }

    public boolean writeString(String str, boolean end, int len, String charsetName) {
        boolean b = false;
        if (charsetName == null) {
            charsetName = "";
        }
        // Null or empty strings write nothing and return false.
        if (str != null && str.length() > 0) {
            try {
                byte[] bytes = str.getBytes(charsetName);
                if (bytes.length > 0) {
                    // A positive len makes the string take exactly len bytes, and a longer
                    // encoding is cut off with no terminator; e.g. 3 bytes into len 8 writes 3
                    // bytes, a 0, then advances 4 more.
                    if (len > 0) {
                        int len1 = bytes.length < len ? bytes.length : len;
                        // Like appendBytes, the whole field is written only if it fits.
                        b = position + len <= capacity && appendBytes(bytes, len1);
                        if (b && len1 < len) {
                            b = writeByte((byte) 0);
                            // 跳过定长字段剩余部分
                            position += (len - len1 - 1);
                        }
                    } else {
                        // With len of zero or less, the whole encoding is written, followed by a 0
                        // terminator.
                        b = appendBytes(bytes, bytes.length);
                        if (b) {
                            b = writeByte((byte) 0);
                        }
                    }
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return b;
    }

    public boolean writeShort(short s) {
        byte[] bytes = new byte[]{(byte) (s & 255), (byte) (s >>> 8 & 255)};
        return appendBytes(bytes, 2);
    }

    public boolean writeBytes(byte[] bytes) {
        if (bytes != null) {
            return appendBytes(bytes, bytes.length);
        }
        return false;
    }

    public byte[] toByteArray() {
        byte[] bytes = new byte[position];
        System.arraycopy(buffer, 0, bytes, 0, position);
        return bytes;
    }

    public int getPosition() {
        return position;
    }
}
