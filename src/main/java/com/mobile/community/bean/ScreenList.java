/*
 * Groups a list of GoodsClassType and a list of ActivitiesType; either stays null unless filled
 * from outside.
 */
package com.mobile.community.bean;

import java.util.List;

public class ScreenList {
    private List<GoodsClassType> goodsClass;
    private List<ActivitiesType> activities;

    public List<GoodsClassType> getGoodsClass() {
        return goodsClass;
    }

    public List<ActivitiesType> getActivities() {
        return activities;
    }
}
