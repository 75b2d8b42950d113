/*
 * Drives BLE door locks through BleManager2 and LockOpener and reports results to a
 * LockEventListener. Scanning classifies each advertisement by fixed byte positions, reports it,
 * and remembers the first result per MAC address in devices. connect looks up that stored version
 * to choose manager.v1 or manager.v2 as manager.current for later commands. The lock's answers
 * arrive as broadcasts, which statusReceiver turns into listener calls. setListener must succeed
 * before scanning or any broadcast, and prepare must run before status broadcasts reach the
 * listener; cleanup or release undoes prepare.
 */
package com.dranoto.smartlife.sdk.lock;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import app.door.ble.BleManager2;
import app.door.ble.BleV1Impl;
import app.door.ble.DoorBleController;
import app.door.ble.LockOpener;
import app.door.ble.ScanResult2;
import com.dranoto.smartlife.util.codec.ByteUtil;
import com.tools.log.Logger;

import java.util.HashMap;
import java.util.Map;

public final class LopeLockStrategy extends BaseLockStrategy {

    /**
     * Tracks whether statusReceiver is registered, so prepare and cleanup each act once per cycle;
     * unregistering a receiver that is not registered throws IllegalArgumentException.
     */
    private boolean registered = false;

    /**
     * Built on the first prepare call and reused by every later registration.
     */
    private IntentFilter intentFilter;

    // 当前已扫描待处理的设备列表
    private Map<String, ScanResult2> devices = new HashMap<>();
    // 扫描回调
    private BluetoothAdapter.LeScanCallback scanCallback = new BluetoothAdapter.LeScanCallback() {
        // Holds the four device-id bytes of a 0x0f advertisement; it is reused by every callback
        // of this instance instead of being allocated per scan.
        private byte[] timeBuffer = new byte[4];
        // Switches on the byte at index 7 and checks marker bytes at fixed offsets. A match is
        // reported through onScanResult and the method returns. Anything else, including a known
        // index-7 value with wrong markers, falls through to the unknown-device path.
        @Override
        public void onLeScan(final BluetoothDevice device, final int rssi, final byte[] record) {
            ScanResult2 scanResult = null;
            switch (record[7]) {
                // Values 0x05 and 0x07 are handled identically: with bytes 5 and 6 equal to 0x60
                // and 0x25, the device is reported as type 1 with version 20, which connect routes
                // to manager.v1.
                case 0x05:
                    if (record[5] == (byte)0x60 && record[6] == (byte)0x25) {
                        // old device
                        scanResult = new ScanResult2();
                        scanResult.type = 1;
                        scanResult.version = 20;
                        scanResult.address = device.getAddress();
                        scanResult.name = device.getName();
                        // Only the first result per address is stored. Later advertisements from
                        // the same MAC still reach the listener but never replace the stored
                        // entry, so connect keeps the first version seen.
                        if (!devices.containsKey(device.getAddress())) {
                            devices.put(device.getAddress(), scanResult);
                        }
                        // No id is read from this format, so the listener gets -1 as the device
                        // id.
                        listener.onScanResult(scanResult.type, -1, scanResult.version,
                                scanResult.address, scanResult.name, rssi);
                        return;
                    }
                    break;
                case 0x07:
                    if (record[5] == (byte)0x60 && record[6] == (byte)0x25) {
                        // old device
                        scanResult = new ScanResult2();
                        scanResult.type = 1;
                        scanResult.version = 20;
                        scanResult.address = device.getAddress();
                        scanResult.name = device.getName();
                        if (!devices.containsKey(device.getAddress())) {
                            devices.put(device.getAddress(), scanResult);
                        }
                        listener.onScanResult(scanResult.type, -1, scanResult.version,
                                scanResult.address, scanResult.name, rssi);
                        return;
                    }
                    break;
                case (byte)0x0f:
                    // Requires bytes 9 and 10 to equal 0x4c and 0x4f. The format then reads the
                    // type from byte 11, the version from byte 12 and the device id from bytes 13
                    // to 16.
                    if (record[9] == (byte)0x4c && record[10] == (byte)0x4f) {
                        timeBuffer[0] = record[13];
                        timeBuffer[1] = record[14];
                        timeBuffer[2] = record[15];
                        timeBuffer[3] = record[16];
                        int deviceId = 0;
                        // Builds the id big-endian: bytes 00 00 01 02 give 0x00000102, which is
                        // 258.
                        for (int i = 0; i < 4; i++) {
                            deviceId += (timeBuffer[i] & 0xff) << (8 * (3 - i));
                        }
                        scanResult = new ScanResult2();
                        scanResult.type = record[11];
                        scanResult.deviceId = deviceId;
                        // A version byte of 0x20 gives version 32, with versionHigh 2 and
                        // versionLow 0, which is the value connect maps to manager.v2.
                        scanResult.version = record[12];
                        scanResult.versionHigh = ((int)record[12] >> 4) & 0xf;
                        scanResult.versionLow = record[12] & 0xf;
                        scanResult.address = device.getAddress();
                        scanResult.name = device.getName();
                        if (!devices.containsKey(device.getAddress())) {
                            devices.put(device.getAddress(), scanResult);
                        }
                        listener.onScanResult(scanResult.type, scanResult.deviceId, scanResult.version,
                                scanResult.address, scanResult.name, rssi);
                        return;
                    }
                    break;
            }
            // Logs a hex dump of the whole record before handing the device to onUnknownDevice.
            Logger.tag("LopeStrategy").info(String.format("detect unknown device, mac: %s, name: %s, ad: %s.",
                    device.getAddress(), device.getName(), ByteUtil.toHexString(record)));
            listener.onUnknownDevice(device, rssi, record);
        }
    };

