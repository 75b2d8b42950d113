/*
 * Holds the details of one visitor pass as read-only values: visit date, visit number and validity
 * scope, the visitor's name and phone, the company and floor visited, a share link and a list of
 * register entries. Every field is private and has only a getter, so nothing in this class changes
 * them once an instance exists.
 */
package com.mobile.community.bean.card;

import java.util.List;

public class VisitorNewInfo {
    private String validityScope;
    private String visitNumber;
    private String visitAuthorityDesc;
    private String shareUrl;
    private String visitDate;
    private String companyName;
    private String visitFloorNumber;
    private String visitorName;
    private String visitorPhone;
    /**
     * Has no initializer, so it stays null unless filled from outside; check for null before
     * iterating it.
     */
    private List<VisitorNewRegisterList> registerList;

    public String getValidityScope() {
        return validityScope;
    }

    public String getVisitNumber() {
        return visitNumber;
    }

    public String getVisitAuthorityDesc() {
        return visitAuthorityDesc;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getVisitDate() {
        return visitDate;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getVisitFloorNumber() {
        return visitFloorNumber;
    }

    public String getVisitorName() {
        return visitorName;
    }

    public String getVisitorPhone() {
        return visitorPhone;
    }

    public List<VisitorNewRegisterList> getRegisterList() {
        return registerList;
    }
}
