/*
 * Response holding the nearCommunity list of Community entries.
 */
package com.mobile.community.bean.address;

import java.util.List;

public class CommunityNewRes {
    private List<Community> nearCommunity;

    public List<Community> getNearCommunity() {
        return nearCommunity;
    }
}
