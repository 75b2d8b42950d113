/*
 * Holds the SDK session and oid strings, caching each in a field and persisting it through
 * PreferenceStore, and also an init flag kept only in PreferenceStore. Setters write both the
 * field and the store, and getters read the store only while the field is null. The BaseDao
 * methods do nothing, so load, save and clear leave these values alone and count reports 0.
 */
package com.dranoto.smartlife.sdk.frame.prefs;

import com.dranoto.smartlife.sdk.frame.prefs.db.BaseDao;

public class SessionStore extends BaseDao
{
    private static SessionStore instance;
    private String oid;
    private String session;

    public static SessionStore getInstance()
    {
        if (instance == null)
        {
            synchronized (SessionStore.class)
            {
                if (instance == null)
                {
                    instance = new SessionStore();
                }
            }
        }
        return instance;
    }

    public static void setInitialized(boolean initialized)
    {
        PreferenceStore.getInstance().putBoolean2("sdk_init", initialized);
    }

    public static boolean isInitialized()
    {
        return PreferenceStore.getInstance().getBoolean2("sdk_init");
    }

    public final void setSession(String session)
    {
        this.session = session;
        PreferenceStore.getInstance().putString2("sdk_session", session);
    }

    public final String getSession()
    {
        // While the stored value is also null, each call goes back to PreferenceStore.
        if (session == null)
        {
            session = PreferenceStore.getInstance().getString2("sdk_session", null);
        }
        return session;
    }

    public final void setOid(String oid)
    {
        // The field and the store are set together, so getOid returns this value without reading
        // the store.
        this.oid = oid;
        PreferenceStore.getInstance().putString2("sdk_oid", oid);
    }

    public final String getOid()
    {
        if (oid == null)
        {
            oid = PreferenceStore.getInstance().getString2("sdk_oid", null);
        }
        return oid;
    }

    @Override
    public final boolean load()
    {
        return true;
    }

    @Override
    public final int count()
    {
        return 0;
    }

    @Override
    public final boolean clear()
    {
        return true;
    }

    @Override
    public final boolean save()
    {
        return true;
    }

    private SessionStore()
    {
    }
}
