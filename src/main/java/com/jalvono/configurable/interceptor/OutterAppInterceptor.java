/*
 * Hands a function whose link page code names an outside target to the system or to another app
 * instead of an in-app page. A switch on the code picks a helper: the dialer, the Alipay client,
 * the system browser, one of two fixed third-party packages, or the MobilePark SDK. Every listed
 * code ends the chain with true, even when its helper only shows a toast or fails silently. An
 * empty or unlisted code goes to the next step. Several helpers read the function's params string
 * as a JSON object of strings.
 */
package com.jalvono.configurable.interceptor;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.jalvono.configurable.ConfigurableManager;
import com.jalvono.configurable.R;
import com.jalvono.configurable.core.ActionInvocation;
import com.jalvono.configurable.model.ConfigAppResp;
import com.jalvono.configurable.model.ConfigFunction;
import com.jalvono.database.greendao.UserManager;
import com.jalvono.database.model.User;
import com.jalvono.http.HttpRequestCache;
import com.jalvono.utils.AppUtils;
import com.jalvono.utils.LogUtils;
import com.jalvono.utils.ToastUtils;
import com.egova.modulemobilepark.MobilePark;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * @describe 外部APP的拦截器
 */
public class OutterAppInterceptor implements Interceptor {

    @Override
    public boolean doInterceptor(ActionInvocation actionInvocation, Context context, ConfigFunction configFunction, Intent intent) {
        String linkPageCode = configFunction.getLinkPageCode();
        LogUtils.e("Interceptor", "OutterAppInterceptor.doInterceptor():" + configFunction.toString());
        if (!TextUtils.isEmpty(linkPageCode)) {
            // A switch on a String throws on null, which is why the empty check above must come
            // first.
            switch (linkPageCode) {
                case "T90004":
                    start2SystemCallPhone(context, configFunction);
                    break;
                case "T90003":
                    start2AliPay(context, configFunction);
                    break;
                case "T80001": {
                    start2SystemBrowser(context, configFunction);
                    break;
                }
                case "S10001": {
                    //China Mobile Smart Home
                    start2CmccSmartHome(context);
                    break;
                }
                case "S10010": {
                    //eHouse Keep
                    start2EhouseKeep(context);
                    break;
                }
                case "T90005": {
                    start2TTPark(context, configFunction);
                    break;
                }
                // Unlisted codes skip the shared return true below and delegate instead.
                default: {
                    return actionInvocation.onNext(context, configFunction, intent);
                }
            }
            // Reached only by the listed cases, after their helper has run.
            return true;
        }
        return actionInvocation.onNext(context, configFunction, intent);
    }

    /**
     * @describe: 跳转到打电话界面
     * @param: configFunction 配置功能对象
     * @param: context 上下文
     */
    private void start2SystemCallPhone(Context context, ConfigFunction configFunction) {
        // A null params string makes Gson return null rather than throw, which leads to the
        // missing-phone toast. Only JsonSyntaxException is caught, so other failures propagate to
        // the caller.
        try {
            String param = configFunction.getParams();
            Type type = new TypeToken<Map<String, String>>() {
            }.getType();
            Map<String, String> paramMap = new Gson().fromJson(
                    param, type);
            // Example: params {"phone":"123"} dial 123 through AppUtils.call. Params of {}, or a
            // blank value, show the not-configured toast instead.
            String phone = paramMap == null ? null : paramMap.get("phone");
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.showDefToast(context, R.string.not_config_phone);
                return;
            }
            AppUtils.call(context, phone);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }


