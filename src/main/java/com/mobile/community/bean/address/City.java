package com.mobile.community.bean.address;

import com.mobile.community.utils.PinyinUtil;

public class City implements Comparable<City> {
    private String areaName;
    private String pinyin;
    private String firstLetter;

    public String getAreaName() {
        return areaName;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    /**
     * Pinyin of the area name, worked out once; the city list is sorted and indexed by it.
     */
    public String getPinyin() {
        if (pinyin == null) {
            pinyin = PinyinUtil.getPinyin(areaName);
        }
        return pinyin;
    }

    @Override
    public int compareTo(City another) {
        return getPinyin().compareTo(another.getPinyin());
    }
}
