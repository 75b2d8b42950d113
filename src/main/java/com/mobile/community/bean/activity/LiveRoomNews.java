/*
 * One news item: title, time difference, content and portrait as text, plus a list of image key
 * urls. timeDifference is stored as given, not computed here.
 */
package com.mobile.community.bean.activity;

import java.util.List;

public class LiveRoomNews {
    private String title;
    private String timeDifference;
    private String content;
    private String portrait;
    private List<String> newsImgKeyUrls;

    public String getTitle() {
        return title;
    }

    public String getTimeDifference() {
        return timeDifference;
    }

    public String getContent() {
        return content;
    }

    public String getPortrait() {
        return portrait;
    }

    public List<String> getNewsImgKeyUrls() {
        return newsImgKeyUrls;
    }
}
