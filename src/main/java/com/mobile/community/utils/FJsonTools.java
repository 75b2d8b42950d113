/*
 * Serializes any object to a JSON string with fastjson's default settings.
 */
package com.mobile.community.utils;

import com.alibaba.fastjson.JSON;

/**
 * fastjson 的对象转 JSON
 */
public class FJsonTools {

    public static String toJSONString(Object object) {
        return JSON.toJSONString(object);
    }
}
