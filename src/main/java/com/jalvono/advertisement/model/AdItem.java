/*
 * Pairs an AdResp.AdInfo with its own height value and makes the pair Parcelable, writing the
 * AdInfo through its CREATOR and the height as an int.
 */
package com.jalvono.advertisement.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AdItem implements Parcelable {

    private AdResp.AdInfo mAdInfo;
    /**
     * Separate from AdInfo.adHeight and without its 76 default: an unset value stays 0 here.
     */
    private int adHeight;

    public AdItem() {
    }

    public AdResp.AdInfo getAdInfo() {
        return mAdInfo;
    }

    public void setAdInfo(AdResp.AdInfo adInfo) {
        mAdInfo = adInfo;
    }

    public int getAdHeight() {
        return adHeight;
    }

    public void setAdHeight(int adHeight) {
        this.adHeight = adHeight;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // AdItem(Parcel) reads in this same order, AdInfo first, then the int; both must change
        // together.
        dest.writeParcelable(this.mAdInfo, flags);
        dest.writeInt(this.adHeight);
    }

    protected AdItem(Parcel in) {
        this.mAdInfo = in.readParcelable(AdResp.AdInfo.class.getClassLoader());
        this.adHeight = in.readInt();
    }

    public static final Parcelable.Creator<AdItem> CREATOR = new Parcelable.Creator<AdItem>() {
        @Override
        public AdItem createFromParcel(Parcel source) {
            return new AdItem(source);
        }

        @Override
        public AdItem[] newArray(int size) {
            return new AdItem[size];
        }
    };
}
