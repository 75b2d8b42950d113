package com.mobile.community.manager.blescan;

/**
 * The raw advertising record of a scan result.
 */
public class ScanRecordCompat {

    private final byte[] mBytes;

    public ScanRecordCompat(byte[] bytes) {
        mBytes = bytes;
    }

    public byte[] getBytes() {
        return mBytes;
    }
}
