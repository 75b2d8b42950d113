/*
 * Extends the shared result response with one extra string, reqSN, read and written through plain
 * accessors.
 */
package com.mobile.community.bean.activity;

import com.mobile.community.bean.BaseReslutRes;

public class PropertyEntrustSignCode extends BaseReslutRes {

    private String reqSN;

    public String getReqSN() {
        return reqSN;
    }

    public void setReqSN(String reqSN) {
        this.reqSN = reqSN;
    }
}
