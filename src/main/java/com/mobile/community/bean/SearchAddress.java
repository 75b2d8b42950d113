/*
 * Holds a location name, two coordinates and an address name, all as strings, and makes them
 * Parcelable so an address can be passed between Android components and rebuilt through CREATOR.
 */
package com.mobile.community.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SearchAddress implements Parcelable {
    private String locationName;
    /**
     * The coordinates are strings, so callers must parse them before any arithmetic. A null value
     * stays null through the parcel.
     */
    private String locationX;
    private String locationY;
    private String addressName;

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public String getLocationX() {
        return locationX;
    }

    public void setLocationX(String locationX) {
        this.locationX = locationX;
    }

    public String getLocationY() {
        return locationY;
    }

    public void setLocationY(String locationY) {
        this.locationY = locationY;
    }

    public String getAddressName() {
        return addressName;
    }

    public void setAddressName(String addressName) {
        this.addressName = addressName;
    }

    public SearchAddress() {
    }

    /**
     * Reads the four strings in the order writeToParcel writes them. Swapping locationX and
     * locationY in only one place would silently exchange the coordinates, since both are strings
     * and nothing fails.
     */
    protected SearchAddress(Parcel in) {
        locationName = in.readString();
        locationX = in.readString();
        locationY = in.readString();
        addressName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(locationName);
        dest.writeString(locationX);
        dest.writeString(locationY);
        dest.writeString(addressName);
    }

    @Override
    public int describeContents() {
        // Zero because no field holds a file descriptor.
        return 0;
    }

    public static final Creator<SearchAddress> CREATOR = new Creator<SearchAddress>() {
        @Override
        public SearchAddress createFromParcel(Parcel in) {
            return new SearchAddress(in);
        }

        @Override
        public SearchAddress[] newArray(int size) {
            return new SearchAddress[size];
        }
    };
}
