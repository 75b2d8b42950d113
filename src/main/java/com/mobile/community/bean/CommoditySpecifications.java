/*
 * Commodity specification group: an item name and the list of values it offers, read through
 * getters.
 */
package com.mobile.community.bean;

import java.util.List;

public class CommoditySpecifications {
    private String itemName;
    private List<CommoditySpecificationsValues> values;

    public String getItemName() {
        return itemName;
    }

    public List<CommoditySpecificationsValues> getValues() {
        return values;
    }
}
