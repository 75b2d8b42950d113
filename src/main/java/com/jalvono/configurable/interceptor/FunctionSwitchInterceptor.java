/*
 * Diverts a function whose link page code maps to true in a shared static map into an event-bus
 * message asking a listener to switch to that function, instead of letting the chain continue. An
 * empty code, a code missing from the map, or one mapped to false falls through to the next step.
 */
package com.jalvono.configurable.interceptor;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.jalvono.configurable.core.ActionInvocation;
import com.jalvono.configurable.model.ConfigFunction;
import com.jalvono.eventbus.EventBusManager;
import com.jalvono.eventbus.EventMessage;
import com.jalvono.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * @describe 功能开关的拦截器
 */
public class FunctionSwitchInterceptor implements Interceptor {

    /**
     * Static and package-private, so all instances share one lookup. It starts empty in the static
     * block, and only codes added to it later are intercepted.
     */
    static Map<String, Boolean> sFunctionCodes;

    static {
        sFunctionCodes = new HashMap<>();
    }

    @Override
    public boolean doInterceptor(ActionInvocation actionInvocation, Context context, ConfigFunction configFunction, Intent intent) {
        String linkPageCode = configFunction.getLinkPageCode();
        LogUtils.d("FunctionSwitchInterceptor", "FunctionSwitchInterceptor.doInterceptor()："+linkPageCode);
        if (!TextUtils.isEmpty(linkPageCode)) {
            Boolean isMainPage = sFunctionCodes.get(configFunction.getLinkPageCode());
            // The Boolean is unboxed only after the null check, so an absent key does not throw.
            if (isMainPage != null && isMainPage) {
                EventBusManager.getInstance().post(new EventMessage<String>("from_configurable_to_switch_function", linkPageCode));
                return true;
            }
        }
        return actionInvocation.onNext(context, configFunction, intent);
    }
}
