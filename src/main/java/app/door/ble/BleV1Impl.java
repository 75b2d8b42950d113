/*
 * Keeps one GATT link to a first-generation door lock and reports its progress as status
 * broadcasts. connect starts the link, the state callback starts service discovery, and discovery
 * checks for both door characteristics and turns on char2 notifications. Only after that is the
 * driver marked connected and status 3 sent, either at once or when the descriptor write succeeds.
 * openDoor then writes the key to char1, and the door's one-byte answer comes back as status 7 or
 * 8. The callbacks change gatt, commandChar and connected only inside tasks posted to the main
 * looper, and any state other than connected closes the client and sends status 0.
 */
package app.door.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

/**
 * Driver of the first-generation doors (firmware 20). They carry the same door service as v2
 * but know one command only: the key, written as it is to char1; the door answers on char2 with
 * one byte, 0 for opened. States go out as the same broadcasts as DoorBleController sends.
 */
public final class BleV1Impl implements DoorBleApi {
    private static final UUID UUID_DOOR_SERVICE = UUID.fromString("00002560-0000-1000-8000-00805f9b34fb");
    private static final UUID UUID_CHAR1 = UUID.fromString("00002561-0000-1000-8000-00805f9b34fb");
    private static final UUID UUID_CHAR2 = UUID.fromString("00002562-0000-1000-8000-00805f9b34fb");
    /**
     * 0x2902 is the standard Client Characteristic Configuration descriptor; writing
     * ENABLE_NOTIFICATION_VALUE to it asks the door to send char2 notifications.
     */
    private static final UUID UUID_CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private BluetoothAdapter bluetoothAdapter;
    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic commandChar;
    /**
     * Set only once notifications are set up, or when there is no descriptor to write; openDoor
     * refuses until then, and disconnect and closeGatt clear it.
     */
    private boolean connected;

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(final BluetoothGatt g, final int status, final int newState) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (newState == BluetoothProfile.STATE_CONNECTED && gatt != null) {
                        // If discovery cannot start, disconnect() asks for the link to drop, and
                        // the resulting state event ends in the else branch below.
                        if (!gatt.discoverServices()) {
                            disconnect();
                        }
                    } else {
                        // Any other state, including a connected event that arrives with gatt
                        // already null, clears the link state and releases the client, so the next
                        // connect starts fresh.
                        closeGatt();
                        broadcastStatus(0);
                    }
                }
            });
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, final int status) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    BluetoothGattService service = gatt == null ? null : gatt.getService(UUID_DOOR_SERVICE);
                    if (status != BluetoothGatt.GATT_SUCCESS || service == null
                            || service.getCharacteristic(UUID_CHAR1) == null
                            || service.getCharacteristic(UUID_CHAR2) == null) {
                        disconnect();
                        return;
                    }
                    commandChar = service.getCharacteristic(UUID_CHAR1);
                    BluetoothGattCharacteristic notifyChar = service.getCharacteristic(UUID_CHAR2);
                    gatt.setCharacteristicNotification(notifyChar, true);
                    BluetoothGattDescriptor cccd = notifyChar.getDescriptor(UUID_CCCD);
                    if (cccd != null) {
                        cccd.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                        // A started write returns here and leaves the rest of setup to
                        // onDescriptorWrite; with no descriptor, or a write that did not start,
                        // the link is marked ready below, so each link sends status 3 from only
                        // one of the two places.
                        if (gatt.writeDescriptor(cccd)) {
                            return;
                        }
                    }
                    connected = true;
                    broadcastStatus(3);
                }
            });
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, final int status) {
            if (!UUID_CCCD.equals(descriptor.getUuid())) {
                return;
            }
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // A result that arrives after closeGatt finds gatt and commandChar null and is
                    // dropped, so a closed link never reports 3.
                    if (gatt == null || commandChar == null) {
                        return;
                    }
                    if (status != BluetoothGatt.GATT_SUCCESS) {
                        disconnect();
                        return;
                    }
                    connected = true;
                    broadcastStatus(3);
                }
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            if (!UUID_CHAR2.equals(characteristic.getUuid())) {
                return;
            }
            final byte[] value = characteristic.getValue();
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (value != null && value.length > 0) {
                        // Example: a notification of {0x00} broadcasts 7, while {0x01} or any
                        // other first byte broadcasts 8; a null or empty value sends nothing.
                        broadcastStatus(value[0] == 0 ? 7 : 8);
                    }
                }
            });
        }
    };

    public BleV1Impl(Context context) {
        this.context = context;
    }

    @Override
    public boolean init() {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = manager == null ? null : manager.getAdapter();
        return bluetoothAdapter != null;
    }

    @Override
    public boolean connect(String mac) {
        // Fails until init() has found an adapter, and for any address not in the upper-case colon
        // form, such as 00:11:22:AA:BB:CC.
        if (bluetoothAdapter == null || !BluetoothAdapter.checkBluetoothAddress(mac)) {
            return false;
        }
        // While a client is held, any valid address returns true and the held link is kept; a new
        // link starts only after closeGatt has cleared gatt.
        if (gatt != null) {
            return true;
        }
        BluetoothDevice device = bluetoothAdapter.getRemoteDevice(mac);
        // autoConnect false asks for a direct connection now; the outcome arrives in
        // onConnectionStateChange.
        gatt = device.connectGatt(context, false, gattCallback);
        return gatt != null;
    }

    @Override
    public void disconnect() {
        // Cleared at once so openDoor refuses straight away; gatt itself is closed later, when the
        // disconnected state event reaches closeGatt.
        connected = false;
        if (gatt != null) {
            gatt.disconnect();
        }
    }

    @Override
    public boolean openDoor(String key) {
        if (!connected || commandChar == null || TextUtils.isEmpty(key)) {
            return false;
        }
        try {
            // ISO-8859-1 maps each char to one byte, e.g. "12ab" becomes 0x31 0x32 0x61 0x62; a
            // char above 0xFF has no byte and is replaced by '?'.
            commandChar.setValue(key.getBytes("ISO-8859-1"));
        } catch (UnsupportedEncodingException e) {
            return false;
        }
        // True only means the write was started; whether the door opened arrives later as
        // broadcast 7 or 8.
        return gatt.writeCharacteristic(commandChar);
    }

    /** The first-generation doors take no other command. */
    @Override
    public boolean sendCommand(int cmdType, String data) {
        return false;
    }

    @Override
    public boolean sendCommandBytes(int cmdType, byte[] data) {
        return false;
    }

    /**
     * Resets all per-link state and releases the GATT client; setting gatt to null is what lets
     * connect start a new link.
     */
    private void closeGatt() {
        connected = false;
        commandChar = null;
        if (gatt != null) {
            gatt.close();
            gatt = null;
        }
    }

    private void broadcastStatus(int status) {
        Intent intent = new Intent(DoorBleController.ACTION_BLE_RET_STATUS);
        intent.putExtra(DoorBleController.EXTRA_STATUS, status);
        context.sendBroadcast(intent);
    }
}
