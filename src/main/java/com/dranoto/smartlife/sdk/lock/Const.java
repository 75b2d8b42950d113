/*
 * Integer error codes for open and scan failures. The two groups reuse the values 1 to 3, so a
 * code only has meaning together with the operation that failed.
 */
package com.dranoto.smartlife.sdk.lock;

/**
 * 定义蓝牙锁相关常量
 */
public class Const {

    /** 开门错误码 */
    public static final int ERROR_OPEN_FAIL = 1;                        // 开门失败
    public static final int ERROR_OPEN_INVALID_PASSWORD = 2;           // 密码错误
    public static final int ERROR_OPEN_NO_AUTH = 3;                    // 无权限
    public static final int ERROR_OPEN_PULL_LOCK_FAIL = 4;             // 拉锁失败
    public static final int ERROR_OPEN_TIMEOUT = 5;                     // 开门超时

    /** 扫描错误码 */
    public static final int ERROR_SCAN_FAIL = 1;                        // 扫描失败
    public static final int ERROR_SCAN_BT_NOT_OPEN = 2;                 // 蓝牙未打开
    public static final int ERROR_SCAN_TIMEOUT = 3;                     // 扫描超时

}
