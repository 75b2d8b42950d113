/*
 * Request carrying one topic id, kept as a String rather than an int.
 */
package com.mobile.community.bean.circle;

public class DynamicDetailReq {
    private String topicId;

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }
}
