/*
 * Runs the configurable click-action system as one shared instance: init loads the generated
 * interceptor and activity mapping indexes once, builds the default action invocation, and
 * registers an HTTP hook that turns a config JSON string into a ConfigFunction and dispatches it.
 * The app config and the user order settings are kept in memory and backed by CacheManager under
 * keys built from the current community id, with disk tried before shared preferences. init must
 * run first, because addInterceptor and processConfigClickAction do nothing while the invocation
 * is null. Reading or replacing the app config also resets the mDBGGTitle flag.
 */
package com.jalvono.configurable;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.jalvono.aptapi.cacheable.Cacheable;
import com.jalvono.cache.CacheManager;
import com.jalvono.configurable.core.ConfigClickAction;
import com.jalvono.configurable.core.DefaultActionInvoation;
import com.jalvono.configurable.core.DefaultConfigClickAction;
import com.jalvono.configurable.core.UniqueKeyTreeMap;
import com.jalvono.configurable.interceptor.Interceptor;
import com.jalvono.configurable.mapping.ActivityMapping;
import com.jalvono.configurable.mapping.ActivityMappingGroup;
import com.jalvono.configurable.model.ConfigAppResp;
import com.jalvono.configurable.model.ConfigFunction;
import com.jalvono.configurable.model.UserConfOrderResp;
import com.jalvono.http.HttpAgileResponseInterceptor;
import com.jalvono.http.HttpRequestCache;
import com.jalvono.http.RetrofitServiceManager;
import com.jalvono.utils.LogUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.HashMap;
import java.util.Map;

public class ConfigurableManager {

    //=================================日志打印相关==========================
    private static final String TAG = "ConfigurableManager";
    /**
     * Holder-class idiom: the instance is built on first getInstance call, and the JVM's class
     * initialisation makes that creation happen once even across threads.
     */
    private static class SingletonHolder {
        private static final ConfigurableManager ourInstance = new ConfigurableManager();
    }

    public static ConfigurableManager getInstance() {
        return SingletonHolder.ourInstance;
    }


    /**
     * Page tag strings; the YGJ_2 and YGJ_5 prefixes split the older pages from the 5.0 home, mine
     * and housekeeper pages.
     */
    public static class CONFIG_TAG {
        public static final String PAGE_HOME_TAG = "YGJ_2_YSH_SY";
        public static final String PAGE_MINE_TAG = "YGJ_2_YSH_ME";
        public static final String PAGE_MINE_V5_TAG = "YGJ_5_YSH_ME";

        public static final String PAGE_HOUSEKEEPER_V5_TAG = "YGJ_5_YSH_GJ";
    }


    /**
     * Static, public and shared by every caller; filled by init keyed by interceptor priority, and
     * the map is handed a message with one %s slot worded for two interceptors sharing a priority.
     */
    public static Map<Integer, Class<? extends Interceptor>> interceptorsIndex = new UniqueKeyTreeMap<>("More than one interceptors use same priority [%s]");
    /**
     * Filled in init from the generated mapping group, together with routersMappingIndex below.
     */
    public static Map<String, Class<? extends ActivityMapping>> activityMappingIndex = new HashMap<>();
    public static Map<String, String> routersMappingIndex = new HashMap<>();

    private UserConfOrderResp mUserConfOrderResp;
    private DefaultActionInvoation mDefaultActionInvoation;

    private ConfigAppResp mConfigAppResp;
    /**
     * Guards init so the indexes and the HTTP hook are set up only once per process.
     */
    boolean hasInit = false;
    /**
     * Only a memo; isUsedV5Config rereads shared preferences on every call, so this initial value
     * is never returned directly.
     */
    private boolean isUsedV5Config = true; //是否使用5.0动态配置
    private boolean isUsedV6Config = true;


    private ConfigurableManager() {
    }

