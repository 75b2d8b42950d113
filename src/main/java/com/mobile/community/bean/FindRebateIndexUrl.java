/*
 * Response carrying only the URL of the rebate activity index page; it is null when absent.
 */
package com.mobile.community.bean;

/**
 * FindRebateIndexUrl
 * 超市返利活动首页URL
 */
public class FindRebateIndexUrl {
    private String rebateIndexUrl;

    public String getRebateIndexUrl() {
        return rebateIndexUrl;
    }

    public void setRebateIndexUrl(String rebateIndexUrl) {
        this.rebateIndexUrl = rebateIndexUrl;
    }
}
