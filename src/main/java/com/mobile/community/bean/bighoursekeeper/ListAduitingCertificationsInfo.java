/*
 * Holds one certification application awaiting audit and flattens its scalar fields and two string
 * lists into an Android Parcel. writeToParcel and the Parcel constructor handle these values in
 * the same fixed sequence, and CREATOR passes the constructor to the platform. This sequence
 * differs from the one in CetificationPersons: here relationType and validDate follow auditTime,
 * and addOwnerUid sits between totalCetification and auditRole. The two parcel formats are
 * therefore not interchangeable. The accessors store and return values without checks.
 */
package com.mobile.community.bean.bighoursekeeper;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ListAduitingCertificationsInfo implements Parcelable{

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
	
	private long createTime;
	private long applyTime;
	private long auditTime;
	
	private int relationType;
	private long validDate;
	
	private int totalCetification;
	/**
	 * Declared as an int here but as a String in ListCertificationsInRoomInfo, so a value cannot
	 * be moved between the two without conversion.
	 */
	private int addOwnerUid;
	private int auditRole;
	private String applyAddress;
	
	private int renewFlag;
	
	private List<String> imageUrls;
	private List<String> imagesKeys;
	
	private List<UserCetificationInfos> userCetificationInfos;//移交房间时的有关系人信息
	
	public List<UserCetificationInfos> getUserCetificationInfos() {
		return userCetificationInfos;
	}

	public void setUserCetificationInfos(List<UserCetificationInfos> userCetificationInfos) {
		this.userCetificationInfos = userCetificationInfos;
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

	public int getTotalCetification() {
		return totalCetification;
	}

	public void setTotalCetification(int totalCetification) {
		this.totalCetification = totalCetification;
	}
	
	public int getAddOwnerUid() {
		return addOwnerUid;
	}

	public void setAddOwnerUid(int addOwnerUid) {
		this.addOwnerUid = addOwnerUid;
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
	 * Parcelable contract hook that the platform finds by the name CREATOR. Declaring it before
	 * the constructors is fine, because the anonymous class calls the constructor only when
	 * createFromParcel runs.
	 */
	public static final Parcelable.Creator<ListAduitingCertificationsInfo> CREATOR
			=new Parcelable.Creator<ListAduitingCertificationsInfo>(){
		@Override
		public ListAduitingCertificationsInfo createFromParcel(Parcel in) {
			return new ListAduitingCertificationsInfo(in);
		}

		@Override
		public ListAduitingCertificationsInfo[] newArray(int size) {
			return new ListAduitingCertificationsInfo[size];
		}
	};
	
	/**
	 * No file descriptors are written, so no content flags are reported.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes 26 values in a fixed order that the Parcel constructor must mirror position for
	 * position. If the constructor read validDate with readInt instead of readLong, it would
	 * consume only half of that value. totalCetification and every later field would then be read
	 * from the wrong offset. The flags argument is not consulted.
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
		dest.writeInt(this.relationType);
		dest.writeLong(this.validDate);
		// These writes drop the this. prefix but still write the fields. addOwnerUid goes out as
		// an int to match its declared type and must be read with readInt at the same position.
		dest.writeInt(totalCetification);
		dest.writeInt(addOwnerUid);
		dest.writeInt(auditRole);
		dest.writeString(applyAddress);
		dest.writeInt(renewFlag);
		// Lists are written last with writeStringList and read back with createStringArrayList, so
		// each returns as an ArrayList.
		dest.writeStringList(imageUrls);
		dest.writeStringList(imagesKeys);
	}
	
	/**
	 * Leaves every field at its Java default: 0 for numbers and null for strings and lists.
	 */
	public ListAduitingCertificationsInfo() {	
	}
	
	/**
	 * Reads values back in exactly the order writeToParcel wrote them, each with the reader
	 * matching its writer's type. Any change to one method must be repeated at the same position
	 * in the other.
	 */
	protected ListAduitingCertificationsInfo(Parcel in){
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
		this.relationType = in.readInt();
		this.validDate = in.readLong();
		this.totalCetification = in.readInt();
		this.addOwnerUid = in.readInt();
		this.auditRole = in.readInt();
		this.applyAddress = in.readString();
		this.renewFlag = in.readInt();
		this.imageUrls = in.createStringArrayList();
		this.imagesKeys = in.createStringArrayList();
	}
	
}
