/*
 * Rewrites signed image URLs that contain "e=" by dropping the "e=" and "token=" query pieces. It
 * keeps only a trailing size suffix such as _438x570 from the last piece.
 */
package com.jalvono.imageload;

import android.text.TextUtils;

public class YJLUrlFilter {

    /**
     * 处理图片一的URL。
     * 去掉e=和token=参数,只保留末尾形如_438x570的尺寸后缀
     *
     * @param orignUrl 原来的url地址
     * @return 处理好的地址
     */
    public static String createYjlUrl(String orignUrl) {
        if (TextUtils.isEmpty(orignUrl) || !orignUrl.contains("e="))
            return orignUrl;
        StringBuffer newUrl = new StringBuffer();
        // For example, "h/p?e=1&token=t&x=y_438x570" splits into three pieces. The first becomes
        // "h/p?", the second is dropped and the last yields "_438x570", giving "h/p?_438x570".
        String[] sql = orignUrl.split("&");
        for (int i = 0; i < sql.length; i++) {
            String item = sql[i];
            // The last piece is reduced to its final underscore onward and is kept only if it
            // matches the size pattern. Otherwise it is dropped entirely.
            if (i == sql.length - 1) {
                if (item.lastIndexOf("_") != -1) {
                    item = item.substring(item.lastIndexOf("_"), item.length());
                }
                if (item.matches("_\\w+x\\w+")) {
                    newUrl.append(item);
                }
            } else if (!item.startsWith("e=") && !item.startsWith("token=")) {
                // A middle piece containing "?e=" is cut right after the "?", so "a?e=5" becomes "a?".
                if (item.contains("?e=")) {
                    item = item.substring(0, item.indexOf("?e=") + 1);
                }
                newUrl.append(item);
            }
        }
        return newUrl.toString();
    }

}
