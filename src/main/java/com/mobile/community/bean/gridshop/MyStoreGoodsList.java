/*
 * A store as read back together with its goods: name, introduction, phone, street address, image
 * key and id, plus its GoodsItem list, the StoreCommunity list under serviceCommuity and one
 * StoreAddress under reciveAddress.
 */
package com.mobile.community.bean.gridshop;

import java.util.List;

public class MyStoreGoodsList {
    private String introduction;
    private String streetAddress;
    private String phone;
    private String imageKey;
    private String name;
    private List<GoodsItem> goods;
    private List<StoreCommunity> serviceCommuity;
    private StoreAddress reciveAddress;
    /**
     * Stays 0 when the reply does not fill it.
     */
    private int id;

    public String getIntroduction() {
        return introduction;
    }

    public String getStreetAddress() {
        return streetAddress;
    }

    public String getPhone() {
        return phone;
    }

    public String getImageKey() {
        return imageKey;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the held list itself, so a caller's edits change this store's goods; it is null when
     * never filled.
     */
    public List<GoodsItem> getGoods() {
        return goods;
    }

    public List<StoreCommunity> getServiceCommuity() {
        return serviceCommuity;
    }

    public StoreAddress getReciveAddress() {
        return reciveAddress;
    }

    public int getId() {
        return id;
    }
}
