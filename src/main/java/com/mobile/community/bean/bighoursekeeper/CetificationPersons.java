/*
 * Holds one person's certification record for a room and flattens it into an Android Parcel so it
 * can move between components. writeToParcel writes every field in one fixed sequence, and the
 * Parcel constructor reads them back in that same sequence. CREATOR is the hook the platform calls
 * to rebuild instances from that stream. The getters and setters only store and return fields
 * without checks, so nulls and any int or long values pass through unchanged.
 */
package com.mobile.community.bean.bighoursekeeper;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Embedded in ListCertifications and listed in ListCertificationsInRoomInfo, so changes to its
 * fields reach those holders too.
 */
public class CetificationPersons implements Parcelable {
	
	/**
	 * Stored and parcelled separately from relationType; nothing here keeps the two consistent.
	 */
	private String relationTypeDesc;
	private long beginDate;
	private int validMonth;
	/**
	 * Package-private, so same-package code can reach it without the getter; it is the last value
	 * written to and read from the parcel.
	 */
	String yjlId;	
	
	private int id;
	private String uid;
	private String userName;
	private String idCard;
	private String phoneNum;
	private String applyerName;
	private String applyerIdCard;
	private String applyerPhoneNum;
	private int isOwner;
	private int isAudit;
	private String images;
	private int cetificationType;
	private String failCause;
	private String address;
	
	/**
	 * These three long values are written with writeLong and must be read back with readLong,
	 * since a long takes twice the space of an int in the stream.
	 */
	private long createTime;
	private long applyTime;
	private long auditTime;
	
	private int totalCetification;
	private int auditRole;
	private String applyAddress;
	
	private int renewFlag;
	
	/**
	 * Written with writeStringList and read back with createStringArrayList, so after a round trip
	 * the list is an ArrayList whatever list type was set.
	 */
	private List<String> imageUrls;
	private List<String> imagesKeys;
	
	/**
	 * Package-private like yjlId and roomId, yet still parcelled in the same sequence as the
	 * private fields.
	 */
	String lateAddress;
	private int relationType;
	private long validDate;
	int roomId;
	
	public String getRelationTypeDesc() {
		return relationTypeDesc;
	}

	public void setRelationTypeDesc(String relationTypeDesc) {
		this.relationTypeDesc = relationTypeDesc;
	}

	public long getBeginDate() {
		return beginDate;
	}

	public void setBeginDate(long beginDate) {
		this.beginDate = beginDate;
	}

	public int getValidMonth() {
		return validMonth;
	}

	public void setValidMonth(int validMonth) {
		this.validMonth = validMonth;
	}

	public String getYjlId() {
		return yjlId;
	}

