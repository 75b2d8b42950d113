/*
 * Holds one infrared remote as set through setters: remoteID, devType, name and a short roomID,
 * which stay 0 or null until set.
 */
package com.brirolor.areasdk.sdk.bean;

import java.io.Serializable;

/**
 * An infrared remote held by a gateway: ID, kind (1-5), name and room.
 */
public class Remote implements Serializable {

    private int remoteID;
    /**
     * An int; the 1-5 range named in the class comment is not enforced by setDevType.
     */
    private int devType;
    private String name;
    private short roomID;

    public int getRemoteID() {
        return remoteID;
    }

    public void setRemoteID(int remoteID) {
        this.remoteID = remoteID;
    }

    public int getDevType() {
        return devType;
    }

    public void setDevType(int devType) {
        this.devType = devType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public short getRoomID() {
        return roomID;
    }

    public void setRoomID(short roomID) {
        this.roomID = roomID;
    }

    @Override
    public String toString() {
        return "Remote{remoteID=" + remoteID + ", devType=" + devType + ", name=" + name + ", roomID=" + roomID + "}";
    }
}
