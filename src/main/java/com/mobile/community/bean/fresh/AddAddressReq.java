/*
 * Request to add or edit a delivery address: recipient, phone, area name, address id and text,
 * default flag, seller id, sku ids, community id and name, and province, city and area ids held as
 * Strings. Every field is only set through a setter, and nothing in this class reads them back.
 */
package com.mobile.community.bean.fresh;

import java.util.ArrayList;

public class AddAddressReq {
    private String reciveName;
    private String phone;
    private String areaName;
    private int addressId;
    private String address;
    /**
     * An int flag, and the setter stores any value without checking it.
     */
    private int defaultFlag;
    private int sellerId;
    private ArrayList<Integer> skuIds;
    private int communityId;
    private String communityName;
    private String proId;
    private String cityId;
    private String areaId;

    public void setReciveName(String reciveName) {
        this.reciveName = reciveName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setAddressId(int addressId) {
        this.addressId = addressId;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setDefaultFlag(int defaultFlag) {
        this.defaultFlag = defaultFlag;
    }

    public void setSellerId(int sellerId) {
        this.sellerId = sellerId;
    }

    /**
     * Takes an ArrayList rather than a List and keeps that same list, so later changes to it show
     * in the request.
     */
    public void setSkuIds(ArrayList<Integer> skuIds) {
        this.skuIds = skuIds;
    }

    public void setCommunityId(int communityId) {
        this.communityId = communityId;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public void setProId(String proId) {
        this.proId = proId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }
}
