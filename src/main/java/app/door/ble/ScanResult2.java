package app.door.ble;

/**
 * A door lock seen in a scan: its type, id and firmware version read from the advertisement.
 */
public final class ScanResult2 {
    public int type;
    public int deviceId;
    public int version;
    public int versionHigh;
    public int versionLow;
    public String address;
    public String name;
}
