/*
 * Item entry with an integer id and two text fields, name and itemName, read through getters.
 */
package com.mobile.community.bean;

public class CorrectItem {
    private int itemId;
    private String name;
    private String itemName;

    public int getItemId() {
        return itemId;
    }

    public String getName() {
        return name;
    }

    public String getItemName() {
        return itemName;
    }
}
