/*
 * One barrage message: a content text and a portrait string, both read-only.
 */
package com.mobile.community.bean.identicalfloor;

public class IndexBarrageItem {

    private String content;
    private String portrait;

    public String getContent() {
        return content;
    }

    public String getPortrait() {
        return portrait;
    }
}
