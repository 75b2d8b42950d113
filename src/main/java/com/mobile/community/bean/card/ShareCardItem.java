/*
 * One sharing entry: an int isShared flag plus the person's mobile, name and relation.
 */
package com.mobile.community.bean.card;

public class ShareCardItem {
    private int isShared;
    private String mobile;
    private String name;
    private String relation;

    public int getIsShared() {
        return isShared;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getRelation() {
        return relation;
    }
}
