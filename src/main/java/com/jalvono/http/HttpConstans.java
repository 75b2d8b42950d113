/*
 * URL suffixes; RetrofitServiceManager strips URL_SUFFIX from base URLs.
 */
package com.jalvono.http;

public class HttpConstans {
    public static final String URL_SUFFIX = "app.do";
    public static final String URL_IMG_SUFFIX = "complex.do";
}
