package com.mobile.community.bean.activity;

public class MyFamilyInfo {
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
