/*
 * Carries an entry with title, time, content, id, icon, style and a list of ElectionVoteImageUrl
 * items, and makes the whole tree Parcelable. writeToParcel writes the list with writeTypedList,
 * which hands each element to ElectionVoteImageUrl.writeToParcel. The Parcel constructor rebuilds
 * the list through ElectionVoteImageUrl.CREATOR, so the field orders of both classes must stay in
 * step.
 */
package com.mobile.community.bean;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;

public class ElectionVoteInfo implements Parcelable {
    private String title;
    private String time;
    private String content;
    /**
     * May be null: writeTypedList then writes a -1 marker and createTypedArrayList returns null,
     * so code reading it after a round trip must check for null before iterating.
     */
    private ArrayList<ElectionVoteImageUrl> electionVoteImageUrls;
    private String id;
    private String icon;
    private int style;

    public ElectionVoteInfo() {
    }

    protected ElectionVoteInfo(Parcel in) {
        title = in.readString();
        time = in.readString();
        content = in.readString();
        // Rebuilds each item with the element CREATOR. The list sits between content and id here
        // and must sit at the same place in writeToParcel.
        electionVoteImageUrls = in.createTypedArrayList(ElectionVoteImageUrl.CREATOR);
        id = in.readString();
        icon = in.readString();
        style = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(time);
        dest.writeString(content);
        dest.writeTypedList(electionVoteImageUrls);
        dest.writeString(id);
        dest.writeString(icon);
        dest.writeInt(style);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this static field by name to turn a parcel back into an ElectionVoteInfo.
     */
    public static final Creator<ElectionVoteInfo> CREATOR = new Creator<ElectionVoteInfo>() {
        @Override
        public ElectionVoteInfo createFromParcel(Parcel in) {
            return new ElectionVoteInfo(in);
        }

        @Override
        public ElectionVoteInfo[] newArray(int size) {
            return new ElectionVoteInfo[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public ArrayList<ElectionVoteImageUrl> getElectionVoteImageUrls() {
        return electionVoteImageUrls;
    }

    /**
     * Stores the given reference rather than a copy, so later changes to the caller's list also
     * show up here and in writeToParcel.
     */
    public void setElectionVoteImageUrls(ArrayList<ElectionVoteImageUrl> electionVoteImageUrls) {
        this.electionVoteImageUrls = electionVoteImageUrls;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }
}
