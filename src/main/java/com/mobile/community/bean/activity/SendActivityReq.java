/*
 * Request body for publishing an activity: community id, name, content, three time strings,
 * location name and coordinates, contact number, images, and six int fields named required. It has
 * setters only, so the caller fills it and whatever serializes it reads the fields directly.
 */
package com.mobile.community.bean.activity;

import com.mobile.community.bean.ImageBean;
import java.util.List;

public class SendActivityReq {
    private int communityId;
    private String name;
    private String activityContent;
    /**
     * startTime, endTime and applyCloseTime are plain strings; no format or ordering between them
     * is checked here.
     */
    private String startTime;
    private String endTime;
    private String applyCloseTime;
    private String locationName;
    private String contactNumber;
    /**
     * Each of the six required ints defaults to 0 if its setter is never called, so an unset one
     * is sent as 0.
     */
    private int requiredName;
    private int requiredPhone;
    private int requiredIdcard;
    private int requiredAge;
    private int requiredSex;
    private int requiredRomno;
    /**
     * Stores the caller's list reference, so later changes to that list show up in this request.
     */
    private List<ImageBean> images;
    /**
     * Coordinates are kept as strings, so no numeric range is checked here.
     */
    private String locationX;
    private String locationY;

    public void setCommunityId(int communityId) {
        this.communityId = communityId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setActivityContent(String activityContent) {
        this.activityContent = activityContent;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setApplyCloseTime(String applyCloseTime) {
        this.applyCloseTime = applyCloseTime;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public void setRequiredName(int requiredName) {
        this.requiredName = requiredName;
    }

    public void setRequiredPhone(int requiredPhone) {
        this.requiredPhone = requiredPhone;
    }

    public void setRequiredIdcard(int requiredIdcard) {
        this.requiredIdcard = requiredIdcard;
    }

    public void setRequiredAge(int requiredAge) {
        this.requiredAge = requiredAge;
    }

    public void setRequiredSex(int requiredSex) {
        this.requiredSex = requiredSex;
    }

    public void setRequiredRomno(int requiredRomno) {
        this.requiredRomno = requiredRomno;
    }

    public void setImages(List<ImageBean> images) {
        this.images = images;
    }

    public void setLocationX(String locationX) {
        this.locationX = locationX;
    }

    public void setLocationY(String locationY) {
        this.locationY = locationY;
    }
}