    /**
     * Only the status action reaches the listener; the two firmware actions are just logged.
     */
    private BroadcastReceiver statusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            final String action = intent.getAction();
            // These action strings must match those added to intentFilter in prepare, or the
            // broadcasts never arrive here.
            if ("lope.door.ACTION_BLE_RET_STATUS".equals(action)) {
                // A status broadcast without this extra reads as 0 and is reported as onIdle.
                int bleState = intent.getIntExtra("lope.door.EXTRA_STATUS", 0);
                switch (bleState) {
                    case 0:
                        Logger.tag("LopeStrategy").debug("OnBleState: BLE_STATE_IDLE");
                        listener.onIdle();
                        break;
                    case 3:
                        Logger.tag("LopeStrategy").debug("OnBleState: BLE_STATE_CONNECTED");
                        listener.onConnected();
                        break;
                    case 7:
                        Logger.tag("LopeStrategy").debug("OnBleState: BLE_STATE_OPEN_SUCCESS");
                        listener.onOpenSuccess();
                        break;
                    case 8:
                        Logger.tag("LopeStrategy").debug("OnBleState: BLE_STATE_OPEN_PASSWORD_ERROR");
                        listener.onPasswordError();
                        break;
                    // The tx-power, key, password and device-id states, 9 to 20, are only logged
                    // and never reach the listener.
                    case 9:
                        Logger.tag("LopeStrategy").debug("OnBleState: BLE_STATE_SET_TXPOWER_SUCCESS");
                        break;
                    case 10:
                        Logger.tag("LopeStrategy").debug("OnBleState: BLE_STATE_SET_TXPOWER_ERROR");
                        break;
                    case 13:
                        Logger.tag("LopeStrategy").debug("OnBleState: BLE_STATE_SET_KEY_SUCCESS");
                        break;
                    case 14:
                        Logger.tag("LopeStrategy").debug("OnBleState: BLE_STATE_SET_KEY_ERROR");
                        break;
                    case 15:
                        Logger.tag("LopeStrategy").debug("OnBleState: BLE_STATE_SET_PASSWORD_SUCCESS");
                        break;
                    case 16:
                        Logger.tag("LopeStrategy").debug("OnBleState: BLE_STATE_SET_PASSWORD_ERROR");
                        break;
                    case 17:
                        Logger.tag("LopeStrategy").debug("OnBleState: BLE_STATE_SET_DEVICE_ID_SUCCESS");
                        break;
                    case 18:
                        Logger.tag("LopeStrategy").debug("OnBleState: BLE_STATE_SET_DEVICE_ID_ERROR");
                        break;
                    case 19:
                        int devId = intent.getIntExtra("lope.door.EXTRA_DATA", 0);
                        Logger.tag("LopeStrategy").debug("OnBleState: BLE_STATE_GET_DEVICE_ID_SUCCESS " + devId);
                        break;
                    case 20:
                        Logger.tag("LopeStrategy").debug("OnBleState: BLE_STATE_GET_DEVICE_ID_ERROR");
                        break;
                    case 11:
                        int tx = intent.getIntExtra("lope.door.EXTRA_DATA", 3);
                        Logger.tag("LopeStrategy").debug("OnBleState: BLE_STATE_GET_TXPOWER_SUCCESS." + tx);
                        break;
                    case 12:
                        Logger.tag("LopeStrategy").debug("OnBleState: BLE_STATE_GET_TXPOWER_ERROR");
                        break;
                    // Besides states 0, 3, 7, 8 and the open records in 27, only these success and
                    // failure pairs (32/33, 28/29, 30/31) reach the listener.
                    case 32:
                        Logger.tag("LopeStrategy").debug("OnBleState: BLE_STATE_SET_TIME_SUCCESS");
                        listener.onSetTimeSuccess();
                        break;
                    case 33:
                        Logger.tag("LopeStrategy").debug("OnBleState: BLE_STATE_SET_TIME_ERROR");
                        listener.onSetTimeFailed();
                        break;
                    case 28:
                        Logger.tag("LopeStrategy").debug("OnBleState: BLE_STATE_SET_BLACK_NAME_SUCCESS");
                        listener.onSetBlackTagSuccess();
                        break;
                    case 29:
                        Logger.tag("LopeStrategy").debug("OnBleState: BLE_STATE_SET_BLACK_NAME_ERROR");
                        listener.onSetBlackTagFailed();
                        break;
                    case 30:
                        Logger.tag("LopeStrategy").debug("OnBleState: BLE_STATE_CLEAN_BLACK_NAME_SUCCESS");
                        listener.onClearBlackTagSuccess();
                        break;
                    case 31:
                        Logger.tag("LopeStrategy").debug("OnBleState: BLE_STATE_CLEAN_BLACK_NAME_ERROR");
                        listener.onClearBlackTagFailed();
                        break;
                    // States 21 to 26 are accepted silently, unlike unlisted states, which reach
                    // the default warning.
                    case 21:
                        break;
                    case 22:
                        break;
                    case 23:
                        break;
                    case 24:
                        break;
                    case 25:
                        break;
                    case 26:
                        break;
                    case 27:
                        // The payload needs at least 60 bytes, which is 5 records of 12 bytes.
                        // Each record holds a 4-byte card number, a 4-byte time and a result byte
                        // at offset 8; bytes 9 to 11 are not read. A shorter or missing payload
                        // logs an error and reports nothing.
                        byte[] buffer = intent.getByteArrayExtra("lope.door.EXTRA_DATA");
                        if (null == buffer || buffer.length < 60) {
                            Logger.tag("LopeStrategy").error("OnBleState: BLE_STATE_GET_OPEN_DOOR_RST fail");
                            break;
                        }
                        // 5 条记录, 每条 12 字节
                        for (int i = 0; i < 5; i++) {
                            int startPos = i * 12;
                            // 卡号
                            int cardNumber = 0;
                            for (int j = 0; j < 4; j++) {
                                cardNumber += (buffer[startPos + j] & 0xff) << (8 * (3 - j));
                            }
                            // Reverses the byte order of the value just built, so the card number
                            // is effectively read little-endian: bytes 01 02 03 04 build
                            // 0x01020304, which becomes 0x04030201.
                            cardNumber = (cardNumber >> 24 & 0xff)
                                    | (cardNumber >> 8 & 0xff00)
                                    | (cardNumber << 8 & 0xff0000)
                                    | (cardNumber << 24 & 0xffffff00);
                            // 秒
                            int timeNumber = 0;
                            for (int j = 0; j < 4; j++) {
                                timeNumber += (buffer[startPos + j + 4] & 0xff) << (8 * (3 - j));
                            }
                            // Applies the same byte reversal to the time field.
                            timeNumber = (timeNumber >> 24 & 0xff)
                                    | (timeNumber >> 8 & 0xff00)
                                    | (timeNumber << 8 & 0xff0000)
                                    | (timeNumber << 24 & 0xffffff00);
                            byte result = buffer[startPos + 8];
                            // Subtracts 28800 (eight hours in seconds) in int arithmetic, then
                            // multiplies by 1000L, so despite its name the value is in
                            // milliseconds: a raw time of 28860 gives 60000.
                            long secs = (timeNumber - (8 * 3600)) * 1000L;
                            // Only result bytes 0 and 1 are reported, and they are inverted: 1 is
                            // passed as 0 and 0 as 1. Any other value is logged as an error and
                            // that record is skipped.
                            if (result == 0 || result == 1) {
                                Logger.tag("LopeStrategy").debug("OnBleState: BLE_STATE_GET_OPEN_DOOR_RST. cardID;%x, result:%d, time:%d", cardNumber, (int)result, secs);
                                listener.onOpenRecord(cardNumber, result == 1 ? 0 : 1, secs);
                            } else {
                                Logger.tag("LopeStrategy").error("OnBleState: BLE_STATE_GET_OPEN_DOOR_RST fail. cardID;%x, result:%d, time:%d", cardNumber, (int)result, secs);
                            }
                        }
                        break;
                    // Any unlisted state, such as 1, 2 or 4, is logged as a warning.
                    default:
                        Logger.tag("LopeStrategy").warn("OnBleState: " + bleState);
                        break;
                }

            } else if("lope.door.ACTION_FIRMWARE_VERSION".equals(action)) {
                int firmwareVersion = intent.getExtras().getInt("lope.door.EXTRA_FW_VERSION");
                int devType = intent.getExtras().getInt("lope.door.EXTRA_FW_TYPE");
                int firmwareSize = intent.getExtras().getInt("lope.door.EXTRA_FW_SIZE");
                Logger.tag("LopeStrategy").debug("firmware info. " + firmwareVersion + ", devType: " + devType + ", size: " + firmwareSize);
            } else if("lope.door.ACTION_FIRMWARE_UPDATE_PROGRESS".equals(action)) {
                // Status falls back to 2 and progress to 0 when the extras lack them.
                int status = intent.getExtras().getInt("lope.door.EXTRA_STATUS", 2);
                int progress = intent.getExtras().getInt("lope.door.EXTRA_PROGRESS", 0);
                Logger.tag("LopeStrategy").debug("firmware update. status: " + status + ", progress: " + progress);
            }

        }
    };

    public LopeLockStrategy(final Context context) {
        super(context);
    }

    /**
     * The base class must first find an adapter. BleManager2.initialized is a static flag shared
     * by all instances. The first caller creates and initializes v1 and then v2, while later
     * callers return true at once. A failed init clears the flag so the next call retries, and
     * v2.init is skipped if v1.init fails.
     */
    @Override
    public boolean setListener(final LockEventListener listener) {
        if (!super.setListener(listener)) return false;
        Logger.tag("LopeStrategy").debug("init.");
        final Context ctx = context;
        final BleManager2 manager = BleManager2.getInstance();
        if (!BleManager2.initialized) {
            BleManager2.initialized = true;
            manager.v1 = new BleV1Impl(ctx);
            manager.v2 = new DoorBleController(ctx);
        } else {
            return true;
        }
        // 初始化 v1
        if (manager.v1.init()) {
            // 初始化 v2
            if (manager.v2.init()) {
                return true;
            }
        }
        BleManager2.initialized = false;
        return false;
    }

    /**
     * Unregisters the receiver, only warning if it was not registered, and then closes the opener.
     */
    @Override
    public void release() {
        Logger.tag("LopeStrategy").debug("destroy.");
        cleanup();
        LockOpener.close();
    }

    /**
     * Only logs; no state is reset here.
     */
    @Override
    public void prepareConnect() {
        Logger.tag("LopeStrategy").debug("reset.");
    }

    /**
     * Needs a prior successful setListener, since bluetoothAdapter is assigned there. A refused
     * start is reported through onScanFailed before returning.
     */
    @Override
    public void startScan() {
        Logger.tag("LopeStrategy").debug("startScan.");
        boolean ret = bluetoothAdapter.startLeScan(scanCallback);
        if (!ret) listener.onScanFailed();
    }

    /**
     * Passes the same scanCallback instance that startScan used, which is how the adapter
     * identifies the scan to stop.
     */
    @Override
    public void stopScan() {
        Logger.tag("LopeStrategy").debug("stopScan.");
        bluetoothAdapter.stopLeScan(scanCallback);
    }

    @Override
    public void connect(String mac, int version) {
        int firmwareVersion = version;
        // A version stored from scanning overrides the argument, and a mismatch is only logged. An
        // address never seen in a scan uses the argument unchanged.
        if (devices.containsKey(mac)) {
            firmwareVersion = devices.get(mac).version;
        }
        Logger.tag("LopeStrategy").debug("connect. " + mac);
        if (firmwareVersion != version) {
            Logger.tag("LopeStrategy").error("firmware version diff!!");
        }
        final BleManager2 manager = BleManager2.getInstance();
        // Version 20 selects manager.v1 and 32 selects manager.v2. Any other version returns
        // without connecting, leaves manager.current as it was, and gives the caller no error.
        switch (firmwareVersion) {
            case 20:
                manager.current = manager.v1;
                break;
            case 32:
                manager.current = manager.v2;
                break;
            default:
                return;
        }
        // v1 and v2 are only assigned in setListener, so current stays null if that never ran.
        if (null != manager.current) {
            manager.current.connect(mac);
        }
    }

    @Override
    public void disconnect() {
        Logger.tag("LopeStrategy").debug("disconnect. ");
        LockOpener.close();
    }

    /**
     * A false return from LockOpener.open is reported as onOpenFailed at once. A true return
     * reports nothing here, since onOpenSuccess and onPasswordError come only from statusReceiver.
     */
    @Override
    public void open(String password) {
        Logger.tag("LopeStrategy").debug("open.");
        if (!LockOpener.open(password)) {
            Logger.tag("LopeStrategy").warn("open direct fail.");
            listener.onOpenFailed();
        }
    }

    /**
     * Sends the timestamp as its decimal string with command 11 through BleManager2. The outcome
     * reaches the listener only if a status 32 or 33 broadcast arrives.
     */
    @Override
    public void syncTime(long timestamp) {
        Logger.tag("LopeStrategy").debug("setTime. " + timestamp);
        String value = String.valueOf(timestamp);
        BleManager2.getInstance().sendCommand(11, value);
    }

    /**
     * Packs each tag as 4 big-endian bytes in argument order: tag 0x0A0B0C0D becomes 0A 0B 0C 0D,
     * and two tags give an 8-byte buffer. With no tags the buffer is empty but is still sent.
     */
    @Override
    public void sendBlackTags(int... tags) {
        byte[] buffer = new byte[tags.length * 4];
        for (int i = 0; i < tags.length; i++) {
            int tag = tags[i];
            Logger.tag("LopeStrategy").debug("setBlackTag. %x", tag);
            int startPos = i * 4;
            buffer[startPos] = (byte)(tag >> 24 & 0xff);
            buffer[startPos + 1] = (byte)(tag >> 16 & 0xff);
            buffer[startPos + 2] = (byte)(tag >> 8 & 0xff);
            buffer[startPos + 3] = (byte)(tag  & 0xff);
        }
        // Unlike syncTime and clearBlackTags, this goes through manager.current, so nothing is
        // sent until connect has selected v1 or v2.
        final BleManager2 manager = BleManager2.getInstance();
        if (null != manager.current) {
            manager.current.sendCommandBytes(14, buffer);
        }
    }

    /**
     * Sends command 15 with no payload through BleManager2 itself, so it does not depend on
     * manager.current.
     */
    @Override
    public void clearBlackTags() {
        Logger.tag("LopeStrategy").debug("clearAllBlackTag. ");
        final BleManager2 manager = BleManager2.getInstance();
        manager.sendCommand(15, null);
    }

    /**
     * Registers statusReceiver once; a repeated call only warns until cleanup clears the flag.
     */
    @Override
    public void prepare() {
        if (registered) {
            Logger.tag("LopeStrategy").warn("has already register.");
            return;
        }
        Logger.tag("LopeStrategy").debug("register lope BLE.");
        registered = true;
        if(null == intentFilter){
            intentFilter = new IntentFilter();
            intentFilter.addAction("lope.door.ACTION_BLE_RET_STATUS");
            intentFilter.addAction("lope.door.ACTION_FIRMWARE_VERSION");
            intentFilter.addAction("lope.door.ACTION_FIRMWARE_UPDATE_PROGRESS");
        }
        // RECEIVER_NOT_EXPORTED, available from API 33, keeps other apps' broadcasts from reaching
        // the receiver; older releases register without flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(statusReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(statusReceiver, intentFilter);
        }
    }

    /**
     * Counterpart of prepare; the flag stops a repeated call from unregistering a second time.
     */
    @Override
    public void cleanup() {
        if (!registered) {
            Logger.tag("LopeStrategy").warn("has already unregister.");
            return;
        }
        Logger.tag("LopeStrategy").debug("unregister lope BLE.");
        registered = false;
        context.unregisterReceiver(statusReceiver);
    }


}
