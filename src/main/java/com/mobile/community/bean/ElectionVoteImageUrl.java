/*
 * Holds a title, content, count, style and two image addresses (imageUrl and tempUrl), and makes
 * them Parcelable so an instance can be passed between Android components and rebuilt through
 * CREATOR. Reading and writing go field by field in one fixed order, and ElectionVoteInfo relies
 * on that order when it nests a list of these items.
 */
package com.mobile.community.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ElectionVoteImageUrl implements Parcelable {
    private String title;
    private String content;
    private int count;
    private String imageUrl;
    private int style;
    private String tempUrl;

    public ElectionVoteImageUrl() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: string, string, int,
     * string, int, string. A string that was null when written comes back as null.
     */
    protected ElectionVoteImageUrl(Parcel in) {
        title = in.readString();
        content = in.readString();
        count = in.readInt();
        imageUrl = in.readString();
        style = in.readInt();
        tempUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(content);
        dest.writeInt(count);
        dest.writeString(imageUrl);
        dest.writeInt(style);
        dest.writeString(tempUrl);
    }

    @Override
    public int describeContents() {
        // Zero because no field holds a file descriptor.
        return 0;
    }

    /**
     * Android looks up this static field by name to rebuild instances, including when
     * ElectionVoteInfo rebuilds its list.
     */
    public static final Creator<ElectionVoteImageUrl> CREATOR = new Creator<ElectionVoteImageUrl>() {
        @Override
        public ElectionVoteImageUrl createFromParcel(Parcel in) {
            return new ElectionVoteImageUrl(in);
        }

        @Override
        public ElectionVoteImageUrl[] newArray(int size) {
            return new ElectionVoteImageUrl[size];
        }
    };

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

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public String getTempUrl() {
        return tempUrl;
    }

    public void setTempUrl(String tempUrl) {
        this.tempUrl = tempUrl;
    }
}
