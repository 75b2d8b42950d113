/*
 * Holds one staff entry with like count, id, portrait image key and name.
 */
package com.mobile.community.bean.activity;

public class StaffWorldServiceInfo {
    private int likeCount;
    private int id;
    private String portraitImgKey;
    private String name;

    public int getLikeCount() {
        return likeCount;
    }

    /**
     * The only setter, so the like count can be changed locally without refetching.
     */
    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getId() {
        return id;
    }

    public String getPortraitImgKey() {
        return portraitImgKey;
    }

    public String getName() {
        return name;
    }
}
