package com.dranoto.smartlife.sdk.service2;

import com.dranoto.smartlife.frame.model.AccessRecord;
import com.dranoto.smartlife.frame.payload.AccessInfoResponse;
import com.dranoto.smartlife.frame.payload.DeviceAccessResponse;
import com.dranoto.smartlife.frame.payload.LockListResponse;
import com.dranoto.smartlife.frame.payload.SidsResponse;
import com.dranoto.smartlife.frame.payload.model.LockAccessRecord;
import com.dranoto.smartlife.sdk.controller.SdkCore;
import com.dranoto.smartlife.sdk.frame.prefs.AccessRecordDao;
import com.dranoto.smartlife.sdk.message.MsgDispatcher;
import com.dranoto.smartlife.sdk.net.request.session.SdkSession;

import java.util.ArrayList;
import java.util.List;

/**
 * The lock calls to the lock cloud: pulling locks and uploading the access records, which are
 * kept in the database (3001) until the cloud has acknowledged them (3003).
 */
public final class LockService
{
    private static LockService instance;
    /** The dispatcher the replies' handlers report on. */
    public final MsgDispatcher store;

    public static synchronized LockService getInstance()
    {
        if (instance == null)
        {
            instance = new LockService(SdkCore.getInstance().msgDispatcher);
        }
        return instance;
    }

    public final void saveAccessRecord(AccessRecord record)
    {
        AccessRecordDao.getInstance().pendingRecords.add(record);
        store.sendEmpty(3001, 0);
    }

    /** Sends every stored record; nothing is sent when none is stored. */
    public final void uploadAccessRecords()
    {
        List<AccessRecord> records = AccessRecordDao.getInstance().loadAll();
        if (records.isEmpty())
        {
            return;
        }
        AccessInfoResponse data = new AccessInfoResponse();
        data.accessInfo = new ArrayList<>();
        for (AccessRecord record : records)
        {
            LockAccessRecord item = new LockAccessRecord();
            item.lockId = record.lockId;
            item.tagId = record.tagId;
            item.type = record.type;
            item.result = record.result;
            item.time = record.startTime;
            data.accessInfo.add(item);
        }
        SdkSession session = new SdkSession(store, 10, "/lock/access_log", DeviceAccessResponse.class);
        session.data = data;
        session.execute();
    }

    /** Pulls the locks with these ids; LockCardsHandler replaces the stored locks with them. */
    public final void pullLocksById(List<String> lockIds)
    {
        SidsResponse data = new SidsResponse();
        data.sids = lockIds;
        SdkSession session = new SdkSession(store, 6, "/lock/ids", LockListResponse.class);
        session.data = data;
        session.execute();
    }

    private LockService(MsgDispatcher store)
    {
        this.store = store;
    }
}
