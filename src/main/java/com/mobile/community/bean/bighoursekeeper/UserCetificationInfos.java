/*
 * Holds one record of owner, room and relation details as plain mutable properties. Each private
 * field has a matching getter and setter that read or overwrite it directly, with no validation,
 * copying or derived values. No call order is needed and no state is shared beyond the instance's
 * own fields. A new instance has every int and long at 0 and every String and Object at null until
 * a setter runs, so a reader cannot tell an unset number from a real 0.
 */
package com.mobile.community.bean.bighoursekeeper;

public class UserCetificationInfos {
	/**
	 * Stored as an int rather than a boolean, so any value passes through unchanged and no range
	 * is checked.
	 */
	private int isDeleted;
	public int getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(int isDeleted) {
        this.isDeleted = isDeleted;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    /**
     * Declared below its own accessors. Java resolves fields regardless of where they appear in
     * the class, so the getter and setter above compile against it.
     */
    private long createDate;
	/**
	 * Kept apart from relationType below, so setting one never updates the other.
	 */
	private String relationTypeDesc;
	public String getRelationTypeDesc() {
        return relationTypeDesc;
    }

    public void setRelationTypeDesc(String relationTypeDesc) {
        this.relationTypeDesc = relationTypeDesc;
    }

    private int id;

	/**
	 * Owner identity fields are stored exactly as given, and the setters accept null or empty
	 * strings without complaint.
	 */
	private String ownerName;
	private String ownerPhone;
	private String ownerIdCard;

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
	/**
	 * An int kept separate from roomId. Nothing here keeps the two consistent with each other.
	 */
	private int bsRoomId;
	/**
	 * Seven fields on one line: roomId is the only int, and the other six are Strings that stay
	 * null until set.
	 */
	private int roomId ; private String roomCode; private String commnityName; private String buildName; private String roomName; private String customerId; private String lateAddress;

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
	/**
	 * isOwner and isJeez are int flags rather than booleans, so their setters accept any int.
	 */
	private String uid; private int isOwner; private int isJeez;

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
	/**
	 * Four of the six fields in this group are typed Object. Their getters return whatever was
	 * stored, so a caller must check the runtime type before casting.
	 */
	private Object clientCode;
	private Object orgName;
	private Object orgNumber;
	private String pmsType;
	private Object noOwner;
	private int relationType;

	public Object getClientCode() {
		return clientCode;
	}
	public void setClientCode(Object clientCode) {
		this.clientCode = clientCode;
	}
	public Object getOrgName() {
		return orgName;
	}
	public void setOrgName(Object orgName) {
		this.orgName = orgName;
	}
	public Object getOrgNumber() {
		return orgNumber;
	}
	public void setOrgNumber(Object orgNumber) {
		this.orgNumber = orgNumber;
	}
	public String getPmsType() {
		return pmsType;
	}
	public void setPmsType(String pmsType) {
		this.pmsType = pmsType;
	}
	public Object getNoOwner() {
		return noOwner;
	}
	public void setNoOwner(Object noOwner) {
		this.noOwner = noOwner;
	}
	public int getRelationType() {
		return relationType;
	}
	public void setRelationType(int relationType) {
		this.relationType = relationType;
	}
	/**
	 * A long like createDate, and this class fixes no unit for it.
	 */
	private long validDate;

	public long getValidDate() {
		return validDate;
	}
	public void setValidDate(long validDate) {
		this.validDate = validDate;
	}
	/**
	 * A separate String from uid. Nothing here requires the two to match or to differ.
	 */
	private String addOwnerUid;


	public String getAddOwnerUid() {
		return addOwnerUid;
	}
	public void setAddOwnerUid(String addOwnerUid) {
		this.addOwnerUid = addOwnerUid;
	}
}
