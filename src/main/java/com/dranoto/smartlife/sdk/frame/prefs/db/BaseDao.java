package com.dranoto.smartlife.sdk.frame.prefs.db;

import android.database.sqlite.SQLiteDatabase;

/**
 * A cache kept in the SDK's database: load fills it, save writes it, clear empties the table.
 */
public abstract class BaseDao
{
    protected final DbHelper dbHelper = DbHelper.getInstance();

    public abstract boolean load();

    public abstract boolean save();

    public abstract boolean clear();

    /** Rows in the table; 0 where a store keeps no table. */
    public int count()
    {
        return 0;
    }

    protected final void clearTable(SQLiteDatabase database, String table)
    {
        database.delete(table, null, null);
    }
}
