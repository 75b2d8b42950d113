/*
 * One room of a floor with its int id, name, an int status and the uids of its certificates.
 */
package com.mobile.community.bean.identicalfloor;

import java.util.ArrayList;

public class Rooms {
    private int roomStatus;
    private String name;
    /**
     * Declared as ArrayList rather than List, and the getter hands back this same instance, so
     * changes made by callers show up here.
     */
    private ArrayList<String> certificateUids;
    private int id;

    public int getRoomStatus() {
        return roomStatus;
    }

    public String getName() {
        return name;
    }

    public ArrayList<String> getCertificateUids() {
        return certificateUids;
    }

    public int getId() {
        return id;
    }
}
