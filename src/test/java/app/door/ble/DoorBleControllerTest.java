/*
 * Drives DoorBleController against a SimulatedDoorLock on Robolectric's Bluetooth. setUp registers
 * a receiver that records the status and data extras of every status broadcast, then builds and
 * initialises the controller. Tests that connect create a SimulatedDoorLock first, so its
 * connection interceptor is in place, and waitForStatus polls the recorded statuses until the
 * expected one arrives.
 */
package app.door.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The v2 door protocol: framing of the commands and checking of the lock's answers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DoorBleControllerTest {
    private static final String MAC = "A4:C1:38:00:00:09";
    /**
     * Filled in step with data, one entry per broadcast, so an index found in statuses picks the
     * matching data value; a missing extra is recorded as -1.
     */
    private final List<Integer> statuses = new ArrayList<>();
    private final List<Integer> data = new ArrayList<>();
    private DoorBleController controller;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                statuses.add(intent.getIntExtra(DoorBleController.EXTRA_STATUS, -1));
                data.add(intent.getIntExtra(DoorBleController.EXTRA_DATA, -1));
            }
        }, new IntentFilter(DoorBleController.ACTION_BLE_RET_STATUS), Context.RECEIVER_NOT_EXPORTED);
        controller = new DoorBleController(app);
        assertTrue(controller.init());
    }

    /**
     * Each of at most 400 rounds runs main-looper work due in the next 5 ms, then sleeps 5 real ms
     * so work from other threads can post; about 2 s of wall time passes before it returns false.
     */
    private boolean waitForStatus(int status) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5));
            if (statuses.contains(status)) {
                return true;
            }
            Thread.sleep(5);
        }
        return false;
    }

    @Test
    public void answerSplitOverTwoNotificationsIsJoinedBeforeItIsRead() throws Exception {
        SimulatedDoorLock lock = new SimulatedDoorLock(MAC, "0123456789abcdefghij", 32);
        // The lock's 6-byte answers now arrive as two notifications of 3 bytes each.
        lock.splitAnswers = true;
        assertTrue(controller.connect(MAC));
        assertTrue(waitForStatus(3));

        assertTrue(controller.openDoor("0123456789abcdefghij"));

        assertTrue(waitForStatus(7));
        // a 24-byte frame goes out as two packets and arrives whole
        assertEquals(24, lock.received.get(0).length);
        assertEquals(1, lock.opened);
    }

    @Test
    public void answerWithAWrongCheckByteIsIgnored() throws Exception {
        SimulatedDoorLock lock = new SimulatedDoorLock(MAC, "k", 32);
        lock.badCheck = true;
        controller.connect(MAC);
        assertTrue(waitForStatus(3));

        controller.openDoor("k");

        // The lock did open (opened is 1), yet no status 7 appears because the answer with the
        // flipped check byte is not taken.
        assertFalse(waitForStatus(7));
        assertEquals(1, lock.opened);
    }

    @Test
    public void writeRefusedByTheStackDoesNotBlockTheNextCommand() throws Exception {
        SimulatedDoorLock lock = new SimulatedDoorLock(MAC, "k", 32);
        controller.connect(MAC);
        assertTrue(waitForStatus(3));
        org.robolectric.shadows.ShadowBluetoothGatt gatt = org.robolectric.shadow.api.Shadow.extract(lock.gatt);
        // From here the stack refuses characteristic writes, so this first command never reaches
        // the lock.
        gatt.setWriteCharacteristicResult(android.bluetooth.BluetoothStatusCodes.ERROR_UNKNOWN);

        controller.openDoor("k");
        assertFalse(waitForStatus(7));

        gatt.setWriteCharacteristicResult(android.bluetooth.BluetoothStatusCodes.SUCCESS);
        controller.openDoor("k");
        assertTrue(waitForStatus(7));
        // Only the second command reached the lock, and the refused write did not stop it from
        // going out.
        assertEquals(1, lock.opened);
    }

    @Test
    public void txPowerAnswerIsPassedOnAsItsNumber() throws Exception {
        SimulatedDoorLock lock = new SimulatedDoorLock(MAC, "k", 32);
        controller.connect(MAC);
        assertTrue(waitForStatus(3));

        // Pushes an answer to command 0x84 with result 3 without any write from the controller.
        lock.answer(0x84, 3);

        assertTrue(waitForStatus(11));
        // indexOf finds the broadcast that carried status 11, and the same index in data gives its
        // value.
        assertEquals(3, (int) data.get(statuses.indexOf(11)));
    }

    @Test
    public void nothingIsSentBeforeTheLockIsConnected() {
        assertFalse(controller.openDoor("k"));
        assertFalse(controller.sendCommand(11, "1700000000000"));
    }
}