    public void init() {
        if (hasInit)
            return;
        // The generated classes run before the action is built so the static indexes are populated
        // by the time any click can be processed.
        new Configurable$$Interceptors$$Configurable().loadInto(interceptorsIndex);
        ActivityMappingGroup mapping = new Configurable$$Mmappings$$Configurable();
        mapping.loadInto(activityMappingIndex);
        mapping.loadRouters(routersMappingIndex);

        ConfigClickAction action = new DefaultConfigClickAction();
        action.init();
        mDefaultActionInvoation = new DefaultActionInvoation();
        mDefaultActionInvoation.init();
        mDefaultActionInvoation.setAction(action);
        // The invocation is assigned above before the hook is registered, since the hook calls
        // processConfigClickAction, which returns false while the invocation is null.
        hasInit = true;

        RetrofitServiceManager.getInstance().setOnConfigFunctionInterceptorListener(new HttpAgileResponseInterceptor.OnConfigFunctionInterceptorListener() {
            @Override
            public void onConfigFunctionInterceptor(String configJsonStr) {
                // Empty or null JSON is ignored; a parsed function is dispatched with null context
                // and intent, and a syntax error is printed and dropped without rethrowing.
                if (!TextUtils.isEmpty(configJsonStr)) {
                    try {
                        ConfigFunction mConfigFunction = new Gson().fromJson(configJsonStr, ConfigFunction.class);
                        processConfigClickAction(null, mConfigFunction, null);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();

                    }
                }
            }
        });
        // Runs before getConfigAppResp, which reads the community id from this cache to build its
        // lookup key.
        HttpRequestCache.getInstance().init();

        getConfigAppResp();
    }

    /**
     * 设置是否使用5.0配置的参数
     */
    public void setUsedV5Config(boolean isUsedV5Config) {
        this.isUsedV5Config = isUsedV5Config;
        // Stored under the fixed key UsedV5Config, which the getter reads back with a default of
        // true.
        CacheManager.getInstance().putBoolean(Cacheable.CACHETYPE.SHARE_PREFS, "UsedV5Config", isUsedV5Config);
    }

    public boolean isUsedV5Config() {
        // The stored preference overwrites the field, so a value set in an earlier run wins; if
        // none was ever stored, the result is true.
        isUsedV5Config = CacheManager.getInstance().getBoolean(Cacheable.CACHETYPE.SHARE_PREFS, "UsedV5Config", true);
        return isUsedV5Config;
    }

    /**
     * 设置是否使用6.0配置的参数
     */
    public void setUsedV6Config(boolean isUsedV6Config) {
        this.isUsedV6Config = isUsedV6Config;
        CacheManager.getInstance().putBoolean(Cacheable.CACHETYPE.SHARE_PREFS, "UsedV6Config", isUsedV6Config);
    }

    public boolean isUsedV6Config() {
        isUsedV6Config = CacheManager.getInstance().getBoolean(Cacheable.CACHETYPE.SHARE_PREFS, "UsedV6Config", true);
        return isUsedV6Config;
    }

    public boolean isEmptyConfig() {
        LogUtils.d(TAG, "isEmptyConfig()...");
        // Goes through getConfigAppResp, so it may load from cache and also clears mDBGGTitle;
        // returns true when there is no response or it has no ConfApp.
        getConfigAppResp();
        return mConfigAppResp == null || mConfigAppResp.getConfApp() == null;
    }

    public ConfigAppResp getConfigAppResp() {
        LogUtils.e(TAG, "getConfigAppResp()...");
        mDBGGTitle = false;
        // The cache is read only while memory is empty; a null result, such as community id 0,
        // leaves it null so the next call tries again.
        if (mConfigAppResp == null) {
            mConfigAppResp = readConfigAppRespCache();
        }

        if (mConfigAppResp != null) {

            LogUtils.e(TAG, "mConfigAppResp: " + mConfigAppResp.toString());
        } else {
            LogUtils.e(TAG, "mConfigAppResp: null");
        }
        return mConfigAppResp;
    }

    /**
     * Replaces memory and writes both cache stores through writeConfigAppRespCache.
     */
    public void setConfigAppResp(ConfigAppResp mConfigAppResp) {
        mDBGGTitle = false;
        this.mConfigAppResp = mConfigAppResp;
        writeConfigAppRespCache(this.mConfigAppResp);
    }

