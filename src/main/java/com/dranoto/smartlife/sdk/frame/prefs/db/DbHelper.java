/*
 * Owns one shared SQLite database through SQLiteOpenHelper and defines its schema. init must be
 * called with any Context before getInstance, and only the application context is kept.
 * getInstance then lazily builds the single helper. When the database file does not exist yet,
 * onCreate builds five tables: _lock, _access, black_cards, _advertise and _app_info.
 */
package com.dranoto.smartlife.sdk.frame.prefs.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tools.log.Logger;

public class DbHelper extends SQLiteOpenHelper {

    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "lope_sdk";

    private static DbHelper instance;

    /**
     * Set only by init; getInstance throws until it is non-null.
     */
    private static Context appContext;
    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }
    /**
     * Throws RuntimeException if init was never called and no instance exists yet. Once an
     * instance is built, later calls return it without checking the context again.
     */
    public static DbHelper getInstance() {
        if (instance == null) {
            synchronized (DbHelper.class) {
                if (null == appContext) {
                    throw new RuntimeException("init context first");
                }
                if (instance == null) {
                    instance = new DbHelper(appContext);
                }
            }
        }
        return instance;
    }

    /**
     * Private, so getInstance is the only way to create one, always with the application context
     * and version 1.
     */
    private DbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Runs only for a database that does not exist yet. SQLiteOpenHelper runs it inside a
     * transaction, so an exception in any statement leaves none of the tables behind.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        Logger.tag("DbHelper").debug("onCreate. version: " + DATABASE_VERSION);
        // lock_id is the primary key, so a second row with the same id fails unless the insert
        // uses a replace or ignore conflict mode.
        db.execSQL(
                "CREATE TABLE _lock ("
                        + "    lock_id VARCHAR(256) PRIMARY KEY, "
                        + "    fw_version INTEGER NOT NULL, "
                        + "    dev_type INTEGER NOT NULL, "
                        + "    dev_id INTEGER NOT NULL, "
                        + "    type INTEGER, "
                        + "    vendor VARCHAR(256) NOT NULL,"
                        + "    mac VARCHAR(256) NOT NULL,"
                        + "    _desc VARCHAR(2048),"
                        + "    _key VARCHAR(256),"
                        + "    expire INTEGER"
                        + ")"
        );
        // No primary key or unique constraint, so identical rows are allowed; the same holds for
        // black_cards and _app_info.
        db.execSQL(
                "CREATE TABLE _access ("
                        + "    type INTEGER NOT NULL, "
                        + "    account_id VARCHAR(256), "
                        + "    card_id INTEGER, "
                        + "    lock_id VARCHAR(256),"
                        + "    _time INTEGER NOT NULL,"
                        + "    _result INTEGER"
                        + ")"
        );
        db.execSQL(
                "CREATE TABLE black_cards ("
                        + "    dev_id INTEGER NOT NULL, "
                        + "    card_id INTEGER NOT NULL, "
                        + "    status INTEGER NOT NULL "
                        + ")"
        );
        // _ad_id is an INTEGER PRIMARY KEY, which SQLite uses as the rowid, so an insert without
        // an id is given a new one.
        db.execSQL(
                "CREATE TABLE _advertise ("
                        + "    _ad_id INTEGER PRIMARY KEY, "
                        + "    _imp_id VARCHAR(256) NOT NULL, "
                        + "    _style INTEGER NOT NULL, "
                        + "    _title VARCHAR(256),"
                        + "    _desc VARCHAR(1024),"
                        + "    _rating INTEGER, "
                        + "    _stime INTEGER NOT NULL, "
                        + "    _etime INTEGER NOT NULL, "
                        + "    _icon_url VARCHAR(1024),"
                        + "    _screenshot_url VARCHAR(1024),"
                        + "    _action_type INTEGER NOT NULL, "
                        + "    _action_url VARCHAR(1024), "
                        + "    _size INTEGER,"
                        + "    _cta_text VARCHAR(128),"
                        + "    _cta_url VARCHAR(1024)"
                        + ")"
        );
        db.execSQL(
                "CREATE TABLE _app_info ("
                        + "    _pkg VARCHAR(256) NOT NULL, "
                        + "    _vs VARCHAR(256) NOT NULL, "
                        + "    _vi INTEGER NOT NULL "
                        + ")"
        );
    }

    /**
     * Only logs: raising DATABASE_VERSION leaves existing tables unchanged, because onCreate runs
     * only for a new database.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Logger.tag("DbHelper").debug("onUpgrade. version: " + oldVersion + " -> " + newVersion);
    }

}
