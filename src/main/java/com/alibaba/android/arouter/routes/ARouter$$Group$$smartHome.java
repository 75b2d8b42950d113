package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.jalvono.smarthome.ivms.HikListActivity;
import com.jalvono.smarthome.tc.activity.TCNewsDetailActivity;

import java.util.Map;

/**
 * Routes of group "smartHome", from the @Route annotations. Autowired extras are typed by
 * TypeKind ordinal: 0 boolean, 3 int, 8 String.
 */
public class ARouter$$Group$$smartHome implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/smartHome/hik_list", RouteMeta.build(RouteType.ACTIVITY, HikListActivity.class, "/smartHome/hik_list", "smartHome", null, -1, -2147483648));
    atlas.put("/smartHome/tc_news_detail", RouteMeta.build(RouteType.ACTIVITY, TCNewsDetailActivity.class, "/smartHome/tc_news_detail", "smartHome", null, -1, -2147483648));
  }
}
