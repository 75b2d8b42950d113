/*
 * Carries one service entry (type name, address, contact, start time, content, accept status and
 * images) and can cross Android component boundaries as a Parcelable. The parcel constructor reads
 * the eight fields in the same order writeToParcel writes them, and CREATOR rebuilds instances
 * from a parcel.
 */
package com.mobile.community.bean.activity;

import android.os.Parcel;
import android.os.Parcelable;
import com.mobile.community.bean.ImageBean;
import java.util.List;

public class ServiceInfo implements Parcelable {
    private String typeName;
    private String lateAddress;
    private String linkMan;
    private String linkTel;
    private String startTime;
    private String content;
    private int acceptStatus;
    private List<ImageBean> images;

    public ServiceInfo() {
    }

    protected ServiceInfo(Parcel in) {
        typeName = in.readString();
        lateAddress = in.readString();
        linkMan = in.readString();
        linkTel = in.readString();
        startTime = in.readString();
        content = in.readString();
        acceptStatus = in.readInt();
        // readArrayList returns a raw list, so the element type is not checked; the class loader
        // is needed to rebuild each image element, and a null list written by writeList reads back
        // as null.
        images = in.readArrayList(getClass().getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(typeName);
        dest.writeString(lateAddress);
        dest.writeString(linkMan);
        dest.writeString(linkTel);
        dest.writeString(startTime);
        dest.writeString(content);
        dest.writeInt(acceptStatus);
        // writeList writes each element with writeValue, which throws if an element is a type
        // Parcel cannot write; its position must match the read in the parcel constructor.
        dest.writeList(images);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required public static CREATOR; newArray returns an array of nulls of the requested size.
     */
    public static final Creator<ServiceInfo> CREATOR = new Creator<ServiceInfo>() {
        @Override
        public ServiceInfo createFromParcel(Parcel in) {
            return new ServiceInfo(in);
        }

        @Override
        public ServiceInfo[] newArray(int size) {
            return new ServiceInfo[size];
        }
    };

    public String getTypeName() {
        return typeName;
    }

    public String getLateAddress() {
        return lateAddress;
    }

    public String getLinkMan() {
        return linkMan;
    }

    public String getLinkTel() {
        return linkTel;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getContent() {
        return content;
    }

    public int getAcceptStatus() {
        return acceptStatus;
    }

    public List<ImageBean> getImages() {
        return images;
    }
}
