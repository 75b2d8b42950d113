package app.door.ble;

/**
 * Holds the two protocol drivers (v1 for firmware 20, v2 for firmware 32) and the one in use.
 */
public final class BleManager2 {
    private static final BleManager2 instance = new BleManager2();

    public static boolean initialized = false;

    public DoorBleApi v1;
    public DoorBleApi v2;
    public DoorBleApi current;

    public static BleManager2 getInstance() {
        return instance;
    }

    /** Sends to the driver in use; false when none is chosen. */
    public boolean sendCommand(int cmdType, String data) {
        return current != null && current.sendCommand(cmdType, data);
    }

    private BleManager2() {
    }
}
