/*
 * Splits a URL at its first '?' into the part before it and a map of query parameters.
 */
package com.mobile.community.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 把 URL 拆成问号前的部分与查询参数
 */
public class UrlUtil {

    public static class UrlEntity {
        /** 问号前的部分 */
        public String baseUrl;
        /** 查询参数 */
        public Map<String, String> params;
    }

    public static UrlEntity parse(String url) {
        UrlEntity entity = new UrlEntity();
        entity.params = new HashMap<>();
        if (url == null) {
            entity.baseUrl = "";
            return entity;
        }
        // Trimmed before the split, so surrounding spaces are not kept in baseUrl.
        url = url.trim();
        int index = url.indexOf('?');
        entity.baseUrl = index < 0 ? url : url.substring(0, index);
        if (index < 0 || index == url.length() - 1) {
            return entity;
        }
        // Example: "a?x=1&y" gives baseUrl "a" and {x=1}; values are not decoded, and a repeated
        // key keeps its last value.
        for (String pair : url.substring(index + 1).split("&")) {
            int eq = pair.indexOf('=');
            // Pairs without '=' or with an empty name are skipped.
            if (eq > 0) {
                entity.params.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return entity;
    }
}
