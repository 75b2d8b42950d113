/*
 * Holds one staff card with portrait URL, name, int position and homepage id.
 */
package com.mobile.community.bean.activity;

public class StaffHomepage {
    private String portraitImgUrl;
    private String staffName;
    /**
     * An int here, while StaffHomepageDetailRes keeps position as text.
     */
    private int staffPosition;
    private int staffHomepageId;

    public String getPortraitImgUrl() {
        return portraitImgUrl;
    }

    public String getStaffName() {
        return staffName;
    }

    public int getStaffPosition() {
        return staffPosition;
    }

    public int getStaffHomepageId() {
        return staffHomepageId;
    }
}
