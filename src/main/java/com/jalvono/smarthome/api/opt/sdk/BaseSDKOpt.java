/*
 * Defaults for ISDKOpt: hasInit, onInit and onDestory all return false, reporting the SDK as not
 * initialised.
 */
package com.jalvono.smarthome.api.opt.sdk;

import android.content.Context;

public abstract class BaseSDKOpt implements ISDKOpt {

    @Override
    public boolean hasInit() {
        return false;
    }

    /**
     * 初始化相应品牌的SDK
     *
     * @return
     */
    @Override
    public boolean onInit(Context context) {
        return false;
    }

    @Override
    public boolean onDestory() {
        return false;
    }
}
