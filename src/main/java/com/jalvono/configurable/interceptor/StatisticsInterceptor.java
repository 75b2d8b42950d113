/*
 * Records click statistics for every configured function, then always continues the chain, so it
 * never blocks an action. Each call reports the click to the server without waiting for the
 * result. It sends the function's own Umeng event when a statistics id is set, one of five fixed
 * events for five known function codes, and a parameterless event for the scan or search page
 * codes. Community id and name come from the shared request cache.
 */
package com.jalvono.configurable.interceptor;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.jalvono.commonmodel.NoneBusiness;
import com.jalvono.configurable.core.ActionInvocation;
import com.jalvono.configurable.model.ConfigFunction;
import com.jalvono.configurable.service.ConfigurableApiService;
import com.jalvono.http.HttpRequestCache;
import com.jalvono.utils.AndroidUtils;
import com.jalvono.utils.LogUtils;
import com.jalvono.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

/**
 * @describe 友盟统计的拦截器
 */
public class StatisticsInterceptor implements Interceptor {

    public static final String YGJ_SEARCH_0 = "YGJ_SEARCH_0";
    public static final String YGJ_QRCODE_0 = "YGJ_QRCODE_0";
    private static final String YGJ_BSBX_0 = "YGJ_BSBX_0";
    private static final String YGJ_DZCK_0 = "YGJ_DZCK_0";
    private static final String YGJ_DZMK_0 = "YGJ_DZMK_0";
    private static final String YGJ_ZHRZ_0 = "YGJ_ZHRZ_0";
    private static final String YGJ_COMMUNITY_MESSAGE_0 = "YGJ_COMMUNITY_MESSAGE_0";

    /**
     * Function codes compared by equals with getFuncCode. In doInterceptor each one maps to
     * exactly one of the private event ids above.
     */
    private static final String FUNCTION_BSBX = "YGJ_5_YSH_SY_TBGJQ_BX-TS";
    private static final String FUNCTION_DZCK = "YGJ_5_YSH_SY_TBGJQ_DZCK";
    private static final String FUNCTION_DZMK = "YGJ_5_YSH_SY_TBGJQ_DZMK";
    private static final String FUNCTION_ZHRZ = "YGJ_5_YSH_SY_ZXZGNQ_ZHRZ";
    private static final String FUNCTION_XQTZ = "YGJ_5_YSH_SY_ZXZGNQ_XQTZ";

    //扫描
    private static final String SCAN_PAGE_CODE = "T80006";
    //搜索
    private static final String SEARCH_PAGE_CODE = "LOCAL_SEARCH";
    private ConfigurableApiService mConfigurableApiLoader;

    @Override
    public boolean doInterceptor(ActionInvocation actionInvocation, Context context, ConfigFunction configFunction, Intent intent) {
        LogUtils.d("Interceptor", "StatisticsInterceptor.doInterceptor()");

        //功能增加点击统计
        getConfigurableApiLoader().configFuncClick(configFunction.getFuncCode(), AndroidUtils.getPhoneModel(), "").subscribe(new Consumer<NoneBusiness>() {
            @Override
            public void accept(NoneBusiness noneBusiness) throws Exception {
                return;
            }
        }, new Consumer<Throwable>() {
            // The error consumer swallows failures, so a failed click report neither crashes nor
            // affects navigation. Without an error consumer, RxJava would route the error to its
            // global handler.
            @Override
            public void accept(Throwable throwable) throws Exception {
                return;
            }
        });

        Map<String, String> umParams = configFunction.getUmParams();
        if (!StringUtils.isEmpty(configFunction.getUmstasticsid())) {
            // The extra keys are put into the very map that getUmParams returns, so the function's
            // own Umeng params gain system_version, community_id and community_name. Example: a
            // version name v gives "android_v".
            umParams.put("system_version", "android_" + AndroidUtils.getVersionName(context));
            umParams.put("community_id", String.valueOf(HttpRequestCache.getInstance().getCommunityId()));
            umParams.put("community_name", HttpRequestCache.getInstance().getCommunityName());
            umEvent(context, configFunction.getUmstasticsid(), umParams);
        }
        Map<String, String> param = new HashMap<>();
        param.put("community_id", String.valueOf(HttpRequestCache.getInstance().getCommunityId()));
        param.put("community_name", HttpRequestCache.getInstance().getCommunityName());
        // At most one of these events fires per click because the codes are tested in an else-if
        // chain. A code outside the five sends nothing here.
        if (FUNCTION_DZMK.equals(configFunction.getFuncCode())) {
            umEvent(context, YGJ_DZMK_0, param);
        } else if (FUNCTION_BSBX.equals(configFunction.getFuncCode())) {
            umEvent(context, YGJ_BSBX_0, param);
        } else if (FUNCTION_XQTZ.equals(configFunction.getFuncCode())) {
            umEvent(context, YGJ_COMMUNITY_MESSAGE_0, param);
        } else if (FUNCTION_DZCK.equals(configFunction.getFuncCode())) {
            umEvent(context, YGJ_DZCK_0, param);
        } else if (FUNCTION_ZHRZ.equals(configFunction.getFuncCode())) {
            umEvent(context, YGJ_ZHRZ_0, param);
        }
        /**
         * 主页面扫描按钮 点击统计（T80006）
         * 主页面搜索按钮 点击统计（LOCAL_SEARCH）
         */
        if (SCAN_PAGE_CODE.equals(configFunction.getLinkPageCode())) {
            // These page-code events are independent of the function-code events above, so one
            // click can send up to three Umeng events.
            umEvent(context, YGJ_QRCODE_0, null);
        } else if (SEARCH_PAGE_CODE.equals(configFunction.getLinkPageCode())) {
            umEvent(context, YGJ_SEARCH_0, null);
        }
        // Always reached, so statistics never stop the chain.
        return actionInvocation.onNext(context, configFunction, intent);
    }

    private void umEvent(Context context, String tag, Map<String, String> params) {
        // An empty tag sends nothing, and a null map selects the MobclickAgent overload without
        // attributes.
        if (!TextUtils.isEmpty(tag)) {
            if (params != null) {
                //执行有参数执行
                MobclickAgent.onEvent(context, tag, params);
            } else {
                //无参数执行
                MobclickAgent.onEvent(context, tag);
            }
        }
    }

    /**
     * Lazily creates one API service per interceptor instance and reuses it for later clicks.
     */
    public ConfigurableApiService getConfigurableApiLoader() {
        if (mConfigurableApiLoader == null) {
            mConfigurableApiLoader = new ConfigurableApiService();
        }
        return mConfigurableApiLoader;
    }
}
