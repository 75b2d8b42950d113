/*
 * Mutable review row of portrait, username, time and reviewContent, each a plain getter and setter
 * pair. Time is held as a String, so it is shown exactly as received, with no parsing or
 * formatting here.
 */
package com.mobile.community.bean.talent;

public class TalentReviewItem {
    private String portrait;
    private String username;
    private String time;
    private String reviewContent;

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getReviewContent() {
        return reviewContent;
    }

    public void setReviewContent(String reviewContent) {
        this.reviewContent = reviewContent;
    }
}
