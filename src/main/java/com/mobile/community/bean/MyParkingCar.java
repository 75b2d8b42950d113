/*
 * Holds one car record: community name, vechileMode, plate number and an int status, all read-only
 * here.
 */
package com.mobile.community.bean;

public class MyParkingCar {
    private String communityName;
    private String vechileMode;
    private String plateNo;
    private int status;

    public String getCommunityName() {
        return communityName;
    }

    public String getVechileMode() {
        return vechileMode;
    }

    public String getPlateNo() {
        return plateNo;
    }

    public int getStatus() {
        return status;
    }
}
