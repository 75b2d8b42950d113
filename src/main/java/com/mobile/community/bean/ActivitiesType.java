/*
 * Activity type entry: a display name paired with its integer type code.
 */
package com.mobile.community.bean;

public class ActivitiesType {
    private String name;
    private int activityType;

    public String getName() {
        return name;
    }

    public int getActivityType() {
        return activityType;
    }
}
