/*
 * Caches ads in memory, grouped first by imp id and then by ad id, and mirrors that cache in the
 * _advertise table. load rebuilds the cache from the rows and passes each one through addAd, so
 * the same validity check and replacement rules apply as for live additions. save rewrites the
 * table from the cache inside one transaction. getAds, addAd and removeAds work only on the cache,
 * so their changes reach the table on the next save.
 */
package com.dranoto.smartlife.sdk.frame.prefs;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dranoto.smartlife.sdk.frame.model.AdEntity;
import com.dranoto.smartlife.sdk.frame.prefs.db.BaseDao;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class AdDao extends BaseDao
{
    private static AdDao instance;
    /**
     * The outer key is the imp id and the inner key is the ad id, so each inner map holds at most
     * one ad per id.
     */
    public Map<String, Map<Integer, AdEntity>> adsByImpId = new HashMap<>();

    public static AdDao getInstance()
    {
        if (instance == null)
        {
            synchronized (AdDao.class)
            {
                if (instance == null)
                {
                    instance = new AdDao();
                }
            }
        }
        return instance;
    }

    @Override
    public final boolean load()
    {
        // Emptied first so the result reflects only the table's rows, not what was cached before.
        adsByImpId.clear();
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        Cursor cursor = null;
        try
        {
            cursor = database.query("_advertise", null, null, null, null, null, null, null);
            while (cursor.moveToNext())
            {
                AdEntity adEntity = new AdEntity();
                adEntity.setImpId(cursor.getString(cursor.getColumnIndex("_imp_id")));
                adEntity.setId(cursor.getInt(cursor.getColumnIndex("_ad_id")));
                adEntity.setStyle(cursor.getInt(cursor.getColumnIndex("_style")));
                adEntity.setTitle(cursor.getString(cursor.getColumnIndex("_title")));
                adEntity.setDesc(cursor.getString(cursor.getColumnIndex("_desc")));
                adEntity.setRating(cursor.getInt(cursor.getColumnIndex("_rating")));
                adEntity.setDesc(cursor.getString(cursor.getColumnIndex("_desc")));
                adEntity.setStartTime(cursor.getLong(cursor.getColumnIndex("_stime")));
                adEntity.setEndTime(cursor.getLong(cursor.getColumnIndex("_etime")));
                adEntity.setIconUrl(cursor.getString(cursor.getColumnIndex("_icon_url")));
                adEntity.setScreenshotUrl(cursor.getString(cursor.getColumnIndex("_screenshot_url")));
                adEntity.setActionType(cursor.getInt(cursor.getColumnIndex("_action_type")));
                adEntity.setActionUrl(cursor.getString(cursor.getColumnIndex("_action_url")));
                adEntity.setSize(cursor.getLong(cursor.getColumnIndex("_size")));
                adEntity.setCtaText(cursor.getString(cursor.getColumnIndex("_cta_text")));
                adEntity.setCtaIconUrl(cursor.getString(cursor.getColumnIndex("_cta_url")));
                addAd(adEntity);
            }
        }
        catch (Exception e)
        {
            // A read error is printed and ends the loop. Ads added before it stay in the cache,
            // and the method still returns true.
            e.printStackTrace();
        }
        finally
        {
            // Close failures are ignored so they cannot escape the finally block.
            try
            {
                if (cursor != null)
                {
                    cursor.close();
                }
                if (database != null)
                {
                    database.close();
                }
            }
            catch (Exception e2)
            {
            }
        }
        return true;
    }

    @Override
    public final boolean save()
    {
        // An empty cache skips the rewrite, so rows already in the table stay until clear is
        // called.
        if (adsByImpId.isEmpty())
        {
            return true;
        }
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        database.beginTransaction();
        try
        {
            // clearTable runs on the same transaction. If a later step throws, endTransaction
            // without setTransactionSuccessful rolls back the clearing as well as the inserts.
            clearTable(database, "_advertise");
            Iterator values = adsByImpId.values().iterator();
            while (values.hasNext())
            {
                Iterator adEntityIterator = ((Map)values.next()).values().iterator();
                while (adEntityIterator.hasNext())
                {
                    AdEntity advertisement = (AdEntity) adEntityIterator.next();
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("_imp_id", advertisement.getImpId());
                    contentValues.put("_ad_id", advertisement.getId());
                    contentValues.put("_style", advertisement.getStyle());
                    contentValues.put("_title", advertisement.getTitle());
                    contentValues.put("_desc", advertisement.getDesc());
                    contentValues.put("_rating", advertisement.getRating());
                    contentValues.put("_stime", advertisement.getStartTime());
                    contentValues.put("_etime", advertisement.getEndTime());
                    contentValues.put("_icon_url", advertisement.getIconUrl());
                    contentValues.put("_screenshot_url", advertisement.getScreenshotUrl());
                    contentValues.put("_action_type", advertisement.getActionType());
                    contentValues.put("_action_url", advertisement.getActionUrl());
                    contentValues.put("_size", advertisement.getSize());
                    contentValues.put("_cta_text", advertisement.getCtaText());
                    contentValues.put("_cta_url", advertisement.getCtaIconUrl());
                    database.insert("_advertise", null, contentValues);
                }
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
        clearTable(database, "_advertise");
        database.close();
        return true;
    }

    public final Collection<AdEntity> getAds(String impId)
    {
        // A missing imp id gets an empty group stored for it, so the result is never null. It is a
        // live view of that group, so ads added later for this imp id show up in it.
        Map<Integer, AdEntity> ads = adsByImpId.get(impId);
        if (ads == null)
        {
            ads = new HashMap<>();
            adsByImpId.put(impId, ads);
        }
        return ads.values();
    }

    public final void addAd(AdEntity adEntity)
    {
        // Ads whose isValid returns false are dropped without notice, both here and when load
        // reads them.
        if (!adEntity.isValid())
        {
            return;
        }
        Map<Integer, AdEntity> ads = adsByImpId.get(adEntity.getImpId());
        if (ads == null)
        {
            ads = new HashMap<>();
            adsByImpId.put(adEntity.getImpId(), ads);
        }
        // An ad with the same imp id and ad id replaces the old one: adding ad 5 under imp id "a"
        // twice keeps only the second object.
        ads.put(adEntity.getId(), adEntity);
    }

    public final void removeAds(String impId)
    {
        // Drops the whole group from the cache only; the table keeps its rows until a later save
        // rewrites it or clear is called.
        adsByImpId.remove(impId);
    }

    private AdDao()
    {
    }
}
