/*
 * Maps the known XM SDK error codes to display messages and turns any code into printable text.
 */
package com.jalvono.smarthome.tc.tcsdk.support;

import java.util.HashMap;
import java.util.Map;

/**
 * XM FunSDK error codes and their messages.
 */
public class FunError {

    public static final int EE_DVR_CONNECT_DEVICE_ERROR = -10005;
    public static final int EE_DVR_SDK_TIMEOUT = -10008;
    public static final int EE_DVR_PASSWORD_NOT_VALID = -11301;
    public static final int EE_DVR_USER_NOT_LOGIN = -11307;

    /**
     * Filled once by the static block and only read afterwards.
     */
    private static final Map<Integer, String> MESSAGES = new HashMap<>();

    static {
        MESSAGES.put(EE_DVR_CONNECT_DEVICE_ERROR, "连接设备失败");
        MESSAGES.put(EE_DVR_SDK_TIMEOUT, "等待超时");
        MESSAGES.put(EE_DVR_PASSWORD_NOT_VALID, "密码不正确");
        MESSAGES.put(EE_DVR_USER_NOT_LOGIN, "设备未登录");
    }

    public static String getErrorStr(Integer errCode) {
        // A null code skips the lookup. An unknown code such as -1 gives the unknown-error text
        // with "(-1)" appended; null gives the same text ending in "(null)".
        String msg = errCode == null ? null : MESSAGES.get(errCode);
        return msg != null ? msg : "未知错误(" + errCode + ")";
    }
}
