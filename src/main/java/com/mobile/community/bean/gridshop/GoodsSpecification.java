/*
 * One specification of an existing goods item: price, sku name, store count and id, read through
 * getters only.
 */
package com.mobile.community.bean.gridshop;

public class GoodsSpecification {
    private int price;
    private String sku;
    private int storeCount;
    private int id;

    public int getPrice() {
        return price;
    }

    public String getSku() {
        return sku;
    }

    public int getStoreCount() {
        return storeCount;
    }

    public int getId() {
        return id;
    }
}
