package com.dranoto.smartlife.sdk.lock;

/**
 * What a lock driver reports: the scan (LockScanCallback), the connection and open states
 * (LockStateListener), and the answers of the lock to the other commands.
 */
public interface LockEventListener extends LockScanCallback, LockStateListener {
    void onSetTimeSuccess();

    void onSetTimeFailed();

    void onSetBlackTagSuccess();

    void onSetBlackTagFailed();

    void onClearBlackTagSuccess();

    void onClearBlackTagFailed();

    /** One record of the lock's open log: card, result (0 opened), time in ms. */
    void onOpenRecord(int cardId, int result, long time);
}
