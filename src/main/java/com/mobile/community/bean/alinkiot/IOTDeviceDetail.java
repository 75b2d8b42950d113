/*
 * Holds device details (serial, model, uuid, names, version) that Android can pass between
 * components as a Parcelable. The Parcel constructor reads the fields in the same order that
 * writeToParcel writes them. CREATOR rebuilds instances through that constructor.
 */
package com.mobile.community.bean.alinkiot;

import android.os.Parcel;
import android.os.Parcelable;

public class IOTDeviceDetail implements Parcelable {
    private String sn;
    private String model;
    private String uuid;
    private String nickName;
    private String version;
    private String displayName;

    public IOTDeviceDetail() {
    }

    /**
     * Must read the six strings in the same order writeToParcel writes them. Reordering either
     * side silently swaps fields such as sn and model.
     */
    protected IOTDeviceDetail(Parcel in) {
        sn = in.readString();
        model = in.readString();
        uuid = in.readString();
        nickName = in.readString();
        version = in.readString();
        displayName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sn);
        dest.writeString(model);
        dest.writeString(uuid);
        dest.writeString(nickName);
        dest.writeString(version);
        dest.writeString(displayName);
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    /**
     * Android finds this public static CREATOR field by name when unparceling the class.
     */
    public static final Creator<IOTDeviceDetail> CREATOR = new Creator<IOTDeviceDetail>() {
        @Override
        public IOTDeviceDetail createFromParcel(Parcel in) {
            return new IOTDeviceDetail(in);
        }

        @Override
        public IOTDeviceDetail[] newArray(int size) {
            return new IOTDeviceDetail[size];
        }
    };

    public String getSn() {
        return sn;
    }

    public String getModel() {
        return model;
    }

    public String getUuid() {
        return uuid;
    }

    public String getNickName() {
        return nickName;
    }

    /**
     * nickName is the only field with a setter, so it can be changed locally after loading.
     */
    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getVersion() {
        return version;
    }

    public String getDisplayName() {
        return displayName;
    }
}
