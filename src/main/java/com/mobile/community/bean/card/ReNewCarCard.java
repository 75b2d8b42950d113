/*
 * Carries the fields of a card renewal as plain values: names and codes as strings, times and
 * amounts as longs. Each field is read and written through a matching getter and setter. No method
 * computes or checks anything, so every value is exactly what a caller set.
 */
package com.mobile.community.bean.card;

import java.io.Serializable;

/**
 *@Description: 续卡的Bean
 */
public class ReNewCarCard implements Serializable{
	 
    /**
     * Fixed so that Java serialization keeps accepting stored or sent instances as long as the
     * fields stay compatible.
     */
    private static final long serialVersionUID = -2595055227594718861L;
    private String communityName;
    private String cardNumber;
    private String cardTypeCode;
    private String cardTypeName;
    /**
     * The long fields start at 0 when never set, so a 0 here cannot be told apart from a value
     * that was never supplied.
     */
    private long expireTime;
    private long expireTimeTo;
    private long payMounthQuantity;
    private long feePerMonth;
    /**
     * Stored as given; nothing in this class derives it from feePerMonth and payMounthQuantity, so
     * callers must keep these consistent themselves.
     */
    private long totalFee;
    private long balance;
    private long totalLateFee;
    private long arrearsAmcount;
    
	public String getCommunityName() {
		return communityName;
	}
	public void setCommunityName(String communityName) {
		this.communityName = communityName;
	}
	public String getCardNumber() {
		return cardNumber;
	}
	public void setCardNumber(String cardNumber) {
		this.cardNumber = cardNumber;
	}
	public String getCardTypeCode() {
		return cardTypeCode;
	}
	public void setCardTypeCode(String cardTypeCode) {
		this.cardTypeCode = cardTypeCode;
	}
	public String getCardTypeName() {
		return cardTypeName;
	}
	public void setCardTypeName(String cardTypeName) {
		this.cardTypeName = cardTypeName;
	}
	public long getExpireTime() {
		return expireTime;
	}
	public void setExpireTime(long expireTime) {
		this.expireTime = expireTime;
	}
	public long getPayMounthQuantity() {
		return payMounthQuantity;
	}
	public void setPayMounthQuantity(long payMounthQuantity) {
		this.payMounthQuantity = payMounthQuantity;
	}
	public long getExpireTimeTo() {
		return expireTimeTo;
	}
	public void setExpireTimeTo(long expireTimeTo) {
		this.expireTimeTo = expireTimeTo;
	}
	public long getFeePerMonth() {
		return feePerMonth;
	}
	public void setFeePerMonth(long feePerMonth) {
		this.feePerMonth = feePerMonth;
	}
	public long getTotalFee() {
		return totalFee;
	}
	public void setTotalFee(long totalFee) {
		this.totalFee = totalFee;
	}
	public long getBalance() {
		return balance;
	}
	public void setBalance(long balance) {
		this.balance = balance;
	}
	public long getArrearsAmcount() {
		return arrearsAmcount;
	}
	public void setArrearsAmcount(long arrearsAmcount) {
		this.arrearsAmcount = arrearsAmcount;
	}
	public long getTotalLateFee() {
		return totalLateFee;
	}
	public void setTotalLateFee(long totalLateFee) {
		this.totalLateFee = totalLateFee;
	}
	
}
