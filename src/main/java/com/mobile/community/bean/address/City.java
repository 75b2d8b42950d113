package com.mobile.community.bean.address;

public class City {
    private String areaName;
    private String pinyin;
    private String firstLetter;

    public String getAreaName() {
        return areaName;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }
}
