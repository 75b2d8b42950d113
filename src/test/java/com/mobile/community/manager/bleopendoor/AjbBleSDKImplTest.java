/*
 * Runs the AJB door opening against a reader simulated on Robolectric's Bluetooth shadows. setUp
 * clears the factory's SDK, makes a fresh RSA key pair whose public half ShadowRSAUtils uses,
 * grants BLUETOOTH_CONNECT and enables the adapter. Each test installs a reader with
 * simulateReader, builds a card with ajbDoor, calls onOpenDoor and then settle() until the
 * listener reports. The assertions cover the listener's results and the bytes the reader received
 * in written.
 */
package com.mobile.community.manager.bleopendoor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.os.Looper;
import android.util.Base64;

import com.mobile.community.bean.card.DoorCardPower;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.function.Function;

import javax.crypto.Cipher;

/**
 * D1/D2 for "ajb" doors: AjbBleSDKImpl decrypts the card's key, connects to the reader through
 * BluetoothConnectManager, switches on its notifications, writes the 18-byte key and reads the
 * reader's verdict. The reader is simulated on Robolectric's Bluetooth; equipment keys are
 * decrypted with a test key pair, as in LopeBleSDKImplTest.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = LopeBleSDKImplTest.ShadowRSAUtils.class,
        instrumentedPackages = "com.mobile.community.utils.RSAUtils")
public class AjbBleSDKImplTest {
    /**
     * The fff0 service with its fff1 notify and fff2 write characteristics; CCCD is the standard
     * client configuration descriptor, written to switch notifications on.
     */
    private static final UUID SERVICE = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    private static final UUID NOTIFY = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    private static final UUID WRITE = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final String MAC = "A4:C1:38:00:00:03";

    private KeyPair serverKeys;
    /**
     * Each listener callback appends one line; settle() stops as soon as there is one.
     */
    private final List<String> results = new ArrayList<>();
    /**
     * Every key the reader received, in order.
     */
    private final List<byte[]> written = new ArrayList<>();
    private final IOpenListener listener = new IOpenListener() {
        @Override
        public void onOpenSuccess(BleSDKType sdkType) {
            results.add("opened " + sdkType);
        }

        @Override
        public void onOpenFailed(BleSDKType sdkType, int errCode) {
            results.add("failed " + sdkType + " " + errCode);
        }
    };

    @Before
    public void setUp() throws Exception {
        // Drops any SDK left over from an earlier test, so createBleSDKOpt builds one that uses
        // this test's key and reader.
        BleOpenDoorFactory.destoryBleSDK();
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        serverKeys = generator.generateKeyPair();
        // ShadowRSAUtils decrypts with this public key, which matches ajbDoor's encryption with
        // the private key.
        LopeBleSDKImplTest.ShadowRSAUtils.publicKey = Base64.encodeToString(serverKeys.getPublic().getEncoded(), Base64.NO_WRAP);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    /** A reader that answers each written key with {0x02, 0x01, verdict}. */
    private void simulateReader(final byte verdict) {
        simulateReader(key -> verdict);
    }

    /** A reader that answers each written key with {0x02, 0x01, the verdict it gives that key}. */
    private void simulateReader(final Function<byte[], Byte> verdict) {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(MAC);
        ShadowBluetoothDevice shadowDevice = Shadow.extract(device);
        // The interceptor runs when the app connects to this device and fills in the GATT before
        // the app sees a connection.
        shadowDevice.setGattConnectionInterceptor(gatt -> {
            ShadowBluetoothGatt shadowGatt = Shadow.extract(gatt);
            BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
            final BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(NOTIFY,
                    BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
            notify.addDescriptor(new BluetoothGattDescriptor(CCCD, BluetoothGattDescriptor.PERMISSION_WRITE));
            service.addCharacteristic(notify);
            service.addCharacteristic(new BluetoothGattCharacteristic(WRITE,
                    BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
            shadowGatt.addDiscoverableService(service);
            shadowGatt.allowCharacteristicNotification(notify);
            // The app's callback is saved before it is replaced, so the wrapper can forward every
            // event to it.
            final BluetoothGattCallback app = shadowGatt.getGattCallback();
            shadowGatt.setGattCallback(new BluetoothGattCallback() {
                @Override
                public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                    app.onConnectionStateChange(g, status, newState);
                }

                @Override
                public void onServicesDiscovered(BluetoothGatt g, int status) {
                    app.onServicesDiscovered(g, status);
                }

                @Override
                public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
                    app.onDescriptorWrite(g, d, status);
                }

                @Override
                public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                    // Forwards first and answers afterwards, so the write completion reaches the
                    // app before the reply notification.
                    app.onCharacteristicWrite(g, c, status);
                    if (WRITE.equals(c.getUuid())) {
                        // clone keeps the bytes exactly as they were written.
                        written.add(c.getValue().clone());
                        // For example, verdict 1 gives the reply {0x02, 0x01, 0x01}.
                        notify.setValue(new byte[]{0x02, 0x01, verdict.apply(c.getValue())});
                        app.onCharacteristicChanged(g, notify);
                    }
                }
            });
            // Reported last, once the service and the callbacks are in place, so that discovery
            // finds the service.
            app.onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        });
    }

    /**
     * Each key is encoded as URL-safe Base64 without wrapping and the keys are joined by commas,
     * so two keys give "k1,k2". That string is RSA-encrypted with the private key and
     * Base64-encoded again.
     */
    private DoorCardPower ajbDoor(byte[]... keys) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, serverKeys.getPrivate());
        List<String> parts = new ArrayList<>();
        for (byte[] key : keys) {
            parts.add(Base64.encodeToString(key, Base64.URL_SAFE | Base64.NO_WRAP));
        }
        String plain = String.join(",", parts);
        DoorCardPower power = new DoorCardPower();
        power.setEquipmentSupplier("ajb");
        power.setEquipmentMac(MAC);
        power.setEquipmentKey(Base64.encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP));
        return power;
    }

    /**
     * Up to 200 rounds, each advancing the main looper by 5 ms and sleeping 2 ms for Bluetooth
     * work on other threads, so at most about one simulated second; it returns early once a result
     * arrives.
     */
    private void settle() throws Exception {
        for (int i = 0; i < 200 && results.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5));
            Thread.sleep(2);
        }
    }

    @Test
    public void seventeenByteKeyIsSentWithItsLeadingOneAndTheDoorOpens() throws Exception {
        simulateReader((byte) 1);
        byte[] key = new byte[17];
        Arrays.fill(key, (byte) 7);

        BleOpenDoorFactory.createBleSDKOpt(BleSDKType.AJB)
                .onOpenDoor(RuntimeEnvironment.getApplication(), listener, ajbDoor(key));
        settle();

        assertEquals("[opened AJB]", results.toString());
        // Seventeen bytes of 7 become 18 bytes: a 1 first, then the key.
        byte[] expected = new byte[18];
        expected[0] = 1;
        System.arraycopy(key, 0, expected, 1, 17);
        assertEquals(1, written.size());
        assertArrayEquals(expected, written.get(0));
    }

    @Test
    public void cardWithTwoKeysOpensADoorThatAcceptsOnlyTheSecond() throws Exception {
        byte[] stale = new byte[18];
        byte[] current = new byte[18];
        Arrays.fill(current, (byte) 9);
        // The reader gives verdict 1 only to current and 3 to any other key, so the first key
        // written is refused and the SDK has to go on to the second.
        simulateReader(key -> Arrays.equals(current, key) ? (byte) 1 : (byte) 3);

        BleOpenDoorFactory.createBleSDKOpt(BleSDKType.AJB)
                .onOpenDoor(RuntimeEnvironment.getApplication(), listener, ajbDoor(stale, current));
        settle();

        assertEquals("[opened AJB]", results.toString());
        // Two writes: the refused first key, then current.
        assertEquals(2, written.size());
        assertArrayEquals(current, written.get(1));
    }

    @Test
    public void refusedKeyReportsTheReaderStatusOffsetByMinus500() throws Exception {
        simulateReader((byte) 3);

        BleOpenDoorFactory.createBleSDKOpt(BleSDKType.AJB)
                .onOpenDoor(RuntimeEnvironment.getApplication(), listener, ajbDoor(new byte[18]));
        settle();

        // The refusing verdict 3 is reported as 3 - 500 = -497.
        assertEquals("[failed AJB -497]", results.toString());
    }

    @Test
    public void cardWithoutKeyFailsBeforeAnyConnection() throws Exception {
        // Only the MAC is set, with no supplier and no key.
        DoorCardPower power = new DoorCardPower();
        power.setEquipmentMac(MAC);

        BleOpenDoorFactory.createBleSDKOpt(BleSDKType.AJB)
                .onOpenDoor(RuntimeEnvironment.getApplication(), listener, power);
        settle();

        assertEquals("[failed AJB " + IOpenListener.KEY_NULL + "]", results.toString());
        // Nothing reached the reader.
        assertTrue(written.isEmpty());
    }
}
