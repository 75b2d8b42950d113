package com.mobile.community.bean.address;

import java.util.List;

public class Community {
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