    /**
     * @describe: 跳转到系统浏览器界面
     * @param: configFunction 配置功能对象
     * @param: context 上下文
     */
    private void start2SystemBrowser(Context context, ConfigFunction configFunction) {
        String url = configFunction.getH5Url();
        if (!TextUtils.isEmpty(url)) {
            // This is a plain substring test anywhere in the URL, so a URL that already contains
            // "accessToken" in any position is left unchanged.
            if (!url.contains("accessToken")) {
                StringBuffer stringBuffer = new StringBuffer();
                // Example: "/page" becomes "/page?accessToken=T" and "/page?x=1" becomes
                // "/page?x=1&accessToken=T", where T is the cached access token.
                if (!url.contains("?")) {
                    stringBuffer.append("?");
                } else {
                    stringBuffer.append("&");
                }
                stringBuffer.append("accessToken=").append(HttpRequestCache.getInstance().getAccessToken());
                url = url + stringBuffer;
            }

            // Any failure to start the view activity, such as no app handling the URL, is printed
            // and dropped. The caller still treats the function as consumed.
            try {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * @describe: 校验支付宝是否安装
     * @param: context 上下文
     */
    private boolean checkAliPayInstalled(Context context) {
        // Resolving an ACTION_VIEW intent for the alipays scheme asks the package manager whether
        // any installed activity handles it. A non-null component is taken to mean the client is
        // installed.
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }

    /**
     * @describe: 跳转到支付宝界面
     * @param: configFunction 配置功能对象
     * @param: context 上下文
     */
    private void start2AliPay(Context context, ConfigFunction configFunction) {
        boolean hasInstalledAlipayClient = checkAliPayInstalled(context);
        if (hasInstalledAlipayClient) {
            try {
                String param = configFunction.getParams();
                Type type = new TypeToken<Map<String, String>>() {
                }.getType();
                Map<String, String> paramMap = new Gson().fromJson(
                        param, type);
                // An absent or empty "scheme" param returns silently, with no toast. Otherwise its
                // value is opened unchanged as a view URI.
                String scheme = paramMap == null ? null : paramMap.get("scheme");
                if (TextUtils.isEmpty(scheme)) {
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(scheme));
                context.startActivity(intent);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        } else {
            ToastUtils.showDefToast(context, R.string.uninstall_alipay);
        }
    }

    /**
     * @describe: 跳转到中国移动智能家
     * @param: context 上下文
     */
    private void start2CmccSmartHome(Context context) {
        // The package is started directly when installed; otherwise the user is sent to its app
        // market page.
        final String packageName = "com.szsbay.cmcc";
        boolean isInstalled = AppUtils.checkPackInfo(context, packageName);
        if (isInstalled) {
            AppUtils.startApp(context, packageName);
        } else {
            AppUtils.goToMarket(context, packageName);
        }
    }

    /**
     * @describe: 跳转到e家管
     * @param: context 上下文
     */
    private void start2EhouseKeep(Context context) {
        final String packageName = "com.lvjiangbj.rjt";
        boolean isInstalled = AppUtils.checkPackInfo(context, packageName);
        // When the package is installed, it is opened through this custom-scheme URL. Otherwise a
        // web app-store detail page for the package is opened. In both branches a missing handler
        // is ignored silently.
        String url = "ehousekeep://?appkey=YOUR_EHOUSEKEEP_APP_KEY&login=auto";
        if (isInstalled) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                context.startActivity(intent);
            } catch (ActivityNotFoundException ignored) {

            }
        } else {
            url = "https://sj.qq.com/myapp/detail.htm?apkName=com.lvjiangbj.rjt";
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                context.startActivity(intent);
            } catch (ActivityNotFoundException ignored) {

            }
        }
    }

    /**
     * 打开统统停车APP
     */
    private void start2TTPark(Context context, ConfigFunction configFunction) {
        // The mobile number comes from the history login user and falls back to an empty string
        // when none is stored.
        User user = UserManager.getInstance().queryHistoryLoginUserByMobile();
        String mobile = "";
        if (user != null) {
            mobile = user.getMobile();
        }
        ConfigAppResp configAppResp = ConfigurableManager.getInstance().getConfigAppResp();
        String tongtongUrl = "http://mobile-park.example/MobileServer";
        // Example: a configured URL "host" yields "host/MobileServer". When there is no config, no
        // conf app or an empty URL, the built-in default is kept.
        if (configAppResp != null && configAppResp.getConfApp() != null && !TextUtils.isEmpty(configAppResp.getConfApp().getTongtongUrl())) {
            tongtongUrl = configAppResp.getConfApp().getTongtongUrl() + "/MobileServer";
        }
        // The reserve params are passed in the order 1, 3, 2, followed by two empty strings and
        // the server URL.
        MobilePark.getInstance(context)
                .initSDK(mobile,
                        configFunction.getReserveParams1(),
                        configFunction.getReserveParams3(),
                        configFunction.getReserveParams2(),
                        "",
                        "",
                        tongtongUrl
                );
    }
}
