/*
 * One review of an activity: the reviewer's portrait, user name, time and text, all read-only
 * strings with no setters.
 */
package com.mobile.community.bean.activity;

public class ActivityReview {
    private String portrait;
    private String username;
    private String time;
    private String reviewContent;

    public String getPortrait() {
        return portrait;
    }

    public String getUsername() {
        return username;
    }

    public String getTime() {
        return time;
    }

    public String getReviewContent() {
        return reviewContent;
    }
}
