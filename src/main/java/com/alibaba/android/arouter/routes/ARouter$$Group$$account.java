/*
 * Registers the account group's six pages and its one service provider in ARouter's route map,
 * keyed by path. ARouter loads this group when a path under /account/ is first looked up.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.jalvono.account.service.AccountApiService;
import com.jalvono.account.view.ForgotPwdActivity;
import com.jalvono.account.view.LoginActivity;
import com.jalvono.account.view.MineActivity;
import com.jalvono.account.view.PhoneCheckActivity;
import com.jalvono.account.view.RegisterActivity;
import com.jalvono.account.view.SmsCaptchaLoginActivity;

import java.util.Map;

/**
 * Routes of group "account", from the @Route annotations. Autowired extras are typed by
 * TypeKind ordinal: 0 boolean, 3 int, 8 String.
 */
public class ARouter$$Group$$account implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Each key must equal the path passed to build, because lookups match the whole string. The
    // last two arguments are priority -1 and extra -2147483648, which is Integer.MIN_VALUE.
    atlas.put("/account/login", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/account/login", "account", new java.util.HashMap<String, Integer>(){{put("displayBack", 0); }}, -1, -2147483648));
    atlas.put("/account/register", RouteMeta.build(RouteType.ACTIVITY, RegisterActivity.class, "/account/register", "account", null, -1, -2147483648));
    atlas.put("/account/forgot_pwd", RouteMeta.build(RouteType.ACTIVITY, ForgotPwdActivity.class, "/account/forgot_pwd", "account", null, -1, -2147483648));
    atlas.put("/account/sms_captha_login", RouteMeta.build(RouteType.ACTIVITY, SmsCaptchaLoginActivity.class, "/account/sms_captha_login", "account", null, -1, -2147483648));
    // Three extras are injected here: thirdType is read as an int (3), and thirdUid and unionid
    // are read as Strings (8).
    atlas.put("/account/phone_check", RouteMeta.build(RouteType.ACTIVITY, PhoneCheckActivity.class, "/account/phone_check", "account", new java.util.HashMap<String, Integer>(){{put("thirdUid", 8); put("thirdType", 3); put("unionid", 8); }}, -1, -2147483648));
    atlas.put("/account/mine", RouteMeta.build(RouteType.ACTIVITY, MineActivity.class, "/account/mine", "account", null, -1, -2147483648));
    // A PROVIDER entry hands out a service object rather than opening a page. The same class and
    // path are also registered by interface name in ARouter$$Providers$$app.
    atlas.put("/account/apiService", RouteMeta.build(RouteType.PROVIDER, AccountApiService.class, "/account/apiService", "account", null, -1, -2147483648));
  }
}
