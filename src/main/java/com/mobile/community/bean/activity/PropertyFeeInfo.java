/*
 * Carries one house's property-fee account: owner details, totals, late fees, payment flags and a
 * list of fee items, and lets Android pass it between components as a Parcelable. writeToParcel
 * and the Parcel constructor must handle the same fields in the same order and types, since a
 * Parcel holds no field names; CREATOR ties the two together. The no-argument constructor leaves
 * every field at its default for callers that fill it through setters.
 */
package com.mobile.community.bean.activity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class PropertyFeeInfo implements Parcelable {

    private double balance;
    private String uid;
    private int total;
    private String createTime;
    private double totalAmount;

    /**
     * isPay, isNewCustomer, isReceipt and isChange are int codes, not booleans; their values are
     * only stored and copied here.
     */
    private int isPay;
    private double totalLateFee;
    private String iDNumber;
    private String cname;
    private String mobile;
    private int isNewCustomer;
    private double arrearsAmcount;
    private String lateAddress;
    /**
     * fees backs two accessor pairs: getFees/setFees and getLateFeeItemsDtos/setLateFeeItemsDtos
     * read and write this same list.
     */
    private ArrayList<PropertyFeeInfoItem> fees;
    private int houseId;
    private int jcId;
    /**
     * orderId is the only long field, so it goes through writeLong and readLong in the parcel.
     */
    private long orderId;
    private String houseCode;
    private int isReceipt;

    private int isChange;

    public int getIsChange() {
        return isChange;
    }

    public void setIsChange(int isChange) {
        this.isChange = isChange;
    }

    public String getHouseCode() {
        return houseCode;
    }

    public void setHouseCode(String houseCode) {
        this.houseCode = houseCode;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public int getJcId() {
        return jcId;
    }

    public void setJcId(int jcId) {
        this.jcId = jcId;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public int getIsPay() {
        return isPay;
    }

    public void setIsPay(int isPay) {
        this.isPay = isPay;
    }

    public String getiDNumber() {
        return iDNumber;
    }

    public void setiDNumber(String iDNumber) {
        this.iDNumber = iDNumber;
    }


    /**
     * id sits between the other fields in the source, but its parcel position is fixed by
     * writeToParcel, after iDNumber.
     */
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getIsNewCustomer() {
        return isNewCustomer;
    }

    public void setIsNewCustomer(int isNewCustomer) {
        this.isNewCustomer = isNewCustomer;
    }

    /**
     * Returns the same list as getFees; a change through either accessor is seen by the other.
     */
    public ArrayList<PropertyFeeInfoItem> getLateFeeItemsDtos() {
        return fees;
    }

    public void setLateFeeItemsDtos(ArrayList<PropertyFeeInfoItem> fees) {
        this.fees = fees;
    }

    public int getHouseId() {
        return houseId;
    }

    public void setHouseId(int houseId) {
        this.houseId = houseId;
    }

    public double getArrearsAmcount() {
        return arrearsAmcount;
    }

    public void setArrearsAmcount(double arrearsAmcount) {
        this.arrearsAmcount = arrearsAmcount;
    }

    public double getTotalLateFee() {
        return totalLateFee;
    }

    public void setTotalLateFee(double totalLateFee) {
        this.totalLateFee = totalLateFee;
    }

    public String getLateAddress() {
        return lateAddress;
    }

    public void setLateAddress(String lateAddress) {
        this.lateAddress = lateAddress;
    }

    public ArrayList<PropertyFeeInfoItem> getFees() {
        return fees;
    }

    public void setFees(ArrayList<PropertyFeeInfoItem> fees) {
        this.fees = fees;
    }

    public int getIsReceipt() {
        return isReceipt;
    }

    public void setIsReceipt(int isReceipt) {
        this.isReceipt = isReceipt;
    }

    private String descriptions;

    public String getDescriptions() {
        return descriptions;
    }

    public void setDescriptions(String descriptions) {
        this.descriptions = descriptions;
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public PropertyFeeInfo() {
    }

    /**
     * The order here is the parcel format: doubles, strings, ints and the long interleave, and
     * adding a field means inserting the write and the matching read at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(this.arrearsAmcount);
        dest.writeDouble(this.totalLateFee);
        dest.writeDouble(this.totalAmount);
        dest.writeString(this.lateAddress);
        dest.writeInt(this.houseId);
        dest.writeString(this.uid);
        dest.writeInt(this.total);
        dest.writeString(this.createTime);
        dest.writeInt(this.isPay);
        dest.writeString(this.iDNumber);
        dest.writeInt(this.id);
        dest.writeString(this.cname);
        dest.writeString(this.mobile);
        dest.writeInt(this.isNewCustomer);
        dest.writeDouble(this.balance);
        dest.writeString(this.descriptions);
        dest.writeString(this.houseCode);
        dest.writeInt(this.jcId);
        dest.writeInt(this.isChange);
        dest.writeLong(this.orderId);
        dest.writeInt(this.isReceipt);
        // Written last as a typed list; a null list is recorded as a -1 count, which the reader
        // turns back into null.
        dest.writeTypedList(fees);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; reading one out of place would
     * shift every later value. For example, swapping houseId and uid would read an int slot as a
     * string.
     */
    protected PropertyFeeInfo(Parcel in) {
        this.arrearsAmcount = in.readDouble();
        this.totalLateFee = in.readDouble();
        this.totalAmount = in.readDouble();
        this.lateAddress = in.readString();
        this.houseId = in.readInt();
        this.uid = in.readString();
        this.total = in.readInt();
        this.createTime = in.readString();
        this.isPay = in.readInt();
        this.iDNumber = in.readString();
        this.id = in.readInt();
        this.cname = in.readString();
        this.mobile = in.readString();
        this.isNewCustomer = in.readInt();
        this.balance = in.readDouble();
        this.descriptions = in.readString();
        this.houseCode = in.readString();
        this.jcId = in.readInt();
        this.isChange = in.readInt();
        this.orderId = in.readLong();
        this.isReceipt = in.readInt();
        // Each item is rebuilt through PropertyFeeInfoItem.CREATOR, so that item type must be
        // Parcelable with matching write and read order.
        fees = in.createTypedArrayList(PropertyFeeInfoItem.CREATOR);
    }

    /**
     * Android looks up this static field by name to recreate objects from a Parcel; newArray lets
     * it allocate typed arrays.
     */
    public static final Creator<PropertyFeeInfo> CREATOR = new Creator<PropertyFeeInfo>() {
        public PropertyFeeInfo createFromParcel(Parcel source) {
            return new PropertyFeeInfo(source);
        }

        public PropertyFeeInfo[] newArray(int size) {
            return new PropertyFeeInfo[size];
        }
    };
}
