/*
 * Holds one page of community activities, each with a numeric id, a name, a status code and two
 * image addresses. Every field is stored and returned unchanged.
 */
package com.jalvono.property.model;

import java.util.List;

/**
 * 社区活动列表（一页）。activityStatus: 1进行中，2未开始，3已结束
 */
public class CommunityActivityResp {

    /**
     * Null until setInfos is called.
     */
    private List<CommunityActivity> infos;

    public List<CommunityActivity> getInfos() {
        return infos;
    }

    public void setInfos(List<CommunityActivity> infos) {
        this.infos = infos;
    }

    public static class CommunityActivity {
        /**
         * A primitive long, so it reads 0 until setId is called.
         */
        private long id;
        private String name;
        /**
         * Stored as a string, so the status codes compare as text such as "1", not as the number
         * 1.
         */
        private String activityStatus;
        private String listImage;
        private String defaultImgurl;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getActivityStatus() {
            return activityStatus;
        }

        public void setActivityStatus(String activityStatus) {
            this.activityStatus = activityStatus;
        }

        public String getListImage() {
            return listImage;
        }

        public void setListImage(String listImage) {
            this.listImage = listImage;
        }

        public String getDefaultImgurl() {
            return defaultImgurl;
        }

        public void setDefaultImgurl(String defaultImgurl) {
            this.defaultImgurl = defaultImgurl;
        }
    }
}
