package com.mobile.community.manager.iot;

/**
 * Alink SDK 登录 回调接口
 */

public interface OnAlinkLoginListener {
    /**
     * 登录成功
     */
    void onAlinkLoginSuccess();

    /**
     * 登录失败
     * @param code
     * @param message
     */
    void onAlinkLoginFailure(int code, String message);
}
