/*
 * Holds one floor number as an int.
 */
package com.mobile.community.bean.card;

public class VisitorNewAuthFloorInfo {
    private int floorNumber;

    public int getFloorNumber() {
        return floorNumber;
    }
}
