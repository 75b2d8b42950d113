/*
 * Holds one room entry with address, customer id, an int room id and owner id card; getters only,
 * so fields stay null or 0 until filled.
 */
package com.mobile.community.bean.activity;

public class ServiceHouseAuthRoom {
    private String lateAddress;
    private String customerId;
    private int roomId;
    private String ownerIdCard;

    public String getLateAddress() {
        return lateAddress;
    }

    public String getCustomerId() {
        return customerId;
    }

    public int getRoomId() {
        return roomId;
    }

    public String getOwnerIdCard() {
        return ownerIdCard;
    }
}
