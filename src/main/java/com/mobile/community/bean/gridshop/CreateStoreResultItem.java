/*
 * Holds what comes back after a store is opened: an audit status remark, an audit time remark and
 * the numeric seller store id, each with a plain getter and setter. It is Serializable so it can
 * be passed whole between Android components.
 */
package com.mobile.community.bean.gridshop;

import java.io.Serializable;

public class CreateStoreResultItem implements Serializable {

    private static final long serialVersionUID = 1L;

    private String auditTimeRemark;
    private String auditStatusRemark;
    private int sellerStoreId;

    public String getAuditTimeRemark() {
        return auditTimeRemark;
    }

    public void setAuditTimeRemark(String auditTimeRemark) {
        this.auditTimeRemark = auditTimeRemark;
    }

    public String getAuditStatusRemark() {
        return auditStatusRemark;
    }

    public void setAuditStatusRemark(String auditStatusRemark) {
        this.auditStatusRemark = auditStatusRemark;
    }

    public int getSellerStoreId() {
        return sellerStoreId;
    }

    public void setSellerStoreId(int sellerStoreId) {
        this.sellerStoreId = sellerStoreId;
    }

}
