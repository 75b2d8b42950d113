/*
 * Plain data holder for one activity type: a numeric id, a display name and two image address
 * strings, logoUrl and bigimage. Each field is reached only through its getter and setter; the
 * strings stay null and the id stays 0 until set.
 */
package com.mobile.community.bean.collectionactivities;

public class ActivitiesType {
    private int activityTypeId;
    private String activityTypeName;
    private String logoUrl;
    private String bigimage;

    public int getActivityTypeId() {
        return activityTypeId;
    }

    public void setActivityTypeId(int activityTypeId) {
        this.activityTypeId = activityTypeId;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getBigimage() {
        return bigimage;
    }

    public void setBigimage(String bigimage) {
        this.bigimage = bigimage;
    }

    public String getActivityTypeName() {
        return activityTypeName;
    }

    public void setActivityTypeName(String activityTypeName) {
        this.activityTypeName = activityTypeName;
    }
}
