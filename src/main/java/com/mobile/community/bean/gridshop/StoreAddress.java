/*
 * Serializable store address record with an id, area and community names, street address, phone,
 * recipient and community id. The phone, recipient and community id can be set but have no getter
 * here.
 */
package com.mobile.community.bean.gridshop;

import java.io.Serializable;

public class StoreAddress implements Serializable {
    /**
     * The serial version is pinned at 1, so a stored copy still reads back while the field set
     * stays the same.
     */
    private static final long serialVersionUID = 1L;
    private int id;
    private String areaName;
    private String communityName;
    private String address;
    private String phone;
    private String reciveName;
    private int communityId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setReciveName(String reciveName) {
        this.reciveName = reciveName;
    }

    /**
     * The community id is an int, so a new instance holds 0 until this setter runs.
     */
    public void setCommunityId(int communityId) {
        this.communityId = communityId;
    }
}
