/*
 * Process-wide state lives in statics: server URLs are read from the "ylf" preferences in
 * onCreate, while the token, uid, user, ad info and config are read lazily by their getters and
 * written through save. Objects are stored as Gson JSON and strings as they are; the session is
 * held only in memory. Several setters also push values into HttpRequestCache, and setUserInfo
 * into UserManager, so other modules share the same login. Preference access needs sContext, which
 * onCreate sets.
 */
package com.mobile.community.common;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.jalvono.database.greendao.UserManager;
import com.jalvono.database.model.User;
import com.jalvono.http.HttpRequestCache;
import com.jalvono.library.BaseApplication;
import com.mobile.community.bean.UserInfo;
import com.mobile.community.bean.ad.AdRes;
import com.mobile.community.bean.card.CompanyDoorCardPower;
import com.mobile.community.bean.card.DoorCardPower;
import com.mobile.community.bean.config.ConfigApp;
import com.mobile.community.bean.ad.PopAdRes;
import com.mobile.community.bean.config.ConfigFunction;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.bean.login.AuthorityConnect;
import com.mobile.community.utils.LogUtils;
import com.mobile.community.manager.iot.AlinkSDKManager;
import com.mobile.community.utils.imageloader.YjlImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 旧版应用入口：保存服务器地址、会话信息、登录令牌、用户、小区配置，启动时从本地恢复。
 */
public class CommunityApplication extends BaseApplication {

    /**
     * 旧版数据保存的文件
     */
    public static final String PREFERENCE_NAME = "ylf";
    public static final String DEFAULT_APP_URL = "https://api.community.example/app.do";
    public static final String DEFAULT_H5_URL = "https://www.community.example/";

    /**
     * Replaced in onCreate by the stored app_url and h5_url values; these defaults apply only when
     * those keys are absent.
     */
    public static String APP_URL = DEFAULT_APP_URL;
    public static String H5_URL = DEFAULT_H5_URL;
    /** 七牛上传域名 (host[:port])，未设置时用七牛默认区域 */
    public static String QINIU_UPLOAD_HOST;
    public static String plaformType;
    public static String configPageCode;
    public static List<DoorCardPower> doorCardPowers;
    public static List<CompanyDoorCardPower> companyDoorCardPowers;

    private static CommunityApplication sApplication;
    /**
     * Set in onCreate; save, load and the lazy getters check it because getPreferences
     * dereferences it.
     */
    private static Context sContext;
    /**
     * Created at class load from the main Looper, so post works even if called before onCreate.
     */
    private static final Handler sHandler = new Handler(Looper.getMainLooper());
    private static final Gson sGson = new Gson();

    /**
     * Held only in memory and never written to preferences, so it is null after a restart until
     * setConnectInfo runs.
     */
    private static AuthorityConnect sConnectInfo;
    /**
     * These mirror preference keys; a null field means not read yet, so the getter reads
     * preferences again on every call while it stays null.
     */
    private static String sAccessToken;
    private static String sUid;
    private static int sLoginCount;
    private static UserInfo sUserInfo;
    private static AdRes sAdInfo;
    private static ConfigApp sConfigApp;
    /**
     * A Boolean rather than boolean so null can mean not yet read, apart from a stored false.
     */
    private static Boolean sHasShowNewerGuide;

    private boolean overTime = false;
    /**
     * Starts true in each process and is cleared by the first isShowNewGiftWindow call.
     */
    private boolean showNewGiftWindow = true;

    @Override
    public void onCreate() {
        super.onCreate();
        // Installed first so failures in the later init steps reach this handler.
        Thread.setDefaultUncaughtExceptionHandler(new GrobalExceptionHandler(this, false));
        sApplication = this;
        // Must precede getPreferences below, which dereferences sContext.
        sContext = getApplicationContext();
        SharedPreferences preferences = getPreferences();
        APP_URL = preferences.getString("app_url", DEFAULT_APP_URL);
        H5_URL = preferences.getString("h5_url", DEFAULT_H5_URL);
        QINIU_UPLOAD_HOST = preferences.getString("qiniu_upload_host", null);
        YjlImageLoader.init(this);
        AlinkSDKManager.getInstance().init(this);
    }

    /**
     * Throws if sContext is null; callers that may run before onCreate check it first.
     */
    private static SharedPreferences getPreferences() {
        return sContext.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    private static void save(String key, Object value) {
        if (sContext == null) {
            return;
        }
        SharedPreferences.Editor editor = getPreferences().edit();
        // Null removes the key, strings are stored raw, anything else as Gson JSON; e.g.
        // setUid(null) deletes "uid".
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else {
            editor.putString(key, sGson.toJson(value));
        }
        editor.apply();
    }

    private static <T> T load(String key, Class<T> clazz) {
        if (sContext == null) {
            return null;
        }
        String json = getPreferences().getString(key, null);
        // Missing, empty and malformed values all end as null, so callers cannot tell them apart.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return sGson.fromJson(json, clazz);
        } catch (RuntimeException e) {
            LogUtils.e("CommunityApplication", "load " + key + " " + e);
            return null;
        }
    }

