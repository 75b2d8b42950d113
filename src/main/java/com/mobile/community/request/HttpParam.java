/*
 * String-to-string parameter map. The int and long helpers store decimal text and return the map,
 * so calls can be chained.
 */
package com.mobile.community.request;

import java.util.HashMap;

/**
 * 请求的业务参数，值一律按字符串发送
 */
public class HttpParam extends HashMap<String, String> {

    public static HttpParam getBaseHttpParam() {
        return new HttpParam();
    }

    /**
     * Example: (1, 20) gives {"pageIndex":"1","pageSize":"20"}.
     */
    public static HttpParam getPagingParam(int pageIndex, int pageSize) {
        HttpParam param = new HttpParam();
        param.putInt("pageIndex", pageIndex);
        param.putInt("pageSize", pageSize);
        return param;
    }

    public HttpParam putInt(String key, int value) {
        put(key, String.valueOf(value));
        return this;
    }

    public HttpParam putLong(String key, long value) {
        put(key, String.valueOf(value));
        return this;
    }
}
