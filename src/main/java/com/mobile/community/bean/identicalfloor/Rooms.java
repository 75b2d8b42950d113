package com.mobile.community.bean.identicalfloor;

import java.util.List;

public class Rooms {
    private int roomStatus;
    private String name;
    private List<String> certificateUids;
    private int id;

    public int getRoomStatus() {
        return roomStatus;
    }

    public String getName() {
        return name;
    }

    public List<String> getCertificateUids() {
        return certificateUids;
    }

    public int getId() {
        return id;
    }
}
