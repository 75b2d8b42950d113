/*
 * Response with a result code, a result message and the VisitorNewAuthCompanyInfo. Compare
 * DoorCardRes, which spells its message field result_Msg.
 */
package com.mobile.community.bean.card;

public class VisitorNewAuthCompanyResp {
    private int result_code;
    private VisitorNewAuthCompanyInfo companyInfo;
    private String result_msg;

    public int getResult_code() {
        return result_code;
    }

    public VisitorNewAuthCompanyInfo getCompanyInfo() {
        return companyInfo;
    }

    public String getResult_msg() {
        return result_msg;
    }
}
