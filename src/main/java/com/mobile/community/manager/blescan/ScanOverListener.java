package com.mobile.community.manager.blescan;

/**
 * Told when a timed scan pass has stopped.
 */
public interface ScanOverListener {

    void onScanOver();
}
