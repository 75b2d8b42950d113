package com.mobile.community.manager.blescan;

/**
 * Scan settings; the mode takes the values of android.bluetooth.le.ScanSettings (0 low power,
 * 1 balanced, 2 low latency).
 */
public class ScanSettingsCompat {

    private final int mScanMode;

    private ScanSettingsCompat(int scanMode) {
        mScanMode = scanMode;
    }

    public int getScanMode() {
        return mScanMode;
    }

    public static class Builder {
        private int mScanMode = 0;

        public Builder setScanMode(int scanMode) {
            mScanMode = scanMode;
            return this;
        }

        public ScanSettingsCompat build() {
            return new ScanSettingsCompat(mScanMode);
        }
    }
}
