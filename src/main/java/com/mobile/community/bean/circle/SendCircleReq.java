/*
 * Request for posting to a circle: content, images, community and circle ids, title and topic
 * content, each only set through a setter. content and topicContent are separate fields and each
 * is set on its own.
 */
package com.mobile.community.bean.circle;

import com.mobile.community.bean.ImageBean;
import java.util.List;

public class SendCircleReq {
    private String content;
    private List<ImageBean> images;
    private int communityId;
    private int circleId;
    private String title;
    private String topicContent;

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Stores the caller's list itself rather than a copy, so later changes to that list show in
     * the request.
     */
    public void setImages(List<ImageBean> images) {
        this.images = images;
    }

    public void setCommunityId(int communityId) {
        this.communityId = communityId;
    }

    public void setCircleId(int circleId) {
        this.circleId = circleId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTopicContent(String topicContent) {
        this.topicContent = topicContent;
    }
}
