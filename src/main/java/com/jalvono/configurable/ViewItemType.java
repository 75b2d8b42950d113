/*
 * Declares the codes as compile-time string constants, each "viewItem_" followed by digits. The
 * 02501 to 02503 codes repeat VIEW_ITEM_025's digits with two more appended, yet each is a
 * separate, complete string to compare against.
 */
package com.jalvono.configurable;

// Type codes of the configurable view items
public class ViewItemType {
    public static final String VIEW_ITEM_003 = "viewItem_003";

    public static final String VIEW_ITEM_008 = "viewItem_008";

    public static final String VIEW_ITEM_011 = "viewItem_011";

    public static final String VIEW_ITEM_020 = "viewItem_020";

    public static final String VIEW_ITEM_022 = "viewItem_022";

    public static final String VIEW_ITEM_023 = "viewItem_023";

    public static final String VIEW_ITEM_024 = "viewItem_024";

    public static final String VIEW_ITEM_025 = "viewItem_025";

    public static final String VIEW_ITEM_02501 = "viewItem_02501";

    public static final String VIEW_ITEM_02502 = "viewItem_02502";

    public static final String VIEW_ITEM_02503 = "viewItem_02503";

    public static final String VIEW_ITEM_026 = "viewItem_026";

}
