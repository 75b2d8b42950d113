/*
 * One sublet record: status, card number, mobile, nickname, portrait and four long times for
 * creation, receipt, start and end.
 */
package com.mobile.community.bean.card;

public class SubletCardRecode {
    private int status;
    private String cardNumber;
    private String mobile;
    private String nickname;
    private long createTime;
    private long receiveTime;
    /**
     * The four times are plain longs, and this class keeps no ordering between them.
     */
    private long startTime;
    private long endTime;
    private String portrait;

    public int getStatus() {
        return status;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getReceiveTime() {
        return receiveTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getPortrait() {
        return portrait;
    }
}
