/*
 * Runs a Bluetooth LE client for a door device. It connects to a MAC address, finds the door
 * service (and, when enabled, the firmware-update and connection-control services), sends
 * checksummed command frames, rebuilds notification frames and reports each result as a broadcast
 * Intent. GATT callbacks only post messages to a main-thread handler. That handler owns the
 * connection state machine, parses notifications and clears the shared busy and writeFailed flags.
 * Commands and the firmware upload run on a worker thread, which sets busy before each GATT write
 * and polls in waitIdle until the main thread clears it, so each write waits for the one before
 * it. init must succeed before connect, and commands are accepted only once the state has reached
 * connected, which is announced by the status 3 broadcast.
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
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.app.log.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * The public methods only check readiness and queue messages. The real work happens on the main
 * handler (connection events) and the work handler (writes).
 */
public final class DoorBleController implements DoorBleApi {

    // UUIDS:
    private static final UUID UUID_CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * Matched only when oadEnabled is true. Its first two characteristics are taken by position as
     * identifyChar and blockChar.
     */
    private static final UUID UUID_OAD_SERVICE = UUID.fromString("f000ffc0-0451-4000-b000-000000000000");
    /**
     * Matched only when oadEnabled is true. Characteristics at index 1 and 2 are kept; index 0 is
     * ignored.
     */
    private static final UUID UUID_CONN_CONTROL_SERVICE = UUID.fromString("0000ccc0-0000-1000-8000-00805f9b34fb");
    /**
     * Holds the command, notify and data characteristics. Discovery succeeds only if all three are
     * found, unless the OAD service was found.
     */
    private static final UUID UUID_DOOR_SERVICE = UUID.fromString("00002560-0000-1000-8000-00805f9b34fb");

    /**
     * EXTRA_STATUS carries 0 on disconnect, 3 once connected, or one of the response codes chosen
     * in the notification parser. EXTRA_DATA is an int for tx power and device id, or a byte array
     * for open records.
     */
    public static final String ACTION_BLE_RET_STATUS = "lope.door.ACTION_BLE_RET_STATUS";
    public static final String EXTRA_STATUS = "lope.door.EXTRA_STATUS";
    public static final String EXTRA_DATA = "lope.door.EXTRA_DATA";

    /**
     * Sent when identifyChar notifies. The version has its low bit stripped, the type is 1 or 2
     * from that low bit, and the size is given in bytes.
     */
    public static final String ACTION_FIRMWARE_VERSION = "lope.door.ACTION_FIRMWARE_VERSION";
    public static final String EXTRA_FW_VERSION = "lope.door.EXTRA_FW_VERSION";
    public static final String EXTRA_FW_SIZE = "lope.door.EXTRA_FW_SIZE";
    public static final String EXTRA_FW_TYPE = "lope.door.EXTRA_FW_TYPE";

    /**
     * EXTRA_STATUS here is 0 for an intermediate report with EXTRA_PROGRESS in percent, 1 when
     * every block was written, 2 on a GATT failure and 3 when the image file could not be loaded.
     */
    public static final String ACTION_FIRMWARE_UPDATE_PROGRESS = "lope.door.ACTION_FIRMWARE_UPDATE_PROGRESS";
    public static final String EXTRA_PROGRESS = "lope.door.EXTRA_PROGRESS";

    /**
     * MSG_BLE_* codes are posted by gattCallback and handled by mainHandler. arg1 is usually the
     * GATT status, and obj is the characteristic or descriptor.
     */
    private static final int MSG_BLE_GATT = 1000;         // state change msg from BLE stack
    private static final int MSG_BLE_DISCOVER_SERVICES = 1001;
    private static final int MSG_BLE_CHAR_CHANGE = 1002;
    private static final int MSG_BLE_CHAR_READ = 1003;
    private static final int MSG_BLE_CHAR_WRITE = 1004;
    private static final int MSG_BLE_DESC_READ = 1005;
    private static final int MSG_BLE_DESC_WRITE = 1006;
    /**
     * Posted to mainHandler with a delay after a failed connect attempt. Handling it calls connect
     * with the stored macAddress.
     */
    private static final int MSG_BLE_RECONNECT = 1007;

    /**
     * MSG_COMMAND* codes are handled on workThread, where blocking waits on the GATT are allowed.
     */
    private static final int MSG_COMMAND_FIRMWARE = 2001;
    private static final int MSG_COMMAND = 2002;
    private static final int MSG_COMMAND0 = 2003;
    private static final int MSG_COMMAND_OPEN_DOOR = 2004;

    /**
     * Normal flow is STOPPED, then CONNECTING in connect, GATT_CONNECTED and DISCOVERING once the
     * link is up, and CONNECTED after discovery finds the needed characteristics. Any disconnect
     * returns to STOPPED.
     */
    private static final int STATE_STOPPED = 0;
    private static final int STATE_CONNECTING = 1;
    private static final int STATE_GATT_CONNECTED = 3;
    private static final int STATE_DISCOVERING = 4;
    private static final int STATE_CONNECTED = 5;

    /**
     * Gives at most three attempts per connect. Failures with retryCount 0 and 1 each schedule a
     * reconnect; the third failure falls through to the disconnect path.
     */
    private static final int MAX_RETRY_COUNT = 2;

    /**
     * Filled by init. connect dereferences bluetoothAdapter, so init must have returned true
     * first.
     */
    public BluetoothManager bluetoothManager = null;
    public BluetoothAdapter bluetoothAdapter = null;
    public Context context = null;
    /**
     * Runs the work handler. waitIdle refuses to run on any other looper.
     */
    private HandlerThread workThread = null;
    private Handler workHandler = null;
    /**
     * Bound to the main looper. Every state, characteristic and busy update from GATT events
     * happens here, one message at a time.
     */
    private Handler mainHandler = null;
    /**
     * Built in the constructor before mainHandler exists. That works because callbacks only fire
     * after connectGatt, by which time mainHandler is set.
     */
    private BluetoothGattCallback gattCallback;

    /**
     * Set by connect and cleared with all characteristic references in closeGatt. A null gatt
     * means no connection exists or is in progress.
     */
    private BluetoothGatt gatt = null;
    private BluetoothGattService oadService = null;
    private BluetoothGattService connControlService = null;

    /**
     * Only compared in the write-completion log. It comes from index 2 of the connection-control
     * service.
     */
    private BluetoothGattCharacteristic connControlChar3 = null;
    /**
     * Door-service characteristics. writeCommand writes frames to commandChar, and notifications
     * from notifyChar are rebuilt into response frames.
     */
    private BluetoothGattCharacteristic commandChar = null;
    private BluetoothGattCharacteristic notifyChar = null;
    private BluetoothGattCharacteristic dataChar = null;
    /**
     * Taken from the OAD service. identifyChar receives the 12-byte image header and blockChar
     * receives the 18-byte blocks.
     */
    private BluetoothGattCharacteristic identifyChar = null;
    private BluetoothGattCharacteristic blockChar = null;
    private BluetoothGattCharacteristic connControlChar1 = null;

    /**
     * Stored even when connect returns early, so a scheduled reconnect uses the address from the
     * latest call.
     */
    private String macAddress;
    private int state = STATE_STOPPED;
    /**
     * Counts consecutive failed connect attempts. It is reset to 0 whenever a connection event is
     * not treated as a retryable failure.
     */
    private int retryCount = 0;