    public static CommunityApplication getApplication() {
        return sApplication;
    }

    public static Context getContext() {
        return sContext;
    }

    /**
     * 在主线程执行
     */
    public static void post(Runnable runnable) {
        sHandler.post(runnable);
    }

    /**
     * 会话信息；新版接口丢弃会话 (返回码 1101/1103) 时这里也视为没有
     */
    public static AuthorityConnect getConnectInfo() {
        // One-way sync: the local copy is dropped when HttpRequestCache has none, but a copy there
        // never fills the local field.
        if (sConnectInfo != null && HttpRequestCache.getInstance().getAuthorityConnect() == null) {
            sConnectInfo = null;
        }
        return sConnectInfo;
    }

    public static void setConnectInfo(AuthorityConnect connectInfo) {
        sConnectInfo = connectInfo;
        // Pushes a converted copy into HttpRequestCache, which getConnectInfo checks before
        // returning the local one.
        HttpRequestCache.getInstance().setAuthorityConnect(AuthorityConnect.convertAuthorityConnect(connectInfo));
    }

    public static String getAccessToken() {
        // Defaults to "" rather than null once sContext exists: after setAccessToken(null) the key
        // is removed and the next call returns "".
        if (sAccessToken == null && sContext != null) {
            sAccessToken = getPreferences().getString("accessToken", "");
        }
        return sAccessToken;
    }

    public static void setAccessToken(String accessToken) {
        sAccessToken = accessToken;
        save("accessToken", accessToken);
        // Memory, preferences and HttpRequestCache are updated together so the request layer sends
        // the same token.
        HttpRequestCache.getInstance().setAccessToken(accessToken);
    }

    public static String getUid() {
        if (sUid == null && sContext != null) {
            // Unlike the token, a missing uid stays null, so this re-reads preferences on each
            // call until one is stored.
            sUid = getPreferences().getString("uid", null);
        }
        return sUid;
    }

    public static void setUid(String uid) {
        sUid = uid;
        save("uid", uid);
    }

    /**
     * Memory only; it resets to 0 in each new process.
     */
    public static void setLoingCount(int loginCount) {
        sLoginCount = loginCount;
    }

    public static int getLoingCount() {
        return sLoginCount;
    }

    public static UserInfo getUserInfo() {
        if (sUserInfo == null) {
            sUserInfo = load("userInfo", UserInfo.class);
        }
        return sUserInfo;
    }

    public static void setUserInfo(UserInfo userInfo) {
        sUserInfo = userInfo;
        // A null user removes the stored key but leaves HttpRequestCache and UserManager with
        // their previous values.
        save("userInfo", userInfo);
        if (userInfo != null) {
            HttpRequestCache.getInstance().setCommunityId(userInfo.getCommunityId());
            // 新版模块的当前用户，同 DataMigrationManger
            try {
                // Converted by a JSON round trip: fields whose names match User are copied, the
                // rest are left unset.
                User user = sGson.fromJson(sGson.toJson(userInfo), User.class);
                user.setIsLogin(true);
                user.setLoginType(0);
                user.setLoginTime(System.currentTimeMillis());
                UserManager.getInstance().setUser(user);
                HttpRequestCache.getInstance().setCommunityName(user.getCommunityName());
                UserManager.getInstance().insertIfNotExits(user);
            } catch (JsonSyntaxException e) {
                LogUtils.e("CommunityApplication", "setUserInfo " + e);
            }
        }
    }

    /**
     * 当前小区，未选时为 0
     */
    public static int getCommunityId() {
        // Goes through getUserInfo, so it may read preferences when the user is not in memory yet.
        UserInfo userInfo = getUserInfo();
        return userInfo == null ? 0 : userInfo.getCommunityId();
    }

    public static AdRes getAdInfo() {
        if (sAdInfo == null) {
            sAdInfo = load("adInfo", AdRes.class);
        }
        return sAdInfo;
    }

    public static void setAdInfo(AdRes adInfo) {
        sAdInfo = adInfo;
        save("adInfo", adInfo);
    }

    public static ConfigApp getConfigApp() {
        if (sConfigApp == null) {
            sConfigApp = load("configApp", ConfigApp.class);
        }
        return sConfigApp;
    }

