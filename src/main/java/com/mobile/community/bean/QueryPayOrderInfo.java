/*
 * Carries two int amounts, totalBalanceAmount and rebateAmount, and a rebateIndexUrl string; the
 * accessors store and return them without conversion or checks.
 */
package com.mobile.community.bean;

public class QueryPayOrderInfo {
    
    /**
     * Until their setters run, these fields hold 0, 0 and null.
     */
    private int totalBalanceAmount;
    private int rebateAmount;
    private String rebateIndexUrl;
    
    
    public int getTotalBalanceAmount() {
        return totalBalanceAmount;
    }
    public void setTotalBalanceAmount(int totalBalanceAmount) {
        this.totalBalanceAmount = totalBalanceAmount;
    }
    public int getRebateAmount() {
        return rebateAmount;
    }
    public void setRebateAmount(int rebateAmount) {
        this.rebateAmount = rebateAmount;
    }
    public String getRebateIndexUrl() {
        return rebateIndexUrl;
    }
    public void setRebateIndexUrl(String rebateIndexUrl) {
        this.rebateIndexUrl = rebateIndexUrl;
    }
}
