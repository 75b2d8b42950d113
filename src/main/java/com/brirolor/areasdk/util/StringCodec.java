package com.brirolor.areasdk.util;

/**
 * Makes a text ready for a fixed packet field: null becomes the empty text, and surrounding blanks
 * are dropped.
 */
public class StringCodec {

    public static String normalize(String text) {
        return text == null ? "" : text.trim();
    }
}
