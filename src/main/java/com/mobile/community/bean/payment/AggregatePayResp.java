/*
 * Holds the result of an aggregate payment request as plain String fields, each with a getter and
 * a setter, and has no logic of its own. Nothing is validated or converted. Every value, including
 * the amount and the host date and time, reads back exactly as the text that was stored. Any field
 * that was never set reads back as null.
 */
package com.mobile.community.bean.payment;

/**
 * 类描述：聚合支付 返回结果
 */
public class AggregatePayResp {

    private String orderNo;
    private String merchantID;
    private String oneQRForAll;
    private String hostDate;                    //交易日期
    private String hostTime;                    //交易时间
    /**
     * thirdOrderNo and thirdReOrderNo are independent fields, and nothing here links one to the
     * other.
     */
    private String thirdOrderNo;
    private String thirdReOrderNo;
    /**
     * The field name is all capitals and its accessors are getQRURL and setQRURL. Renaming the
     * field or the accessors changes the name that any name-based mapping sees.
     */
    private String QRURL;
    private String orderString;
    private String token;
    private String prePayID;
    /**
     * The amount is kept as text, so nothing is parsed or rounded here. A caller that needs a
     * number must parse it and handle null or malformed text itself.
     */
    private String orderAmount;
    private String trxType;
    private String paymentURL;

    public String getPaymentURL() {
        return paymentURL;
    }

    public void setPaymentURL(String paymentURL) {
        this.paymentURL = paymentURL;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getOneQRForAll() {
        return oneQRForAll;
    }

    public void setOneQRForAll(String oneQRForAll) {
        this.oneQRForAll = oneQRForAll;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }

    public String getTrxType() {
        return trxType;
    }

    public void setTrxType(String trxType) {
        this.trxType = trxType;
    }

    public String getMerchantID() {
        return merchantID;
    }

    public void setMerchantID(String merchantID) {
        this.merchantID = merchantID;
    }

    public String getHostDate() {
        return hostDate;
    }

    public void setHostDate(String hostDate) {
        this.hostDate = hostDate;
    }

    public String getHostTime() {
        return hostTime;
    }

    public void setHostTime(String hostTime) {
        this.hostTime = hostTime;
    }

    public String getThirdOrderNo() {
        return thirdOrderNo;
    }

    public void setThirdOrderNo(String thirdOrderNo) {
        this.thirdOrderNo = thirdOrderNo;
    }

    public String getQRURL() {
        return QRURL;
    }

    public void setQRURL(String QRURL) {
        this.QRURL = QRURL;
    }

    public String getThirdReOrderNo() {
        return thirdReOrderNo;
    }

    public void setThirdReOrderNo(String thirdReOrderNo) {
        this.thirdReOrderNo = thirdReOrderNo;
    }

    public String getPrePayID() {
        return prePayID;
    }

    public void setPrePayID(String prePayID) {
        this.prePayID = prePayID;
    }

    public String getOrderString() {
        return orderString;
    }

    public void setOrderString(String orderString) {
        this.orderString = orderString;
    }
}
