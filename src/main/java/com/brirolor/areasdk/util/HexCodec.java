package com.brirolor.areasdk.util;

/**
 * Turns a hex text such as a gateway serial number ("E2A0...") into the bytes it spells, two digits
 * per byte; an odd count of digits is read as if led by a 0. Null or empty text gives no bytes.
 */
public class HexCodec {

    public static byte[] decode(String hex) {
        if (hex == null) {
            return new byte[0];
        }
        if (hex.length() % 2 != 0) {
            hex = "0" + hex;
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            int high = Character.digit(hex.charAt(2 * i), 16);
            int low = Character.digit(hex.charAt(2 * i + 1), 16);
            if (high < 0 || low < 0) {
                throw new IllegalArgumentException("not a hex text: " + hex);
            }
            bytes[i] = (byte) (high << 4 | low);
        }
        return bytes;
    }
}
