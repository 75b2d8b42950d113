/*
 * One family member: name, phone, relationship and family id, read-only and Serializable with a
 * fixed id.
 */
package com.mobile.community.bean.activity;

import java.io.Serializable;

public class MyFamilyInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String name;
    /** 家人手机，与添加家人请求 (MyFamilyInfoReq) 同名 */
    private String familyPhoneNo;
    private String relationship;
    private int customerFamilyId;

    public String getName() {
        return name;
    }

    /**
     * The getter name differs from the field, so bean tools see a phoneNo property while
     * field-based tools see familyPhoneNo.
     */
    public String getPhoneNo() {
        return familyPhoneNo;
    }

    public String getRelationship() {
        return relationship;
    }

    public int getCustomerFamilyId() {
        return customerFamilyId;
    }
}
