package com.mobile.community.bean.ad;

public class AdvertisementInfo {
    private int adId;
    private String code;
    private String imageUrl;
    private String linkPageCode;
    private String webLinkurl;
    private String advertisingText;

    public int getAdId() {
        return adId;
    }

    public void setAdId(int adId) {
        this.adId = adId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getLinkPageCode() {
        return linkPageCode;
    }

    public String getWebLinkurl() {
        return webLinkurl;
    }

    public String getAdvertisingText() {
        return advertisingText;
    }
}
