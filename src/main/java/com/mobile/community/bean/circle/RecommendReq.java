/*
 * Request for recommended circles, holding a community id and a ctype String. Both are only set
 * and never read in this class.
 */
package com.mobile.community.bean.circle;

public class RecommendReq {
    private int communityId;
    private String ctype;

    public void setCommunityId(int communityId) {
        this.communityId = communityId;
    }

    public void setCtype(String ctype) {
        this.ctype = ctype;
    }
}
