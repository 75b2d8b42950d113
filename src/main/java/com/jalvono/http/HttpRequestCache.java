/*
 * Process-wide holder of session values: the session key, access token, uid and current community
 * id and name. Each setter updates its in-memory field and writes it through CacheManager to
 * shared preferences, and init reads them all back, which RetrofitServiceManager.init does at
 * startup. HttpAgileInterceptor reads the key, token and community id on every request.
 */
package com.jalvono.http;

import com.jalvono.aptapi.cacheable.Cacheable;
import com.jalvono.cache.CacheManager;
import com.jalvono.commonmodel.AuthorityConnect;

public class HttpRequestCache {
    private static HttpRequestCache sInstance;

    /**
     * Storage keys; renaming one leaves values saved under the old key unread.
     */
    public static final String AUTHORITYCONNECT = "AuthorityConnect";
    public static final String ACCESSTOKEN = "AccessToken";
    public static final String COMMUNITY_ID = "CurrentCommunityId";
    public static final String COMMUNITY_NANE = "CurrentCommunityName";
    public static final String UID = "uid";

    private AuthorityConnect mAuthorityConnect;
    private String mAccessToken;
    private int mCommunityId;
    private String mCommunityName;
    private String mUid;

    /**
     * Lazy creation with a second check inside the lock, so two threads racing here build one
     * instance.
     */
    public static HttpRequestCache getInstance() {
        if(sInstance == null) {
            synchronized (HttpRequestCache.class) {
                if(sInstance == null) {
                    sInstance = new HttpRequestCache();
                }
            }
        }
        return sInstance;
    }

    private HttpRequestCache() {

    }

    /**
     * Replaces every in-memory value with the stored one; until it runs, getters return null or 0.
     */
    public void init() {
        mAccessToken = CacheManager.getInstance().getString(Cacheable.CACHETYPE.SHARE_PREFS, ACCESSTOKEN);
        mUid = CacheManager.getInstance().getString(Cacheable.CACHETYPE.SHARE_PREFS, UID);
        mAuthorityConnect = CacheManager.getInstance().get(Cacheable.CACHETYPE.SHARE_PREFS, AUTHORITYCONNECT, AuthorityConnect.class);
        mCommunityId = CacheManager.getInstance().getInt(Cacheable.CACHETYPE.SHARE_PREFS, COMMUNITY_ID);
        mCommunityName = CacheManager.getInstance().getString(Cacheable.CACHETYPE.SHARE_PREFS, COMMUNITY_NANE);
    }

    public AuthorityConnect getAuthorityConnect() {
        return mAuthorityConnect;
    }
    /**
     * HttpAgileInterceptor calls this after fetching a key; init reads it back on the next start.
     */
    public void setAuthorityConnect(AuthorityConnect authorityConnect) {
        mAuthorityConnect = authorityConnect;
        CacheManager.getInstance().put(Cacheable.CACHETYPE.SHARE_PREFS, AUTHORITYCONNECT, mAuthorityConnect);
    }

    public String getAccessToken() {
        return mAccessToken;
    }
    public void setAccessToken(String accessToken) {
        mAccessToken = accessToken;
        CacheManager.getInstance().putString(Cacheable.CACHETYPE.SHARE_PREFS, ACCESSTOKEN, mAccessToken);
    }

    public String getUid() {
        return mUid;
    }

    public void setUid(String uid) {
        mUid = uid;
        CacheManager.getInstance().putString(Cacheable.CACHETYPE.SHARE_PREFS, UID, uid);
    }

    public int getCommunityId() {
        return mCommunityId;
    }
    /**
     * 0 makes HttpAgileInterceptor leave communityId out of requests.
     */
    public void setCommunityId(int communityId) {
        mCommunityId = communityId;
        CacheManager.getInstance().putInt(Cacheable.CACHETYPE.SHARE_PREFS, COMMUNITY_ID, communityId);
    }
    public String getCommunityName() {
        return mCommunityName;
    }
    public void setCommunityName(String communityName) {
        mCommunityName = communityName;
        CacheManager.getInstance().putString(Cacheable.CACHETYPE.SHARE_PREFS, COMMUNITY_NANE, mCommunityName);
    }

}
