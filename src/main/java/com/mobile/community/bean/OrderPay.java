/*
 * Payment request values: amounts as whole-number longs, plus subject and body text for the goods.
 * Every field is a primitive long or a String with plain accessors, and nothing is validated.
 * Because usePoint is a primitive, leaving it unset sends 0, which by its comment means no points
 * are used; an unset balanceDeduction is likewise 0.
 */
package com.mobile.community.bean;

public class OrderPay {
	
	// 金额	整型，单位分
	private  long  amount;
	// 其他支付方式	整数	number	其他方式支付，必填
	private  long otherPay;
	// 使用积分数  传空和0都是不使用
	private long    usePoint;
	// 余额抵扣	整数	number	余额抵扣，选填
	private long balanceDeduction;
	// 商品名称
	private String subject;
	// 描述
	private String body;
	
	public long getAmount() {
		return amount;
	}
	public void setAmount(long amount) {
		this.amount = amount;
	}
	public long getOtherPay() {
		return otherPay;
	}
	public void setOtherPay(long otherPay) {
		this.otherPay = otherPay;
	}
	public long getUsePoint() {
		return usePoint;
	}
	public void setUsePoint(long usePoint) {
		this.usePoint = usePoint;
	}
	public long getBalanceDeduction() {
		return balanceDeduction;
	}
	public void setBalanceDeduction(long balanceDeduction) {
		this.balanceDeduction = balanceDeduction;
	}
	public String getSubject() {
		return subject;
	}
	public void setSubject(String subject) {
		this.subject = subject;
	}
	public String getBody() {
		return body;
	}
	public void setBody(String body) {
		this.body = body;
	}
	

}
