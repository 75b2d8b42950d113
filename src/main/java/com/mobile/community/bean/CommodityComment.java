/*
 * One comment on a commodity: the commenter's portrait and phone, the text, creation time, star
 * rating, images and the replies to it, all read through getters.
 */
package com.mobile.community.bean;

import java.util.List;

public class CommodityComment {
    private String portrait;
    private String phone;
    private String content;
    private long createTime;
    private int star;
    /**
     * Both lists have no initializer, so they are null unless filled in.
     */
    private List<String> images;
    private List<AnsweredReviews> answeredReviews;

    public String getPortrait() {
        return portrait;
    }

    public String getPhone() {
        return phone;
    }

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getStar() {
        return star;
    }

    public List<String> getImages() {
        return images;
    }

    public List<AnsweredReviews> getAnsweredReviews() {
        return answeredReviews;
    }
}
