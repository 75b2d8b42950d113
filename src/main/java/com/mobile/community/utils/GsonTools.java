/*
 * Converts between objects and JSON through one shared Gson instance.
 */
package com.mobile.community.utils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * Gson 的 JSON 与对象互转
 */
public class GsonTools {

    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    /**
     * JSON 转为对象；JSON 为空或格式错误时为 null
     */
    public static <T> T changeGsonToBean(String json, Class<T> cls) {
        // Null or empty JSON returns null without parsing, and a JsonSyntaxException is logged and
        // also returns null.
        if (json == null || json.length() == 0) {
            return null;
        }
        try {
            return GSON.fromJson(json, cls);
        } catch (JsonSyntaxException e) {
            LogUtils.e("GsonTools", "bad json: " + e.getMessage());
            return null;
        }
    }
}
