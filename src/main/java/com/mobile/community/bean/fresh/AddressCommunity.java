/*
 * Describes a community that can receive deliveries: status, short name, id, full name and area
 * name. Status and short name are read-only, while the id, name and area name have setters, so
 * those three can be filled in or changed after loading.
 */
package com.mobile.community.bean.fresh;

public class AddressCommunity {
    private int status;
    private String shortName;
    private int communityId;
    private String communityName;
    private String areaName;

    public int getStatus() {
        return status;
    }

    public String getShortName() {
        return shortName;
    }

    public int getCommunityId() {
        return communityId;
    }

    public void setCommunityId(int communityId) {
        this.communityId = communityId;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }
}
