/*
 * Write-only request body for saving a delivery address: callers fill each field through its
 * setter, and no getter exists, so the values leave the object through whatever reads its fields
 * directly.
 */
package com.mobile.community.bean.gridshop;

public class SaveAddressReq {
    private String address;
    private String phone;
    private String reciveName;
    private String areaName;
    /**
     * Primitive int, so a community id that is never set stays 0 rather than null.
     */
    private int communityId;
    private String communityName;

    public void setAddress(String address) {
        this.address = address;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setReciveName(String reciveName) {
        this.reciveName = reciveName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setCommunityId(int communityId) {
        this.communityId = communityId;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }
}
