/*
 * Holds one item with a title, a createTime, and icon data as an iconType int, an iconUrl string
 * and an iconId int.
 */
package com.mobile.community.bean;

public class HotItem {
    private String title;
    /**
     * A long rather than an int, so values past the int range fit.
     */
    private long createTime;
    private int iconType;
    private String iconUrl;
    private int iconId;

    public String getTitle() {
        return title;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getIconType() {
        return iconType;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getIconId() {
        return iconId;
    }
}
