/*
 * Static helpers that convert between bytes, little-endian shorts and ints, and strings of binary
 * digits.
 */
package com.brirolor.areasdk.util;

public class ByteUtils {
    /**
     * 通过01字符串构造byte值
     */
    public static byte parseBinaryByte(String binary) {
        if (binary == null) return 0;
        int binLen = binary.length();
        // Only 4- or 8-digit strings are parsed, and any other length or null gives 0; an 8-digit
        // string starting with '1' is moved into the negative range, e.g. "11111111" gives 255 -
        // 256 = -1.
        if (binLen == 4 || binLen == 8) {
            int i = Integer.parseInt(binary, 2);
            return (byte) (binLen == 8 ? (binary.charAt(0) == '0' ? i : i - 256) : i);
        }
        return 0;
    }

    public static int readInt(byte[] data) {
        return readIntAt(data, 0);
    }

    public static int readIntAt(byte[] data, int start) {
        int result = 0;
        // An array too short for four bytes from start yields 0 instead of throwing, and the bytes
        // are combined least-significant first.
        if (data.length >= start + 4) {
            for (int i = 0; i < 4; i++) {
                result |= (data[start + i] & 0xff) << 8 * i;
            }
        }
        return result;
    }

    /**
     * byte值的二进制字符串
     */
    public static String toBinaryString(byte value) {
        int v0 = value >> 7 & 1;
        int v1 = value >> 6 & 1;
        int v2 = value >> 5 & 1;
        int v3 = value >> 4 & 1;
        int v4 = value >> 3 & 1;
        int v5 = value >> 2 & 1;
        int v6 = value >> 1 & 1;
        int v7 = value & 1;

        return v0 + "" + v1 + "" + v2 + "" + v3 + "" + v4 + "" + v5 + "" + v6 + "" + v7;
    }

    public static short toShortLE(byte b0, byte b1){
        // b1 is not masked, so its sign becomes the short's sign; e.g. b0 = 0x34, b1 = 0x12 gives
        // 0x1234.
        return (short)((b0 & 0xff) | (b1 << 8));
    }

    public static byte[] toBytes(int value) {
        return new byte[]{(byte) (value & 255), (byte) (value >>> 8 & 255),
                (byte) (value >>> 16 & 255), (byte) (value >>> 24 & 255)};
    }

    public static short readShortAt(byte[] data, int start){
        return toShortLE(data[start], data[start+1]);
    }
}
