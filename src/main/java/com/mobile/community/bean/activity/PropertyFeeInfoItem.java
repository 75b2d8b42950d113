/*
 * Carries one fee record (its toll item, calculation dates, bill number, house, amounts and ids)
 * between Android components as a Parcelable. writeToParcel writes the fields in a fixed order:
 * eight strings, then three doubles, then three ints. The private Parcel constructor is reached
 * only through CREATOR.createFromParcel, and it reads the fields back in that same order. The rest
 * of the class is getters and setters that store values unchanged, with no validation. Any string
 * field stays null until it is set.
 */
package com.mobile.community.bean.activity;

import android.os.Parcel;
import android.os.Parcelable;

public class PropertyFeeInfoItem implements Parcelable {
	private  String tollItem;
	private  String calcStartDate;
	private  String billNo;
	private  String calcEndDate;
	private  String house;
	private  String shouldDate;
	private  String tollItemNo;
	private  String uid;
	private double baseAmount;
	private  double amount;   //欠费金额
	private  double latefee;
	private  int houseId;
	private  int parentId;
	private  int id;
	public double getAmount() {
		return amount;
	}
	public void setAmount(double amount) {
		this.amount = amount;
	}
	public String getBillNo() {
		return billNo;
	}
	public void setBillNo(String billNo) {
		this.billNo = billNo;
	}
	public String getCalcEndDate() {
		return calcEndDate;
	}
	public void setCalcEndDate(String calcEndDate) {
		this.calcEndDate = calcEndDate;
	}
	public String getHouse() {
		return house;
	}
	public void setHouse(String house) {
		this.house = house;
	}
	public int getHouseId() {
		return houseId;
	}
	public void setHouseId(int houseId) {
		this.houseId = houseId;
	}
	public double getLatefee() {
		return latefee;
	}
	public void setLatefee(double latefee) {
		this.latefee = latefee;
	}
	public int getParentId() {
		return parentId;
	}
	public void setParentId(int parentId) {
		this.parentId = parentId;
	}
	public String getShouldDate() {
		return shouldDate;
	}
	public void setShouldDate(String shouldDate) {
		this.shouldDate = shouldDate;
	}
	public String getTollItemNo() {
		return tollItemNo;
	}
	public void setTollItemNo(String tollItemNo) {
		this.tollItemNo = tollItemNo;
	}
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setBaseAmount(double baseAmount) {
		this.baseAmount = baseAmount;
	}
	/**
	 * Public no-argument constructor so callers can build an empty instance and fill it through
	 * the setters; numeric fields start at 0 and strings at null.
	 */
	public PropertyFeeInfoItem() {
	}
	public  String getTollItem() {
		return tollItem;
	}
	public  void setTollItem(String tollItem) {
		this.tollItem = tollItem;
	}
	public  String getCalcStartDate() {
		return calcStartDate;
	}
	public  void setCalcStartDate(String calcStartDate) {
		this.calcStartDate = calcStartDate;
	}
	
	public  double getBaseAmount() {
		return baseAmount;
	}


	/**
	 * Android finds this public static field by the name CREATOR when it unmarshals.
	 * createFromParcel hands off to the private constructor, and newArray only allocates an array
	 * of the given size whose slots are null.
	 */
	public static final Parcelable.Creator<PropertyFeeInfoItem> CREATOR = new Parcelable.Creator<PropertyFeeInfoItem>() {
		@Override
		public PropertyFeeInfoItem createFromParcel(Parcel source) {
			return new PropertyFeeInfoItem(source);
		}

		@Override
		public PropertyFeeInfoItem[] newArray(int size) {
			return new PropertyFeeInfoItem[size];
		}
	};
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Values are written by position, with no names or tags. Any added, removed or reordered field
	 * here needs the identical change in the Parcel constructor. Otherwise every later value is
	 * read from the wrong slot, for example a double read where a string was written.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// 序列化的方法
				//把数据写到包裹中，(必须是序列化的)
				dest.writeString(this.tollItem);
				dest.writeString(this.calcStartDate);
				dest.writeString(this.billNo);
				dest.writeString(this.calcEndDate);
				dest.writeString(this.house);
				dest.writeString(this.shouldDate);
				dest.writeString(this.tollItemNo);
				dest.writeString(this.uid);
				// The doubles follow the eight strings, with baseAmount first and then amount and
				// latefee, matching the constructor's read order.
				dest.writeDouble(this.baseAmount);
				dest.writeDouble(this.amount);
				dest.writeDouble(this.latefee);
				dest.writeInt(this.houseId);
				dest.writeInt(this.parentId);
				dest.writeInt(this.id);
		
	}
	/**
	 * Private, so instances are rebuilt from a Parcel only through CREATOR. It must consume the
	 * values in exactly the order writeToParcel produced them.
	 */
	private PropertyFeeInfoItem(Parcel in) {
		this.tollItem = in.readString();
		this.calcStartDate = in.readString();
		this.billNo = in.readString();
		this.calcEndDate = in.readString();
		this.house = in.readString();
		this.shouldDate = in.readString();
		this.tollItemNo = in.readString();
		this.uid = in.readString();
		this.baseAmount = in.readDouble();
		this.amount = in.readDouble();
		this.latefee = in.readDouble();
		this.houseId = in.readInt();
		this.parentId = in.readInt();
		this.id = in.readInt();
	}
}