    public boolean verbose = false;
    /**
     * Set on the worker thread before a GATT operation and cleared on the main thread when its
     * callback arrives. It is volatile so the polling loop in waitIdle sees the change.
     */
    private volatile boolean busy = false;
    /**
     * Set on the main thread from the write callback status and read by writeCharacteristicAndWait
     * after waitIdle returns.
     */
    private volatile boolean writeFailed = false;
    private boolean oadEnabled = false; // whether OAD and conn-control services are looked up

    /**
     * Upload cursor for the firmware loop. byteOffset always equals blockIndex * 16 because both
     * advance together after each successful block write.
     */
    private final class FirmwareProgress {
        public int flags = 0;
        public int byteOffset = 0; // Offset in bytes.
        public short blockIndex = 0; // Offset in blocks.
        /**
         * Derived as firmwareInfo.size / 4. Size is at most 65535, so this is at most 16383 and
         * fits in a short.
         */
        public short totalBlocks = 0;
    }

    private FirmwareProgress progress = new FirmwareProgress();
    private FirmwareInfo firmwareInfo = new FirmwareInfo();
    /**
     * Allocated once at 512 KiB and reused by every loadFirmware call.
     */
    private byte[] firmwareBuffer;
    /**
     * True only while the block loop runs. It is cleared when a write fails or the last block is
     * sent.
     */
    private boolean programming = false;
    /**
     * One block packet: 2 bytes of little-endian block index followed by 16 image bytes.
     */
    private final byte[] blockBuffer = new byte[18];

    /**
     * Gathers one notification frame that may span several packets. expectedLength 0 means no
     * frame is in progress.
     */
    private final class ReceiveBuffer  {
        byte[] data;
        int expectedLength;
        int receivedLength;
        /**
         * Clears only the counters. Old bytes in data stay but are overwritten by the next frame.
         */
        public final void reset() {
            expectedLength = 0;
            receivedLength = 0;
        }
    }
    private ReceiveBuffer rxBuffer = new ReceiveBuffer();

    /**
     * Builds the GATT callback, the main-thread dispatcher and the worker thread. No Bluetooth
     * work starts until init and connect are called.
     */
    public DoorBleController(Context context) {
        this.context = context;

        // GATT callbacks only forward their results to the main handler
        this.gattCallback = new BluetoothGattCallback() {

            @Override
            public final void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    Logger.get("BleImplV2x").warn("onConnectionStateChange, " + status + ", " + newState);
                }
                // Passes status in arg1 and the new profile state in arg2. The handler uses the
                // gatt field, not the gatt object passed here.
                mainHandler.sendMessage(mainHandler.obtainMessage(MSG_BLE_GATT, status, newState, gatt));
            }

