/*
 * Keeps a list of ViewStat entries in memory and mirrors it in the _app_info table, three columns
 * per entry. load replaces the list with the table's rows in the order the query returns them.
 * save rewrites the table from the list inside one transaction, and clear hands the table to
 * clearTable without touching the list.
 */
package com.dranoto.smartlife.sdk.frame.prefs;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dranoto.smartlife.frame.payload.model.ViewStat;
import com.dranoto.smartlife.sdk.frame.prefs.db.BaseDao;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AppInfoDao extends BaseDao
{
    private static AppInfoDao instance;
    public List<ViewStat> apps = new ArrayList<>();

    public static AppInfoDao getInstance()
    {
        if (instance == null)
        {
            synchronized (AppInfoDao.class)
            {
                if (instance == null)
                {
                    instance = new AppInfoDao();
                }
            }
        }
        return instance;
    }

    @Override
    public final boolean load()
    {
        // Emptied first so the list holds only the table's rows; duplicate rows are kept as
        // separate entries.
        apps.clear();
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        Cursor cursor = database.query("_app_info", null, null, null, null, null, null, null);
        while (cursor.moveToNext())
        {
            ViewStat viewStat = new ViewStat();
            // The _pkg column maps to position here, and save writes position back to it.
            viewStat.position = cursor.getString(cursor.getColumnIndex("_pkg"));
            viewStat.viewSource = cursor.getString(cursor.getColumnIndex("_vs"));
            viewStat.viewIndex = cursor.getInt(cursor.getColumnIndex("_vi"));
            apps.add(viewStat);
        }
        cursor.close();
        database.close();
        return true;
    }

    @Override
    public final boolean save()
    {
        // There is no empty check here, unlike the ad and lock stores, so an empty list still runs
        // clearTable and commits with no rows written.
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        database.beginTransaction();
        try
        {
            // Runs inside the transaction, so a failure before setTransactionSuccessful rolls back
            // to the previous rows.
            clearTable(database, "_app_info");
            Iterator appsIterator = apps.iterator();
            while (appsIterator.hasNext())
            {
                ViewStat viewStat = (ViewStat) appsIterator.next();
                ContentValues contentValues = new ContentValues();
                contentValues.put("_pkg", viewStat.position);
                contentValues.put("_vs", viewStat.viewSource);
                contentValues.put("_vi", viewStat.viewIndex);
                database.insert("_app_info", null, contentValues);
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
        clearTable(database, "_app_info");
        database.close();
        return true;
    }

    private AppInfoDao()
    {
    }
}
