/*
 * One floor level: just its list of Rooms, returned without copying.
 */
package com.mobile.community.bean.identicalfloor;

import java.util.List;

public class Floors {
    private List<Rooms> rooms;

    public List<Rooms> getRooms() {
        return rooms;
    }
}
