/*
 * Answers whether the current user has a store. auditStatus must be read together with
 * isExistMyStore, as its field comment explains. reason and auditTimeRemark carry the text
 * returned alongside those codes.
 */
package com.mobile.community.bean.gridshop;

/**
 * 判断用户是否存在我的店铺
 */

public class ExistMyStoreRes {
    private int isExistMyStore;
    private String reason;
    private String auditTimeRemark;//已加入或已提交
    private int auditStatus;// -1申请已被驳回或未申请(auditStatus=-1且isExistMyStore=0即为未申请)、0审核中、1已加入(该店铺含账户余额和我的收入数据)、2已撤回

    public int getIsExistMyStore() {
        return isExistMyStore;
    }

    public void setIsExistMyStore(int isExistMyStore) {
        this.isExistMyStore = isExistMyStore;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getAuditTimeRemark() {
        return auditTimeRemark;
    }

    public void setAuditTimeRemark(String auditTimeRemark) {
        this.auditTimeRemark = auditTimeRemark;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }
}
