/*
 * Request body for a prestore fee with amount, cname, house id, mobile and iDNumber, set through
 * setters only.
 */
package com.mobile.community.bean.activity;

public class PrestoreFeeReq {
    /**
     * A double here, unlike the long amount kept in PropertyFeePrestoreRecordInfo.
     */
    private double amount;
    private String cname;
    private int houseId;
    private String mobile;
    private String iDNumber;

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public void setHouseId(int houseId) {
        this.houseId = houseId;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setiDNumber(String iDNumber) {
        this.iDNumber = iDNumber;
    }
}
