/*
 * Plain holder for four values: a payOrderNo string, a payQrCode string, an isNewPay int flag and
 * an amount.
 */
package com.mobile.community.bean.activity;

public class PropertyGetOrderRes {
       private String payOrderNo;
       private String payQrCode;
       private int isNewPay;
       /**
        * amount is an int, unlike the double amounts in PropertyFeeInfoItem, so it cannot hold
        * fractional values.
        */
       private int amount;
	public String getPayOrderNo() {
		return payOrderNo;
	}
	public void setPayOrderNo(String payOrderNo) {
		this.payOrderNo = payOrderNo;
	}
	public String getPayQrCode() {
		return payQrCode;
	}
	public void setPayQrCode(String payQrCode) {
		this.payQrCode = payQrCode;
	}
	public int getIsNewPay() {
		return isNewPay;
	}
	public void setIsNewPay(int isNewPay) {
		this.isNewPay = isNewPay;
	}
	public int getAmount() {
		return amount;
	}
	public void setAmount(int amount) {
		this.amount = amount;
	}
}
