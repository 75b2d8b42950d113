/*
 * Carries the result of an order-status query: order numbers, amount, pay status, sub-code and
 * sub-message, plus whatever it inherits from BaseReslutRes. Every field is a String with a plain
 * getter and setter, so nothing is parsed, checked or defaulted, and unset fields stay null.
 */
package com.mobile.community.bean.payment;

import com.mobile.community.bean.BaseReslutRes;

/**
 * 类描述：订单状态查询的订单状态信息对象
 */

public class CashierPayOrderState extends BaseReslutRes {
    private String orderNo;
    private String subMsg;
    /**
     * This class defines no set of allowed status values and does no normalising, so callers
     * compare the raw text.
     */
    private String payStatus;
    private String orderAmount;
    private String subCode;
    private String outOrderNo;
    private String merReversed;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getSubMsg() {
        return subMsg;
    }

    public void setSubMsg(String subMsg) {
        this.subMsg = subMsg;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }

    public String getSubCode() {
        return subCode;
    }

    public void setSubCode(String subCode) {
        this.subCode = subCode;
    }

    public String getOutOrderNo() {
        return outOrderNo;
    }

    public void setOutOrderNo(String outOrderNo) {
        this.outOrderNo = outOrderNo;
    }

    public String getMerReversed() {
        return merReversed;
    }

    public void setMerReversed(String merReversed) {
        this.merReversed = merReversed;
    }
}
