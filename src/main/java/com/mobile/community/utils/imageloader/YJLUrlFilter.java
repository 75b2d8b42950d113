package com.mobile.community.utils.imageloader;

/**
 * 旧版代码使用的图片地址过滤，规则同 {@link com.jalvono.imageload.YJLUrlFilter}
 */
public class YJLUrlFilter extends com.jalvono.imageload.YJLUrlFilter {
}
