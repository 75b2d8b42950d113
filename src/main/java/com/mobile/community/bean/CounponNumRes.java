/*
 * Three string values named status2, status3 and ALL, read through getters.
 */
package com.mobile.community.bean;

public class CounponNumRes {
    private String status2;
    private String status3;
    private String ALL;

    public String getStatus2() {
        return status2;
    }

    public String getStatus3() {
        return status3;
    }

    public String getALL() {
        return ALL;
    }
}
