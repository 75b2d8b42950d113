package com.mobile.community.bean.membercard;

public class MemberCardSellerInfo {
    private String sellerImageUrl;
    private String sellerName;
    private String phone;
    private String sellerAddress;
    private String locationX;
    private String locationY;

    public String getSellerImageUrl() {
        return sellerImageUrl;
    }

    public String getSellerName() {
        return sellerName;
    }

    public String getPhone() {
        return phone;
    }

    public String getSellerAddress() {
        return sellerAddress;
    }

    public String getLocationX() {
        return locationX;
    }

    public String getLocationY() {
        return locationY;
    }
}
