/*
 * One sku used when adding goods: an int price, a store count and a sku name, all readable and
 * settable. AddGoodsReq sends a list of these.
 */
package com.mobile.community.bean.gridshop;

public class GoodsSku {
    private int price;
    private int storeCount;
    private String skuName;

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getStoreCount() {
        return storeCount;
    }

    public void setStoreCount(int storeCount) {
        this.storeCount = storeCount;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }
}
