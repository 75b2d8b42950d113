/*
 * A shop entry: image, name, news count, location name, phone, official flag, shop id,
 * coordinates, share image and link, and distance. Serializable with version 1.
 */
package com.mobile.community.bean.business;

import java.io.Serializable;

public class CommunitySupport implements Serializable {
    private static final long serialVersionUID = 1L;
    private String defaultImgurl;
    private String name;
    private int newsCount;
    private String locationName;
    private String phone;
    /**
     * officialFlag is an int flag that this class does not interpret.
     */
    private int officialFlag;
    private int shopId;
    /**
     * Coordinates and distance are kept as strings, so any arithmetic must parse them first.
     */
    private String locationY;
    private String locationX;
    private String shareImgUrl;
    private String shareUrl;
    private String distance;

    public String getDefaultImgurl() {
        return defaultImgurl;
    }

    public String getName() {
        return name;
    }

    public int getNewsCount() {
        return newsCount;
    }

    public String getLocationName() {
        return locationName;
    }

    public String getPhone() {
        return phone;
    }

    public int getOfficialFlag() {
        return officialFlag;
    }

    public int getShopId() {
        return shopId;
    }

    public String getLocationY() {
        return locationY;
    }

    public String getLocationX() {
        return locationX;
    }

    public String getShareImgUrl() {
        return shareImgUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getDistance() {
        return distance;
    }
}
