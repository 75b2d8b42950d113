package com.mobile.community.bean.activity;

import java.io.Serializable;

public class MyFamilyInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String name;
    private String phoneNo;
    private String relationship;
    private int customerFamilyId;

    public String getName() {
        return name;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public String getRelationship() {
        return relationship;
    }

    public int getCustomerFamilyId() {
        return customerFamilyId;
    }
}
