/*
 * Write-only list query combining community, paging, a sortType code and a searchKey. Each setter
 * only assigns its field; skipped int fields stay 0 and an unset searchKey stays null.
 */
package com.mobile.community.bean.talent;

public class TalentsReq {
    private int communityId;
    private int pageIndex;
    private int pageSize;
    private int sortType;
    private String searchKey;

    public void setCommunityId(int communityId) {
        this.communityId = communityId;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }
}
