/*
 * Maps each provider interface name to the same route entry as its path registration, so a service
 * can be fetched by interface class as well as by path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.jalvono.account.service.AccountApiService;
import com.jalvono.property.service.PropertyApiService;

import java.util.Map;

/**
 * Providers of the app, keyed by the provider interface, for navigation(Class).
 */
public class ARouter$$Providers$$app implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // The key is the interface's full class name, so renaming or moving that interface requires
    // changing this string too.
    providers.put("com.jalvono.account.api.IAccountApiService", RouteMeta.build(RouteType.PROVIDER, AccountApiService.class, "/account/apiService", "account", null, -1, Integer.MIN_VALUE));
    providers.put("com.jalvono.property.api.IPropertyApiService", RouteMeta.build(RouteType.PROVIDER, PropertyApiService.class, "/property/apiService", "property", null, -1, Integer.MIN_VALUE));
  }
}
