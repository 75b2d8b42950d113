/*
 * Holds one coupon record (ids, codes, validity bounds, balance, type and batch details) and
 * implements Parcelable so it can be put into an Intent or Bundle. The getters and setters read
 * and write the fields without checks. writeToParcel flattens all eleven fields, and the private
 * Parcel constructor, reached through CREATOR, reads them back in the same order. couponsCode and
 * code are separate fields, so setting one never changes the other.
 */
package com.mobile.community.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PreferentialVolumeItem implements Parcelable{
    private int couponsId;
    private String batchCode;
    /**注意 上传时 用*/
    private String couponsCode;
    private long validDateFrom;
    private long validDateTo;
    /**注意 显示时 用*/
    private String code; 
    private String balance;
    private int couponsTypeEnum;
    
    private String batchName;
    private String batchRemark;
    private int isPlCommon;
    
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getCouponsId() {
        return couponsId;
    }

    public void setCouponsId(int couponsId) {
        this.couponsId = couponsId;
    }

    public String getBatchCode() {
        return batchCode;
    }

    public void setBatchCode(String batchCode) {
        this.batchCode = batchCode;
    }

    public String getCouponsCode() {
        return couponsCode;
    }

    public void setCouponsCode(String couponsCode) {
        this.couponsCode = couponsCode;
    }

    public long getValidDateFrom() {
        return validDateFrom;
    }

    public void setValidDateFrom(long validDateFrom) {
        this.validDateFrom = validDateFrom;
    }

    public long getValidDateTo() {
        return validDateTo;
    }

    public void setValidDateTo(long validDateTo) {
        this.validDateTo = validDateTo;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public int getCouponsTypeEnum() {
        return couponsTypeEnum;
    }

    public void setCouponsTypeEnum(int couponsTypeEnum) {
        this.couponsTypeEnum = couponsTypeEnum;
    }

    public String getBatchName() {
        return batchName;
    }

    public void setBatchName(String batchName) {
        this.batchName = batchName;
    }

    public String getBatchRemark() {
        return batchRemark;
    }

    public void setBatchRemark(String batchRemark) {
        this.batchRemark = batchRemark;
    }

    public int getIsPlCommon() {
        return isPlCommon;
    }

    public void setIsPlCommon(int isPlCommon) {
        this.isPlCommon = isPlCommon;
    }

    /**
     * Returns the same static CREATOR instance, for callers that prefer a method to the field.
     */
    public static Parcelable.Creator<PreferentialVolumeItem> getCreator() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        return 0;
    }
    
    /**
     * Android looks up this public static field by name to rebuild instances; createFromParcel
     * hands off to the private constructor, and newArray returns an array whose slots are all
     * null.
     */
    public static final Parcelable.Creator<PreferentialVolumeItem> CREATOR = new Parcelable.Creator<PreferentialVolumeItem>() {
        public PreferentialVolumeItem createFromParcel(Parcel in) {
            return new PreferentialVolumeItem(in); 
        }
 
        public PreferentialVolumeItem[] newArray(int size) {
            return new PreferentialVolumeItem[size]; 
        }
    };
    
    /**
     * Reads int, String, String, long, long, String, String, int, String, String, int, exactly the
     * order writeToParcel writes. Changing either side alone shifts every later read onto the
     * wrong value; for example, swapping the batchCode and couponsCode reads would load each into
     * the other.
     */
    private PreferentialVolumeItem(Parcel in) {
        couponsId = in.readInt();
        batchCode = in.readString();
        couponsCode = in.readString();
        validDateFrom = in.readLong();
        validDateTo = in.readLong();
        code = in.readString();
        balance = in.readString();
        couponsTypeEnum = in.readInt();
        batchName = in.readString();
        batchRemark = in.readString();
        isPlCommon = in.readInt();
    }
 
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the read order of the Parcel constructor, so any added field must go
        // in the same position in both.
        dest.writeInt(couponsId);
        dest.writeString(batchCode);
        dest.writeString(couponsCode);
        dest.writeLong(validDateFrom);
        dest.writeLong(validDateTo);
        dest.writeString(code);
        dest.writeString(balance);
        dest.writeInt(couponsTypeEnum);
        dest.writeString(batchName);
        dest.writeString(batchRemark);
        dest.writeInt(isPlCommon);
    }
    
}
