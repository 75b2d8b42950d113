package com.dranoto.smartlife.sdk.lock;

/**
 * A lock driver as LockController uses it; results come back through LockEventListener.
 */
public interface LockStrategy {
    /** Takes the listener and the Bluetooth adapter; false when the device has none. */
    boolean setListener(LockEventListener listener);

    /** Before an operation: start listening for the driver's results. */
    void prepare();

    /** After a disconnect: stop listening. */
    void cleanup();

    /** The controller stops: release everything. */
    void release();

    void prepareConnect();

    void startScan();

    void stopScan();

    void connect(String mac, int version);

    void disconnect();

    void open(String password);

    void syncTime(long timestamp);

    void sendBlackTags(int... tags);

    void clearBlackTags();
}
