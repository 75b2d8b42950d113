/*
 * Opens any function that carries an H5 URL on the shared webview route and ends the chain there;
 * functions without one pass through. The headline, any function bundle and the final URL go onto
 * the route. Each entry of the params string, read as a JSON map of strings, is appended to the
 * URL as a query parameter before navigation.
 */
package com.jalvono.configurable.interceptor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.jalvono.configurable.core.ActionInvocation;
import com.jalvono.configurable.model.ConfigFunction;
import com.jalvono.utils.LogUtils;
import com.jalvono.utils.StringUtils;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * @describe H5的拦截器
 */
public class H5Interceptor implements Interceptor {

    @Override
    public boolean doInterceptor(ActionInvocation actionInvocation, Context context, ConfigFunction configFunction, Intent intent) {
        LogUtils.d("H5Interceptor", "H5Interceptor.doInterceptor():" + configFunction.toString());
        String h5url = configFunction.getH5Url();
        if (!TextUtils.isEmpty(h5url)) {
            // This rewrites the link page code on the caller's own ConfigFunction object, so any
            // code holding that object afterwards sees this code instead of the configured one.
            configFunction.setLinkPageCode("I10100");
            Postcard postcard = ARouter.getInstance()
                    .build("/baseLib/webview");
            if (!TextUtils.isEmpty(configFunction.getHeadline())) {
                postcard.withString("title", configFunction.getHeadline());
            }
            // 获取数据
            Bundle functionBundle = configFunction.getFunctionBundle();
            // The title and bundle are added only when present, so the webview page must cope
            // without them.
            if (functionBundle != null) {
                postcard.withBundle("functionBundle", functionBundle);
            }
            String params = configFunction.getParams();
            Map<String, String> param = null;
            if (!TextUtils.isEmpty(params)) {
                try {
                    Type type = new TypeToken<Map<String, String>>() {
                    }.getType();
                    param = new Gson().fromJson(params, type);
                } catch (Exception e) {
                    // Bad JSON is logged, and the URL is then opened without extra parameters
                    // rather than navigation being aborted.
                    LogUtils.e("Configurable", "parser server param json error " + params);
                    e.printStackTrace();
                }
            }
            if (param != null) {
                // Example: params {"a":"1","b":"2"} cause two appendUrlParams calls. Each call
                // takes the URL returned by the previous one, so both pairs end up on the final
                // URL.
                for (Map.Entry<String, String> p : param.entrySet()) {
                    h5url = StringUtils.appendUrlParams(h5url, p.getKey(), p.getValue());
                }
            }
            postcard.withString("h5url", h5url);
            postcard.navigation(context);
            // Consumed whatever the outcome of navigation.
            return true;
        }
        return actionInvocation.onNext(context, configFunction, intent);
    }

}
