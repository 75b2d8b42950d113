/*
 * Car card status reply holding two integer codes: lock status and lock type.
 */
package com.mobile.community.bean;

public class CarCardStatusResult {
    private int lockStatus;
    private int lockType;

    public int getLockStatus() {
        return lockStatus;
    }

    public int getLockType() {
        return lockType;
    }
}
