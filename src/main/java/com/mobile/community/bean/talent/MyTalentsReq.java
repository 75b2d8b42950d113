/*
 * Paging request with write-only pageIndex and pageSize; both stay 0 unless their setters run.
 */
package com.mobile.community.bean.talent;

public class MyTalentsReq {
    private int pageIndex;
    private int pageSize;

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
