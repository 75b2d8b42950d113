package app.door.ble;

/**
 * Opens and closes the lock through the driver BleManager2 has chosen.
 */
public final class LockOpener {
    /** False when no driver is chosen or it cannot send the open command now. */
    public static boolean open(String key) {
        DoorBleApi current = BleManager2.getInstance().current;
        return current != null && current.openDoor(key);
    }

    public static void close() {
        DoorBleApi current = BleManager2.getInstance().current;
        if (current != null) {
            current.disconnect();
        }
    }

    private LockOpener() {
    }
}
