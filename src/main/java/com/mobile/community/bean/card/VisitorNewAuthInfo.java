/*
 * One visitor authorization: description, visitor name, visit date as a String, an int status and
 * the authority number.
 */
package com.mobile.community.bean.card;

public class VisitorNewAuthInfo {
    private String visitAuthorityDesc;
    private String visitorName;
    private String visitDate;
    /**
     * status is an int code that this class does not interpret.
     */
    private int status;
    private String authorityNo;

    public String getVisitAuthorityDesc() {
        return visitAuthorityDesc;
    }

    public String getVisitorName() {
        return visitorName;
    }

    public String getVisitDate() {
        return visitDate;
    }

    public int getStatus() {
        return status;
    }

    public String getAuthorityNo() {
        return authorityNo;
    }
}
