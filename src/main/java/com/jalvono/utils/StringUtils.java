/*
 * Null-tolerant string helpers: an emptiness test, null to empty, lenient int parsing, and adding
 * a query parameter to a URL.
 */
package com.jalvono.utils;

import android.net.Uri;

import java.util.regex.Pattern;

public class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /**
     * null 转为空串
     */
    public static String convertNullString(String str) {
        return str == null ? "" : str;
    }

    /**
     * 字符串转int, 非数字时为0
     */
    public static int paserStr2Int(String str) {
        try {
            // Null input throws NullPointerException here, and non-numeric or out-of-range text
            // throws NumberFormatException; both are caught and give 0.
            return Integer.parseInt(str.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /**
     * 向url追加参数 key=value；链接里已有该 key 时不再追加
     */
    public static String appendUrlParams(String url, String key, String value) {
        if (isEmpty(url) || isEmpty(key)) {
            return url;
        }
        String pair = key + "=" + Uri.encode(convertNullString(value));
        int hash = url.indexOf('#');
        String fragment = hash >= 0 ? url.substring(hash) : "";
        String base = hash >= 0 ? url.substring(0, hash) : url;
        // Only the part before '#' is searched, and the key is quoted so that regex characters in
        // it match literally.
        if (Pattern.compile("[?&]" + Pattern.quote(key) + "=").matcher(base).find()) {
            return url;
        }
        if (base.contains("?")) {
            base = base.endsWith("?") || base.endsWith("&") ? base + pair : base + "&" + pair;
        } else {
            base = base + "?" + pair;
        }
        // Example: "a.com/p?x=1#top" with key y and value "b c" gives "a.com/p?x=1&y=b%20c#top".
        return base + fragment;
    }
}
