package com.mobile.community.bean.address;

import java.io.Serializable;
import java.util.List;

public class Community implements Serializable {
    private static final long serialVersionUID = 1L;
    private int communityId;
    private String communityName;
    private List<Object> pinyin;
    private String address;

    public int getCommunityId() {
        return communityId;
    }

    public String getCommunityName() {
        return communityName;
    }

    public List<Object> getPinyin() {
        return pinyin;
    }

    public String getAddress() {
        return address;
    }
}
