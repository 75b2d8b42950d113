/*
 * Request carrying an area name, write-only through its setter.
 */
package com.mobile.community.bean.address;

public class CommunityReq {
    private String areaName;

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }
}
