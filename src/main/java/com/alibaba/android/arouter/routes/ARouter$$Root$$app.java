package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Route groups of the app, one per first path segment of the @Route paths. Group names are
 * case-sensitive: "/baseLib/x" is in group "baseLib".
 */
public class ARouter$$Root$$app implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("account", ARouter$$Group$$account.class);
    routes.put("baseLib", ARouter$$Group$$baseLib.class);
    routes.put("main", ARouter$$Group$$main.class);
    routes.put("property", ARouter$$Group$$property.class);
    routes.put("smartHome", ARouter$$Group$$smartHome.class);
  }
}
