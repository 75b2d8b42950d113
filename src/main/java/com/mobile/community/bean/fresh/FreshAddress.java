/*
 * Holds one delivery address with its recipient, region IDs and identity-card fields, and lets
 * Android pass it between components as a Parcelable. writeToParcel and the private Parcel
 * constructor must handle the same fields in the same order, because a Parcel is read back in
 * sequence without field names. CREATOR is the entry point that rebuilds instances through that
 * constructor.
 */
package com.mobile.community.bean.fresh;

import android.os.Parcel;
import android.os.Parcelable;

public class FreshAddress implements Parcelable {

	private String idcardNo;
	private String phone;
	private String reciveName;
	private int validFlag;
	private String areaName;
	private String address;
	private String communityName;
	private String fullAddress; // 用于显示的全地址
	private int defaultFlag;
	private int addressId;
	private int communityId;
	private int creator;
	private int cityId;
	private int areaId;
	private int provinceId; // 地址省份ID

	private String cardImage1; // 身份证正面
	private String cardImage2; // 身份证反面

	public String getIdcardNo() {
		return idcardNo;
	}

	public void setIdcardNo(String idcardNo) {
		this.idcardNo = idcardNo;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getReciveName() {
		return reciveName;
	}

	public void setReciveName(String reciveName) {
		this.reciveName = reciveName;
	}

	public int getValidFlag() {
		return validFlag;
	}

	public void setValidFlag(int validFlag) {
		this.validFlag = validFlag;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCommunityName() {
		return communityName;
	}

	public void setCommunityName(String communityName) {
		this.communityName = communityName;
	}

	public int getDefaultFlag() {
		return defaultFlag;
	}

	public void setDefaultFlag(int defaultFlag) {
		this.defaultFlag = defaultFlag;
	}

	public int getAddressId() {
		return addressId;
	}

	public void setAddressId(int addressId) {
		this.addressId = addressId;
	}

	public int getCommunityId() {
		return communityId;
	}

	public void setCommunityId(int communityId) {
		this.communityId = communityId;
	}

	public int getCreator() {
		return creator;
	}

	public void setCreator(int creator) {
		this.creator = creator;
	}

	public int getCityId() {
		return cityId;
	}

	public void setCityId(int cityId) {
		this.cityId = cityId;
	}

	public int getAreaId() {
		return areaId;
	}

	public void setAreaId(int areaId) {
		this.areaId = areaId;
	}

	public int getProvinceId() {
		return provinceId;
	}

	public void setProvinceId(int provinceId) {
		this.provinceId = provinceId;
	}

	public String getFullAddress() {
		return fullAddress;
	}

	public void setFullAddress(String fullAddress) {
		this.fullAddress = fullAddress;
	}

	public String getCardImage1() {
		return cardImage1;
	}

	public void setCardImage1(String cardImage1) {
		this.cardImage1 = cardImage1;
	}

	public String getCardImage2() {
		return cardImage2;
	}

	public void setCardImage2(String cardImage2) {
		this.cardImage2 = cardImage2;
	}

	/**
	 * Returns 0 because only strings and ints are written, with no file descriptors in the parcel.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes 17 values in a fixed order, and the trailing numbers mark each slot. The constructor
	 * below reads them back in exactly this order. Adding a field means appending a write here and
	 * a read at the same position there. Otherwise every later value shifts, for example an int
	 * read where a string was written.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(reciveName);    //1
		dest.writeString(areaName);      //2
		dest.writeString(phone);         //3
		dest.writeInt(defaultFlag);      //4
		dest.writeInt(addressId);        //5
		dest.writeString(communityName); //6
		dest.writeInt(communityId);      //7
		dest.writeString(address);       //8
		dest.writeInt(validFlag);        //9
		dest.writeInt(creator);          //10
		dest.writeString(idcardNo);      //11
		dest.writeString(fullAddress);   //12
		dest.writeInt(provinceId);       //13
		dest.writeInt(cityId);           //14
		dest.writeInt(areaId);           //15
		dest.writeString(cardImage1);     //16
		dest.writeString(cardImage2);     //17
	}

	/**
	 * Android looks up this static field by the name CREATOR to unparcel FreshAddress objects.
	 */
	public static final Parcelable.Creator<FreshAddress> CREATOR = new Parcelable.Creator<FreshAddress>() {

		@Override
		public FreshAddress createFromParcel(Parcel source) {
			return new FreshAddress(source);
		}

		@Override
		public FreshAddress[] newArray(int size) {
			return new FreshAddress[size];
		}

	};

	/**
	 * Being private, this constructor is reached from outside only via CREATOR. It reads strings
	 * and ints in the order writeToParcel wrote them.
	 */
	private FreshAddress(Parcel source) {
		// Slot 1; any change to the write order must be mirrored here.
		reciveName = source.readString();
		areaName = source.readString();
		phone = source.readString();
		defaultFlag = source.readInt();
		addressId = source.readInt();
		communityName = source.readString();
		communityId = source.readInt();
		address = source.readString();
		validFlag = source.readInt();
		creator = source.readInt();
		idcardNo = source.readString();
		fullAddress = source.readString();
		provinceId = source.readInt();
		cityId = source.readInt();
		areaId = source.readInt();
		// Slots 16 and 17, the card images, come last, matching the end of writeToParcel.
		cardImage1 = source.readString();
		cardImage2 = source.readString();
	}
}
