/*
 * Turns a click on a function linked to any of a fixed set of main-page codes into an event-bus
 * message asking a listener to switch tabs, and ends the chain there. An empty link page code, or
 * any code not in the set, continues to the next step.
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
 * @describe 主页面TAB切换的拦截器
 */
public class MainTabSwitchInterceptor implements Interceptor {

    /**
     * Static and package-private. It is filled once, when the class loads, with eleven codes, each
     * mapped to true.
     */
    static Map<String, Boolean> sMainTabCodes;

    static {
        sMainTabCodes = new HashMap<>();
        sMainTabCodes.put("I10000", true);
        sMainTabCodes.put("I10001", true);
        sMainTabCodes.put("H20000", true);
        sMainTabCodes.put("H20001", true);
        sMainTabCodes.put("N30000", true);
        sMainTabCodes.put("F40000", true);
        sMainTabCodes.put("F90000", true);
        sMainTabCodes.put("M50000", true);
        sMainTabCodes.put("M50001", true);
        sMainTabCodes.put("D60000", true);
        sMainTabCodes.put("Z70000", true);
    }

    @Override
    public boolean doInterceptor(ActionInvocation actionInvocation, Context context, ConfigFunction configFunction, Intent intent) {
        LogUtils.d("MainTabSwitchInterceptor", "MainTabSwitchInterceptor.doInterceptor()");
        String linkPageCode = configFunction.getLinkPageCode();
        if (!TextUtils.isEmpty(linkPageCode)) {
            Boolean isMainPage = sMainTabCodes.get(linkPageCode);
            if (isMainPage != null && isMainPage) {
                // Example: link page code "H20000" posts the switch-tab event carrying "H20000"
                // and returns true. A code such as "I10100" is not in the map, so it goes on to
                // onNext.
                EventBusManager.getInstance().post(new EventMessage<String>("from_configurable_to_switch_tab", linkPageCode));
                return true;
            }
        }

        return actionInvocation.onNext(context, configFunction, intent);
    }

}
