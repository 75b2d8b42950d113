/*
 * Handles the dispatcher messages that follow session setup and asks the lock cloud for data. The
 * result of the session request (1002 or 1003) is passed to the state listener, and a success may
 * also start a configuration poll. Black cards (1007) and ads (1009 and 4001) are fetched through
 * the same steps: build an SdkSession with the dispatcher, a request code, a path and the reply
 * class, attach a body, then execute it.
 */
package com.dranoto.smartlife.sdk.controller;

import android.os.Message;

import com.dranoto.smartlife.frame.model.Lock;
import com.dranoto.smartlife.frame.payload.AdsImpResponse;
import com.dranoto.smartlife.frame.payload.AdsResponse;
import com.dranoto.smartlife.frame.payload.BlackCardResponse;
import com.dranoto.smartlife.frame.payload.BlackCardsResponse;
import com.dranoto.smartlife.frame.payload.ConfigResponse;
import com.dranoto.smartlife.frame.payload.PollConfigResponse;
import com.dranoto.smartlife.sdk.device.TimeUtils;
import com.dranoto.smartlife.sdk.frame.model.AdEntity;
import com.dranoto.smartlife.sdk.frame.prefs.AdDao;
import com.dranoto.smartlife.sdk.frame.prefs.AppInfoDao;
import com.dranoto.smartlife.sdk.frame.prefs.LockDao;
import com.dranoto.smartlife.sdk.frame.prefs.PreferenceStore;
import com.dranoto.smartlife.sdk.net.request.session.SdkSession;
import com.dranoto.smartlife.sdk.page.base.BasePage;
import com.dranoto.smartlife.sdk.page.base.PageEnv;

import java.util.ArrayList;

/**
 * The SDK's dealings with the lock cloud once started: reports the init result, polls the
 * configuration when its interval has passed, and fetches the black cards (1007) and the ads
 * (1009 for the open-lock page's slot, 4001 for an ad slot) when the poll asks for them.
 */
public final class HomePage extends BasePage
{
    /** The slot OpenLockPage shows ads of. */
    static final String LOCK_AD_SLOT = "KL8776yUIJ";

    @Override
    protected final void start()
    {
        // These five codes are the same five that handleMessage switches on.
        registerMessage(1002);
        registerMessage(1003);
        registerMessage(1007);
        registerMessage(1009);
        registerMessage(4001);
    }

    @Override
    protected final void stop()
    {
    }

    @Override
    public final boolean handleMessage(Message message)
    {
        // Returns true for the five registered codes and false for any other.
        switch (message.what)
        {
            case 1002:
                getStateListener().onInitSuccess();
                // Both stored values default to 0, so on a first start the elapsed time is the
                // whole clock value, which is at least 0, and a poll runs.
                long interval = PreferenceStore.getLong2("poll_interval", 0);
                // With an interval of 600000 and a last poll 300000 ms ago, 300000 < 600000 and no
                // poll is sent. Equal values still poll.
                if (TimeUtils.currentTimeMillis() - PreferenceStore.getLong2("poll_time", 0) >= interval)
                {
                    poll(interval);
                }
                return true;
            case 1003:
                getStateListener().onInitFail();
                return true;
            case 1007:
                // The body is a new BlackCardResponse, and the reply is parsed as
                // BlackCardsResponse.
                SdkSession blackCards = new SdkSession(dispatcher, 12, "/lock/black_cards", BlackCardsResponse.class);
                blackCards.data = new BlackCardResponse();
                blackCards.execute();
                return true;
            case 1009:
                requestAds(LOCK_AD_SLOT);
                return true;
            case 4001:
                // obj must hold the slot id as a String. Any other type fails the cast with
                // ClassCastException.
                requestAds((String) message.obj);
                return true;
            default:
                return false;
        }
    }

    private void poll(long interval)
    {
        PollConfigResponse data = new PollConfigResponse();
        // The stored interval is in milliseconds and is sent as whole seconds, truncated, so 90500
        // becomes 90.
        data.pollInterval = (int) (interval / 1000);
        data.sids = new ArrayList<>();
        // Sends the id of each lock in LockDao. With no locks, sids is an empty list.
        for (Lock lock : LockDao.getInstance().locksById.values())
        {
            data.sids.add(lock.getId());
        }
        data.apps = AppInfoDao.getInstance().apps;
        SdkSession session = new SdkSession(dispatcher, 4, "/sdk/poll", ConfigResponse.class);
        session.data = data;
        session.execute();
    }

    private void requestAds(String slot)
    {
        AdsImpResponse data = new AdsImpResponse();
        data.impId = slot;
        data.ads = new ArrayList<>();
        // The ids of the ads already stored for this slot go in the body, and the slot id is sent
        // both as the "id" parameter and as impId.
        for (AdEntity ad : AdDao.getInstance().getAds(slot))
        {
            data.ads.add(ad.getId());
        }
        SdkSession session = new SdkSession(dispatcher, 101, "/ad/list", AdsResponse.class);
        session.addParam("id", slot);
        session.data = data;
        session.execute();
    }

    public HomePage(PageEnv env)
    {
        super(env);
    }
}
