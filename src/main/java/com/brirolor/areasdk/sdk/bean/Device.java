/*
 * Mutable holder for one paired device, filled field by field through setters; the numbers start
 * at 0 and name at null until set.
 */
package com.brirolor.areasdk.sdk.bean;

import java.io.Serializable;

/**
 * A device paired to a gateway: its ID, unit code, type, name, room and last status.
 */
public class Device implements Serializable {

    private int devID;
    private int unitCode;
    private int devType;
    private String name;
    /**
     * Held as a short, while Room keeps its roomID as an int, so passing a Room's ID here needs a
     * cast.
     */
    private short roomID;
    private int status;

    public int getDevID() {
        return devID;
    }

    public void setDevID(int devID) {
        this.devID = devID;
    }

    public int getUnitCode() {
        return unitCode;
    }

    public void setUnitCode(int unitCode) {
        this.unitCode = unitCode;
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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // An unset name prints as the text null, because string concatenation turns a null
        // reference into "null".
        return "Device{devID=" + devID + ", unitCode=" + unitCode + ", devType=" + devType + ", name=" + name + ", roomID=" + roomID + ", status=" + status + "}";
    }
}
