/*
 * Holds one goods item: name, description, id, distribution flag, default image URL and key,
 * specifications, detail items, like data, review count, seller id and detail URL. Almost every
 * field is read-only; only likeReviewCnt and isLike have setters.
 */
package com.mobile.community.bean.gridshop;

import java.util.List;

public class GoodsItem {
    private String name;
    private String describes;
    private int id;
    private int isSupportDistribution;
    private String defaultImageUrl;
    private String defaultImagekey;
    private List<GoodsSpecification> specifications;
    private List<GoodDetailItem> goodsDetail;
    /**
     * Read through isLike(), which returns this boolean and not the int field named isLike.
     */
    private boolean like;
    private int likeReviewCnt;
    /**
     * A String, while likeReviewCnt is an int.
     */
    private String reviewCnt;
    private int sellerId;
    private String goodDetailUrl;
    /**
     * setIsLike writes this int field, while the method isLike() returns the separate boolean
     * like.
     */
    private int isLike;

    public String getName() {
        return name;
    }

    public String getDescribes() {
        return describes;
    }

    public int getId() {
        return id;
    }

    public int getIsSupportDistribution() {
        return isSupportDistribution;
    }

    public String getDefaultImageUrl() {
        return defaultImageUrl;
    }

    public String getDefaultImagekey() {
        return defaultImagekey;
    }

    public List<GoodsSpecification> getSpecifications() {
        return specifications;
    }

    public List<GoodDetailItem> getGoodsDetail() {
        return goodsDetail;
    }

    public boolean isLike() {
        return like;
    }

    public int getLikeReviewCnt() {
        return likeReviewCnt;
    }

    public void setLikeReviewCnt(int likeReviewCnt) {
        this.likeReviewCnt = likeReviewCnt;
    }

    public String getReviewCnt() {
        return reviewCnt;
    }

    public int getSellerId() {
        return sellerId;
    }

    public String getGoodDetailUrl() {
        return goodDetailUrl;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }
}
