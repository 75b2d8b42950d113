/*
 * A certification entry with a relation description, address, valid and creation dates, and the
 * applicant's name and phone. Unlike most beans here, every field has both a getter and a setter,
 * so code can fill it as well as data.
 */
package com.mobile.community.bean.bighoursekeeper;

public class UserCetificationInfosEx {
    private String relationTypeDesc;
    private String lateAddress;
    /**
     * validDate and createDate are long values, not strings like ServiceInfo's createTime.
     */
    private long validDate;
    private long createDate;
    private String applyerName;
    private String applyerPhoneNum;

    public String getRelationTypeDesc() {
        return relationTypeDesc;
    }

    public void setRelationTypeDesc(String relationTypeDesc) {
        this.relationTypeDesc = relationTypeDesc;
    }

    public String getLateAddress() {
        return lateAddress;
    }

    public void setLateAddress(String lateAddress) {
        this.lateAddress = lateAddress;
    }

    public long getValidDate() {
        return validDate;
    }

    public void setValidDate(long validDate) {
        this.validDate = validDate;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public String getApplyerName() {
        return applyerName;
    }

    public void setApplyerName(String applyerName) {
        this.applyerName = applyerName;
    }

    public String getApplyerPhoneNum() {
        return applyerPhoneNum;
    }

    public void setApplyerPhoneNum(String applyerPhoneNum) {
        this.applyerPhoneNum = applyerPhoneNum;
    }
}
