/*
 * Response holding units, each with its own rooms, plus a separate room list.
 */
package com.mobile.community.bean.address;

import java.util.List;

public class UnitRes {
    private List<Unit> units;
    private List<Room> rooms;

    public List<Unit> getUnits() {
        return units;
    }

    public List<Room> getRooms() {
        return rooms;
    }
}
