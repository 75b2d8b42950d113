/*
 * Holds one page of community bulletins, each a plain record of title, creation time, cover and
 * detail link. The getters return exactly what the setters stored.
 */
package com.jalvono.property.model;

import java.util.List;

/**
 * 社区公告列表（一页）
 */
public class BulletinResp {

    /**
     * Null until setInfos is called, so readers should handle a missing page.
     */
    private List<Bulletin> infos;

    public List<Bulletin> getInfos() {
        return infos;
    }

    public void setInfos(List<Bulletin> infos) {
        this.infos = infos;
    }

    /**
     * createTime is kept as text and is not parsed into a date here.
     */
    public static class Bulletin {
        private String title;
        private String createTime;
        private String cover;
        private String detailUrl;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getDetailUrl() {
            return detailUrl;
        }

        public void setDetailUrl(String detailUrl) {
            this.detailUrl = detailUrl;
        }
    }
}