    public static void setConfigApp(ConfigApp configApp) {
        sConfigApp = configApp;
        save("configApp", configApp);
        // Tags the config with the current user's community id as a String; with no user, the
        // previously stored id is left as is.
        if (configApp != null && getUserInfo() != null) {
            save("configAppCommunityId", String.valueOf(getUserInfo().getCommunityId()));
        }
    }

    public static int getConfigAppVersionNo() {
        ConfigApp configApp = getConfigApp();
        return configApp == null ? 0 : configApp.getVersionNo();
    }

    /**
     * 是否已保存该小区的配置
     */
    public boolean hasConfigAppInfo(String communityId) {
        // Both checks must pass: a config saved in community 12 gives true for "12" and false for
        // "13"; after setConfigApp(null) it is false for any id.
        return getConfigApp() != null
                && TextUtils.equals(communityId, getPreferences().getString("configAppCommunityId", null));
    }

    public static boolean isHasShowNewerGuide() {
        if (sHasShowNewerGuide == null) {
            // If read before sContext is set, false is cached and preferences are not consulted
            // later in this process.
            sHasShowNewerGuide = sContext != null && getPreferences().getBoolean("hasShowNewerGuide", false);
        }
        return sHasShowNewerGuide;
    }

    public static void setHasShowNewerGuide(boolean hasShowNewerGuide) {
        sHasShowNewerGuide = hasShowNewerGuide;
        if (sContext != null) {
            getPreferences().edit().putBoolean("hasShowNewerGuide", hasShowNewerGuide).apply();
        }
    }

    /**
     * 推送别名为用户 uid，标签为小区 id
     */
    public static void setTagAndAlias2Jpush(UserInfo userInfo) {
        if (userInfo == null || sContext == null) {
            return;
        }
        // Only stores and logs the pair; resetTagAndAlias2Jpush removes the same two keys.
        getPreferences().edit().putString("jpushAlias", getUid())
                .putString("jpushTag", String.valueOf(userInfo.getCommunityId())).apply();
        LogUtils.d("CommunityApplication", "jpush alias " + getUid() + " tag " + userInfo.getCommunityId());
    }

    public static void resetTagAndAlias2Jpush() {
        if (sContext == null) {
            return;
        }
        getPreferences().edit().remove("jpushAlias").remove("jpushTag").apply();
    }

    public boolean isOverTime() {
        return overTime;
    }

    public void setOverTime(boolean overTime) {
        this.overTime = overTime;
    }

    public long getShowSplashTime() {
        // Returns 3000 until setShowSplashTime stores a value; there is no sContext check, so
        // onCreate must have run.
        return getPreferences().getLong("showSplashTime", 3000);
    }

    public void setShowSplashTime(long showSplashTime) {
        getPreferences().edit().putLong("showSplashTime", showSplashTime).apply();
    }

    /**
     * 新人礼包弹窗每次启动只弹一次
     */
    public boolean isShowNewGiftWindow() {
        // Read-and-clear: the first call returns true and every later call false, so calling it
        // only to check also uses up the one showing.
        boolean show = showNewGiftWindow;
        showNewGiftWindow = false;
        return show;
    }

    /**
     * 门卡、车卡页面用完后，取弹窗广告并弹出
     */
    public void requestPopAd() {
        // Sends with no parameters; only a non-empty infos list leads to navigation, and errors
        // are just logged.
        YJLGsonRequest<PopAdRes> request = new YJLGsonRequest<>("base.msgPush.findPopMsgList", null, PopAdRes.class,
                new YJLGsonRequest.ResponseCallbackListener<PopAdRes>() {
                    @Override
                    public void onResponseSuccess(PopAdRes data, boolean isCache, Object requestTag, Object queueTag) {
                        // isCache is not checked, so a success flagged as cached is handled the
                        // same way.
                        if (data != null && data.getInfos() != null && !data.getInfos().isEmpty()) {
                            // The list is copied into an ArrayList because withSerializable needs
                            // a Serializable, and NEW_TASK is required to start an activity from
                            // the application context.
                            ARouter.getInstance().build("/baseLib/pop_ad")
                                    .withSerializable("pop_ad_data", new ArrayList<>(data.getInfos()))
                                    .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    .navigation(CommunityApplication.this);
                        }
                    }

                    @Override
                    public void onResponseFailure(VolleyError volleyError, Object requestTag, Object queueTag) {
                        LogUtils.e("requestPopAd " + volleyError);
                    }

                    @Override
                    public void onResponseCodeFailure(int code, String msgCn, String rel, Object requestTag, Object queueTag) {
                        LogUtils.e("requestPopAd " + code + " " + msgCn);
                    }

                    @Override
                    public void onResponseFunctionPoint(ConfigFunction configFunction, Object requestTag, Object queueTag) {
                    }
                });
        request.sendRequest();
    }
}
