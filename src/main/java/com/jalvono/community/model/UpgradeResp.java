/*
 * Holds the upgrade reply as one nested Upgrade object with five fields, each read and written
 * only through plain getters and setters; nothing here validates or compares version names.
 */
package com.jalvono.community.model;

/**
 * Reply of base.appRdService.appRd: the newest release. phone is its version name, noticetype how
 * often to prompt (1 once per version, 2 daily, 3 always, 4 forced), location the download page.
 */
public class UpgradeResp {

    /**
     * Stays null until setInfos is called, so readers must check it before reaching the nested
     * fields.
     */
    private Upgrade infos;

    public Upgrade getInfos() {
        return infos;
    }

    public void setInfos(Upgrade infos) {
        this.infos = infos;
    }

    public static class Upgrade {
        private String phone;
        /**
         * An int field, so a reply without it reads as 0, which is none of the prompt values 1 to
         * 4.
         */
        private int noticetype;
        private String title;
        private String content;
        /**
         * Kept as the raw string given; no link format is checked here.
         */
        private String location;

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public int getNoticetype() {
            return noticetype;
        }

        public void setNoticetype(int noticetype) {
            this.noticetype = noticetype;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }
    }
}
