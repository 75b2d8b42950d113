/*
 * A community with id, name, address and a pinyin string that comes with the data, whereas City
 * computes its own. Serializable with serialVersionUID 1.
 */
package com.mobile.community.bean.address;

import java.io.Serializable;

public class Community implements Serializable {
    private static final long serialVersionUID = 1L;
    private int communityId;
    private String communityName;
    private String pinyin;
    private String address;

    public int getCommunityId() {
        return communityId;
    }

    public String getCommunityName() {
        return communityName;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getAddress() {
        return address;
    }
}
