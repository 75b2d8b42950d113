/*
 * Holds the single app-wide DaoSession for the database file jalvono.db. init must run once before
 * any getDaoSession call, and the managers in this package reach their DAOs only through
 * getDaoSession.
 */
package com.jalvono.database.greendao;

import android.content.Context;

import com.jalvono.database.dao.DaoMaster;
import com.jalvono.database.dao.DaoSession;

/**
 * greenDAO 数据库 (jalvono.db) 的会话
 */
public class DaoManager {
    private static final String DB_NAME = "jalvono.db";
    private static DaoSession sDaoSession;

    private DaoManager() {
    }

    /**
     * synchronized so two threads calling at once cannot open two sessions, and calls after the
     * first do nothing. The application context is taken so the helper does not keep an Activity.
     */
    public static synchronized void init(Context context) {
        if (sDaoSession == null) {
            DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(context.getApplicationContext(), DB_NAME);
            // getWritableDb opens the file on the calling thread, creating both tables on first
            // run through OpenHelper.onCreate.
            sDaoSession = new DaoMaster(helper.getWritableDb()).newSession();
        }
    }

    public static DaoSession getDaoSession() {
        if (sDaoSession == null) {
            throw new IllegalStateException("DaoManager.init(context) has not been called");
        }
        return sDaoSession;
    }
}
