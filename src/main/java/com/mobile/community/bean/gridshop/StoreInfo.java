/*
 * Serializable store profile holding an image key, seller store id, introduction, street address,
 * phone and name. Every field has a setter, but name has no getter, so it is written here and read
 * only by code that accesses the field itself.
 */
package com.mobile.community.bean.gridshop;

import java.io.Serializable;

public class StoreInfo implements Serializable {
    /**
     * Pinned serial version, kept at 1 so a stored copy still deserializes after the class is
     * recompiled.
     */
    private static final long serialVersionUID = 1L;
    private String imageKey;
    private int sellerStoreId;
    private String introduction;
    private String streetAddress;
    private String phone;
    private String name;

    public String getImageKey() {
        return imageKey;
    }

    public void setImageKey(String imageKey) {
        this.imageKey = imageKey;
    }

    public int getSellerStoreId() {
        return sellerStoreId;
    }

    public void setSellerStoreId(int sellerStoreId) {
        this.sellerStoreId = sellerStoreId;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getStreetAddress() {
        return streetAddress;
    }

    public void setStreetAddress(String streetAddress) {
        this.streetAddress = streetAddress;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setName(String name) {
        this.name = name;
    }
}
