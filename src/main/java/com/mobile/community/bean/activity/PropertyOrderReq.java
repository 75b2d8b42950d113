/*
 * Request body for a property order: amount, room id, subject and order id, set through setters
 * only.
 */
package com.mobile.community.bean.activity;

public class PropertyOrderReq {
    private double amount;
    private String roomId;
    private String subject;
    private long orderId;

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    /**
     * orderId is a long while roomId is text, so the two id fields take different types.
     */
    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }
}
