/*
 * One specification value, pairing an int id with a display name. The accessors do no checking, so
 * an unset id reads as 0 and an unset name as null.
 */
package com.mobile.community.bean;

/**
 * CommoditySpecificationsValues
 * 商品规格值
 */
public class CommoditySpecificationsValues {

    private int itemValueId;
    private String itemValueName;

    public int getItemValueId() {
        return itemValueId;
    }

    public void setItemValueId(int itemValueId) {
        this.itemValueId = itemValueId;
    }

    public String getItemValueName() {
        return itemValueName;
    }

    public void setItemValueName(String itemValueName) {
        this.itemValueName = itemValueName;
    }
}
