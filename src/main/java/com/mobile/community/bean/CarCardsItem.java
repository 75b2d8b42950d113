/*
 * Serializable record for one car card. CardBean's car-card constructor copies nearly every field
 * of this record into a unified card bean. Each field has a getter and setter with no checks.
 * Numeric fields stay zero and strings stay null until they are set.
 */
package com.mobile.community.bean;

import java.io.Serializable;

public class CarCardsItem implements Serializable {
	/**
	 * A fixed serial version lets serialized instances be read back after compatible class
	 * changes; changing the number makes older serialized data unreadable.
	 */
	private static final long serialVersionUID = 6948864496201159406L;
	private int carCardId;
	private int lockType;
	private String uid;
	private String commName;
	/**
	 * commId is a string while yaCommId is an int; CardBean copies both under the same names.
	 */
	private String commId;
	private int yaCommId;
	private int communityType;
	private String plateNo;
	private String outRegards;
	private String inRegards;
	/**
	 * The expiry time is kept as text, unlike the door-card path in CardBean, which uses long
	 * timestamps.
	 */
	private String expiryTime;
	private int status;
	private String outBgImage;
	private String inBgImage;
	/**
	 * This flag is separate from lockType, and CardBean copies both.
	 */
	private int lockTypeFlag;
	
	public int getCarCardId() {
		return carCardId;
	}

	public void setCarCardId(int carCardId) {
		this.carCardId = carCardId;
	}

	public int getLockType() {
		return lockType;
	}

	public void setLockType(int lockType) {
		this.lockType = lockType;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getCommName() {
		return commName;
	}

	public void setCommName(String commName) {
		this.commName = commName;
	}

	public String getCommId() {
		return commId;
	}

	public void setCommId(String commId) {
		this.commId = commId;
	}

	public int getYaCommId() {
		return yaCommId;
	}

	public void setYaCommId(int yaCommId) {
		this.yaCommId = yaCommId;
	}

	public int getCommunityType() {
		return communityType;
	}

	public void setCommunityType(int communityType) {
		this.communityType = communityType;
	}

	public String getPlateNo() {
		return plateNo;
	}

	public void setPlateNo(String plateNo) {
		this.plateNo = plateNo;
	}

	public String getOutRegards() {
		return outRegards;
	}

	public void setOutRegards(String outRegards) {
		this.outRegards = outRegards;
	}

	public String getInRegards() {
		return inRegards;
	}

	public void setInRegards(String inRegards) {
		this.inRegards = inRegards;
	}

	public String getExpiryTime() {
		return expiryTime;
	}

	public void setExpiryTime(String expiryTime) {
		this.expiryTime = expiryTime;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getOutBgImage() {
		return outBgImage;
	}

	public void setOutBgImage(String outBgImage) {
		this.outBgImage = outBgImage;
	}

	public String getInBgImage() {
		return inBgImage;
	}

	public void setInBgImage(String inBgImage) {
		this.inBgImage = inBgImage;
	}

	public int getLockTypeFlag() {
        return lockTypeFlag;
    }

    public void setLockTypeFlag(int lockTypeFlag) {
        this.lockTypeFlag = lockTypeFlag;
    }

}
