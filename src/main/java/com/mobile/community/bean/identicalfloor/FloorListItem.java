/*
 * Named, numbered entry of a floor list whose floors nest Floors, each holding Rooms, so it forms
 * an entry-floor-room hierarchy.
 */
package com.mobile.community.bean.identicalfloor;

import java.util.List;

public class FloorListItem {
    private List<Floors> floors;
    private int id;
    private String name;

    public List<Floors> getFloors() {
        return floors;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
