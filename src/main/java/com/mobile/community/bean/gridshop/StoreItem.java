/*
 * Read-only store item with an int id, a name, an introduction text and an image key, each exposed
 * only through its getter.
 */
package com.mobile.community.bean.gridshop;

public class StoreItem {
    private int id;
    private String name;
    private String introduction;
    private String imageKey;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getImageKey() {
        return imageKey;
    }
}
