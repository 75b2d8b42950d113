/*
 * Serializes an object to JSON with a default Gson; null gives null.
 */
package com.jalvono.utils;

import com.google.gson.Gson;

public class JsonUtils {

    private JsonUtils() {
    }

    public static String objectToString(Object object) {
        return object == null ? null : new Gson().toJson(object);
    }
}
