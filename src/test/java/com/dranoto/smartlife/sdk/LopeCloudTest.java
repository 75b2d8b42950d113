/*
 * Runs LopeAPI.init, setLockSet and the access-record upload against a LockCloudStub and checks
 * what the SDK keeps in its preference and DAO stores. init gets a session for the app id, then
 * polls the configuration; when the configuration asks for black cards, they are fetched some
 * seconds later. Records that could not be sent stay in AccessRecordDao until an upload succeeds
 * and are then deleted. setUp does not call init, so each test starts it itself.
 */
package com.dranoto.smartlife.sdk;

import static com.dranoto.smartlife.sdk.LopeTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.dranoto.smartlife.frame.model.AccessRecord;
import com.dranoto.smartlife.sdk.controller.SdkCore;
import com.dranoto.smartlife.sdk.frame.prefs.AccessRecordDao;
import com.dranoto.smartlife.sdk.frame.prefs.BlackCardDao;
import com.dranoto.smartlife.sdk.frame.prefs.LockDao;
import com.dranoto.smartlife.sdk.frame.prefs.PreferenceStore;
import com.dranoto.smartlife.sdk.frame.prefs.SessionStore;
import com.dranoto.smartlife.sdk.service2.LockService;
import com.dranoto.smartlife.stub.LockCloudStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Arrays;

/**
 * The SDK's calls to the lock cloud: the credential for the app id, the configuration poll
 * with the black cards it asks for, the lock set, and the access records that wait offline.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LopeCloudTest {
    private LockCloudStub cloud;
    private final LopeTestSupport.Events events = new LopeTestSupport.Events();

    @Before
    public void setUp() throws Exception {
        LopeTestSupport.freshSdk();
        cloud = new LockCloudStub();
        cloud.addApp("app-1");
        LopeAPI.create(RuntimeEnvironment.getApplication(), false);
        PreferenceStore.putString2("server_url", cloud.baseUrl());
        LopeAPI.get().setListener(events);
    }

    @After
    public void tearDown() {
        cloud.stop();
    }

    @Test
    public void initFetchesTheSessionThenTheConfigAndTheBlackCards() throws Exception {
        // The configuration sets a 300 s poll interval, asks for black cards and turns the lock ad
        // on; both cards below are filed under 7.
        cloud.config.addProperty("poll_interval", 300);
        cloud.config.addProperty("black_cards", 1);
        cloud.config.addProperty("show_lock_ad", 1);
        cloud.addBlackCard(7, 1001);
        cloud.addBlackCard(7, 1002);

        LopeAPI.get().init("app-1");

        assertTrue(waitFor(() -> events.has("init")));
        assertTrue(SdkCore.getInstance().isReady());
        assertEquals("oid-app-1", SessionStore.getInstance().getOid());
        // The interval is stored in milliseconds: 300 from the configuration becomes 300 × 1000 =
        // 300000.
        assertTrue(waitFor(() -> PreferenceStore.getLong2("poll_interval", 0) == 300000));
        assertTrue(PreferenceStore.getBoolean2("show_lock_ad"));
        // the black cards are asked for 0 to 9 s after the poll
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(waitFor(() -> BlackCardDao.getInstance().getCards(7) != null));
        // Both card ids added on the stub come back under 7.
        assertEquals("[1001, 1002]", BlackCardDao.getInstance().getCards(7).keySet().toString());
        // Storing the black cards also sets clear_black_tags.
        assertTrue(PreferenceStore.getBoolean2("clear_black_tags"));
    }

    @Test
    public void unknownAppIdFailsInitAndLeavesTheSdkNotReady() throws Exception {
        // The stub knows only app-1, so the credential request for app-2 fails.
        LopeAPI.get().init("app-2");

        assertTrue(waitFor(() -> events.has("init failed")));
        assertFalse(SdkCore.getInstance().isReady());
    }

    @Test
    public void lockSetIsPulledOnceAndKeptWhileUnchanged() throws Exception {
        cloud.addLock("lock-1", "A4:C1:38:00:00:01", "k1", 32, 1, 1);
        cloud.addLock("lock-2", "A4:C1:38:00:00:02", "k2", 32, 2, 2);
        LopeAPI.get().init("app-1");
        assertTrue(waitFor(() -> events.has("init")));

        LopeAPI.get().setLockSet(Arrays.asList("lock-2", "lock-1"));
        assertTrue(waitFor(() -> events.has("lock set")));
        assertEquals("k2", LockDao.getInstance().getLockByMac("A4:C1:38:00:00:02").getPassword());

        // With the cloud stopped, the same ids in another order still report success, so the set
        // is compared regardless of order and not pulled again.
        cloud.stop();
        events.seen.clear();
        LopeAPI.get().setLockSet(Arrays.asList("lock-1", "lock-2"));
        assertTrue(waitFor(() -> events.has("lock set")));
    }

    @Test
    public void recordsMadeOfflineAreSentWhenTheCloudAnswersAndThenDropped() throws Exception {
        LopeAPI.get().init("app-1");
        assertTrue(waitFor(() -> events.has("init")));
        cloud.stop();
        AccessRecord record = new AccessRecord();
        record.lockId = "lock-1";
        record.result = 0;
        record.startTime = 1700000000000L;

        // The record is written locally first; settle then gives any upload attempt time, and the
        // record must still be there afterwards.
        LockService.getInstance().saveAccessRecord(record);
        assertTrue(waitFor(() -> AccessRecordDao.getInstance().count() == 1));
        LopeTestSupport.settle();
        assertEquals(1, AccessRecordDao.getInstance().count());

        // The new stub listens on its own port, so server_url is pointed at it and init runs again
        // to get a session there.
        LockCloudStub back = new LockCloudStub();
        try {
            back.addApp("app-1");
            PreferenceStore.putString2("server_url", back.baseUrl());
            LopeAPI.get().init("app-1");
            // Two events are expected, one from each init.
            assertTrue(waitFor(() -> SessionStore.getInstance().getSession() != null && events.seen.size() >= 2));
            // The empty message 3002 goes to the SDK's dispatcher; after it the kept record is
            // expected to reach the new stub and be removed locally.
            SdkCore.getInstance().msgDispatcher.sendEmpty(3002, 0);

            assertTrue(waitFor(() -> back.accessLog().size() == 1));
            assertEquals("lock-1", back.accessLog().get(0).get("lock_id").getAsString());
            assertTrue(waitFor(() -> AccessRecordDao.getInstance().count() == 0));
        } finally {
            back.stop();
        }
    }
}
