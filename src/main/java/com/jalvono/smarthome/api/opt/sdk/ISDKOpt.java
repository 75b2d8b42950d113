/*
 * Starts up and tears down a brand SDK, each step reporting success as a boolean.
 */
package com.jalvono.smarthome.api.opt.sdk;

import android.content.Context;

/**
 * Description:和SDK相关的操作
 */

public interface ISDKOpt {
    boolean hasInit();

    /**
     * 初始化相应品牌的SDK
     * @return
     */
    boolean onInit(Context context);

    /**
     * SDK销毁操作
     * @return
     */
    boolean onDestory();
}
