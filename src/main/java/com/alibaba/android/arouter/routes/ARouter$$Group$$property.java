package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.jalvono.property.service.PropertyApiService;

import java.util.Map;

/**
 * Routes of group "property", from the @Route annotations. Autowired extras are typed by
 * TypeKind ordinal: 0 boolean, 3 int, 8 String.
 */
public class ARouter$$Group$$property implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/property/apiService", RouteMeta.build(RouteType.PROVIDER, PropertyApiService.class, "/property/apiService", "property", null, -1, -2147483648));
  }
}
