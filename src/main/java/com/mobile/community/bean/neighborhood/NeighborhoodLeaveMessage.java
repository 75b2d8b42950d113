/*
 * One left message with the author's portrait and nickname, its text content, an image URL and a
 * creation time stored as a long. It also holds an int message type, an int type and an int
 * businessId, all read-only.
 */
package com.mobile.community.bean.neighborhood;

public class NeighborhoodLeaveMessage {
    private String portrait;
    private String nickName;
    private String content;
    private long createTime;
    private String imageUrl;
    private int mesType;
    private int type;
    private int businessId;

    public String getPortrait() {
        return portrait;
    }

    public String getNickName() {
        return nickName;
    }

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getMesType() {
        return mesType;
    }

    public int getType() {
        return type;
    }

    public int getBusinessId() {
        return businessId;
    }
}
