package com.mobile.community.bean.talent;

public class TalentDetailImageUrls {
    private String tempUrl;

    public String getTempUrl() {
        return tempUrl;
    }
}
