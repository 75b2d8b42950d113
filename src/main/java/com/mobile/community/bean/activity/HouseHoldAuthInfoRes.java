/*
 * Carries a household certification result on top of the fields of RealnameAuthInfoRes. It adds
 * audit state, applicant and phone details, address, failure cause, images, and int settings such
 * as maxPreRoom, maxAddZk and auditRole. It is Serializable with a fixed id, so it can be saved or
 * passed whole.
 */
package com.mobile.community.bean.activity;

import java.io.Serializable;
import java.util.List;

/**
 * 认证信息：实名认证详情也按此类型请求，所以它带着实名认证的字段
 */
public class HouseHoldAuthInfoRes extends RealnameAuthInfoRes implements Serializable {
    /**
     * Java serialization writes superclass fields only if RealnameAuthInfoRes is itself
     * Serializable. The lists also need serializable elements at run time, or writing throws
     * NotSerializableException.
     */
    private static final long serialVersionUID = 1L;
    private int isAudit;
    private List<UserCetificationInfo> userCetificationInfos;
    private String applyerPhoneNum;
    private String applyerName;
    private int cetificationType;
    private int isOwner;
    private String phoneNum;
    private String address;
    /**
     * Each phone number has a parallel HideStr string; nothing here derives one from the other, so
     * both must be supplied.
     */
    private String applyerPhoneNumHideStr;
    private String phoneNumHideStr;
    private String failCause;
    private List<String> imageUrls;
    private int maxPreRoom;
    private int maxAddZk;
    private int auditRole;
    private String applyAddress;

    public int getIsAudit() {
        return isAudit;
    }

    public List<UserCetificationInfo> getUserCetificationInfos() {
        return userCetificationInfos;
    }

    public String getApplyerPhoneNum() {
        return applyerPhoneNum;
    }

    public String getApplyerName() {
        return applyerName;
    }

    public int getCetificationType() {
        return cetificationType;
    }

    public int getIsOwner() {
        return isOwner;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public String getAddress() {
        return address;
    }

    public String getApplyerPhoneNumHideStr() {
        return applyerPhoneNumHideStr;
    }

    public String getPhoneNumHideStr() {
        return phoneNumHideStr;
    }

    public String getFailCause() {
        return failCause;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public int getMaxPreRoom() {
        return maxPreRoom;
    }

    public int getMaxAddZk() {
        return maxAddZk;
    }

    public int getAuditRole() {
        return auditRole;
    }

    public String getApplyAddress() {
        return applyAddress;
    }
}
