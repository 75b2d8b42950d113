/*
 * Copies settings and the logged-in user from two older SharedPreferences files into the newer
 * stores, run once through init. init checks a flag in CacheManager; startDataMigration reads the
 * old values, applies defaults where keys are missing, writes them to CacheManager,
 * HttpRequestCache, UserManager and AdManager, and sets the flag last. A saved user is restored as
 * logged in and inserted into the user database, and saved ad data is handed to AdManager.
 */
package com.jalvono.library.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.jalvono.advertisement.AdManager;
import com.jalvono.advertisement.model.AdResp;
import com.jalvono.aptapi.cacheable.Cacheable;
import com.jalvono.cache.CacheManager;
import com.jalvono.database.greendao.UserManager;
import com.jalvono.database.model.User;
import com.jalvono.http.HttpRequestCache;
import com.jalvono.utils.LogUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * 数据迁移管理
 */
public class DataMigrationManger {
    private static final String TAG = "DataMigrationManger";

    public String PREFERENCE_NAME = "ylf";
    public final String SHAREDP_NAME = "Community";

    private static final String HAS_MIGRATION = "hasMigration";


    public static DataMigrationManger getInstance() {
        return DataMigrationManger.SingletonHolder.ourInstance;
    }

    private DataMigrationManger() {
    }

    public void init(Context context) {
        // The default of false makes a first install, where the flag was never written, run the
        // migration.
        boolean hasMigration = CacheManager.getInstance().getBoolean(Cacheable.CACHETYPE.SHARE_PREFS, HAS_MIGRATION, false);
        LogUtils.d(TAG, "hasMigration:" + hasMigration);
        if (!hasMigration) {
            // The flag is written only at the end of startDataMigration, so an exception before
            // then leaves it unset and the migration runs again on the next init.
            startDataMigration(context);
        }
    }

    private void startDataMigration(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHAREDP_NAME, Context.MODE_PRIVATE);
        int isFirstNewVersion = sharedPreferences.getInt("isFirstNewVersion", 0);
        // Only a stored value of 1 turns guide on; 0, the default, and any other value turn it
        // off.
        CacheManager.getInstance().putBoolean(Cacheable.CACHETYPE.SHARE_PREFS, "guide", isFirstNewVersion == 1);

        int isSetPass = sharedPreferences.getInt("isSetPass", 0);
        // The mapping is inverted: a stored 0, also used when the key is missing, becomes true and
        // any other value becomes false.
        CacheManager.getInstance().putBoolean(Cacheable.CACHETYPE.SHARE_PREFS, "isSetPass", isSetPass==0);

        Gson gson = new Gson();
        //accessToken
        String str = preferences.getString("accessToken","");
        // A missing token is passed on as an empty string.
        HttpRequestCache.getInstance().setAccessToken(str);
        //deviceId
        String uid = preferences.getString("uid", null);
        // A missing uid is written under deviceId as null.
        CacheManager.getInstance().putString(Cacheable.CACHETYPE.SHARE_PREFS, "deviceId", uid);
        //showSplashTime
        long millis = preferences.getLong("showSplashTime", 3000);
        CacheManager.getInstance().putLong(Cacheable.CACHETYPE.SHARE_PREFS, "showSplashTime", millis);
        //hasShowNewerGuide
        boolean hasShowNewerGuide = preferences.getBoolean("hasShowNewerGuide", false);
        CacheManager.getInstance().putBoolean(Cacheable.CACHETYPE.SHARE_PREFS, "hasShowNewerGuide", hasShowNewerGuide);

        //后台地址
        String api = preferences.getString("app_url", "https://api.community.example/app.do");
        String host = preferences.getString("h5_url", "https://www.community.example/");
        CacheManager.getInstance().putString(Cacheable.CACHETYPE.SHARE_PREFS, "app_url", api);
        CacheManager.getInstance().putString(Cacheable.CACHETYPE.SHARE_PREFS, "h5_url", host);

        boolean protocolPrivacy = preferences.getBoolean("protocolPrivacy", false);
        // Only true is carried over; false leaves the new store unchanged.
        if (protocolPrivacy) {
            //是否已弹出个人隐私政策声明
            CacheManager.getInstance().putBoolean(Cacheable.CACHETYPE.SHARE_PREFS, "protocolPrivacy", protocolPrivacy);
        }

        // Stored as JSON; an empty or missing string skips the user restore.
        String userStr = preferences.getString("userInfo", "");
        LogUtils.d(TAG, "userInfo:" + userStr);
        if (!TextUtils.isEmpty(userStr)) {
            //userInfo
            User user = null;
            try {
                user = gson.fromJson(userStr, User.class);
                if (user != null) {
                    user.setIsLogin(true);
                    LogUtils.d(TAG, "user:" + user.toString());
                    user.setIsLogin(true);
                    user.setLoginType(0);
                    // The restored user is marked logged in with login type 0 and the current time
                    // as login time.
                    user.setLoginTime(System.currentTimeMillis());
                    // The user is set as current before the database insert, and its community id
                    // and name are copied into HttpRequestCache.
                    UserManager.getInstance().setUser(user);
                    //communityId
                    HttpRequestCache.getInstance().setCommunityId(user.getCommunityId());
                    //communityName
                    HttpRequestCache.getInstance().setCommunityName(user.getCommunityName());
                    UserManager.getInstance().insertIfNotExits(user);
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }

        //adInfo
        String adInfo = preferences.getString("adInfo", "");
        if (!TextUtils.isEmpty(adInfo)) {
            AdResp adResp = null;
            try {
                adResp = gson.fromJson(adInfo, AdResp.class);
                if (adResp != null) {
                    AdManager.getInstance().setAdResp(adResp);
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }

        }

        // Written last so that init skips migration on every later start.
        CacheManager.getInstance().putBoolean(Cacheable.CACHETYPE.SHARE_PREFS, HAS_MIGRATION, true);
    }

    /**
     * The holder class creates the single instance on the first getInstance call.
     */
    private static class SingletonHolder {
        private static final DataMigrationManger ourInstance = new DataMigrationManger();
    }
}
