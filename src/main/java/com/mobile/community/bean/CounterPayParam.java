/*
 * Parameter bean for a counter payment. It groups community, company and customer details with the
 * order's goods, description, amount and order numbers, plus an access token and a device id.
 * Every value, amounts included, is held as a String. Community id, community name, house name,
 * goods list and order description have getters as well as setters; the remaining fields are set
 * only.
 */
package com.mobile.community.bean;

import java.util.List;

public class CounterPayParam {
    private String communityId;
    private String communityName;
    private String houseName;
    /**
     * The setter stores the caller's list itself, so later changes to that list show here.
     */
    private List<GoodInfo> goodsInfoList;
    private String orderDesc;
    /**
     * A String, not a number, so the caller decides how it is formatted, for example the decimal
     * places.
     */
    private String payAmount;
    private String transType;
    private String backUrl;
    private String companyId;
    private String companyName;
    private String customerName;
    private String customerMobile;
    private String payType;
    /**
     * Two order numbers are kept, outOrderNo and ysDealNo, and each is set on its own.
     */
    private String outOrderNo;
    private String ysDealNo;
    private String accessToken;
    private String deviceId;

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public String getHouseName() {
        return houseName;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public List<GoodInfo> getGoodsInfoList() {
        return goodsInfoList;
    }

    public void setGoodsInfoList(List<GoodInfo> goodsInfoList) {
        this.goodsInfoList = goodsInfoList;
    }

    public String getOrderDesc() {
        return orderDesc;
    }

    public void setOrderDesc(String orderDesc) {
        this.orderDesc = orderDesc;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public void setTransType(String transType) {
        this.transType = transType;
    }

    public void setBackUrl(String backUrl) {
        this.backUrl = backUrl;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setCustomerMobile(String customerMobile) {
        this.customerMobile = customerMobile;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setOutOrderNo(String outOrderNo) {
        this.outOrderNo = outOrderNo;
    }

    public void setYsDealNo(String ysDealNo) {
        this.ysDealNo = ysDealNo;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }


    /**
     * One goods line of the payment: name, number, bill amount and bill date, all strings that
     * have setters only.
     */
    public static class GoodInfo {
        private String goodsName;
        private String goodsNo;
        /**
         * The bill amount and date are plain text as well; nothing here checks their format.
         */
        private String billAmount;
        private String billDate;

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public void setGoodsNo(String goodsNo) {
            this.goodsNo = goodsNo;
        }

        public void setBillAmount(String billAmount) {
            this.billAmount = billAmount;
        }

        public void setBillDate(String billDate) {
            this.billDate = billDate;
        }
    }
}
