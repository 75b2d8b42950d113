/*
 * Request bean for resident certification. Setters fill the applicant's phone details, check code,
 * owner flag, name, address, image list and valid months. getMethodFromChild names the backend
 * method property.residentService.certification.
 */
package com.mobile.community.bean;

import java.util.List;

public class AuthrityUserReq extends BaseBeanReq {
    private String phoneRsidentFlag;
    private String phoneNum;
    private String checkCode;
    /**
     * A primitive int, so it stays 0 unless setIsOwner is called.
     */
    private int isOwner;
    private String applyerName;
    private String applyerPhoneNum;
    private String address;
    /**
     * The setter stores the caller's list itself, so later changes to that list show here.
     */
    private List<String> images;
    private String validMonth;

    public void setPhoneRsidentFlag(String phoneRsidentFlag) {
        this.phoneRsidentFlag = phoneRsidentFlag;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode;
    }

    public void setIsOwner(int isOwner) {
        this.isOwner = isOwner;
    }

    public void setApplyerName(String applyerName) {
        this.applyerName = applyerName;
    }

    public void setApplyerPhoneNum(String applyerPhoneNum) {
        this.applyerPhoneNum = applyerPhoneNum;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public void setValidMonth(String validMonth) {
        this.validMonth = validMonth;
    }

    @Override
    public String getMethodFromChild() {
        // The same for every instance, whatever the field values are.
        return "property.residentService.certification";
    }
}
