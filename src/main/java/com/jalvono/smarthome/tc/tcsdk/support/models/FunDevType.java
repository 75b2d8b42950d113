package com.jalvono.smarthome.tc.tcsdk.support.models;

import com.jalvono.smarthome.R;

/**
 * XM device kinds by their device index: a camera is 7, a cat-eye (door viewer, sleeps to save
 * battery) is 21.
 */
public enum FunDevType {
    EE_DEV_NORMAL_MONITOR(0, R.string.tc_dev_type_monitor),
    EE_DEV_CAMERA(7, R.string.tc_dev_type_camera),
    EE_DEV_IDR(21, R.string.tc_dev_type_idr);

    private final int devIndex;
    private final int typeStrId;

    FunDevType(int devIndex, int typeStrId) {
        this.devIndex = devIndex;
        this.typeStrId = typeStrId;
    }

    public int getDevIndex() {
        return devIndex;
    }

    public int getTypeStrId() {
        return typeStrId;
    }

    public static FunDevType getType(int devIndex) {
        for (FunDevType t : values()) {
            if (t.devIndex == devIndex) {
                return t;
            }
        }
        return EE_DEV_NORMAL_MONITOR;
    }
}
