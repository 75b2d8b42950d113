/*
 * Serializable coupon batch from a nearby seller: batch id and name; seller id, name, phone and
 * image; issued and used quantities; an int coupon type; a balance and a limitUseBalance; a
 * validity window; the current time; and remarks for use and receipt. Most fields have both a
 * getter and a setter. The phone, seller name, wanCurrencyUser, receive status, use remark and
 * current time are read-only, and receiveRemark is write-only.
 */
package com.mobile.community.bean.ppreferential;

import java.io.Serializable;

public class PeripheryPreferentialItem implements Serializable {
    /**
     * Pinned serial version, so a stored copy reads back while the fields stay the same.
     */
    private static final long serialVersionUID = 1L;
    private int batchId;
    private int sellerId;
    private String phone;
    private String sellerName;
    private String batchName;
    /**
     * quantity and useQuantity are separate ints, and nothing here checks that useQuantity stays
     * within quantity.
     */
    private int quantity;
    private int useQuantity;
    private String sellerImage;
    private int wanCurrencyUser;
    private int receiveStatus;
    private int couponsType;
    /**
     * The balance fields are longs, so values beyond the int range fit; their unit is not fixed
     * here.
     */
    private long balance;
    private long limitUseBalance;
    /**
     * The validity bounds are longs, and nothing here checks that validDateFrom comes before
     * validDateTo.
     */
    private long validDateFrom;
    private long validDateTo;
    private String useRemark;
    private long currentTime;
    private String receiveRemark;

    public int getBatchId() {
        return batchId;
    }

    public void setBatchId(int batchId) {
        this.batchId = batchId;
    }

    public int getSellerId() {
        return sellerId;
    }

    public void setSellerId(int sellerId) {
        this.sellerId = sellerId;
    }

    public String getPhone() {
        return phone;
    }

    public String getSellerName() {
        return sellerName;
    }

    public String getBatchName() {
        return batchName;
    }

    public void setBatchName(String batchName) {
        this.batchName = batchName;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public int getUseQuantity() {
        return useQuantity;
    }

    public void setUseQuantity(int useQuantity) {
        this.useQuantity = useQuantity;
    }

    public String getSellerImage() {
        return sellerImage;
    }

    public void setSellerImage(String sellerImage) {
        this.sellerImage = sellerImage;
    }

    public int getWanCurrencyUser() {
        return wanCurrencyUser;
    }

    public int getReceiveStatus() {
        return receiveStatus;
    }

    public int getCouponsType() {
        return couponsType;
    }

    public void setCouponsType(int couponsType) {
        this.couponsType = couponsType;
    }

    public long getBalance() {
        return balance;
    }

    public void setBalance(long balance) {
        this.balance = balance;
    }

    public long getLimitUseBalance() {
        return limitUseBalance;
    }

    public void setLimitUseBalance(long limitUseBalance) {
        this.limitUseBalance = limitUseBalance;
    }

    public long getValidDateFrom() {
        return validDateFrom;
    }

    public void setValidDateFrom(long validDateFrom) {
        this.validDateFrom = validDateFrom;
    }

    public long getValidDateTo() {
        return validDateTo;
    }

    public void setValidDateTo(long validDateTo) {
        this.validDateTo = validDateTo;
    }

    public String getUseRemark() {
        return useRemark;
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public void setReceiveRemark(String receiveRemark) {
        this.receiveRemark = receiveRemark;
    }
}
