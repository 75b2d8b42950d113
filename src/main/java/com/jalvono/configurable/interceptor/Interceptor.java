/*
 * Contract for one step of the configured-function action chain. In the implementations shown, a
 * step either consumes the action and returns true, or delegates to the invocation's onNext and
 * returns its result.
 */
package com.jalvono.configurable.interceptor;

import android.content.Context;
import android.content.Intent;

import com.jalvono.configurable.core.ActionInvocation;
import com.jalvono.configurable.model.ConfigFunction;

/**
 * @describe 拦截器接口
 */
public interface Interceptor {

    boolean doInterceptor(ActionInvocation actionInvocation, Context context, ConfigFunction configFunction, Intent intent);
}
