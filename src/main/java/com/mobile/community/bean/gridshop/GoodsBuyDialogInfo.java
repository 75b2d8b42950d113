/*
 * Bundles what the goods detail page needs when it is opened from a store: the province and city
 * address text, the list of served communities, the delivery address, the GoodsItem that was
 * clicked, and a phone number. All five values are set through one constructor and can be replaced
 * later through setters. No no-argument constructor is declared, so every instance starts with all
 * five values supplied.
 */
package com.mobile.community.bean.gridshop;

import java.io.Serializable;
import java.util.List;

/**
 * 获取店铺安居问题跳转到商品详情页面信息实体
 */
public class GoodsBuyDialogInfo implements Serializable {

    private String provincesAddress;//省市县地址
    private List<StoreCommunity> serviceCommuity;//服务安居问题，集合
    private StoreAddress reciveAddress;//收获地址
    private GoodsItem goodsItem;//商品信息，点击商品直接传过来的
    private String phone;//电话

    /**
     * Stores the given references as they are, without copying. Later changes made through the
     * same list or GoodsItem objects also show through this object.
     */
    public GoodsBuyDialogInfo(String provincesAddress, List<StoreCommunity> serviceCommuity, StoreAddress reciveAddress, GoodsItem goodsItem, String phone) {
        this.provincesAddress = provincesAddress;
        this.serviceCommuity = serviceCommuity;
        this.reciveAddress = reciveAddress;
        this.goodsItem = goodsItem;
        this.phone = phone;
    }

    public String getProvincesAddress() {
        return provincesAddress;
    }

    public void setProvincesAddress(String provincesAddress) {
        this.provincesAddress = provincesAddress;
    }

    public List<StoreCommunity> getServiceCommuity() {
        return serviceCommuity;
    }

    public void setServiceCommuity(List<StoreCommunity> serviceCommuity) {
        this.serviceCommuity = serviceCommuity;
    }

    public StoreAddress getReciveAddress() {
        return reciveAddress;
    }

    public void setReciveAddress(StoreAddress reciveAddress) {
        this.reciveAddress = reciveAddress;
    }

    public GoodsItem getGoodsItem() {
        return goodsItem;
    }

    public void setGoodsItem(GoodsItem goodsItem) {
        this.goodsItem = goodsItem;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
