package com.mobile.community.bean;

import java.util.ArrayList;

public class ElectionVoteInfo {
    private String title;
    private String time;
    private String content;
    private ArrayList<ElectionVoteImageUrl> electionVoteImageUrls;
    private String id;
    private String icon;
    private int style;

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
