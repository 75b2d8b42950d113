/*
 * Holds content, title, style, time and browseNumber, all as strings with getters and setters.
 */
package com.mobile.community.bean;

public class ReportBean {
    private String content;
    private String title;
    private String style;
    private String time;
    /**
     * browseNumber is a string, so any count arithmetic needs parsing first. Its setter stores
     * whatever text it is given.
     */
    private String browseNumber;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getBrowseNumber() {
        return browseNumber;
    }

    public void setBrowseNumber(String browseNumber) {
        this.browseNumber = browseNumber;
    }
}
