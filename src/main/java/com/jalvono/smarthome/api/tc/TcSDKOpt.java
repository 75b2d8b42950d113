/*
 * SDK lifecycle for TC devices: initialization and its check defer to BaseSDKOpt, while teardown
 * only logs.
 */
package com.jalvono.smarthome.api.tc;

import android.content.Context;
import android.util.Log;

import com.jalvono.smarthome.api.opt.sdk.BaseSDKOpt;

public class TcSDKOpt extends BaseSDKOpt {

    @Override
    public boolean onInit(Context context) {
        return super.onInit(context);
    }

    @Override
    public boolean hasInit() {
        return super.hasInit();
    }

    /**
     * Returns true without calling the base class, so teardown always reports success.
     */
    @Override
    public boolean onDestory() {
        Log.d("SmartHome", "TcSDKOpt onDestory()...");
        return true;
    }
}
