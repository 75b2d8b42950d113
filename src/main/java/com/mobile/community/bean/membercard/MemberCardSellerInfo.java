/*
 * Read-only seller details for a member card: numeric seller id, image URL, name, phone and
 * address, plus a location held in two fields.
 */
package com.mobile.community.bean.membercard;

public class MemberCardSellerInfo {
    private int sellerId;
    private String sellerImageUrl;
    private String sellerName;
    private String phone;
    private String sellerAddress;
    /**
     * The coordinates are strings, so callers must parse them before using them as numbers.
     */
    private String locationX;
    private String locationY;

    public int getSellerId() {
        return sellerId;
    }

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
