/*
 * Pairs a circle name with its int id, both read-only.
 */
package com.mobile.community.bean;

public class MyCircle {
    private String circleName;
    private int circleId;

    public String getCircleName() {
        return circleName;
    }

    public int getCircleId() {
        return circleId;
    }
}
