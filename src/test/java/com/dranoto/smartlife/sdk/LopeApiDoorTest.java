/*
 * Drives LopeAPI.openLockByKey against a SimulatedDoorLock and a LockCloudStub, then checks the
 * bytes the lock received, the events on a recording listener, and where the access record ends
 * up. Each test starts from a fresh SDK initialised against the stub, so events already holds
 * "init" when the test body runs. The cases are a normal open, the bare-key frame of the lock
 * built with 20, a refused key, a lock that never answers, and a Bluetooth driver whose first
 * start fails.
 */
package com.dranoto.smartlife.sdk;

import static com.dranoto.smartlife.sdk.LopeTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContextWrapper;
import android.os.Looper;

import com.dranoto.smartlife.frame.model.AccessRecord;
import com.dranoto.smartlife.sdk.lock.LockEventListener;
import com.dranoto.smartlife.sdk.lock.LopeLockStrategy;
import com.dranoto.smartlife.sdk.frame.prefs.AccessRecordDao;
import com.dranoto.smartlife.sdk.frame.prefs.PreferenceStore;
import com.dranoto.smartlife.stub.LockCloudStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.List;

import app.door.ble.BleManager2;
import app.door.ble.SimulatedDoorLock;

/**
 * D1-D3: the card screens open a door through LopeAPI.openLockByKey; the SDK connects to the
 * lock over Bluetooth, sends the key and reports the result to the app's listener.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LopeApiDoorTest {
    private static final String APP_ID = "app-1";
    private static final String MAC = "A4:C1:38:00:00:01";
    private LockCloudStub cloud;
    private final LopeTestSupport.Events events = new LopeTestSupport.Events();

    @Before
    public void setUp() throws Exception {
        LopeTestSupport.freshSdk();
        cloud = new LockCloudStub();
        cloud.addApp(APP_ID);
        LopeAPI.create(RuntimeEnvironment.getApplication(), true);
        // The server URL is stored after create and before init, so init talks to the stub.
        PreferenceStore.putString2("server_url", cloud.baseUrl());
        LopeAPI.get().setListener(events);
        LopeAPI.get().init(APP_ID);
        assertTrue(waitFor(() -> events.has("init")));
    }

    @After
    public void tearDown() {
        cloud.stop();
    }

    @Test
    public void opensTheDoorWithItsKeyAndKeepsTheRecord() throws Exception {
        // The simulated lock accepts "k3y-0001"; opening with that key and the same 32 is the
        // success path.
        SimulatedDoorLock lock = new SimulatedDoorLock(MAC, "k3y-0001", 32);

        LopeAPI.get().openLockByKey(MAC, "k3y-0001", 32);

        assertTrue(events.seen.toString(), waitFor(() -> events.has("opened")));
        assertEquals(1, lock.opened);
        byte[] open = lock.received.get(lock.received.size() - 1);
        // 0x55, open (0x81), length 8, the key, XOR of command, length and key
        assertEquals("[85, -127, 8, 107, 51, 121, 45, 48, 48, 48, 49, -124]", java.util.Arrays.toString(open));
        // The access record is uploaded in the background, so its arrival is polled; result 0
        // marks the successful open.
        assertTrue(waitFor(() -> cloud.accessLog().size() == 1));
        assertEquals(0, cloud.accessLog().get(0).get("result").getAsInt());
    }

    @Test
    public void firstGenerationDoorOpensWithTheBareKey() throws Exception {
        SimulatedDoorLock lock = new SimulatedDoorLock(MAC, "k3y-0001", 20);

        LopeAPI.get().openLockByKey(MAC, "k3y-0001", 20);

        assertTrue(events.seen.toString(), waitFor(() -> events.has("opened")));
        // With 20, the first frame is only the key's bytes, with no header or checksum, read back
        // one byte per char through ISO-8859-1.
        assertEquals("k3y-0001", new String(lock.received.get(0), "ISO-8859-1"));
    }

    @Test
    public void lockDriverThatFailedToStartStartsOnTheNextTry() throws Exception {
        // Cleared so that setListener has to start the Bluetooth driver itself.
        BleManager2.initialized = false;
        final boolean[] noBluetooth = {true};
        LopeLockStrategy strategy = new LopeLockStrategy(new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public Object getSystemService(String name) {
                // While the flag is set, the Bluetooth system service comes back null, so the
                // driver's first start fails.
                return noBluetooth[0] && BLUETOOTH_SERVICE.equals(name) ? null : super.getSystemService(name);
            }
        });
        LockEventListener listener = (LockEventListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{LockEventListener.class}, (proxy, method, args) -> null);

        // The first setListener reports failure; once the service is available the second one
        // succeeds, so a failed start is tried again rather than remembered.
        assertFalse(strategy.setListener(listener));
        noBluetooth[0] = false;
        assertTrue(strategy.setListener(listener));
        assertTrue(BleManager2.getInstance().v1.connect(MAC));
    }

    @Test
    public void refusedKeyAsksTheCloudOnceThenFails() throws Exception {
        SimulatedDoorLock lock = new SimulatedDoorLock(MAC, "right-key", 32);
        // The cloud's key for this MAC is wrong too, so the one key fetched after the lock refuses
        // also fails and the open ends with code 2.
        cloud.addLock("lock-1", MAC, "still-wrong", 32, 1, 7);

        LopeAPI.get().openLockByKey(MAC, "wrong-key", 32);

        assertTrue(waitFor(() -> events.has("open failed 2")));
        assertEquals(0, lock.opened);
        assertFalse(events.has("opened"));
    }

    @Test
    public void lockThatDoesNotAnswerTimesOutAndTheFailureIsKeptOffline() throws Exception {
        SimulatedDoorLock lock = new SimulatedDoorLock(MAC, "k3y-0001", 32);
        // A muted lock lets the connection happen but never answers the open command.
        lock.mute = true;
        // With the cloud down the failure record cannot be uploaded and has to stay in
        // AccessRecordDao.
        cloud.stop();

        LopeAPI.get().openLockByKey(MAC, "k3y-0001", 32);
        assertTrue(waitFor(() -> events.has("connected")));
        // Moving the main looper's clock 11 s ahead lets the SDK's answer timeout fire, which
        // reports code 5.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));

        assertTrue(events.has("open failed 5"));
        assertTrue(waitFor(() -> AccessRecordDao.getInstance().count() == 1));
        List<AccessRecord> kept = AccessRecordDao.getInstance().loadAll();
        assertEquals(5, kept.get(0).result);
    }
}
