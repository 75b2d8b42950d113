/*
 * Fetches configuration-center data and records feature clicks by calling the Retrofit loader and
 * passing its Observables through observeAgileFlat from BaseApiService. getConfigApp picks a
 * config version string from ConfigurableManager flags and sends it with the community id from
 * HttpRequestCache and the manager's version number. When the stream emits a usable response, it
 * is written back into ConfigurableManager. The requests only run once a caller subscribes to the
 * returned Observable.
 */
package com.jalvono.configurable.service;

import com.jalvono.commonmodel.NoneBusiness;
import com.jalvono.configurable.ConfigurableManager;
import com.jalvono.configurable.model.ConfigAppResp;
import com.jalvono.http.HttpRequestCache;
import com.jalvono.http.RetrofitServiceManager;
import com.jalvono.http.loader.BaseApiService;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

public class ConfigurableApiService extends BaseApiService {
    /**
     * Built once in the constructor from the shared RetrofitServiceManager, and every request of
     * this service goes through it.
     */
    private ConfigurableApiLoader mConfigurableApiLoader;

    private static final String METHOD_APPCONF = "base.confAppService.findCommunityAppConf";
    private static final String METHOD_CONFIG_FUNC_CLICK = "base.funcClickService.createRecord";

    /**
     * Sent as appCode. The 6.0 flag is checked before the 5.0 flag, and 4.8 is used when neither
     * is set.
     */
    private static final String CONFIG_VERSION_4_8 = "YGJ4.8.0";
    private static final String CONFIG_VERSION_5_0 = "YGJ5.0.0";
    private static final String CONFIG_VERSION_6_0 = "YGJ6.0.0";


    public ConfigurableApiService() {
        mConfigurableApiLoader = RetrofitServiceManager.getInstance().create(ConfigurableApiLoader.class);
    }

    /**
     * 获取配置中心数据
     */
    public Observable<ConfigAppResp> getConfigApp() {
        if (ConfigurableManager.getInstance().isUsedV6Config()) { // 使用6.0版本配置中心
            // The fixed 1 is sent as adAppInfoId. observeAgileFlat turns the wrapped response into
            // a stream of the ConfigAppResp payload, which map then inspects.
            return observeAgileFlat(mConfigurableApiLoader.getConfigApp(METHOD_APPCONF, HttpRequestCache.getInstance().getCommunityId(), 1, CONFIG_VERSION_6_0, ConfigurableManager.getInstance().getVersionNo())).map(new Function<ConfigAppResp, ConfigAppResp>() {
                @Override
                public ConfigAppResp apply(ConfigAppResp resp) throws Exception {
                    // Only a response that carries a conf app replaces the manager's cached copy.
                    // A null or partial response is still passed downstream unchanged.
                    if (resp != null && resp.getConfApp() != null) {
                        ConfigurableManager.getInstance().setConfigAppResp(resp);
                    }
                    return resp;
                }
            });
        } else if (ConfigurableManager.getInstance().isUsedV5Config()) { // 使用5.0版本配置中心
            return observeAgileFlat(mConfigurableApiLoader.getConfigApp(METHOD_APPCONF, HttpRequestCache.getInstance().getCommunityId(), 1, CONFIG_VERSION_5_0, ConfigurableManager.getInstance().getVersionNo())).map(new Function<ConfigAppResp, ConfigAppResp>() {
                @Override
                public ConfigAppResp apply(ConfigAppResp resp) throws Exception {
                    if (resp != null && resp.getConfApp() != null) {
                        ConfigurableManager.getInstance().setConfigAppResp(resp);
                    }
                    return resp;
                }
            });
        } else { // 使用4.8版本的配置中心
            return observeAgileFlat(mConfigurableApiLoader.getConfigApp(METHOD_APPCONF, HttpRequestCache.getInstance().getCommunityId(), 1, CONFIG_VERSION_4_8, ConfigurableManager.getInstance().getVersionNo())).map(new Function<ConfigAppResp, ConfigAppResp>() {
                @Override
                public ConfigAppResp apply(ConfigAppResp resp) throws Exception {
                    if (resp != null && resp.getConfApp() != null) {
                        ConfigurableManager.getInstance().setConfigAppResp(resp);
                    }
                    return resp;
                }
            });
        }
    }

    /**
     * 功能模块点击记录
     *
     * @param funcCode
     * @param phoneModel
     * @param phoneEncoding
     */
    public Observable<NoneBusiness> configFuncClick(String funcCode, String phoneModel, String phoneEncoding) {
        // The click is sent with source fixed at 1. The extra false is a second argument to
        // observeAgileFlat that getConfigApp does not pass.
        return observeAgileFlat(mConfigurableApiLoader.configFuncClick(METHOD_CONFIG_FUNC_CLICK, funcCode, 1, phoneModel, phoneEncoding), false);
    }
}
