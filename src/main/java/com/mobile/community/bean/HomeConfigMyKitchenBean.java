/*
 * Holds display data for one configured entry: title, subtitle and price texts, a color string for
 * each of those three, an image address, an h5Url and a linkPageCode. Every field is read-only
 * here. Price and colors are kept as strings, so no parsing or validation happens in this class.
 */
package com.mobile.community.bean;

public class HomeConfigMyKitchenBean {
    private String title;
    private String subTitle;
    private String price;
    private String titleColor;
    private String subTitleColor;
    private String priceColor;
    private String imageUrl;
    private String h5Url;
    private String linkPageCode;

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getPrice() {
        return price;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public String getSubTitleColor() {
        return subTitleColor;
    }

    public String getPriceColor() {
        return priceColor;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getH5Url() {
        return h5Url;
    }

    public String getLinkPageCode() {
        return linkPageCode;
    }
}
