/*
 * Describes one room together with owner contact details, organisation fields and the list of
 * CetificationPersons tied to it. Unlike CetificationPersons and ListAduitingCertificationsInfo,
 * it implements neither Parcelable nor Serializable, so a whole instance cannot be placed in an
 * Intent extra. Its nested CetificationPersons entries can still be parcelled one at a time. All
 * accessors store and return values as given, with no checks or conversions.
 */
package com.mobile.community.bean.bighoursekeeper;

import java.util.List;

public class ListCertificationsInRoomInfo {

	private int id;
	private String ownerName;
	private String ownerPhone;
	private String ownerIdCard;
	/**
	 * bsRoomId and roomId are separate int fields; nothing here derives one from the other or
	 * keeps them equal.
	 */
	private int bsRoomId;
	private int roomId;
	private String roomCode;
	private String commnityName;
	private String buildName;
	private String roomName;
	private String customerId;
	private String lateAddress;
	private String uid;
	private int isOwner;
	/**
	 * Stored as a plain int; nothing in this class limits it to a particular set of values.
	 */
	private int isJeez;
	private int clientCode;
	private String orgName;
	private int orgNumber;
	private String pmsType;
	private int noOwner;
	private int relationType;
	private long validDate;
	/**
	 * Declared as a String here but as an int in ListAduitingCertificationsInfo, so copying
	 * between the two needs an explicit conversion.
	 */
	private String addOwnerUid;
	
	/**
	 * Each entry is a full CetificationPersons, so an entry from this list can be parcelled and
	 * passed on by itself. The list is null until set.
	 */
	private List<CetificationPersons> cetificationPersons;
	
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getOwnerName() {
		return ownerName;
	}

	public void setOwnerName(String ownerName) {
		this.ownerName = ownerName;
	}

	public String getOwnerPhone() {
		return ownerPhone;
	}

	public void setOwnerPhone(String ownerPhone) {
		this.ownerPhone = ownerPhone;
	}

	public String getOwnerIdCard() {
		return ownerIdCard;
	}

	public void setOwnerIdCard(String ownerIdCard) {
		this.ownerIdCard = ownerIdCard;
	}

	public int getBsRoomId() {
		return bsRoomId;
	}

	public void setBsRoomId(int bsRoomId) {
		this.bsRoomId = bsRoomId;
	}

	public int getRoomId() {
		return roomId;
	}

	public void setRoomId(int roomId) {
		this.roomId = roomId;
	}

	public String getRoomCode() {
		return roomCode;
	}

	public void setRoomCode(String roomCode) {
		this.roomCode = roomCode;
	}

	public String getCommnityName() {
		return commnityName;
	}

	public void setCommnityName(String commnityName) {
		this.commnityName = commnityName;
	}

	public String getBuildName() {
		return buildName;
	}

	public void setBuildName(String buildName) {
		this.buildName = buildName;
	}

	public String getRoomName() {
		return roomName;
	}

	public void setRoomName(String roomName) {
		this.roomName = roomName;
	}

	public String getCustomerId() {
		return customerId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public String getLateAddress() {
		return lateAddress;
	}

	public void setLateAddress(String lateAddress) {
		this.lateAddress = lateAddress;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public int getIsOwner() {
		return isOwner;
	}

	public void setIsOwner(int isOwner) {
		this.isOwner = isOwner;
	}

	public int getIsJeez() {
		return isJeez;
	}

	public void setIsJeez(int isJeez) {
		this.isJeez = isJeez;
	}

	public int getClientCode() {
		return clientCode;
	}

	public void setClientCode(int clientCode) {
		this.clientCode = clientCode;
	}

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public int getOrgNumber() {
		return orgNumber;
	}

	public void setOrgNumber(int orgNumber) {
		this.orgNumber = orgNumber;
	}

	public String getPmsType() {
		return pmsType;
	}

	public void setPmsType(String pmsType) {
		this.pmsType = pmsType;
	}

	public int getNoOwner() {
		return noOwner;
	}

	public void setNoOwner(int noOwner) {
		this.noOwner = noOwner;
	}

	public int getRelationType() {
		return relationType;
	}

	public void setRelationType(int relationType) {
		this.relationType = relationType;
	}

	public long getValidDate() {
		return validDate;
	}

	public void setValidDate(long validDate) {
		this.validDate = validDate;
	}

	public String getAddOwnerUid() {
		return addOwnerUid;
	}

	public void setAddOwnerUid(String addOwnerUid) {
		this.addOwnerUid = addOwnerUid;
	}

	public List<CetificationPersons> getCetificationPersons() {
		return cetificationPersons;
	}

	/**
	 * Stores the given list as is, so later changes made by the caller to that list are visible
	 * through getCetificationPersons.
	 */
	public void setCetificationPersons(
			List<CetificationPersons> cetificationPersons) {
		this.cetificationPersons = cetificationPersons;
	}

}
