/*
 * Request for creating a bill, filled only through setters for its thirteen fields. These run from
 * contact and owner details to room id, images, start time, type name and service type. With no
 * getters, the values are read back only by reflection.
 */
package com.mobile.community.bean.activity;

import com.mobile.community.bean.ImageBean;
import java.util.List;

public class CreateBillReq {
    private String content;
    private String linkMan;
    private String linkTel;
    private String customerId;
    /**
     * roomId and serviceType are ints that stay 0 when never set, while unset strings and images
     * stay null.
     */
    private int roomId;
    private String ownerIdCard;
    private String ownerName;
    private String ownerPhone;
    private String lateAddress;
    private List<ImageBean> images;
    private String startTimeStr;
    private String typeName;
    private int serviceType;

    public void setContent(String content) {
        this.content = content;
    }

    public void setLinkMan(String linkMan) {
        this.linkMan = linkMan;
    }

    public void setLinkTel(String linkTel) {
        this.linkTel = linkTel;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setOwnerIdCard(String ownerIdCard) {
        this.ownerIdCard = ownerIdCard;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public void setOwnerPhone(String ownerPhone) {
        this.ownerPhone = ownerPhone;
    }

    public void setLateAddress(String lateAddress) {
        this.lateAddress = lateAddress;
    }

    /**
     * Stores the caller's list reference without copying, so later changes to that list appear in
     * the request.
     */
    public void setImages(List<ImageBean> images) {
        this.images = images;
    }

    public void setStartTimeStr(String startTimeStr) {
        this.startTimeStr = startTimeStr;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }
}
