/*
 * Holds one static check that treats blank pushed strings as absent.
 */
package com.mobile.community.jpush;

/**
 * 推送消息处理用到的小工具
 */
public class JPushUtil {

    /**
     * null、空串或只有空白都算空
     */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }
}
