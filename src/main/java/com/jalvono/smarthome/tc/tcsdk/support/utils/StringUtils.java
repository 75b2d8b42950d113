/*
 * Blank check: true for null, empty or whitespace-only text, using trim.
 */
package com.jalvono.smarthome.tc.tcsdk.support.utils;

public class StringUtils {

    public static boolean isStringNULL(String s) {
        return s == null || s.trim().length() == 0;
    }
}