    public int getVersionNo() {
        if (mConfigAppResp == null) {
            getConfigAppResp();
        }
        // Returns 0 when no config or no ConfApp is available, so callers cannot tell a missing
        // config from version 0.
        int mVersionNo = 0;
        if (mConfigAppResp != null && mConfigAppResp.getConfApp() != null) {
            mVersionNo = mConfigAppResp.getConfApp().getVersionNo();
        }
        return mVersionNo;
    }

    private void writeConfigAppRespCache(ConfigAppResp mConfigAppResp) {
        int memberId = HttpRequestCache.getInstance().getCommunityId();
        // With community id 12 the key is Configurable:12; the same object goes to both disk and
        // shared preferences so either store can serve a read.
        CacheManager.getInstance().put(Cacheable.CACHETYPE.DISK, "Configurable:" + memberId, mConfigAppResp);
        CacheManager.getInstance().put(Cacheable.CACHETYPE.SHARE_PREFS, "Configurable:" + memberId, mConfigAppResp);
    }

    private synchronized ConfigAppResp readConfigAppRespCache() {
        LogUtils.d(TAG, "readConfigAppRespCache()...");
        int memberId = HttpRequestCache.getInstance().getCommunityId();
        LogUtils.d(TAG, "readConfigAppRespCache()->communityId:" + memberId);
        // Community id 0 returns null without touching either store.
        if (memberId == 0) {
            return null;
        }
        ConfigAppResp mConfigAppResp = CacheManager.getInstance().get(Cacheable.CACHETYPE.DISK, "Configurable:" + memberId, ConfigAppResp.class);
        if (mConfigAppResp == null)
            mConfigAppResp = CacheManager.getInstance().get(Cacheable.CACHETYPE.SHARE_PREFS, "Configurable:" + memberId, ConfigAppResp.class);
        return mConfigAppResp;
    }

    public void setUserConfOrderResp(UserConfOrderResp mUserConfOrderResp) {
        this.mUserConfOrderResp = mUserConfOrderResp;
        // A null argument clears only memory, leaving the stored entry, so the next
        // getUserConfOrderResp reloads the old value.
        if (this.mUserConfOrderResp != null) {
            int memberId = HttpRequestCache.getInstance().getCommunityId();
            CacheManager.getInstance().put(Cacheable.CACHETYPE.SHARE_PREFS, "UserConfOrder:" + memberId, this.mUserConfOrderResp);
        }
    }

    public UserConfOrderResp getUserConfOrderResp() {
        // Once loaded, the in-memory value is returned without rereading, even if the community id
        // later changes.
        if (mUserConfOrderResp == null) {
            int memberId = HttpRequestCache.getInstance().getCommunityId();
            mUserConfOrderResp = CacheManager.getInstance().get(Cacheable.CACHETYPE.SHARE_PREFS, "UserConfOrder:" + memberId, UserConfOrderResp.class);
        }
        return mUserConfOrderResp;
    }

    /**
     * 拦截
     */
    public void addInterceptor(Interceptor interceptor) {
        // Calls made before init are silently dropped, since the invocation is still null.
        if (mDefaultActionInvoation != null) {
            mDefaultActionInvoation.addInterceptor(interceptor);
        }
    }

    /**
     * 动作执行
     */
    public boolean processConfigClickAction(Context context, ConfigFunction function, Intent intent) {
        boolean boo = false;
        // Returns false before init; otherwise the result of onProcess.
        if (mDefaultActionInvoation != null) {
            boo = mDefaultActionInvoation.onProcess(context, function, intent);
        }
        return boo;
    }

    /**
     * Set only through setmDBGGTitle and reset to false by getConfigAppResp, setConfigAppResp,
     * isEmptyConfig, and getVersionNo when it has to load.
     */
    private boolean mDBGGTitle = false;

    /**
     * 效果数据中心公告的标题
     */
    public boolean ismDBGGTitle() {
        return mDBGGTitle;
    }

    /**
     * 设置效果数据中心公告的标题
     */
    public void setmDBGGTitle(boolean mDBGGTitle) {
        this.mDBGGTitle = mDBGGTitle;
    }
}
