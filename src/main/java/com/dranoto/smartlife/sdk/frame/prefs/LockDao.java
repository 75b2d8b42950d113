/*
 * Caches locks under two indexes, locksById and locksByMac, which hold the same Lock objects.
 * addLock fills both together and clearLocks empties both together. load rebuilds both from the
 * _lock table, and save rewrites that table from locksById in one transaction. A lock put straight
 * into the public locksById is therefore saved but cannot be found by mac. A lock-set flag is kept
 * separately in PreferenceStore.
 */
package com.dranoto.smartlife.sdk.frame.prefs;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dranoto.smartlife.frame.model.Lock;
import com.dranoto.smartlife.sdk.frame.prefs.db.BaseDao;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class LockDao extends BaseDao
{
    private static LockDao instance;
    public Map<String, Lock> locksById = new HashMap<>();
    /**
     * Kept private so only addLock and clearLocks change it; getLockByMac and getLocks read from
     * here.
     */
    private Map<String, Lock> locksByMac = new HashMap<>();

    public static LockDao getInstance()
    {
        if (instance == null)
        {
            synchronized (LockDao.class)
            {
                if (instance == null)
                {
                    instance = new LockDao();
                }
            }
        }
        return instance;
    }

    @Override
    public final boolean load()
    {
        // Empties both maps so that neither keeps a lock that is absent from the table.
        clearLocks();
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        Cursor cursor = database.query("_lock", null, null, null, null, null, null, null);
        while (cursor.moveToNext())
        {
            Lock lock = new Lock();
            lock.setFwVersion(cursor.getInt(cursor.getColumnIndex("fw_version")));
            lock.setDevType(cursor.getInt(cursor.getColumnIndex("dev_type")));
            lock.setDevId(cursor.getInt(cursor.getColumnIndex("dev_id")));
            lock.setId(cursor.getString(cursor.getColumnIndex("lock_id")));
            lock.setVendor(cursor.getString(cursor.getColumnIndex("vendor")));
            lock.setMac(cursor.getString(cursor.getColumnIndex("mac")));
            lock.setDesc(cursor.getString(cursor.getColumnIndex("_desc")));
            lock.setPassword(cursor.getString(cursor.getColumnIndex("_key")));
            lock.setExpire(cursor.getLong(cursor.getColumnIndex("expire")));
            addLock(lock);
        }
        cursor.close();
        database.close();
        return true;
    }

    @Override
    public final boolean save()
    {
        // An empty cache skips the rewrite, leaving existing rows in the table until clear runs.
        if (locksById.isEmpty())
        {
            return true;
        }
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        database.beginTransaction();
        try
        {
            clearTable(database, "_lock");
            // Rows come from locksById, one per distinct lock id.
            Iterator locksIterator = locksById.values().iterator();
            while (locksIterator.hasNext())
            {
                Lock lock = (Lock) locksIterator.next();
                ContentValues contentValues = new ContentValues();
                contentValues.put("fw_version", lock.getFwVersion());
                contentValues.put("dev_type", lock.getDevType());
                contentValues.put("dev_id", lock.getDevId());
                contentValues.put("lock_id", lock.getId());
                contentValues.put("vendor", lock.getVendor());
                contentValues.put("mac", lock.getMac());
                contentValues.put("_desc", lock.getDesc());
                contentValues.put("_key", lock.getPassword());
                contentValues.put("expire", lock.getExpire());
                database.insert("_lock", null, contentValues);
            }
            database.setTransactionSuccessful();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            database.endTransaction();
            database.close();
        }
        return true;
    }

    @Override
    public final boolean clear()
    {
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        clearTable(database, "_lock");
        database.close();
        return true;
    }

    public static void setLockSetEnabled(boolean enabled)
    {
        // Stored in PreferenceStore, not in the _lock table, so load, save and clear never touch
        // it.
        PreferenceStore.getInstance().putBoolean2("lock_set_lock_set", enabled);
    }

    public static boolean isLockSetEnabled()
    {
        return PreferenceStore.getInstance().getBoolean2("lock_set_lock_set");
    }

    public final void addLock(Lock lock)
    {
        // Both maps are updated, and a second lock with the same id or the same mac replaces the
        // first in that map only. Example: locks A and B with different ids but the same mac both
        // stay in locksById, while only B stays in locksByMac.
        locksById.put(lock.getId(), lock);
        locksByMac.put(lock.getMac(), lock);
    }

    public final Lock getLockByMac(String mac)
    {
        return locksByMac.get(mac);
    }

    public final Collection<Lock> getLocks()
    {
        // A live view of locksByMac, so it shows one lock per mac value.
        return locksByMac.values();
    }

    public final void clearLocks()
    {
        locksById.clear();
        locksByMac.clear();
    }

    private LockDao()
    {
    }
}
