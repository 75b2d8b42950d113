/*
 * Holds a room's ID, name and type as set through setters; they stay 0 or null until set.
 */
package com.brirolor.areasdk.sdk.bean;

import java.io.Serializable;

/**
 * A room of a gateway.
 */
public class Room implements Serializable {

    /**
     * An int here, while Device and Remote keep a room ID as a short, so comparing them needs a
     * conversion.
     */
    private int roomID;
    private String roomName;
    private int roomType;

    public int getRoomID() {
        return roomID;
    }

    public void setRoomID(int roomID) {
        this.roomID = roomID;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public int getRoomType() {
        return roomType;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    @Override
    public String toString() {
        return "Room{roomID=" + roomID + ", roomName=" + roomName + ", roomType=" + roomType + "}";
    }
}
