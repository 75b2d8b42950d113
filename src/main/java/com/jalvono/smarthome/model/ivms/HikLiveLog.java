/*
 * Models one open record made of an equipment code, an opening time held as a long, a result text
 * and an integer status. It is Parcelable, so a record can be passed between Android components.
 */
package com.jalvono.smarthome.model.ivms;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 海康开门记录
 */
public class HikLiveLog implements Parcelable {

    private String equipmentCode;
    private long openTime;
    private String openResult;
    private int openStatus;

    public String getEquipmentCode() {
        return equipmentCode;
    }

    public void setEquipmentCode(String equipmentCode) {
        this.equipmentCode = equipmentCode;
    }

    public long getOpenTime() {
        return openTime;
    }

    public void setOpenTime(long openTime) {
        this.openTime = openTime;
    }

    public String getOpenResult() {
        return openResult;
    }

    public void setOpenResult(String openResult) {
        this.openResult = openResult;
    }

    public int getOpenStatus() {
        return openStatus;
    }

    public void setOpenStatus(int openStatus) {
        this.openStatus = openStatus;
    }

    /**
     * Lists equipmentCode, openTime and openResult only; openStatus does not appear in the output.
     */
    @Override
    public String toString() {
        return "HikLiveLog{" +
                "equipmentCode='" + equipmentCode + '\'' +
                ", openTime=" + openTime +
                ", openResult='" + openResult + '\'' +
                '}';
    }

    public HikLiveLog() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes String, long, String, int in that order, matching the reads in the Parcel
     * constructor; changing one side alone would misread the rest. flags is ignored.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.equipmentCode);
        dest.writeLong(this.openTime);
        dest.writeString(this.openResult);
        dest.writeInt(this.openStatus);
    }

    protected HikLiveLog(Parcel in) {
        this.equipmentCode = in.readString();
        this.openTime = in.readLong();
        this.openResult = in.readString();
        this.openStatus = in.readInt();
    }

    /**
     * Used by Android to rebuild records: createFromParcel calls the protected constructor, and
     * newArray returns an array of nulls of the given size.
     */
    public static final Creator<HikLiveLog> CREATOR = new Creator<HikLiveLog>() {
        @Override
        public HikLiveLog createFromParcel(Parcel source) {
            return new HikLiveLog(source);
        }

        @Override
        public HikLiveLog[] newArray(int size) {
            return new HikLiveLog[size];
        }
    };
}
