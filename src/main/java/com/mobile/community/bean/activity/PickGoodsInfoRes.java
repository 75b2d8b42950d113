/*
 * Holds a title and a remark from a response, both text, with getters only.
 */
package com.mobile.community.bean.activity;

public class PickGoodsInfoRes {
    private String title;
    private String remark;

    public String getTitle() {
        return title;
    }

    public String getRemark() {
        return remark;
    }
}
