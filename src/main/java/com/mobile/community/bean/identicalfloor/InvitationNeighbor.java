/*
 * Invitation page data: a list of InvitationNeighborItem neighbours, a room string, and the
 * content, image URL and H5 URL used for sharing. All fields are read-only, and the list getter
 * returns the stored list itself.
 */
package com.mobile.community.bean.identicalfloor;

import java.util.List;

public class InvitationNeighbor {
    private List<InvitationNeighborItem> neighbors;
    private String roomStr;
    private String shareContent;
    private String shareImgUrl;
    private String shareH5Url;

    public List<InvitationNeighborItem> getNeighbors() {
        return neighbors;
    }

    public String getRoomStr() {
        return roomStr;
    }

    public String getShareContent() {
        return shareContent;
    }

    public String getShareImgUrl() {
        return shareImgUrl;
    }

    public String getShareH5Url() {
        return shareH5Url;
    }
}
