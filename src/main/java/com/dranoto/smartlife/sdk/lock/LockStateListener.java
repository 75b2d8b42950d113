package com.dranoto.smartlife.sdk.lock;

/**
 * 门锁当前状态回调
 */

public interface LockStateListener {
    /** 连接成功 */
    void onConnected();

    /** 空闲 */
    void onIdle();

    /** 开门成功 */
    void onOpenSuccess();

    /** 开门失败 */
    void onOpenFailed();

    /** 密码错误 */
    void onPasswordError();

}
