/*
 * Holds one room record: address, room type and code, room id, two int dates, two owner ints,
 * customer id, owner id card and pms type; Serializable, so it can travel in an Intent or Bundle.
 */
package com.mobile.community.bean.activity;

import java.io.Serializable;

public class UserCetificationInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String lateAddress;
    private String roomType;
    private String roomCode;
    private int roomId;
    /**
     * validDate and createDate are ints, not longs, so any value above 2147483647 cannot be held.
     */
    private int validDate;
    private int createDate;
    /**
     * isOwner and noOwner are two separate ints, so nothing here keeps them consistent with each
     * other.
     */
    private int isOwner;
    private int noOwner;
    private String customerId;
    private String ownerIdCard;
    private String pmsType;

    public String getLateAddress() {
        return lateAddress;
    }

    public String getRoomType() {
        return roomType;
    }

    public String getRoomCode() {
        return roomCode;
    }

    public int getRoomId() {
        return roomId;
    }

    public int getValidDate() {
        return validDate;
    }

    public int getCreateDate() {
        return createDate;
    }

    public int getIsOwner() {
        return isOwner;
    }

    public int getNoOwner() {
        return noOwner;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getOwnerIdCard() {
        return ownerIdCard;
    }

    public String getPmsType() {
        return pmsType;
    }
}
