/*
 * Holds one door-lock key as three ints and a label string, all set through setters; devID ties
 * the key to a lock device and keyID identifies the key.
 */
package com.brirolor.areasdk.sdk.bean;

import java.io.Serializable;

/**
 * A key (card, fingerprint, password) known to a door lock, with its label.
 */
public class DoorLockKey implements Serializable {

    private int devID;
    private int keyID;
    private int keyType;
    /**
     * The class uses default Java serialization, so the field name keyLable is part of the
     * serialized form; renaming it would keep objects serialized earlier from restoring their
     * label.
     */
    private String keyLable;

    public int getDevID() {
        return devID;
    }

    public void setDevID(int devID) {
        this.devID = devID;
    }

    public int getKeyID() {
        return keyID;
    }

    public void setKeyID(int keyID) {
        this.keyID = keyID;
    }

    public int getKeyType() {
        return keyType;
    }

    public void setKeyType(int keyType) {
        this.keyType = keyType;
    }

    public String getKeyLable() {
        return keyLable;
    }

    public void setKeyLable(String keyLable) {
        this.keyLable = keyLable;
    }

    @Override
    public String toString() {
        return "DoorLockKey{devID=" + devID + ", keyID=" + keyID + ", keyType=" + keyType + ", keyLable=" + keyLable + "}";
    }
}
