package app.door.ble;

/**
 * Header of a firmware image: version, size in 4-byte words, type (1 or 2) and the 4-byte key.
 */
final class FirmwareInfo {
    public int version;
    public int size;
    public int type;
    public final byte[] key = new byte[4];
}
