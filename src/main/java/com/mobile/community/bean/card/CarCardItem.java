/*
 * One car card: status, property and type codes, type name, card number, house number, community
 * name, balance, expiry days and time, and int flags for owner, assigned, lease term, shared and
 * alarm.
 */
package com.mobile.community.bean.card;

public class CarCardItem {
    private int status;
    private String cardPropertyCode;
    private String cardNumber;
    /**
     * The is-flags are ints, not booleans, and this class does not interpret them.
     */
    private int isOwner;
    private int isAssigned;
    private int isLeaseTerm;
    private int isShared;
    private String cardTypeName;
    private String houseNumber;
    private String cardTypeCode;
    private int isAlarm;
    /**
     * balance and expireDays are int counts while expireTime is a long. This class converts none
     * of them.
     */
    private int balance;
    private int expireDays;
    private long expireTime;
    private String communityName;

    public int getStatus() {
        return status;
    }

    public String getCardPropertyCode() {
        return cardPropertyCode;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public int getIsOwner() {
        return isOwner;
    }

    public int getIsAssigned() {
        return isAssigned;
    }

    public int getIsLeaseTerm() {
        return isLeaseTerm;
    }

    public int getIsShared() {
        return isShared;
    }

    public String getCardTypeName() {
        return cardTypeName;
    }

    public String getHouseNumber() {
        return houseNumber;
    }

    public String getCardTypeCode() {
        return cardTypeCode;
    }

    public int getIsAlarm() {
        return isAlarm;
    }

    public int getBalance() {
        return balance;
    }

    public int getExpireDays() {
        return expireDays;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public String getCommunityName() {
        return communityName;
    }
}
