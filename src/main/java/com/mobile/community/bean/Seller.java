/*
 * Holds one seller's listing data. It is read-only except for the like rate, the like and unlike
 * counts, and the like and hate flags, which have setters. It implements Serializable, so an
 * instance can be stored or passed whole. For that to succeed, any List placed in disInfo must
 * itself be serializable at run time.
 */
package com.mobile.community.bean;

import java.io.Serializable;
import java.util.List;

public class Seller implements Serializable {
    /**
     * Fixed at 1 so that adding or removing fields does not change the stream id. Without it, the
     * JVM derives an id from the class shape, and older saved copies would fail to load.
     */
    private static final long serialVersionUID = 1L;
    private String imageUrl;
    private String sellerName;
    private int recomandFlag;
    private int officialFlag;
    private int doanyFlag;
    private List<String> disInfo;
    /**
     * likeRate and distance are kept as text, so callers must parse them before any arithmetic.
     */
    private String likeRate;
    private int reviewCount;
    private String catalog;
    private String locationName;
    private int tradingCount;
    private String distance;
    private int likeCount;
    private int unlikeCount;
    private int sellerId;
    /**
     * Coordinates are doubles here, unlike ActivityDetail, which keeps its locationX and locationY
     * as strings.
     */
    private double locationY;
    private double locationX;
    private String phone;
    private int likeFlag;
    private int hateFlag;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getSellerName() {
        return sellerName;
    }

    public int getRecomandFlag() {
        return recomandFlag;
    }

    public int getOfficialFlag() {
        return officialFlag;
    }

    public int getDoanyFlag() {
        return doanyFlag;
    }

    public List<String> getDisInfo() {
        return disInfo;
    }

    public String getLikeRate() {
        return likeRate;
    }

    public void setLikeRate(String likeRate) {
        this.likeRate = likeRate;
    }

    public int getReviewCount() {
        return reviewCount;
    }

    public String getCatalog() {
        return catalog;
    }

    public String getLocationName() {
        return locationName;
    }

    public int getTradingCount() {
        return tradingCount;
    }

    public String getDistance() {
        return distance;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getUnlikeCount() {
        return unlikeCount;
    }

    public void setUnlikeCount(int unlikeCount) {
        this.unlikeCount = unlikeCount;
    }

    public int getSellerId() {
        return sellerId;
    }

    public double getLocationY() {
        return locationY;
    }

    public double getLocationX() {
        return locationX;
    }

    public String getPhone() {
        return phone;
    }

    public int getLikeFlag() {
        return likeFlag;
    }

    public void setLikeFlag(int likeFlag) {
        this.likeFlag = likeFlag;
    }

    public int getHateFlag() {
        return hateFlag;
    }

    public void setHateFlag(int hateFlag) {
        this.hateFlag = hateFlag;
    }
}
