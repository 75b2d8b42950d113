/*
 * Seller catalog entry holding its integer id and its name.
 */
package com.mobile.community.bean;

public class Catalog {

    private int sellerCatalogId;
    private String catalogName;

    public int getSellerCatalogId() {
        return sellerCatalogId;
    }

    public String getCatalogName() {
        return catalogName;
    }
}