            @Override
            public final void onServicesDiscovered(BluetoothGatt gatt, int status) {
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    Logger.get("BleImplV2x").warn("onServicesDiscovered, " + status);
                }
                // The gatt is not passed; the handler reads services from the gatt field.
                mainHandler.sendMessage(mainHandler.obtainMessage(MSG_BLE_DISCOVER_SERVICES, status, 0));
            }

            @Override
            public final void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
                // on slave device send notification. C <-- S
                if (characteristic == null) {
                    Logger.get("BleImplV2x").error("onCharacteristicChanged fail.");
                    return;
                }
                // The UUID string is what the main handler uses to tell door-service notifications
                // from identifyChar notifications.
                String uuid = characteristic.getUuid().toString();
                byte[] value = characteristic.getValue();
                // Dumps the payload as space-separated two-digit lowercase hex. For example, bytes
                // 0x55 0x0A log as " 55 0a".
                if (verbose) {
                    StringBuilder str = new StringBuilder("");
                    for (byte b : value) {
                        int x = b & 0xFF;
                        String s = Integer.toHexString(x);
                        if (s.length() == 1) {
                            s = "0" + s;
                        }
                        str.append(" ").append(s);
                    }
                    Logger.get("BleImplV2x").infof("onCharacteristicChanged. uuid:%s, value:%s", uuid, str.toString());
                }

                Bundle b = new Bundle();
                b.putString("uuid", uuid);
                // Copies the bytes so the queued message keeps this notification's value even if
                // the characteristic's value is replaced before the main thread handles it.
                b.putByteArray("data", Arrays.copyOf(value, value.length));
                Message msg = mainHandler.obtainMessage(MSG_BLE_CHAR_CHANGE);
                msg.setData(b);
                mainHandler.sendMessage(msg);
            }

            @Override
            public final void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    Logger.get("BleImplV2x").warn("onCharacteristicRead. " + status);
                }
                // The characteristic is passed as obj so the handler can compare it against
                // commandChar and connControlChar3.
                mainHandler.sendMessage(mainHandler.obtainMessage(MSG_BLE_CHAR_READ, status, 0, characteristic));
            }

            @Override
            public final void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    Logger.get("BleImplV2x").warn("onCharacteristicWrite. " + status);
                }
                mainHandler.sendMessage(mainHandler.obtainMessage(MSG_BLE_CHAR_WRITE, status, 0, characteristic));
            }

            @Override
            public final void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    Logger.get("BleImplV2x").warn("onDescriptorRead. " + status);
                }
                // Descriptor completions only clear busy in the handler. The worker thread waits
                // on that after writeDescriptor.
                mainHandler.sendMessage(mainHandler.obtainMessage(MSG_BLE_DESC_READ, status, 0, descriptor));
            }

            @Override
            public final void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    Logger.get("BleImplV2x").warn("onDescriptorWrite. " + status);
                }
                mainHandler.sendMessage(mainHandler.obtainMessage(MSG_BLE_DESC_WRITE, status, 0, descriptor));
            }

        };



        // 100 bytes caps a rebuilt frame. The length check in the notification parser rejects
        // anything larger.
        rxBuffer.data = new byte[100];
        rxBuffer.expectedLength = 0;
        rxBuffer.receivedLength = 0;

        mainHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public final void handleMessage(Message msg) {
                // Each case returns on its own. Only MSG_BLE_RECONNECT reaches the end of the
                // switch.
                Logger.get("BleImplV2x").verbose("receive msg: " + msg.what);
                int status, newState;

                switch (msg.what) {
                    case MSG_BLE_GATT:
                        status = msg.arg1;
                        newState = msg.arg2;

                        // doOnBleGatt
                        if (gatt == null) {
                            Logger.get("BleImplV2x").error("mBluetoothGatt not created!");
                            // A callback for a gatt that closeGatt already dropped lands here and
                            // only resets the state.
                            state = STATE_STOPPED;
                            return;
                        }
                        // Retries only a failed attempt while still connecting. For example,
                        // status 133 with newState DISCONNECTED and retryCount 0 sets retryCount
                        // to 1 and schedules a reconnect. A drop after the link was up goes to the
                        // disconnect branch instead.
                        if (state == STATE_CONNECTING && retryCount < MAX_RETRY_COUNT && status != BluetoothGatt.GATT_SUCCESS && newState != BluetoothProfile.STATE_CONNECTED) {
                            Logger.get("BleImplV2x").warn("connect abnormal. status: " + status + ", state: " + newState + ", retry: " + retryCount);
                            retryCount++;
                            state = STATE_STOPPED;
                            // Removing pending reconnects first keeps at most one queued. State is
                            // set to STOPPED before that so connect will not return early.
                            mainHandler.removeMessages(MSG_BLE_RECONNECT);
                            mainHandler.sendEmptyMessageDelayed(MSG_BLE_RECONNECT, 2000);
                            return;
                        }

                        retryCount = 0;
                        if (newState == BluetoothProfile.STATE_CONNECTED) {
                            // A second connected event while discovery runs is ignored so
                            // discoverServices is not started twice.
                            if (state == STATE_DISCOVERING) {
                                Logger.get("BleImplV2x").warn("already discovering.");
                                return;
                            } else {
                                state = STATE_GATT_CONNECTED;
                                // Discovery is asynchronous. Its outcome comes back as
                                // MSG_BLE_DISCOVER_SERVICES, which moves the state on to CONNECTED
                                // or disconnects.
                                if (gatt.discoverServices()) {
                                    state = STATE_DISCOVERING;
                                    return;
                                } else {
                                    // disconnect only asks the stack to drop the link. The gatt is
                                    // closed later, when the disconnected event runs the branch
                                    // below.
                                    disconnect();
                                    Logger.get("BleImplV2x").error("start discoverServices error!");
                                    return;
                                }
                            }
                        } else {
                            // Every non-connected event ends here once retries are spent. It
                            // releases the gatt, clears all characteristic references and reports
                            // status 0.
                            state = STATE_STOPPED;
                            closeGatt();
                            Logger.get("BleImplV2x").warn("Disconnected from GATT server.");
                            broadcastStatus(ACTION_BLE_RET_STATUS, 0);
                            return;
                        }

                    case MSG_BLE_DISCOVER_SERVICES:
                        status = msg.arg1;

                        // on services Discovered
                        if (status == BluetoothGatt.GATT_SUCCESS) {
                            Logger.get("BleImplV2x").info("Discover server success.");
                            boolean gattSuccess = true;
                            // The do/while(false) block lets each check break out to the single
                            // gattSuccess test below.
                            do {
                                List<BluetoothGattService> serverServiceList = gatt.getServices();
                                if (null == serverServiceList) {
                                    Logger.get("BleImplV2x").error("No Gatt Service detected.");
                                    gattSuccess = false;
                                    break;
                                }

                                for (BluetoothGattService gattService : serverServiceList) {
                                    UUID serviceUUID = gattService.getUuid();
                                    Logger.get("BleImplV2x").info("found service: " + serviceUUID);
                                    // Characteristics are matched by their full lowercase UUID
                                    // string, which is what UUID.toString produces.
                                    if (serviceUUID.equals(UUID_DOOR_SERVICE)) {
                                        List<BluetoothGattCharacteristic> gattCharList = gattService.getCharacteristics();
                                        for (BluetoothGattCharacteristic gattCharacteristic : gattCharList) {
                                            String uuid = gattCharacteristic.getUuid().toString();

                                            if (uuid.equals("00002561-0000-1000-8000-00805f9b34fb")) {
                                                Logger.get("BleImplV2x").info("found characteristic char1");
                                                commandChar = gattCharacteristic;
                                                continue;
                                            }

                                            if (uuid.equals("00002562-0000-1000-8000-00805f9b34fb")) {
                                                // setCharacteristicNotification only enables local
                                                // delivery of notifications from this characteristic
                                                // to gattCallback.
                                                notifyChar = gattCharacteristic;
                                                // 激活接收通知（Notification）
                                                boolean ret = gatt.setCharacteristicNotification(notifyChar, true);
                                                Logger.get("BleImplV2x").info("found characteristic char2 and setNotification:" + ret);
                                                continue;
                                            }

                                            if (uuid.equals("00002563-0000-1000-8000-00805f9b34fb")) {
                                                Logger.get("BleImplV2x").info("found characteristic char3");
                                                dataChar = gattCharacteristic;
                                            }
                                        }
                                    }

                                    if (oadEnabled) {
                                        // 检测Firmware update service
                                        if (serviceUUID.equals(UUID_OAD_SERVICE)) {
                                            Logger.get("BleImplV2x").info("found oad service on devices");
                                            oadService = gattService;

                                            List<BluetoothGattCharacteristic> gattCharacteristics = oadService.getCharacteristics();

                                            if (null == gattCharacteristics || gattCharacteristics.size() < 2) {
                                                Logger.get("BleImplV2x").error("not found identify. block characteristics");
                                                continue;
                                            } else {
                                                // Chosen by list position, not by UUID, so the order
                                                // of the service's characteristic list decides which
                                                // is identify and which is block.
                                                identifyChar = gattCharacteristics.get(0);
                                                blockChar = gattCharacteristics.get(1);
                                                // Block writes use write-without-response. The
                                                // upload loop still waits on busy for each write
                                                // callback.
                                                blockChar.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
                                            }
                                            continue;
                                        }

                                        if (serviceUUID.equals(UUID_CONN_CONTROL_SERVICE)) {
                                            Logger.get("BleImplV2x").info("found conn-control on devices");
                                            connControlService = gattService;

                                            List<BluetoothGattCharacteristic> gattCharacteristics = connControlService.getCharacteristics();

                                            if (null == gattCharacteristics || gattCharacteristics.size() < 3) {
                                                Logger.get("BleImplV2x").error("not found conn. cc_service characteristics");
                                            } else {
                                                // Kept only when the service has at least three
                                                // characteristics.
                                                connControlChar1 = gattCharacteristics.get(1);
                                                connControlChar3 = gattCharacteristics.get(2);
                                            }
                                        }
                                    }

                                }

                                // && binds tighter than ||, so this reads (command && notify &&
                                // data) || OAD service. An OAD-only device passes even without the
                                // door characteristics.
                                if (commandChar != null && notifyChar != null && dataChar != null || oadService != null) {
                                    break;
                                }
                                gattSuccess = false;
                            } while(false);
                            if (!gattSuccess) {
                                Logger.get("BleImplV2x").error("getGattServices error");
                                disconnect();
                                return;
                            }

                            state = STATE_CONNECTED;
                            // Status 3 tells listeners that isReady now passes and commands can be
                            // queued.
                            broadcastStatus(ACTION_BLE_RET_STATUS, 3);
                            return;
                        }

                        // on services discovered error
                        Logger.get("BleImplV2x").error("onServicesDiscovered error: " + status);
                        // A failed discovery disconnects. The disconnect event then closes the
                        // gatt and broadcasts status 0.
                        disconnect();
                        return;

                    case MSG_BLE_DESC_READ:
                        BluetoothGattDescriptor descriptor = (BluetoothGattDescriptor)msg.obj;
                        status = msg.arg1;
                        // Clearing busy releases the worker thread polling in waitIdle after
                        // writeDescriptor.
                        busy = false;
                        return;

                    case MSG_BLE_DESC_WRITE:
                        descriptor = (BluetoothGattDescriptor)msg.obj;
                        status = msg.arg1;
                        busy = false;
                        return;

                    case MSG_BLE_CHAR_CHANGE:
                        Bundle b = msg.getData();
                        String uuid = b.getString("uuid");
                        byte[] value = b.getByteArray("data");
                        // Frames on the notify characteristic are rebuilt across packets,
                        // checksum-checked and mapped to a status code. Other UUIDs only go to the
                        // identifyChar branch below.
                        if ("00002562-0000-1000-8000-00805f9b34fb".equalsIgnoreCase(uuid)/* notification*/) {
                            int dataLength = 0;
                            // The first packet of a frame carries the payload length in byte 2.
                            // Later packets are appended raw until expectedLength bytes have
                            // arrived.
                            if (rxBuffer.expectedLength == 0) {
                                if (value.length < 3) {
                                    Logger.get("BleImplV2x").warn("char2 first pack too short");
                                    return;
                                }
                                // The full frame is header(3) + payload + checksum(1). For
                                // example, value[2] = 2 gives 6 bytes, and value[2] = 0 gives the
                                // 5-byte empty frame that writeCommand sends for commands without
                                // data.
                                dataLength = value[2] == 0 ? 5 : value[2] + 4; // calculate the expected data length for the first pack of this receiving
                                // Only value[2] from 1 to 96 passes, giving 5 to 100 bytes. A byte
                                // above 127 is negative in Java and fails the lower bound.
                                if (dataLength < 5 || dataLength > rxBuffer.data.length) {
                                    Logger.get("BleImplV2x").warn("char2 length invalid: " + dataLength);
                                    return;
                                }
                                rxBuffer.expectedLength = dataLength;
                                rxBuffer.receivedLength = 0;
                            }

                            // Copies at most the bytes still missing. Padding beyond the frame end
                            // in the last packet is dropped; for example, 6 expected bytes taken
                            // from a 20-byte packet copies 6.
                            dataLength = rxBuffer.expectedLength - rxBuffer.receivedLength;
                            if (dataLength > value.length) {
                                dataLength = value.length;
                            }
                            System.arraycopy(value, 0, rxBuffer.data, rxBuffer.receivedLength, dataLength);
                            rxBuffer.receivedLength += dataLength;

                            boolean received = rxBuffer.receivedLength >= rxBuffer.expectedLength;
                            if (!received) {
                                return;
                            }

                            // The copy keeps the parsed frame separate from rxBuffer, which is
                            // reset here so the next packet starts a new frame.
                            value = new byte[rxBuffer.expectedLength]; // copy out of receive buffer
                            System.arraycopy(rxBuffer.data, 0, value, 0, rxBuffer.expectedLength);
                            rxBuffer.reset();

                            // verify
                            if (value.length < 5) {
                                Logger.get("BleImplV2x").warn("char2 value too short");
                                return;
                            }
                            // XOR of bytes 1 through length-2 must equal the last byte, matching
                            // writeCommand. For 55 A0 01 81 00 C?, the checksum is A0^01^81^00 =
                            // 20.
                            byte byteCheckSum = value[1];
                            for (int i = 2; i < value.length - 1; i++){
                                byteCheckSum = (byte)(byteCheckSum ^ value[i]);
                            }
                            // 85 is 0x55, the same first byte that writeCommand puts on every
                            // outgoing frame.
                            if (!(value[0]==85 && byteCheckSum==value[value.length - 1])){
                                Logger.get("BleImplV2x").warn("char2 value form error");
                                return;
                            }

                            // Stays 0 for any frame not matched below. That frame is then
                            // broadcast as status 0, the same value the disconnect path sends.
                            int BLE_RET = 0;
                            // For 0xa0 frames, value[3] names the operation and value[4] is its
                            // result, with 0 meaning success. The values tested match the command
                            // bytes the work handler writes for the same operations.
                            if (value[1] == -96) { //0xa0
                                if (value[3] == -127) { // 0x81 open door response
                                    if (value[4] == 0) {
                                        Logger.get("BleImplV2x").info("open door ok in notify");
                                        BLE_RET = 7;
                                    }
                                    else {
                                        Logger.get("BleImplV2x").info("open door password error in notify");
                                        BLE_RET = 8;
                                    }
                                }
                                else if (value[3] == -126) {
                                    if (value[4] == 0) {
                                        Logger.get("BleImplV2x").info("set long connect ok in notify");
                                        BLE_RET = 23;
                                    }
                                    else {
                                        Logger.get("BleImplV2x").info("set long connect error in notify");
                                        BLE_RET = 24;
                                    }
                                }
                                else if (value[3] == -125) { // 0x83 set tx power
                                    if (value[4] == 0) {
                                        Logger.get("BleImplV2x").info("set tx_power ok in notify");
                                        BLE_RET = 9;
                                    }
                                    else {
                                        Logger.get("BleImplV2x").info("set tx_power error in notify");
                                        BLE_RET = 10;
                                    }
                                }
                                else if (value[3] == -124)  { // 0x84 get tx power
                                    // For this reply, value[4] is the power value itself rather
                                    // than a result code, and it is broadcast as EXTRA_DATA.
                                    Logger.get("BleImplV2x").info("get tx_power ok,tx_power:" + value[4]);
                                    BLE_RET = 11;
                                }
                                else if (value[3] == -123) { // 0x85 set key
                                    if (value[4] == 0) {
                                        Logger.get("BleImplV2x").info("set key ok in notify");
                                        BLE_RET = 13;
                                    }
                                    else {
                                        Logger.get("BleImplV2x").info("set key error in notify");
                                        BLE_RET = 14;
                                    }
                                }
                                else if (value[3] == -122) { // 0x86 set password
                                    if (value[4] == 0) {
                                        Logger.get("BleImplV2x").info("set password ok in notify");
                                        BLE_RET = 15;
                                    }
                                    else {
                                        Logger.get("BleImplV2x").info("set password error in notify");
                                        BLE_RET = 16;
                                    }
                                }
                                else if (value[3] == -119) { // 0x89 set device
                                    if (value[4] == 0) {
                                        Logger.get("BleImplV2x").info("set device ok in notify");
                                        BLE_RET = 17;
                                    }
                                    else {
                                        Logger.get("BleImplV2x").info("set device error in notify");
                                        BLE_RET = 18;
                                    }
                                }
                                else if (value[3] == -116) { // 0x8c set name
                                    if (value[4] == 0) {
                                        Logger.get("BleImplV2x").info("set name ok in notify");
                                        BLE_RET = 21;
                                    }
                                    else {
                                        Logger.get("BleImplV2x").info("set name error in notify");
                                        BLE_RET = 22;
                                    }
                                }
                                else if (value[3] == -115) { // 0x8d set time
                                    if (value[4] == 0) {
                                        Logger.get("BleImplV2x").info("set time ok in notify");
                                        BLE_RET = 32;
                                    }
                                    else {
                                        Logger.get("BleImplV2x").info("set time error in notify");
                                        BLE_RET = 33;
                                    }
                                }
                                else if (value[3] == -114) { // 0x8e set disable_long connect
                                    if (value[4] == 0) {
                                        Logger.get("BleImplV2x").info("set dis_long connect ok in notify");
                                        BLE_RET = 25;
                                    }
                                    else {
                                        Logger.get("BleImplV2x").info("set dis_long connect error in notify");
                                        BLE_RET = 26;
                                    }
                                }
                                else if (value[3] == -113) { // 0x8f set black name
                                    if (value[4] == 0) {
                                        Logger.get("BleImplV2x").info("set black name ok in notify");
                                        BLE_RET = 28;
                                    }
                                    else {
                                        Logger.get("BleImplV2x").info("set black name ok error in notify");
                                        BLE_RET = 29;
                                    }
                                }
                                else if (value[3] == -112) { // 0x90 clean black name
                                    if (value[4] == 0) {
                                        Logger.get("BleImplV2x").info("clean black name ok in notify");
                                        BLE_RET = 30;
                                    }
                                    else {
                                        Logger.get("BleImplV2x").info("clean black name ok error in notify");
                                        BLE_RET = 31;
                                    }
                                }
                            }
                            else if (value[1] == -94) { // 0xa2 get device id
                                Logger.get("BleImplV2x").info("get device id in notify");
                                BLE_RET = 19;
                            }
                            else if (value[1] == -93) { // 0xa3, open record
                                Logger.get("BleImplV2x").info("get open rst in notify");
                                BLE_RET = 27;
                            }

                            // Three codes carry data: 11 sends value[4], 19 sends a 32-bit id and
                            // 27 sends the record bytes. All others send only the status.
                            if (BLE_RET == 11) {
                                broadcastStatusData(ACTION_BLE_RET_STATUS, BLE_RET, value[4]);
                            }
                            else if (BLE_RET==19){
                                // A device-id frame is read as an int from value[3..6], so it must
                                // hold at least 7 bytes.
                                if (value.length < 7) {
                                    Logger.get("BleImplV2x").warn("device id value too short");
                                    return;
                                }
                                byte byteValue[] = value;
                                // Big-endian with each byte masked. For example, 00 00 01 02 gives
                                // 258, and FF in value[3] gives a negative int.
                                int iValue = (byteValue[3] << 24) & 0xFF000000|
                                        (byteValue[4] << 16) & 0x00FF0000|
                                        (byteValue[5] << 8) & 0x0000FF00|
                                        byteValue[6] & 0x000000FF;
                                broadcastStatusData(ACTION_BLE_RET_STATUS, BLE_RET, iValue);
                            }
                            else if (BLE_RET==27){ // return open record
                                // Drops the 3 header bytes and the trailing frame checksum. A
                                // valid reply has value[2] = 60, giving a 64-byte frame and a
                                // 60-byte record block.
                                byte byteValue[] = Arrays.copyOfRange(value, 3, value.length-1);
                                if (byteValue.length != 60) {
                                    return;
                                }
                                //process each open door record in byteValue
                                for (int i=0; i<5; i++) {// verify the checksum of each 12-byte record
                                    // Each of the 5 records is 12 bytes, and byte 11 holds the XOR
                                    // of bytes 0 to 10.
                                    byte byteCheckSumRst = 0;
                                    byteCheckSumRst = (byte) (byteCheckSumRst ^ byteValue[i*12]);
                                    for (int j=1; j<11; j++){
                                        byteCheckSumRst = (byte) (byteCheckSumRst ^ byteValue[i*12+j]);
                                    }
                                    if (byteCheckSumRst!=byteValue[i*12+11]){
                                        Logger.get("BleImplV2x").error("one open rst crc error!");
                                        // On a record checksum mismatch, byte 8 of that record is
                                        // overwritten with 3 before broadcast.
                                        byteValue[i*12+8] = 3;
                                    }
                                    // The per-record checksum byte is zeroed in every record
                                    // before the array is broadcast.
                                    byteValue[i*12+11] = 0;
                                }
                                Intent intent = new Intent(ACTION_BLE_RET_STATUS);
                                intent.putExtra(EXTRA_STATUS, BLE_RET);
                                intent.putExtra(EXTRA_DATA, byteValue);
                                context.sendBroadcast(intent);
                            }
                            else {
                                broadcastStatus(ACTION_BLE_RET_STATUS,BLE_RET);
                            }

                        } else {

                            // Handles identify notifications: bytes 0-1 are a little-endian
                            // version and bytes 2-3 a little-endian size in 4-byte words.
                            if (identifyChar != null && identifyChar.getUuid().toString().equalsIgnoreCase(uuid) && value.length >= 4) {
                                // For example, 03 00 00 01 gives version 3, which is realVersion 1
                                // with type 2, and length 256, which becomes 1024 bytes.
                                int version = bytesToShort(value[1], value[0]);
                                int length = bytesToInt(value[3], value[2]);

                                int packDataSize = 16;
                                int dataSizeDivider = packDataSize / 4;
                                // The version is a signed short, so the arithmetic shift keeps a
                                // negative value negative.
                                int realVersion = version >> 1;
                                int type = 1;

                                if (((version & 1) == 1)) {
                                    type = 2;
                                }

                                length *= dataSizeDivider; // the size is reported in 4-byte words

                                Intent intent = new Intent(ACTION_FIRMWARE_VERSION);
                                intent.putExtra(EXTRA_FW_VERSION, realVersion);
                                intent.putExtra(EXTRA_FW_TYPE, type);
                                intent.putExtra(EXTRA_FW_SIZE, length);
                                context.sendBroadcast(intent);
                            }
                        }
                        return;

                    case MSG_BLE_CHAR_READ:
                        BluetoothGattCharacteristic characteristic = (BluetoothGattCharacteristic)msg.obj;
                        status = msg.arg1;
                        Logger.get("BleImplV2x").info("onCharacteristicRead " + status);
                        // busy is cleared even on error so the worker thread's wait ends. The
                        // characteristic value is not used further here.
                        busy = false;
                        if (status != BluetoothGatt.GATT_SUCCESS) {
                            Logger.get("BleImplV2x").warn("onCharacteristicRead error. status: " + status);
                        }
                        return;

                    case MSG_BLE_CHAR_WRITE:
                        characteristic = (BluetoothGattCharacteristic)msg.obj;
                        status = msg.arg1;
                        // writeFailed is set before busy is cleared because the worker thread
                        // reads writeFailed as soon as it sees busy false.
                        writeFailed = status != BluetoothGatt.GATT_SUCCESS;
                        busy = false;
                        if (status != BluetoothGatt.GATT_SUCCESS) {
                            Logger.get("BleImplV2x").warn("onCharacteristicWrite error. status: " + status);
                            return;
                        }
                        // Successful writes are only logged. The caller learns the outcome through
                        // writeFailed and busy.
                        if (characteristic == commandChar){//char1
                            Logger.get("BleImplV2x").info("onCharacteristicWrite char1 success");
                            return;
                        }
                        if (characteristic == connControlChar3){
                            Logger.get("BleImplV2x").info("onCharacteristicWrite cc_service_char3 success");
                            return;
                        }
                        return;
                    case MSG_BLE_RECONNECT:
                        // Runs the full connect path again with the last stored address, closing
                        // any leftover gatt first.
                        connect(macAddress);
                }
            }
        };

        // Hosts the work handler, whose cases block in waitIdle while the main looper delivers
        // GATT completions.
        workThread = new HandlerThread("Acme BLE V2");
        workThread.start();
        workHandler = new Handler(workThread.getLooper()) {
            @Override
            public final void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_COMMAND_OPEN_DOOR:
                        // sendOpenDoor repeats the readiness check because the connection may have
                        // dropped since openDoor queued this message.
                        sendOpenDoor((String)msg.obj);
                        return;

                    case MSG_COMMAND0:
                    {
                        boolean ret = false;
                        do {
                            // Failures in these commands are only logged; nothing is broadcast.
                            if (!isReady()) {
                                break;
                            }

                            // arg1 8 sends command 0x8a and arg1 1 sends 0x84, both as 5-byte
                            // frames without data. arg1 5 enables identify notifications.
                            switch (msg.arg1) {
                                case 8:
                                    ret = writeCommand((byte)0x8a, null);
                                    if (!ret) {
                                        Logger.get("BleImplV2x").error("send command:" + Integer.toHexString(-118) + " ret = " + ret);
                                    }
                                    break;

                                case 1: // get tx power
                                    ret = writeCommand((byte)0x84, null);
                                    if (!ret) {
                                        Logger.get("BleImplV2x").error("send command:" + Integer.toHexString(-124) + " ret = " + ret);
                                    }
                                    break;

                                case 5: // notify
                                {
                                    // Copied to a local because the main thread can null the gatt
                                    // field through closeGatt while this runs.
                                    BluetoothGatt g = gatt;
                                    if (g == null || identifyChar == null) {
                                        Logger.get("BleImplV2x").error("Gatt or Identify characteristic null. ");
                                        break;
                                    }

                                    BluetoothGattCharacteristic characteristic = identifyChar;
                                    ret = checkGatt();
                                    if (ret) {
                                        ret = g.setCharacteristicNotification(characteristic, true);
                                    }
                                    if (ret) {
                                        BluetoothGattDescriptor clientConfig = characteristic.getDescriptor(UUID_CCCD);
                                        ret = clientConfig != null;
                                        if (ret) {
                                            ret = clientConfig.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                                        }
                                        if (ret) {
                                            // busy is set before writeDescriptor so the
                                            // completion, which clears it on the main thread,
                                            // cannot be missed. It is reset at once if the write
                                            // is refused.
                                            busy = true;
                                            ret = g.writeDescriptor(clientConfig);
                                            if (!ret) {
                                                busy = false;
                                            }
                                        }
                                    }
                                    if (ret) {
                                        // The following characteristic writes need the descriptor
                                        // write to finish, since checkGatt refuses while busy.
                                        ret = waitIdle();
                                    }
                                    if (ret) {
                                        // Writes 0 and then 1 to identifyChar, each waiting for
                                        // its completion. This runs only if notification setup
                                        // succeeded.
                                        ret = writeSingleByte(characteristic, (byte)0);
                                    }
                                    if (ret) {
                                        ret = writeSingleByte(characteristic, (byte)1);
                                    }
                                }
                                break;

                                default:
                                    break;
                            }
                        } while(false);

                        if (!ret) {
                            return;
                        }

                        return;
                    }

                    case MSG_COMMAND:
                    {
                        boolean ret = false;
                        // May be null, in which case writeCommand sends the 5-byte frame without
                        // data.
                        byte[] param = (byte[]) msg.obj;
                        do {
                            if (!isReady()) {
                                break;
                            }
                            // cmdType is mapped to a command byte. For example, 9 becomes
                            // (byte)140 = 0x8c, which the notify parser reports as 21 or 22. An
                            // unknown cmdType sends nothing.
                            switch (msg.arg1) {
                                case 9: // set name
                                    ret = writeCommand((byte) 140, param);
                                    break;

                                case 4:
                                    ret = writeCommand((byte) 135, param);
                                    break;

                                case 12: // set long connection
                                    ret = writeCommand((byte) -126, param);
                                    break;

                                case 13: // dis set long connection
                                    ret = writeCommand((byte) -114, param);
                                    break;
                                case 14: // set black name
                                    ret = writeCommand((byte) -113, param);
                                    break;
                                case 15: // clean black name
                                    ret = writeCommand((byte) -112, param);
                                    break;
                                case 7: // set device
                                    ret = writeCommand((byte) -119, param);
                                    break;
                                case 10:
                                    ret = writeCommand((byte) -117, param);
                                    break;
                                case 3: // set password
                                    ret = writeCommand((byte) -122, param);
                                    break;
                                case 1: // set tx power
                                    ret = writeCommand((byte) -125, param);
                                    break;
                                case 2: // set key
                                    ret = writeCommand((byte) -123, param);
                                    break;
                                case 11:// set time
                                    ret = writeCommand((byte) -115, param);
                                    break;
                                case 6:
                                    ret = writeCommand((byte) -120, param);
                                    break;

                            }
                        } while (false);

                        if (!ret) {
                            return;
                        }
                        return;
                    }
                    case MSG_COMMAND_FIRMWARE:
                    {
                        String path = (String) msg.obj;
                        boolean ret = false;
                        // Status 2 is reported when the OAD characteristics are missing, and also
                        // below when the header write fails.
                        if (gatt == null || blockChar == null) {
                            Logger.get("BleImplV2x").error("Gatt or characteristic null.");
                            Intent intent = new Intent(ACTION_FIRMWARE_UPDATE_PROGRESS);
                            intent.putExtra(EXTRA_STATUS, 2);
                            context.sendBroadcast(intent);
                            return;
                        }
                        if (!loadFirmware(path)) {
                            Intent intent = new Intent(ACTION_FIRMWARE_UPDATE_PROGRESS);
                            intent.putExtra(EXTRA_STATUS, 3);
                            context.sendBroadcast(intent);
                            return;
                        }
                        // The cursor is reset before each upload so a second upload starts again
                        // at block 0.
                        progress.byteOffset = 0;
                        progress.blockIndex = 0;
                        progress.flags = 0;
                        progress.totalBlocks = 0;
                        // Size counts 4-byte words, and each block carries 16 bytes. For example,
                        // size 1000 is 4000 bytes in 250 blocks.
                        progress.totalBlocks = (short) (firmwareInfo.size / 4);
                        // send the image header
                        {
                            // The 12-byte header carries version (2 bytes), size (2 bytes) and key
                            // (4 bytes), little-endian. The last 4 bytes stay zero.
                            int headerSize = 4 + 4 + 4;
                            int pos = 0;
                            byte[] data = new byte[headerSize];
                            data[pos++] = (byte)((short) firmwareInfo.version & 0xFF); // version
                            data[pos++] = (byte)((short) firmwareInfo.version >> 8);

                            data[pos++] = (byte)( firmwareInfo.size & 0xFF); // size
                            data[pos++] = (byte)( firmwareInfo.size >> 8);
                            System.arraycopy(firmwareInfo.key, 0, data, pos, 4); // meta(key)
                            identifyChar.setValue(data);

                            // programming is set only after the device accepts the header, and the
                            // block loop below runs only while it is true.
                            ret = writeCharacteristicAndWait(identifyChar);
                            if (ret) {
                                programming = true;
                            } else {
                                Logger.get("BleImplV2x").error("startProgramming writeCharacteristic mCharIdentify fail..");
                            }
                        }

                        if (!ret) {
                            Intent intent = new Intent(ACTION_FIRMWARE_UPDATE_PROGRESS);
                            intent.putExtra(EXTRA_STATUS, 2);
                            context.sendBroadcast(intent);
                            return;
                        }
                        // Sends blocks one at a time, waiting for each write callback. It stops
                        // when a write fails or blockIndex reaches totalBlocks.
                        while (programming){
                            ret = false;
                            do {
                                if (!programming) {
                                    break;
                                }
                                {
                                    int packageSize = 16;
                                    int pos = 0;
                                    // The block index goes first as a little-endian 16-bit value,
                                    // so block 258 is sent as 02 01.
                                    blockBuffer[pos++] = (byte)(progress.blockIndex & 0xFF);
                                    blockBuffer[pos++] = (byte)(progress.blockIndex >> 8);
                                    // byteOffset is at most 16383 * 16 = 262128, which stays
                                    // inside the 512 KiB buffer, so the 16-byte copy fits.
                                    System.arraycopy(firmwareBuffer, progress.byteOffset, blockBuffer, pos, packageSize);
                                    blockChar.setValue(blockBuffer);

                                    ret = writeCharacteristicAndWait(blockChar);
                                    if (ret) {
                                        progress.blockIndex++;
                                        progress.byteOffset += packageSize;
                                        // Reports every 100th block. For example, with 250 blocks
                                        // it reports 40% at block 100 and 80% at block 200.
                                        if ( progress.blockIndex % 100 == 0) {
                                            Intent intent = new Intent(ACTION_FIRMWARE_UPDATE_PROGRESS);
                                            intent.putExtra(EXTRA_STATUS, 0);
                                            intent.putExtra(EXTRA_PROGRESS,progress.blockIndex*100/progress.totalBlocks);
                                            context.sendBroadcast(intent);
                                        }
                                        ret = true;
                                    } else {
                                        Logger.get("BleImplV2x").error("programBlock writeCharacteristic mCharBlock" + " fail..");
                                        ret = false;
                                    }
                                }
                            } while (false);

                            if (!ret) {
                                programming = false;
                                break;
                            }

                            if (progress.blockIndex >= progress.totalBlocks) {
                                programming = false;
                                break;
                            }

                        }
                        // end
                        {
                            int result2 = 0;
                            // Success means every block was written. A break on a failed write
                            // leaves blockIndex short of totalBlocks.
                            if (progress.blockIndex >= progress.totalBlocks) {
                                // successful
                                result2 = 1;
                            } else {
                                // failed
                                result2 = 2;
                            }
                            Intent intent = new Intent(ACTION_FIRMWARE_UPDATE_PROGRESS);
                            intent.putExtra(EXTRA_STATUS, result2);
                            // The final report carries the percentage reached. For example,
                            // failing after 125 of 250 blocks reports status 2 and 50.
                            intent.putExtra(EXTRA_PROGRESS,progress.blockIndex*100/progress.totalBlocks);
                            context.sendBroadcast(intent);
                            Logger.get("BleImplV2x").info("Programming result: " + progress.blockIndex + " | " + progress.totalBlocks);
                        }
                        // end
                        return;
                    }

                    default:
                        return;
                }
            }
        };
    }

    @Override
    public final boolean init() {
        // Returns false when the service or adapter is unavailable. connect must not be called in
        // that case.
        bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = bluetoothManager == null ? null : bluetoothManager.getAdapter();
        return bluetoothAdapter != null;
    }

    @Override
    public final boolean connect(String MAC) {
        // Android accepts only the uppercase colon-separated form here, such as 00:11:22:AA:BB:CC.
        if (!BluetoothAdapter.checkBluetoothAddress(MAC)) {
            Logger.get("BleImplV2x").error("connect MAC error. " + MAC);
            return false;
        }

        macAddress = MAC;

        // Returns true without a new attempt while a connection is in progress or up. Retries only
        // get through because they set STOPPED first.
        if (state != STATE_STOPPED) {
            Logger.get("BleImplV2x").warn("already connected. current state: " + state);
            return true;
        }

        BluetoothDevice dev = bluetoothAdapter.getRemoteDevice(MAC);

        if (dev == null) {
            Logger.get("BleImplV2x").error("BluetoothDevice not found.");
            return false;
        }


        // A leftover gatt, for example from a failed attempt before a retry, is closed so only one
        // client exists.
        if (gatt != null) {
            Logger.get("BleImplV2x").warn("Ble gatt not close gracefully.");
            closeGatt();
        }
        // Drops any half-received frame from an earlier connection.
        rxBuffer.reset();
        // autoConnect false makes a direct attempt. The result comes back through gattCallback as
        // MSG_BLE_GATT.
        gatt = dev.connectGatt(context, false, gattCallback);
        if (gatt == null) {
            Logger.get("BleImplV2x").error("connecting to BluetoothDevice error");
            return false;
        }

        Logger.get("BleImplV2x").info("connecting to Bluetooth Device. " + MAC);
        // CONNECTING is what makes a failed connection event eligible for retry.
        state = STATE_CONNECTING;
        return true;
    }

    @Override
    public final void disconnect() {
        // Setting STOPPED first means the resulting disconnected event is not treated as a
        // retryable connect failure.
        state = STATE_STOPPED;
        if (gatt == null) {
            Logger.get("BleImplV2x").warn("already disconnected to Bluetooth Device");
            return;
        }
        // gatt is not closed here. The disconnected callback closes it and broadcasts status 0.
        Logger.get("BleImplV2x").info("disconnecting to Bluetooth Device");

        // 断开Gatt服务
        gatt.disconnect();
    }

    @Override
    public final boolean openDoor(String keyStr) {
        // Checked here so the caller gets false at once. The worker thread checks again before
        // writing.
        if (!isReady()) {
            return false;
        }
        return workHandler.sendMessage(workHandler.obtainMessage(MSG_COMMAND_OPEN_DOOR, 0, 0, keyStr));
    }

    @Override
    public final boolean sendCommand(int cmdType, String data) {
        byte[] params = null;
        try {
            if (data != null) {
                // ISO-8859-1 turns each char from U+0000 to U+00FF into one byte. Other characters
                // become '?'.
                params = data.getBytes("ISO-8859-1");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return false;
        }

        // A null string leads to a null byte array, which writeCommand sends as a frame without
        // data.
        return sendCommandBytes(cmdType, params);
    }

    @Override
    public final boolean sendCommandBytes(int cmdType, byte[] data) {
        // Only queues the request. The boolean means the message was queued, not that the device
        // accepted it.
        if (!isReady()) {
            return false;
        }
        return workHandler.sendMessage(workHandler.obtainMessage(MSG_COMMAND, cmdType, 0, data));
    }

    private void broadcastStatus(String ACTION, int status) {
        Intent intent = new Intent(ACTION);
        intent.putExtra(EXTRA_STATUS, status);
        context.sendBroadcast(intent);
    }

    private void broadcastStatusData(String ACTION, int status, int data){
        Intent intent = new Intent(ACTION);
        intent.putExtra(EXTRA_STATUS, status);
        intent.putExtra(EXTRA_DATA, data);
        context.sendBroadcast(intent);
    }

    /**
     * Refusing while busy keeps a new write from starting before the previous GATT operation has
     * completed.
     */
    private boolean checkGatt() {
        if (bluetoothAdapter == null) {
            Logger.get("BleImplV2x").error("check Gatt. bt adapter null");
            return false;
        }
        if (gatt == null) {
            Logger.get("BleImplV2x").error("check Gatt.Gatt null");
            return false;
        }
        if (busy) {
            Logger.get("BleImplV2x").error("check Gatt. Busy now.");
            return false;
        }
        return true;
    }

    private void closeGatt() {
        // Clearing busy ends any waitIdle poll still running on the worker thread.
        busy = false;
        if (gatt != null) {
            Logger.get("BleImplV2x").info("close BluetoothDevice");
            gatt.close();
            gatt = null;
            oadService = null;
            connControlService = null;
            connControlChar3 = null;
            commandChar = null;
            notifyChar = null;
            dataChar = null;
            identifyChar = null;
            blockChar = null;
            connControlChar1 = null;
        }
    }

    /**
     * Builds a frame of 0x55, command, length, data and an XOR checksum, then writes it to
     * commandChar in 20-byte packets, waiting for each write. Returns false if commandChar is
     * missing or any packet write fails.
     */
    private boolean writeCommand(byte cmd, byte[] data) {
        if (commandChar == null) {
            return false;
        }

        boolean ret = false;

        byte byteCheckSum = 0;
        if(null != data && data.length > 0){
            // Frame length is data length + 4. For example, 3 data bytes give a 7-byte frame sent
            // as one 20-byte packet.
            byte[] key = new byte[4 + data.length];
            Arrays.fill(key, (byte)(0));
            key[0] = (byte) 0x55;
            key[1] = cmd;
            // The length is stored in one byte, and the notify parser reads its length from the
            // same position.
            key[2] = (byte) data.length;
            System.arraycopy(data, 0, key, 3, data.length);
            // key[len+3] is still zero when the loop reaches it, so the checksum is cmd XOR length
            // XOR every data byte.
            byteCheckSum = key[1];
            for (int i = 2;i < key[2]+4;i ++){
                byteCheckSum = (byte)(byteCheckSum ^ key[i]);
            }
            key[key[2]+3] = byteCheckSum;

            int headerSize = 4;
            int packSize = 20;
            int dataSize = data.length;
            byte[] payload = new byte[packSize];
            Arrays.fill(payload, (byte)(0));
            // For example, 20 data bytes give 24 bytes in all, sent as a packet carrying 20 and
            // then one carrying 4.
            int total = headerSize + dataSize;
            int packageSize = total;
            int pos = 0;
            // split the frame into packets of at most 20 bytes
            do {
                // Each packet is copied into the same 20-byte payload array before its write.
                if(packageSize > packSize){
                    packageSize = packSize;
                }
                System.arraycopy(key, pos, payload, 0, packageSize);
                commandChar.setValue(payload);
                ret = writeCharacteristicAndWait(commandChar);
                if (!ret) {
                    break;
                }

                pos += packageSize;
                packageSize = total - pos;
            } while(packageSize > 0);
        }
        else{
            // A frame without data is padded to 20 bytes and written as a single packet.
            byte[] key = new byte[20];
            Arrays.fill(key, (byte)(0));
            key[0] = (byte) 0x55;
            key[1] = cmd;
            key[2] = 0;
            key[3] = 0;
            // With length and data both zero, the checksum equals cmd. For 0x84 the frame starts
            // 55 84 00 00 84.
            byteCheckSum = key[1];
            for (int i = 2;i < 5;i ++){
                byteCheckSum = (byte)(byteCheckSum ^ key[i]);
            }
            key[4] = byteCheckSum;
            commandChar.setValue(key);
            ret = writeCharacteristicAndWait(commandChar);
        }

        Logger.get("BleImplV2x").info("send command:" + Integer.toHexString(cmd) + " ret:" + ret);

        return ret;
    }

    private boolean isReady(){
        // Commands need a gatt and the CONNECTED state, which is set only after discovery
        // succeeded.
        if (gatt == null) {
            Logger.get("BleImplV2x").warn("Gatt null.");
            return false;
        }
        if (state != STATE_CONNECTED) {
            Logger.get("BleImplV2x").warn("Not connect. current state: " + state);
            return false;
        }
        return true;
    }

    private boolean sendOpenDoor(String keyStr) {  // 开门
        if (!isReady()) {
            return false;
        }
        // An empty or null key is refused before any write.
        if (TextUtils.isEmpty(keyStr)) {
            Logger.get("BleImplV2x").error("Invalid key. " + keyStr);
            return false;
        }

        boolean ret = false;
        if (commandChar == null) {
            Logger.get("BleImplV2x").error("open failed. Characteristic null!");
            return false;
        }

        try {
            // (byte)-127 is 0x81. Its reply is reported as status 7 or 8 by the notify parser.
            ret = writeCommand((byte) -127, keyStr.getBytes("ISO-8859-1"));
            if (!ret) {
                Logger.get("BleImplV2x").warn("Open door command ret = false");
                return false;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Reads the image file into firmwareBuffer and fills firmwareInfo from its header at offsets 4
     * to 11. Returns false if the file is missing or reading throws.
     */
    private boolean loadFirmware(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return false;
        }

        if (firmwareBuffer == null) {
            // allocate necessary space
            int capacity = 512 * 1024;

            // Firmware header = [2byte version, 2byte length, 4 byte meta(key)] at offset 4
            firmwareBuffer = new byte[capacity];
        }

        InputStream inputStream = null;
        try{
            inputStream = new FileInputStream(file);
            // Reads into the reused buffer from offset 0, so the image header is taken from the
            // start of this file.
            inputStream.read(firmwareBuffer, 0, firmwareBuffer.length);
        }catch(Exception e){
            e.printStackTrace();
            return false;
        }finally {
            if(null != inputStream){
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Bytes 4-5 hold the version and bytes 6-7 the size, both little-endian. bytesToShort and
        // bytesToInt take the high byte first.
        firmwareInfo.version = bytesToShort(firmwareBuffer[5], firmwareBuffer[4]);
        firmwareInfo.size = bytesToInt(firmwareBuffer[7], firmwareBuffer[6]);
        // Uses the same low-bit rule as identify notifications: odd versions are type 2 and even
        // versions type 1.
        firmwareInfo.type = (firmwareInfo.version & 1) == 1 ? 2 : 1;
        System.arraycopy(firmwareBuffer, 8, firmwareInfo.key, 0, 4);

        return true;
    }

    /**
     * b1 is the high byte and b2 the low byte, so (0x12, 0x34) gives 0x1234. The cast keeps the
     * result signed, so (0xFF, 0xFF) gives -1.
     */
    private static short bytesToShort(byte b1, byte b2) {
        return (short) ((b1 << 8) + (b2 & 0xFF));
    }

    /**
     * Like bytesToShort but masked to 0..65535. For example, (0xFF, 0xFF) gives 65535.
     */
    private static int bytesToInt(byte b1, byte b2) {
        return (((b1 << 8) + (b2 & 0xFF)) & 0XFFFF);
    }

    /**
     * Sends a one-byte value to the characteristic and blocks until its write completes.
     */
    private boolean writeSingleByte(BluetoothGattCharacteristic characteristic, byte data) {
        byte[] payload = new byte[1];
        payload[0] = data;
        characteristic.setValue(payload);
        return writeCharacteristicAndWait(characteristic);
    }

    /**
     * Starts one characteristic write and blocks the worker thread until the main thread reports
     * its completion. Returns true only if the write started, completed in time and reported
     * success.
     */
    private boolean writeCharacteristicAndWait(BluetoothGattCharacteristic characteristic) {
        if (!checkGatt()) {
            return false;
        }

        BluetoothGatt g = gatt;
        if (g == null) {
            return false;
        }
        // writeFailed is reset before busy is set so a stale failure from an earlier write cannot
        // be read for this one.
        writeFailed = false;
        busy = true;
        boolean ret = g.writeCharacteristic(characteristic);
        if (!ret) {
            busy = false;
            Logger.get("BleImplV2x").error("write characteristic fail...");
            return false;
        }
        // The GATT status arrives through MSG_BLE_CHAR_WRITE, which sets writeFailed and then
        // clears busy.
        ret = waitIdle();
        if (!ret) {
            Logger.get("BleImplV2x").error("waitIdle fail..");
            return false;
        }
        return !writeFailed;
    }

    // Polls until the pending GATT operation has completed; must run on the work thread.
    private boolean waitIdle() {
        // The main looper is the one that clears busy, so polling there would block the completion
        // it waits for.
        if (Looper.myLooper() == workThread.getLooper()) {
            // At most 199 sleeps of 10 ms, which is about 2 seconds. It returns as soon as a check
            // finds busy false.
            int i = 200;
            while (--i > 0) {
                if (busy) {
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } else {
                    break;
                }
            }

            // i is still positive only when the loop broke on busy being false. Running out of
            // checks leaves it at 0 and returns false.
            return i > 0;
        }
        throw new RuntimeException("not wait in back thread.");
    }

}
