/*
 * One talent list row: image, title, like and reward counts, each with a getter and a setter.
 */
package com.mobile.community.bean.talent;

public class TalentsItem {
    private String imageUrl;
    private String title;
    private int likeCount;
    private int rewardCount;
    /**
     * Has a getter but no setter, so only deserialization sets it.
     */
    private int talentId;
    /**
     * Has a setter but no getter and is independent of talentId; setting one leaves the other
     * unchanged.
     */
    private int id;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getRewardCount() {
        return rewardCount;
    }

    public void setRewardCount(int rewardCount) {
        this.rewardCount = rewardCount;
    }

    public int getTalentId() {
        return talentId;
    }

    public void setId(int id) {
        this.id = id;
    }
}
