/*
 * Holds the full detail of one topic: title, content, share link, author portrait and name, time,
 * circle name, counts, the portraits of users who liked it, and the current like and collect
 * flags. The like and collect flags and counts have setters so they can be updated in place, while
 * the other fields are read-only. Images come as a list of the inner ImageUrls type, and each
 * entry is a BaseImageBean whose getUrl returns its imageUrl.
 */
package com.mobile.community.bean.circle;

import com.mobile.community.bean.BaseImageBean;
import java.util.List;

public class DynamicDetails {
    /**
     * The element type is a non-static inner class, so each ImageUrls instance is tied to an
     * enclosing DynamicDetails object.
     */
    private List<DynamicDetails.ImageUrls> imageUrls;
    private String title;
    private String topicContent;
    private String shareUrl;
    private int collectFlag;
    private String portrait;
    private String username;
    private String time;
    private String circleName;
    private int likeCount;
    private int reviewCount;
    /**
     * A list of portrait strings that stays null unless filled, since it has no initializer.
     */
    private List<String> likePortrait;
    private int likeFlag;
    private int collectCount;

    public List<DynamicDetails.ImageUrls> getImageUrls() {
        return imageUrls;
    }

    public String getTitle() {
        return title;
    }

    public String getTopicContent() {
        return topicContent;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public int getCollectFlag() {
        return collectFlag;
    }

    public void setCollectFlag(int collectFlag) {
        this.collectFlag = collectFlag;
    }

    public String getPortrait() {
        return portrait;
    }

    public String getUsername() {
        return username;
    }

    public String getTime() {
        return time;
    }

    public String getCircleName() {
        return circleName;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getReviewCount() {
        return reviewCount;
    }

    public List<String> getLikePortrait() {
        return likePortrait;
    }

    public int getLikeFlag() {
        return likeFlag;
    }

    public void setLikeFlag(int likeFlag) {
        this.likeFlag = likeFlag;
    }

    public int getCollectCount() {
        return collectCount;
    }

    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
    }


    /**
     * Keeps two URLs for each image. tempUrl is only stored and read back and plays no part in
     * getUrl.
     */
    public class ImageUrls extends BaseImageBean {
        private String tempUrl;
        private String imageUrl;

        public String getTempUrl() {
            return tempUrl;
        }

        public void setTempUrl(String tempUrl) {
            this.tempUrl = tempUrl;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        /**
         * Returns imageUrl, not tempUrl, to anything that reads the image through BaseImageBean,
         * and a null imageUrl comes back as null.
         */
        @Override
        public String getUrl() {
            return imageUrl;
        }
    }
}
