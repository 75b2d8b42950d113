/*
 * One line of an order: goods name, sku, an int price and a quantity.
 */
package com.mobile.community.bean.gridshop;

public class OrderRecordDetail {
    private String name;
    private String sku;
    private int price;
    /**
     * The quantity is kept as text, so any arithmetic on it needs a parse first.
     */
    private String quantity;

    public String getName() {
        return name;
    }

    public String getSku() {
        return sku;
    }

    public int getPrice() {
        return price;
    }

    public String getQuantity() {
        return quantity;
    }
}