	public void setYjlId(String yjlId) {
		this.yjlId = yjlId;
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

	public int getRoomId() {
		return roomId;
	}

	public void setRoomId(int roomId) {
		this.roomId = roomId;
	}

	public String getLateAddress() {
		return lateAddress;
	}

	public void setLateAddress(String lateAddress) {
		this.lateAddress = lateAddress;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getIdCard() {
		return idCard;
	}

	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}

	public String getPhoneNum() {
		return phoneNum;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

	public String getApplyerName() {
		return applyerName;
	}

	public void setApplyerName(String applyerName) {
		this.applyerName = applyerName;
	}

	public String getApplyerIdCard() {
		return applyerIdCard;
	}

	public void setApplyerIdCard(String applyerIdCard) {
		this.applyerIdCard = applyerIdCard;
	}

	public String getApplyerPhoneNum() {
		return applyerPhoneNum;
	}

	public void setApplyerPhoneNum(String applyerPhoneNum) {
		this.applyerPhoneNum = applyerPhoneNum;
	}

	public int getIsOwner() {
		return isOwner;
	}

	public void setIsOwner(int isOwner) {
		this.isOwner = isOwner;
	}

	public int getIsAudit() {
		return isAudit;
	}

	public void setIsAudit(int isAudit) {
		this.isAudit = isAudit;
	}

	public String getImages() {
		return images;
	}

	public void setImages(String images) {
		this.images = images;
	}

	public int getCetificationType() {
		return cetificationType;
	}

	public void setCetificationType(int cetificationType) {
		this.cetificationType = cetificationType;
	}

	public String getFailCause() {
		return failCause;
	}

	public void setFailCause(String failCause) {
		this.failCause = failCause;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public long getApplyTime() {
		return applyTime;
	}

	public void setApplyTime(long applyTime) {
		this.applyTime = applyTime;
	}

	public long getAuditTime() {
		return auditTime;
	}

	public void setAuditTime(long auditTime) {
		this.auditTime = auditTime;
	}

	public int getTotalCetification() {
		return totalCetification;
	}

	public void setTotalCetification(int totalCetification) {
		this.totalCetification = totalCetification;
	}

	public int getAuditRole() {
		return auditRole;
	}

	public void setAuditRole(int auditRole) {
		this.auditRole = auditRole;
	}

	public String getApplyAddress() {
		return applyAddress;
	}

	public void setApplyAddress(String applyAddress) {
		this.applyAddress = applyAddress;
	}

	public int getRenewFlag() {
		return renewFlag;
	}

	public void setRenewFlag(int renewFlag) {
		this.renewFlag = renewFlag;
	}

	public List<String> getImageUrls() {
		return imageUrls;
	}

	public void setImageUrls(List<String> imageUrls) {
		this.imageUrls = imageUrls;
	}

	public List<String> getImagesKeys() {
		return imagesKeys;
	}

	public void setImagesKeys(List<String> imagesKeys) {
		this.imagesKeys = imagesKeys;
	}

	/**
	 * No file descriptors are written, so no special content flags are reported.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes all 31 fields in a fixed order that the Parcel constructor must mirror exactly. A
	 * Parcel stores no field names, so adding, removing or reordering a write without the matching
	 * read shifts every later value. For example, an extra int written before uid would make
	 * readString start at the wrong offset and corrupt uid and every field after it. The flags
	 * argument is not consulted.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.id);
		dest.writeString(this.uid);
		dest.writeString(this.userName);
		dest.writeString(this.idCard);
		dest.writeString(this.phoneNum);
		dest.writeString(this.applyerName);
		dest.writeString(this.applyerIdCard);
		dest.writeString(this.applyerPhoneNum);
		dest.writeInt(this.isOwner);
		dest.writeInt(this.isAudit);
		dest.writeString(this.images);
		dest.writeInt(this.cetificationType);
		dest.writeString(this.failCause);
		dest.writeString(this.address);
		dest.writeLong(this.createTime);
		dest.writeLong(this.applyTime);
		dest.writeLong(this.auditTime);
		dest.writeInt(this.totalCetification);
		dest.writeInt(this.auditRole);
		dest.writeString(this.applyAddress);
		dest.writeInt(this.renewFlag);
		// The two string lists sit in the middle of the stream, so the fields after them depend on
		// the lists being read back with the matching list reader.
		dest.writeStringList(this.imageUrls);
		dest.writeStringList(this.imagesKeys);
		dest.writeString(this.relationTypeDesc);
		dest.writeInt(this.relationType);
		dest.writeLong(this.validDate);
		dest.writeLong(this.beginDate);
		dest.writeInt(this.validMonth);
		dest.writeString(this.lateAddress);
		dest.writeInt(this.roomId);
		dest.writeString(this.yjlId);
	}

	/**
	 * Leaves every field at its Java default: 0 for numbers and null for strings and lists.
	 */
	public CetificationPersons() {
	}

	/**
	 * Rebuilds an instance from a stream produced by writeToParcel, using the reader that matches
	 * each writer: readInt for writeInt, readLong for writeLong, readString for writeString, and
	 * createStringArrayList for writeStringList. Reading a value with the wrong width, or out of
	 * order, misaligns every later field. Being protected, it is reached from outside the package
	 * through CREATOR.
	 */
	protected CetificationPersons(Parcel in) {
		this.id = in.readInt();
		this.uid = in.readString();
		this.userName = in.readString();
		this.idCard = in.readString();
		this.phoneNum = in.readString();
		this.applyerName = in.readString();
		this.applyerIdCard = in.readString();
		this.applyerPhoneNum = in.readString();
		this.isOwner = in.readInt();
		this.isAudit = in.readInt();
		this.images = in.readString();
		this.cetificationType = in.readInt();
		this.failCause = in.readString();
		this.address = in.readString();
		this.createTime = in.readLong();
		this.applyTime = in.readLong();
		this.auditTime = in.readLong();
		this.totalCetification = in.readInt();
		this.auditRole = in.readInt();
		this.applyAddress = in.readString();
		this.renewFlag = in.readInt();
		this.imageUrls = in.createStringArrayList();
		this.imagesKeys = in.createStringArrayList();
		this.relationTypeDesc = in.readString();
		this.relationType= in.readInt();
		this.validDate = in.readLong();
		this.beginDate = in.readLong();
		this.validMonth = in.readInt();
		this.lateAddress=in.readString();
		this.roomId= in.readInt();
		this.yjlId=in.readString();
	}

	/**
	 * Parcelable contract: the platform looks up this public static final field by the name
	 * CREATOR to rebuild instances, so its name and modifiers must stay as they are.
	 */
	public static final Parcelable.Creator<CetificationPersons> CREATOR = new Parcelable.Creator<CetificationPersons>() {
		@Override
		public CetificationPersons createFromParcel(Parcel source) {
			return new CetificationPersons(source);
		}

		@Override
		public CetificationPersons[] newArray(int size) {
			return new CetificationPersons[size];
		}
	};

}
