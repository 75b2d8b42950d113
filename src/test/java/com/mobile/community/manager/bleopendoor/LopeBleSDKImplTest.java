/*
 * Tests the Lope door-open path end to end under Robolectric. setUp resets the SDK's singletons
 * and the Bluetooth shadows, then makes an RSA key pair and gives its public half to the RSAUtils
 * shadow. It also registers the app key on a LockCloudStub and stores the stub's address in the
 * SDK preferences. Each test builds a SimulatedDoorLock and waits for the SDK to store a session,
 * then hands over a card whose equipment key was encrypted with the private half. The listener
 * appends one line per outcome, so assertions compare the whole results list and the lock's open
 * count.
 */
package com.mobile.community.manager.bleopendoor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.util.Base64;

import com.dranoto.smartlife.sdk.LopeAPI;
import com.dranoto.smartlife.sdk.frame.prefs.PreferenceStore;
import com.dranoto.smartlife.stub.LockCloudStub;
import com.mobile.community.bean.card.DoorCardPower;
import com.mobile.community.utils.RSAUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.crypto.Cipher;

import app.door.ble.SimulatedDoorLock;

/**
 * D1/D2: the door card screens open a "lpt" door through BleOpenDoorFactory's LopeBleSDKImpl, which
 * decrypts the card's equipment key and hands it to the Lope SDK; the SDK talks to a simulated
 * lock on Robolectric's Bluetooth and the result comes back to the screen's IOpenListener.
 * The server encrypts equipment keys with a private key this project does not have, so the
 * decryption runs RSAUtils' own code with a test key pair's public key in place of the embedded one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = LopeBleSDKImplTest.ShadowRSAUtils.class,
        instrumentedPackages = "com.mobile.community.utils.RSAUtils")
public class LopeBleSDKImplTest {
    private static final String APP_KEY = "YOUR_LOPE_APP_KEY";
    /**
     * The same MAC goes to each SimulatedDoorLock and to every card built by lopeDoor, which ties
     * the card to that lock.
     */
    private static final String MAC = "A4:C1:38:00:00:02";

    @Implements(value = RSAUtils.class, isInAndroidSdk = false)
    public static class ShadowRSAUtils {
        /**
         * Base64 of the current test key pair's public key, reset in every setUp; it is static
         * because the shadowed method is static.
         */
        static String publicKey;

        @Implementation
        protected static String decryptByPublicKey(String data, String embeddedKey) throws Exception {
            // directlyOn runs the real RSAUtils method, so its key parsing and cipher code still
            // execute, but with publicKey in place of embeddedKey; the caller's key argument is
            // ignored.
            return Shadow.directlyOn(RSAUtils.class, "decryptByPublicKey",
                    ClassParameter.from(String.class, data), ClassParameter.from(String.class, publicKey));
        }
    }

    private LockCloudStub cloud;
    private KeyPair serverKeys;
    /**
     * Outcomes in arrival order, such as "opened LOPE"; toString of a one-entry list gives
     * "[opened LOPE]", which the tests compare against.
     */
    private final List<String> results = new ArrayList<>();
    private final IOpenListener listener = new IOpenListener() {
        @Override
        public void onOpenSuccess(BleSDKType sdkType) {
            results.add("opened " + sdkType);
        }

        @Override
        public void onOpenFailed(BleSDKType sdkType, int errCode) {
            results.add("failed " + sdkType);
        }
    };

    @Before
    public void setUp() throws Exception {
        // Drops any SDK object the factory kept from an earlier test before the singletons beneath
        // it are cleared.
        BleOpenDoorFactory.destoryBleSDK();
        freshLopeSdk();
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        // With 1024-bit RSA and PKCS#1 padding, up to 128 - 11 = 117 bytes of plaintext fit, which
        // is ample for the short equipment keys used here.
        generator.initialize(1024);
        serverKeys = generator.generateKeyPair();
        ShadowRSAUtils.publicKey = Base64.encodeToString(serverKeys.getPublic().getEncoded(), Base64.NO_WRAP);

        cloud = new LockCloudStub();
        cloud.addApp(APP_KEY);
        Application app = RuntimeEnvironment.getApplication();
        LopeAPI.create(app, true);
        // Puts the cloud stub's base URL in the SDK preference store under server_url before any
        // test asks the factory for an SDK.
        PreferenceStore.putString2("server_url", cloud.baseUrl());
    }

    @After
    public void tearDown() {
        BleOpenDoorFactory.destoryBleSDK();
        // Stops this test's cloud stub; the next setUp starts a new one.
        cloud.stop();
    }

    /**
     * Encrypts with the private key, so only the public key held by the shadow can decrypt the
     * result; the output is Base64 on a single line.
     */
    private String serverEncrypted(String key) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, serverKeys.getPrivate());
        return Base64.encodeToString(cipher.doFinal(key.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    /**
     * Builds a card for an "lpt" supplier door with the shared MAC and firmware version 32, the
     * same version each SimulatedDoorLock here is given.
     */
    private DoorCardPower lopeDoor(String equipmentKey) {
        DoorCardPower power = new DoorCardPower();
        power.setEquipmentSupplier("lpt");
        power.setEquipmentMac(MAC);
        power.setEquipmentKey(equipmentKey);
        power.setFwVersion(32);
        return power;
    }

    /**
     * The test fails here if no sdk_session preference appears within waitFor's 1000 polling
     * rounds, so an open is never attempted without a session.
     */
    private BaseBleSDKOptImpl initialisedLopeSdk() throws Exception {
        BaseBleSDKOptImpl sdk = BleOpenDoorFactory.createBleSDKOpt(BleSDKType.LOPE);
        assertTrue("the Lope SDK did not sign in to its cloud",
                waitFor(() -> PreferenceStore.getString2("sdk_session", null) != null));
        return sdk;
    }

    @Test
    public void cardKeyOpensTheLopeDoor() throws Exception {
        // The lock holds k3y-0002, the same plaintext the card carries once decrypted.
        SimulatedDoorLock lock = new SimulatedDoorLock(MAC, "k3y-0002", 32);
        BaseBleSDKOptImpl sdk = initialisedLopeSdk();

        sdk.onOpenDoor(RuntimeEnvironment.getApplication(), listener, lopeDoor(serverEncrypted("k3y-0002")));

        // The open completes asynchronously, so the test waits until the listener has recorded
        // something before checking what it recorded.
        assertTrue(results.toString(), waitFor(() -> !results.isEmpty()));
        assertEquals("[opened LOPE]", results.toString());
        // opened counts the unlocks the simulated lock performed: exactly one here.
        assertEquals(1, lock.opened);
    }

    @Test
    public void doorThatRefusesTheKeyIsReportedAsFailedLopeOpen() throws Exception {
        SimulatedDoorLock lock = new SimulatedDoorLock(MAC, "k3y-0002", 32);
        BaseBleSDKOptImpl sdk = initialisedLopeSdk();

        // The card decrypts to a key the lock does not hold, so the test expects an explicit
        // failure callback, not silence, and a lock that stays shut.
        sdk.onOpenDoor(RuntimeEnvironment.getApplication(), listener, lopeDoor(serverEncrypted("someone-else")));

        assertTrue(results.toString(), waitFor(() -> !results.isEmpty()));
        assertEquals("[failed LOPE]", results.toString());
        assertEquals(0, lock.opened);
    }

    /** The SDK's singletons live on from test to test in one sandbox; this starts it afresh. */
    private static void freshLopeSdk() throws Exception {
        // Each name must match a field declared in the SDK; if a field is renamed,
        // getDeclaredField throws NoSuchFieldException and every test fails in setUp.
        clear("com.dranoto.smartlife.sdk.LopeAPI", "sInstance");
        clear("com.dranoto.smartlife.sdk.controller.SdkCore", "instance");
        clear("com.dranoto.smartlife.sdk.service2.LockService", "instance");
        for (String dao : new String[]{"LockDao", "BlackCardDao", "AccessRecordDao", "AdDao", "AppInfoDao", "SessionStore", "UserSession"}) {
            clear("com.dranoto.smartlife.sdk.frame.prefs." + dao, "instance");
        }
        clear("com.dranoto.smartlife.sdk.frame.prefs.db.DbHelper", "instance");
        // getField is enough here because initialized is public; setting it to false makes the
        // manager set itself up again.
        Class.forName("app.door.ble.BleManager2").getField("initialized").setBoolean(null, false);
        Application app = RuntimeEnvironment.getApplication();
        // Grants the Bluetooth permissions, declares BLE support and switches the default adapter
        // on, so the sandbox passes Bluetooth checks.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    /**
     * Nulls a static field even when it is private; passing null as the target to set works only
     * because the field is static.
     */
    private static void clear(String type, String field) throws Exception {
        Field f = Class.forName(type).getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    /**
     * Polls up to 1000 times. Each round advances the main looper by 5 ms and runs due tasks,
     * checks done, and then sleeps 5 ms so background threads can progress. If done never becomes
     * true, it returns false after about 5 s of looper time and at least 5 s of real time.
     */
    private static boolean waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5));
            if (done.call()) {
                return true;
            }
            Thread.sleep(5);
        }
        return false;
    }
}
