/*
 * Hashes text with MD5 and formats the 16-byte digest as 32 lower-case hex characters.
 */
package com.norvivik.base;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class CommonUtils {

    public static class MD5Util {

        /** Lower-case hex MD5 of the UTF-8 bytes of the text. */
        public static String toMD5(String text) {
            try {
                byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
                StringBuilder sb = new StringBuilder();
                for (byte b : digest) {
                    // Masking turns a negative byte such as -1 into 255, printed as ff instead of
                    // a sign-extended ffffffff.
                    sb.append(String.format("%02x", b & 0xff));
                }
                return sb.toString();
            } catch (NoSuchAlgorithmException e) {
                // Every Java platform must provide MD5, so this is not expected to happen.
                throw new IllegalStateException(e);
            }
        }
    }
}
