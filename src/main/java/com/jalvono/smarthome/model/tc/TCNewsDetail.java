/*
 * Holds the message entries returned for one TC alarm, each with a title, content, creation time
 * and picture address.
 */
package com.jalvono.smarthome.model.tc;

import java.util.List;

/**
 * One alarm message of a TC device (tcAlarmMessageDetail); the screen shows the first entry.
 */
public class TCNewsDetail {

    private List<TCNewsPic> infos;

    public List<TCNewsPic> getInfos() {
        return infos;
    }

    public void setInfos(List<TCNewsPic> infos) {
        this.infos = infos;
    }

    /**
     * Only getters exist, so its fields keep their defaults (null, or 0 for createTime) unless
     * they are written directly.
     */
    public static class TCNewsPic {
        private String msgTitle;
        private String msgContent;
        /**
         * 毫秒
         */
        private long createTime;
        private String picUrl;

        public String getMsgTitle() {
            return msgTitle;
        }

        public String getMsgContent() {
            return msgContent;
        }

        public long getCreateTime() {
            return createTime;
        }

        public String getPicUrl() {
            return picUrl;
        }
    }
}
