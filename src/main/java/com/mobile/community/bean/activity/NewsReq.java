/*
 * Request body carrying the message ids to send, with a setter only.
 */
package com.mobile.community.bean.activity;

import java.util.List;

public class NewsReq {
    private List<String> msgIds;

    public void setMsgIds(List<String> msgIds) {
        this.msgIds = msgIds;
    }
}
