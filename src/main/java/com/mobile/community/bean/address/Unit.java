/*
 * A named building unit holding its rooms as a list. It is Serializable, as its Room entries are.
 */
package com.mobile.community.bean.address;

import java.io.Serializable;
import java.util.List;

public class Unit implements Serializable {
    private static final long serialVersionUID = 1L;
    private String name;
    private List<Room> rooms;

    public String getName() {
        return name;
    }

    public List<Room> getRooms() {
        return rooms;
    }
}
