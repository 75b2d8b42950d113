package com.mobile.community.bean.address;

import java.util.List;

public class Unit {
    private String name;
    private List<Room> rooms;

    public String getName() {
        return name;
    }

    public List<Room> getRooms() {
        return rooms;
    }
}
