/*
 * Holds a staff member's detail: uid, portrait URL, name, position text, introduction and a liked
 * flag, with getters only.
 */
package com.mobile.community.bean.activity;

public class StaffHomepageDetailRes {
    private String staffUid;
    private String portraitImgUrl;
    private String name;
    private String position;
    private String introduction;
    /**
     * A primitive boolean, so a missing liked value reads as false.
     */
    private boolean liked;

    public String getStaffUid() {
        return staffUid;
    }

    public String getPortraitImgUrl() {
        return portraitImgUrl;
    }

    public String getName() {
        return name;
    }

    public String getPosition() {
        return position;
    }

    public String getIntroduction() {
        return introduction;
    }

    public boolean isLiked() {
        return liked;
    }
}
