/*
 * Request body for posting a topic to a circle: the constructor takes the circle id and topic text
 * and copies the community id and short name from the current user info, while images stay null
 * until setImages is called. Every field can be overwritten later through its setter.
 */
package com.mobile.community.bean.neighborhood;

import com.mobile.community.bean.ImageBean;
import com.mobile.community.common.CommunityApplication;

import java.util.List;

public class NeighborhoodPostCircleReq {
    private int circleId;
    private int communityId;
    private String communityShortName;
    private String topicContent;

    private List<ImageBean> images;

    public NeighborhoodPostCircleReq(int circleId, String content) {
        this.circleId = circleId;
        this.topicContent = content;
        // Calls CommunityApplication.getUserInfo() twice, so user info must already be available
        // when a request is built; later changes to it do not reach this request.
        this.communityId = CommunityApplication.getUserInfo().getCommunityId();
        this.communityShortName = CommunityApplication.getUserInfo().getCommunityShortName();
    }

    public int getCircleId() {
        return circleId;
    }

    public void setCircleId(int circleId) {
        this.circleId = circleId;
    }

    public int getCommunityId() {
        return communityId;
    }

    public void setCommunityId(int communityId) {
        this.communityId = communityId;
    }

    public String getCommunityShortName() {
        return communityShortName;
    }

    public void setCommunityShortName(String communityShortName) {
        this.communityShortName = communityShortName;
    }

    public List<ImageBean> getImages() {
        return images;
    }

    public void setImages(List<ImageBean> images) {
        this.images = images;
    }



    public String getTopicContent() {
        return topicContent;
    }

    public void setTopicContent(String topicContent) {
        this.topicContent = topicContent;
    }


}
