/*
 * Holds starting data for a payment: point step and ratio settings, an order limit, password and
 * status ints, an OrderPay order, a PlayType payType, and balance and point totals.
 */
package com.mobile.community.bean;

public class PayInitialData {
    private int usePointStep;
    private int ratio;
    private int orderLimitAmount;
    private int passwordStatus;
    private OrderPay order;
    private int status;
    private PlayType payType;
    /**
     * balance and point are longs while the other amounts are ints, so int arithmetic that mixes
     * them needs a cast.
     */
    private long balance;
    private long point;
    private int pointPayCtrlRatio;

    public int getUsePointStep() {
        return usePointStep;
    }

    public int getRatio() {
        return ratio;
    }

    public int getOrderLimitAmount() {
        return orderLimitAmount;
    }

    public int getPasswordStatus() {
        return passwordStatus;
    }

    /**
     * passwordStatus is the only field with a setter, so it can be updated after the object is
     * filled.
     */
    public void setPasswordStatus(int passwordStatus) {
        this.passwordStatus = passwordStatus;
    }

    public OrderPay getOrder() {
        return order;
    }

    public int getStatus() {
        return status;
    }

    public PlayType getPayType() {
        return payType;
    }

    public long getBalance() {
        return balance;
    }

    public long getPoint() {
        return point;
    }

    public int getPointPayCtrlRatio() {
        return pointPayCtrlRatio;
    }
}
