/*
 * Holds one inquiry: content, portrait, an int reply flag, creation time, utterer, id and a list
 * of images, each with a full and a thumbnail URL.
 */
package com.mobile.community.bean.activity;

import java.util.List;

public class PublicInquiryInfo {
    private String content;
    private String portrait;
    private int isReply;
    private String createTime;
    private String utterer;
    private String id;
    /**
     * Null when absent and possibly empty, so check both before iterating.
     */
    private List<PublicInquiryInfo.ImageBean> images;

    public String getContent() {
        return content;
    }

    public String getPortrait() {
        return portrait;
    }

    public int getIsReply() {
        return isReply;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getUtterer() {
        return utterer;
    }

    public String getId() {
        return id;
    }

    public List<PublicInquiryInfo.ImageBean> getImages() {
        return images;
    }


    /**
     * Keeps the full image URL and the thumbnail URL as separate fields.
     */
    public static class ImageBean {
        private String imageUrl;
        private String imgThumbUrl;

        public String getImageUrl() {
            return imageUrl;
        }

        public String getImgThumbUrl() {
            return imgThumbUrl;
        }
    }
}
