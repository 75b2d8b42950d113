/*
 * Holds four strings: a temp url, a title, content and an image url. It implements Parcelable so
 * Android can pass it between components: writeToParcel flattens the fields, and CREATOR rebuilds
 * them through the protected Parcel constructor.
 */
package com.mobile.community.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TalentDetailReportImageUrls implements Parcelable {
    private String tempUrl;
    private String title;
    private String content;
    private String imageUrl;

    public String getTempUrl() {
        return tempUrl;
    }

    public void setTempUrl(String tempUrl) {
        this.tempUrl = tempUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public TalentDetailReportImageUrls() {
    }

    /**
     * Reads the strings in exactly the order writeToParcel writes them; reordering either side
     * would shift each value into the wrong field.
     */
    protected TalentDetailReportImageUrls(Parcel in) {
        tempUrl = in.readString();
        title = in.readString();
        content = in.readString();
        imageUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tempUrl);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(imageUrl);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    /**
     * Android looks up this static CREATOR field by name to unparcel the class; newArray only
     * allocates an array of nulls.
     */
    public static final Creator<TalentDetailReportImageUrls> CREATOR = new Creator<TalentDetailReportImageUrls>() {
        @Override
        public TalentDetailReportImageUrls createFromParcel(Parcel in) {
            return new TalentDetailReportImageUrls(in);
        }

        @Override
        public TalentDetailReportImageUrls[] newArray(int size) {
            return new TalentDetailReportImageUrls[size];
        }
    };
}
