package com.mobile.community.manager.iot;

import com.mobile.community.bean.tc.TCDevices;

import java.util.List;

/**
 * TC SDK 管理
 */

public class TCManager {
    /**
     * Process-wide holder for the TC device list; the list is replaced as a whole, never merged.
     */
    private static TCManager sInstance;
    private List<TCDevices> mTCDevices;

    public static TCManager getInstance() {
        if (sInstance == null) {
            synchronized (TCManager.class) {
                if (sInstance == null) {
                    sInstance = new TCManager();
                }
            }
        }
        return sInstance;
    }

    private TCManager() {

    }

    public void setTCDeviceList(List<TCDevices> tcDevices) {
        // A previous list other than the new one is cleared before replacement, so any holder of
        // that object sees it empty afterwards.
        if (mTCDevices != null && mTCDevices != tcDevices) {
            mTCDevices.clear();
            mTCDevices = null;
        }
        mTCDevices = tcDevices;
    }

    public List<TCDevices> getTCDevices() {
        return mTCDevices;
    }
}
