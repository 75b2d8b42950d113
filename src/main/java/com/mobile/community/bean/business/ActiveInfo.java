package com.mobile.community.bean.business;

import java.util.List;

public class ActiveInfo {
    private String content;
    private List<Object> imageUrls;

    public String getContent() {
        return content;
    }

    public List<Object> getImageUrls() {
        return imageUrls;
    }
}
