/*
 * Stops the interceptor chain early when the function or the context is missing, so later
 * interceptors can call methods on both without their own null checks. In every other case it
 * passes the call through unchanged.
 */
package com.jalvono.configurable.interceptor;

import android.content.Context;
import android.content.Intent;

import com.jalvono.configurable.core.ActionInvocation;
import com.jalvono.configurable.model.ConfigFunction;
import com.jalvono.utils.LogUtils;

/**
 * @describe 检查空对象的拦截器
 */
public class CheckNullInterceptor implements Interceptor {

    @Override
    public boolean doInterceptor(ActionInvocation actionInvocation, Context context, ConfigFunction configFunction, Intent intent) {
        LogUtils.d("CheckNullInterceptor", "CheckNullInterceptor.doInterceptor()");
        // Only these two are checked; a null intent still passes through.
        if (configFunction == null || context == null) {
            LogUtils.d("CheckNullInterceptor", "configFunction == null || context == null,中断后续处理");
            return true;
        }
        return actionInvocation.onNext(context, configFunction, intent);
    }

}
