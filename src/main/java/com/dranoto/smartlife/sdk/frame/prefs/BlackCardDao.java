/*
 * Caches blocked cards per device, keyed by device id and then by card id, and mirrors them in the
 * black_cards table. load rebuilds the cache through addCard, save rewrites the whole table from
 * it in one transaction, and the other methods change only the cache. The two lookups differ on a
 * miss: getCards returns null, while getOrCreateCards stores and returns a new empty map.
 * removeCards drops a device's entry once its last card is gone.
 */
package com.dranoto.smartlife.sdk.frame.prefs;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;

import com.dranoto.smartlife.frame.model.BlackCard;
import com.dranoto.smartlife.sdk.frame.prefs.db.BaseDao;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class BlackCardDao extends BaseDao
{
    private static BlackCardDao instance;
    /**
     * Each device maps to its cards by card id, so one device holds at most one card per id.
     */
    public Map<Integer, Map<Integer, BlackCard>> cardsByDevice = new HashMap<>();

    public static BlackCardDao getInstance()
    {
        if (instance == null)
        {
            synchronized (BlackCardDao.class)
            {
                if (instance == null)
                {
                    instance = new BlackCardDao();
                }
            }
        }
        return instance;
    }

    @Override
    public final boolean load()
    {
        cardsByDevice.clear();
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        Cursor cursor = database.query("black_cards", null, null, null, null, null, null, null);
        while (cursor.moveToNext())
        {
            BlackCard blackCard = new BlackCard();
            blackCard.deviceId = cursor.getInt(cursor.getColumnIndex("dev_id"));
            blackCard.cardId = cursor.getInt(cursor.getColumnIndex("card_id"));
            blackCard.status = cursor.getInt(cursor.getColumnIndex("status"));
            // Goes through addCard, so a repeated device and card id pair keeps the later row.
            addCard(blackCard);
        }
        cursor.close();
        database.close();
        return true;
    }

    @Override
    public final boolean save()
    {
        // There is no empty check, so an empty cache still runs clearTable and commits with no
        // rows written.
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        database.beginTransaction();
        try
        {
            clearTable(database, "black_cards");
            Iterator values = cardsByDevice.values().iterator();
            while (values.hasNext())
            {
                Iterator blackCardIterator = ((Map)values.next()).values().iterator();
                while (blackCardIterator.hasNext())
                {
                    BlackCard blackCard = (BlackCard) blackCardIterator.next();
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("dev_id", blackCard.deviceId);
                    contentValues.put("card_id", blackCard.cardId);
                    contentValues.put("status", blackCard.status);
                    database.insert("black_cards", null, contentValues);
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
        clearTable(database, "black_cards");
        database.close();
        return true;
    }

    private BlackCardDao()
    {
    }

    public final Map<Integer, BlackCard> getCards(int devId)
    {
        // Returns null for a device with no entry; no map is created.
        return cardsByDevice.get(Integer.valueOf(devId));
    }

    @NonNull
    public final Map<Integer, BlackCard> getOrCreateCards(int devId)
    {
        Map<Integer, BlackCard> hashMap = cardsByDevice.get(devId);
        if (hashMap == null)
        {
            hashMap = new HashMap<>();
            cardsByDevice.put(devId, hashMap);
        }
        return hashMap;
    }

    public final void addCard(BlackCard blackCard)
    {
        // Replaces any card with the same id on that device.
        getOrCreateCards(blackCard.deviceId).put(blackCard.cardId, blackCard);
    }

    public final void removeDevice(int devId)
    {
        cardsByDevice.remove(devId);
    }

    public final void removeCards(int devId, List<Integer> cardsId)
    {
        Map<Integer, BlackCard> cards = getCards(devId);
        if (cards == null)
        {
            // For an unknown device there is nothing to remove, and no empty map is created.
            return;
        }
        // Ids that are not present are ignored by Map.remove.
        Iterator intIterator = cardsId.iterator();
        while (intIterator.hasNext())
        {
            Integer cardId = (Integer) intIterator.next();
            cards.remove(cardId);
        }
        // Example: if device 7 holds cards 1 and 2, removeCards(7, [1, 2]) removes the device
        // entry, so getCards(7) returns null again.
        if (cards.isEmpty())
        {
            cardsByDevice.remove(devId);
        }
    }
}
