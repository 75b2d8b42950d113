package com.jalvono.community.model;

/**
 * Reply of base.communityService.getCommunityById: the property phone and whether the community
 * is a union community (1).
 */
public class CommunityDetailResp {

    private int isUnionCommunity;
    private String phone;

    public int getIsUnionCommunity() {
        return isUnionCommunity;
    }

    public void setIsUnionCommunity(int isUnionCommunity) {
        this.isUnionCommunity = isUnionCommunity;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
