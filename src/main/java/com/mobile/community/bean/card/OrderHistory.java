/*
 * Records one card purchase order: the order and card identity, the money amounts, timestamps,
 * payment status, and for monthly cards the quantity bought and the new expiry. Amounts are long
 * values, and nothing here computes or checks them. payMoney and afterBalance are stored as given
 * rather than derived from the other amounts. It is Serializable with a fixed id, and
 * OrderHistoryRes holds a list of these.
 */
package com.mobile.community.bean.card;

import java.io.Serializable;

public class OrderHistory implements Serializable
{

    /**
     * Keeping this id fixed lets instances serialized before a compatible class change still
     * deserialize.
     */
    private static final long serialVersionUID = 2572366648685017095L;
    private String orderNo;
    private String cardTypeCode;
    private String cardTypeName;
    private String communityName;
    private String cardNumber;
    /**
     * Amounts are whole long values. For example, totalMoney 1000 with balanceDeduction 200 and
     * pointDeduction 100 would give a payMoney of 700, but only if the value passed to setPayMoney
     * matches.
     */
    private long totalMoney;
    private long balanceDeduction;
    /**
     * totalFee is held apart from totalMoney and payMoney, and no relation among them is enforced
     * here.
     */
    private long totalFee;
    private long pointDeduction;
    /**
     * The two timestamps are set independently, and payTime stays 0 until it is set.
     */
    private long createTime;
    private long payTime;
    /**
     * The numeric status and its display text are set independently, so they can disagree if only
     * one of them is updated.
     */
    private int payStatus;
    private String payStatusText;
    
    
    /**
     *  月卡购买数量
     */
    private int payMounthQuantity;
    /**
     *  月卡有效期 
     */
    private long expireTimeTo;
    
    /**
     *  cost: totalMoney - balanceDeduction - pointDeduction
     */
    private long payMoney;
    
    
    /**
     *  remain : after order remain total
     */
    private long afterBalance;
    
    public String getOrderNo()
    {
        return orderNo;
    }

    public void setOrderNo(String orderNo)
    {
        this.orderNo = orderNo;
    }

    public String getCardTypeCode()
    {
        return cardTypeCode;
    }

    public void setCardTypeCode(String cardTypeCode)
    {
        this.cardTypeCode = cardTypeCode;
    }

    public String getCardTypeName()
    {
        return cardTypeName;
    }

    public void setCardTypeName(String cardTypeName)
    {
        this.cardTypeName = cardTypeName;
    }

    public String getCommunityName()
    {
        return communityName;
    }

    public void setCommunityName(String communityName)
    {
        this.communityName = communityName;
    }

    public String getCardNumber()
    {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber)
    {
        this.cardNumber = cardNumber;
    }

    public long getTotalMoney()
    {
        return totalMoney;
    }

    public void setTotalMoney(long totalMoney)
    {
        this.totalMoney = totalMoney;
    }

    public long getBalanceDeduction()
    {
        return balanceDeduction;
    }

    public void setBalanceDeduction(long balanceDeduction)
    {
        this.balanceDeduction = balanceDeduction;
    }

    public long getTotalFee()
    {
        return totalFee;
    }

    public void setTotalFee(long totalFee)
    {
        this.totalFee = totalFee;
    }

    public long getPointDeduction()
    {
        return pointDeduction;
    }

    public void setPointDeduction(long pointDeduction)
    {
        this.pointDeduction = pointDeduction;
    }

    public long getCreateTime()
    {
        return createTime;
    }

    public void setCreateTime(long createTime)
    {
        this.createTime = createTime;
    }

    public long getPayTime()
    {
        return payTime;
    }

    public void setPayTime(long payTime)
    {
        this.payTime = payTime;
    }

    public int getPayStatus()
    {
        return payStatus;
    }

    public void setPayStatus(int payStatus)
    {
        this.payStatus = payStatus;
    }

    public String getPayStatusText()
    {
        return payStatusText;
    }

    public void setPayStatusText(String payStatusText)
    {
        this.payStatusText = payStatusText;
    }

    /**
     * The getter and setter keep the field's spelling, so the property name is payMounthQuantity.
     */
    public int getPayMounthQuantity()
    {
        return payMounthQuantity;
    }

    public void setPayMounthQuantity(int payMounthQuantity)
    {
        this.payMounthQuantity = payMounthQuantity;
    }

    public long getExpireTimeTo()
    {
        return expireTimeTo;
    }

    public void setExpireTimeTo(long expireTimeTo)
    {
        this.expireTimeTo = expireTimeTo;
    }

    /**
     * This returns the stored value as it is. The class never recomputes it from the total and the
     * deductions.
     */
    public long getPayMoney()
    {
        return payMoney;
    }

    public void setPayMoney(long payMoney)
    {
        this.payMoney = payMoney;
    }

    /**
     * This is the balance stored with the order, returned unchanged. Nothing here relates it to
     * balanceDeduction.
     */
    public long getAfterBalance()
    {
        return afterBalance;
    }
    public void setAfterBalance(long afterBalance)
    {
        this.afterBalance = afterBalance;
    }
    
    

}
