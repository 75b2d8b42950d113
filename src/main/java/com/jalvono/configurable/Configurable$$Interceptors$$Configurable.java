/*
 * Registers ten interceptor classes into a caller-supplied map under fixed integer keys. It adds
 * classes, not instances, so creating and running the interceptors is left to whoever reads the
 * map.
 */
package com.jalvono.configurable;

import com.jalvono.configurable.interceptor.CheckLoginInterceptor;
import com.jalvono.configurable.interceptor.CheckNullInterceptor;
import com.jalvono.configurable.interceptor.DisclaimerInterceptor;
import com.jalvono.configurable.interceptor.FunctionSwitchInterceptor;
import com.jalvono.configurable.interceptor.H5Interceptor;
import com.jalvono.configurable.interceptor.Interceptor;
import com.jalvono.configurable.interceptor.InterceptorGroup;
import com.jalvono.configurable.interceptor.MainTabSwitchInterceptor;
import com.jalvono.configurable.interceptor.OutterAppInterceptor;
import com.jalvono.configurable.interceptor.PopUpAdInterceptor;
import com.jalvono.configurable.interceptor.StatisticsInterceptor;
import com.jalvono.configurable.interceptor.UserCertificationInterceptor;

import java.util.Map;

/**
 * 供梳理项目公共跳转条件接口使用
 */
public class Configurable$$Interceptors$$Configurable implements InterceptorGroup {
  /**
   * Each put replaces any class the map already holds under the same key. An integer reused by
   * another group, or a later call that fills the same map, decides which interceptor survives.
   */
  @Override
  public void loadInto(Map<Integer, Class<? extends Interceptor>> interceptors) {
    // The keys are spaced unevenly (1, 2, 17, 18, 33 and so on), so a new interceptor needs an
    // integer that is not already listed here.
    interceptors.put(1, CheckNullInterceptor.class);
    interceptors.put(2, CheckLoginInterceptor.class);
    interceptors.put(17, StatisticsInterceptor.class);
    interceptors.put(18, UserCertificationInterceptor.class);
    interceptors.put(33, PopUpAdInterceptor.class);
    interceptors.put(49, DisclaimerInterceptor.class);
    interceptors.put(65, OutterAppInterceptor.class);
    interceptors.put(97, H5Interceptor.class);
    interceptors.put(98, MainTabSwitchInterceptor.class);
    interceptors.put(113, FunctionSwitchInterceptor.class);
  }
}
