package com.jalvono.community.model;

import java.util.List;

/**
 * Reply of property.headline.findHeadline: the newest items of the message centre. msgCountResp is
 * not sent by the server; the home screen attaches the unread count after loading it.
 */
public class HeadlineResp {

    private List<HotItem> infos;
    private MsgCountResp msgCountResp;

    public List<HotItem> getInfos() {
        return infos;
    }

    public void setInfos(List<HotItem> infos) {
        this.infos = infos;
    }

    public MsgCountResp getMsgCountResp() {
        return msgCountResp;
    }

    public void setMsgCountResp(MsgCountResp msgCountResp) {
        this.msgCountResp = msgCountResp;
    }

    public static class HotItem {
        private String title;
        private long createTime;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }
    }
}
