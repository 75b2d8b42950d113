package app.door.ble;

/**
 * One generation of the door's Bluetooth protocol. Results arrive as broadcasts of
 * DoorBleController.ACTION_BLE_RET_STATUS with the status in EXTRA_STATUS.
 */
public interface DoorBleApi {
    /** Takes the Bluetooth adapter; false when the device has none. */
    boolean init();

    boolean connect(String mac);

    void disconnect();

    boolean openDoor(String key);

    boolean sendCommand(int cmdType, String data);

    boolean sendCommandBytes(int cmdType, byte[] data);
}
