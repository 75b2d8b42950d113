/*
 * Holds one message with a read flag, title, content, long time, type and uid.
 */
package com.mobile.community.bean.activity;

public class NewsMsg {
    private int isRead;
    private String msgTitle;
    private String msgContent;
    private long createTime;
    private int msgType;
    private String msgUid;

    public int getIsRead() {
        return isRead;
    }

    /**
     * The only setter, so isRead is the one field that can be changed locally without refetching
     * the message.
     */
    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getMsgType() {
        return msgType;
    }

    public String getMsgUid() {
        return msgUid;
    }
}
