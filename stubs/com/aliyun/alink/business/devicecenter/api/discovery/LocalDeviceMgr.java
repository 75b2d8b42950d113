package com.aliyun.alink.business.devicecenter.api.discovery;

/**
 * Stand-in for the Alink device-centre's local (LAN) device discovery.
 */
public class LocalDeviceMgr {

    private static LocalDeviceMgr instance;

    private boolean discovering;

    public static synchronized LocalDeviceMgr getInstance() {
        if (instance == null) {
            instance = new LocalDeviceMgr();
        }
        return instance;
    }

    /**
     * Only clears a flag here; the SDK's call also stops its scanning.
     */
    public void stopDiscovery() {
        discovering = false;
    }
}
