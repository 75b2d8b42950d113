/*
 * Formats bytes as hexadecimal text for display and logging, using two digits per byte.
 */
package com.brirolor.areasdk.util;

public class HexUtils {
    /**
     * Digit table indexed by a nibble value from 0 to 15.
     */
    private static final char[] HEX_DIGITS = new char[]{
            48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 65, 66, 67, 68, 69, 70
    };

    public static String byteToHex(byte b) {
        int value = b & 255;
        // Masking with 255 first keeps negative bytes within 0–255, so both nibble indexes stay
        // within 0–15.
        return (new StringBuilder(2)).append(HEX_DIGITS[value >>> 4]).append(HEX_DIGITS[value & 15]).toString();
    }

    public static String dumpHex(byte[] buf) {
        String retVal = "";
        try {
            int len = buf.length;
            for (int i = 0; i < len; i++) {
                // A newline comes before every 20-byte row and an extra gap before each 4-byte
                // group; e.g. byte 0x3C becomes "3C ".
                if (i % 20 == 0) {
                    retVal += '\n';
                } else if (i % 4 == 0) {
                    retVal += "  ";
                }
                retVal += Character.forDigit((buf[i] >> 4) & 0xF, 16);
                retVal += Character.forDigit(buf[i] & 0xF, 16);
                retVal += " ";
            }
            return retVal.toUpperCase();
        } catch (Throwable t) {
            // A null array ends up here, with the error text as the result.
            return "Throwable caught when dumping = " + t;
        }
    }

    public static String toHexString(byte[] bytes) {
        StringBuilder stringBuilder = new StringBuilder(2 * bytes.length);

        for (int i = 1; i <= bytes.length; ++i) {
            int value = bytes[i - 1] & 255;
            stringBuilder.append(HEX_DIGITS[value >>> 4]).append(HEX_DIGITS[value & 15]).append(" ");
            // Unlike dumpHex, breaks come after every 20th byte instead of before it.
            stringBuilder.append(i % 20 == 0 ? "\n" : (i % 4 == 0 ? " " : ""));
        }

        return stringBuilder.toString();
    }
}
