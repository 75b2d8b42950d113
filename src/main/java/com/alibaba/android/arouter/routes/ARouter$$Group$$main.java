/*
 * Registers the main group's eight pages in ARouter's route map, keyed by path, and ARouter loads
 * them when a path under /main/ is first looked up. The group argument "main" must match the first
 * path segment, or the entry lands in a group that is never searched for it.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.jalvono.community.MainActivity;
import com.jalvono.community.view.EditComponenActivity;
import com.jalvono.community.view.EditFunctionActivity;
import com.jalvono.community.view.GuideActivity;
import com.jalvono.community.view.LaunchActivity;
import com.jalvono.community.view.SearchActivity;
import com.jalvono.community.view.SearchFunctionActivity;
import com.jalvono.community.view.SwtichUrlActvity;

import java.util.Map;

/**
 * Routes of group "main", from the @Route annotations. Autowired extras are typed by
 * TypeKind ordinal: 0 boolean, 3 int, 8 String.
 */
public class ARouter$$Group$$main implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // isRegister maps to 0, so it is injected into MainActivity as a boolean extra; MainActivity
    // is the only page in this group with an injected extra.
    atlas.put("/main/main", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/main/main", "main", new java.util.HashMap<String, Integer>(){{put("isRegister", 0); }}, -1, -2147483648));
    atlas.put("/main/guide", RouteMeta.build(RouteType.ACTIVITY, GuideActivity.class, "/main/guide", "main", null, -1, -2147483648));
    atlas.put("/main/search", RouteMeta.build(RouteType.ACTIVITY, SearchActivity.class, "/main/search", "main", null, -1, -2147483648));
    atlas.put("/main/search_function", RouteMeta.build(RouteType.ACTIVITY, SearchFunctionActivity.class, "/main/search_function", "main", null, -1, -2147483648));
    atlas.put("/main/edit_function", RouteMeta.build(RouteType.ACTIVITY, EditFunctionActivity.class, "/main/edit_function", "main", null, -1, -2147483648));
    // Keys are matched character for character, so every caller must use "/main/edit_componen"
    // exactly as spelled here.
    atlas.put("/main/edit_componen", RouteMeta.build(RouteType.ACTIVITY, EditComponenActivity.class, "/main/edit_componen", "main", null, -1, -2147483648));
    atlas.put("/main/launch", RouteMeta.build(RouteType.ACTIVITY, LaunchActivity.class, "/main/launch", "main", null, -1, -2147483648));
    // The same rule holds for "/main/swtich_url": a caller spelling it any other way finds no
    // route.
    atlas.put("/main/swtich_url", RouteMeta.build(RouteType.ACTIVITY, SwtichUrlActvity.class, "/main/swtich_url", "main", null, -1, -2147483648));
  }
}
