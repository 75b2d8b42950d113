/*
 * Serializable record of one member card: owner and seller ids, seller info, level and card
 * number, charge and give amounts, status values, times and recharge rules. The static
 * getRechargeRuleList picks which rule list applies. It takes the current level's list when a
 * level rule is present and the card's own list otherwise. Nested objects are non-transient
 * fields, so their types must be serializable for a card holding them to serialize.
 */
package com.mobile.community.bean.membercard;

import java.io.Serializable;
import java.util.List;

public class MemberCard implements Serializable {
	/**
	 * {"id":9,"holderUid":"<HOLDER_UID>",
	 * "sellerUid":"<SELLER_UID>","cardTypeId":1,
	 * "cardName":"示例商场会员月卡","totalChargeAmount":60000,
	 * "totalGiveAmount":10000,"remainChargeAmount":0,"remainGiveAmount":2000,
	 * "status":0, "receiveTime":1428935691000}
	 */
	private int id;

	private String holderUid;

	private String sellerUid;

	/**
	 * Null until setSellerInfo is called, so callers check it before reading seller details.
	 */
	private MemberCardSellerInfo sellerInfo;

	private int cardLevelId;

	private String cardNo;

	private String cardName;

	/**
	 * The four amounts are plain ints; the class does no arithmetic or checks on them, so any
	 * balance or total built from them is left to the caller.
	 */
	private int totalChargeAmount;

	private int totalGiveAmount;

	private int remainChargeAmount;

	private int remainGiveAmount;

	/**
	 * status, receiveStatus and sellerType are bare ints with no named values here, and each reads
	 * 0 when never set.
	 */
	private int status;

	private long receiveTime;

	private String mobile;

	private MemberCardLevelRule currentLevelRule;

	private String privilegeDesc;

	private int receiveStatus;

	private String cardRuleUrl;

	private int sellerType;

	/*
	 * 如果currentLevelRule为空，则使用外层规则
	 */
	private List<MemberCardRechargeRule> mscDiscRules;

	/**
	 * A card with currentLevelRule set returns that rule's getMscDiscRules, even if that list is
	 * null while the card's own mscDiscRules is filled. Only a null currentLevelRule falls back to
	 * the card's list. A null memberCard throws NullPointerException, and either branch may return
	 * null, so callers check before iterating.
	 */
	public static List<MemberCardRechargeRule> getRechargeRuleList(
			MemberCard memberCard) {
		if (memberCard.getCurrentLevelRule() == null) {
			return memberCard.getMscDiscRules();
		} else {
			return memberCard.getCurrentLevelRule().getMscDiscRules();
		}
	}

	public List<MemberCardRechargeRule> getMscDiscRules() {
		return this.mscDiscRules;
	}

	public void setMscDiscRules(List<MemberCardRechargeRule> mscDiscRules) {
		this.mscDiscRules = mscDiscRules;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getHolderUid() {
		return holderUid;
	}

	public void setHolderUid(String holderUid) {
		this.holderUid = holderUid;
	}

	public String getSellerUid() {
		return sellerUid;
	}

	public void setSellerUid(String sellerUid) {
		this.sellerUid = sellerUid;
	}

	public int getCardLevelId() {
		return this.cardLevelId;
	}

	public void setCardLevelId(int cardLevelId) {
		this.cardLevelId = cardLevelId;
	}

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getCardName() {
		return cardName;
	}

	public void setCardName(String cardName) {
		this.cardName = cardName;
	}

	public int getTotalChargeAmount() {
		return totalChargeAmount;
	}

	public void setTotalChargeAmount(int totalChargeAmount) {
		this.totalChargeAmount = totalChargeAmount;
	}

	public int getTotalGiveAmount() {
		return totalGiveAmount;
	}

	public void setTotalGiveAmount(int totalGiveAmount) {
		this.totalGiveAmount = totalGiveAmount;
	}

	public int getRemainChargeAmount() {
		return remainChargeAmount;
	}

	public void setRemainChargeAmount(int remainChargeAmount) {
		this.remainChargeAmount = remainChargeAmount;
	}

	public int getRemainGiveAmount() {
		return remainGiveAmount;
	}

	public void setRemainGiveAmount(int remainGiveAmount) {
		this.remainGiveAmount = remainGiveAmount;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public long getReceiveTime() {
		return receiveTime;
	}

	public void setReceiveTime(long receiveTime) {
		this.receiveTime = receiveTime;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public MemberCardLevelRule getCurrentLevelRule() {
		return currentLevelRule;
	}

	public void setCurrentLevelRule(MemberCardLevelRule currentLevelRule) {
		this.currentLevelRule = currentLevelRule;
	}

	public String getPrivilegeDesc() {
		return privilegeDesc;
	}

	public void setPrivilegeDesc(String privilegeDesc) {
		this.privilegeDesc = privilegeDesc;
	}

	public MemberCardSellerInfo getSellerInfo() {
		return sellerInfo;
	}

	public void setSellerInfo(MemberCardSellerInfo sellerInfo) {
		this.sellerInfo = sellerInfo;
	}

	public int getReceiveStatus() {
		return receiveStatus;
	}

	public void setReceiveStatus(int receiveStatus) {
		this.receiveStatus = receiveStatus;
	}

	public String getCardRuleUrl() {
		return cardRuleUrl;
	}

	public void setCardRuleUrl(String cardRuleUrl) {
		this.cardRuleUrl = cardRuleUrl;
	}

	public int getSellerType() {
		return sellerType;
	}

	public void setSellerType(int sellerType) {
		this.sellerType = sellerType;
	}

}
