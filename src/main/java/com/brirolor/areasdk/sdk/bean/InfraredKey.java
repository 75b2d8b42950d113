/*
 * Holds one key of an infrared remote: key ID, name and type, its x and y place, and a remoteID
 * int matching the field of that name in Remote, all stored by setters without checks.
 */
package com.brirolor.areasdk.sdk.bean;

import java.io.Serializable;

/**
 * A key of an infrared remote: ID, name, type and its place (x, y) on the remote.
 */
public class InfraredKey implements Serializable {

    private int keyID;
    private String keyName;
    private int keyType;
    /**
     * x and y are plain ints with no bounds; any unit or grid size is left to the caller.
     */
    private int x;
    private int y;
    private int remoteID;

    public int getKeyID() {
        return keyID;
    }

    public void setKeyID(int keyID) {
        this.keyID = keyID;
    }

    public String getKeyName() {
        return keyName;
    }

    public void setKeyName(String keyName) {
        this.keyName = keyName;
    }

    public int getKeyType() {
        return keyType;
    }

    public void setKeyType(int keyType) {
        this.keyType = keyType;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getRemoteID() {
        return remoteID;
    }

    public void setRemoteID(int remoteID) {
        this.remoteID = remoteID;
    }

    @Override
    public String toString() {
        // Prints every field, with an unset keyName shown as null.
        return "InfraredKey{keyID=" + keyID + ", keyName=" + keyName + ", keyType=" + keyType + ", x=" + x + ", y=" + y + ", remoteID=" + remoteID + "}";
    }
}
