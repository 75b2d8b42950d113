/*
 * Lets a group register interceptor classes into a map keyed by integer.
 */
package com.jalvono.configurable.interceptor;

import java.util.Map;

/**
 * @describe 拦截器组装的接口
 */
public interface InterceptorGroup {

    void loadInto(Map<Integer, Class<? extends Interceptor>> interceptors);
}
