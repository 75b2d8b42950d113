/*
 * Buffers access records in memory and writes them to the _access table in batches. Callers add to
 * pendingRecords, and save inserts every buffered record in one transaction and then empties the
 * buffer. loadAll reads each stored row back into a new AccessRecord, and count returns how many
 * rows there are. Each method opens and closes its own database handle, so nothing stays open
 * between calls. load does nothing, and clear hands the table to clearTable without touching the
 * buffer.
 */
package com.dranoto.smartlife.sdk.frame.prefs;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dranoto.smartlife.frame.model.AccessRecord;
import com.dranoto.smartlife.sdk.frame.prefs.db.BaseDao;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AccessRecordDao extends BaseDao
{
    private static AccessRecordDao instance;
    /**
     * Records waiting to be written. save clears this list only after the transaction is marked
     * successful, so a batch that throws stays here for the next save.
     */
    public List<AccessRecord> pendingRecords = new ArrayList<>();

    /**
     * Creates the single instance lazily. The outer null check skips locking once the instance
     * exists, and the inner check stops a thread that waited on the lock from building a second
     * one.
     */
    public static AccessRecordDao getInstance()
    {
        if (instance == null)
        {
            synchronized (AccessRecordDao.class)
            {
                if (instance == null)
                {
                    instance = new AccessRecordDao();
                }
            }
        }
        return instance;
    }

    @Override
    public final boolean load()
    {
        return true;
    }

    @Override
    public final boolean save()
    {
        // With nothing to write, no database is opened.
        if (pendingRecords.isEmpty())
        {
            return true;
        }
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        database.beginTransaction();
        try
        {
            Iterator pendingRecordsIterator = pendingRecords.iterator();
            while (pendingRecordsIterator.hasNext())
            {
                AccessRecord record = (AccessRecord) pendingRecordsIterator.next();
                ContentValues contentValues = new ContentValues();
                contentValues.put("type", record.type);
                contentValues.put("account_id", record.accountId);
                // tagId is stored under card_id, and loadAll reads it back from the same column.
                contentValues.put("card_id", record.tagId);
                contentValues.put("lock_id", record.lockId);
                contentValues.put("_time", record.startTime);
                contentValues.put("_result", record.result);
                database.insert("_access", null, contentValues);
            }
            database.setTransactionSuccessful();
            pendingRecords.clear();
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
        clearTable(database, "_access");
        database.close();
        return true;
    }

    @Override
    public final int count()
    {
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        Cursor rawQuery = database.rawQuery("SELECT COUNT(*) FROM " + "_access", null);
        // COUNT(*) always yields exactly one row, so index 0 is valid and reads 0 for an empty
        // table.
        rawQuery.moveToFirst();
        int count = rawQuery.getInt(0);
        rawQuery.close();
        database.close();
        return count;
    }

    public final List<AccessRecord> loadAll()
    {
        List<AccessRecord> records = new ArrayList<>();
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        Cursor cursor = database.query("_access", null, null, null, null, null, null, null);
        while (cursor.moveToNext())
        {
            AccessRecord accessRecord = new AccessRecord();
            accessRecord.type = cursor.getInt(cursor.getColumnIndex("type"));
            accessRecord.accountId = cursor.getString(cursor.getColumnIndex("account_id"));
            accessRecord.tagId = cursor.getInt(cursor.getColumnIndex("card_id"));
            accessRecord.lockId = cursor.getString(cursor.getColumnIndex("lock_id"));
            accessRecord.startTime = cursor.getLong(cursor.getColumnIndex("_time"));
            accessRecord.result = cursor.getInt(cursor.getColumnIndex("_result"));
            records.add(accessRecord);
        }
        cursor.close();
        database.close();
        return records;
    }

    private AccessRecordDao()
    {
    }
}
