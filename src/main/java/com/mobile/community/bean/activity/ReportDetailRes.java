/*
 * Holds a report's detail: title, content, browse count, time difference text, a liked flag and
 * image URLs.
 */
package com.mobile.community.bean.activity;

import java.util.List;

public class ReportDetailRes {
    private String title;
    private String content;
    private int browseTimes;
    /**
     * Arrives as ready text rather than a timestamp, so nothing here computes it.
     */
    private String timeDifference;
    private boolean liked;
    /**
     * Null when absent, so check before iterating.
     */
    private List<String> imgUrls;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getBrowseTimes() {
        return browseTimes;
    }

    public String getTimeDifference() {
        return timeDifference;
    }

    public boolean isLiked() {
        return liked;
    }

    public List<String> getImgUrls() {
        return imgUrls;
    }
}
