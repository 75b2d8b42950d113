/*
 * One balance record: description and trade time as text, and amount and amountFlow as separate
 * ints that this class never combines.
 */
package com.mobile.community.bean.activity;

public class BalanceDetailInfo {
    private String description;
    private String tradeTime;
    private int amountFlow;
    private int amount;

    public String getDescription() {
        return description;
    }

    public String getTradeTime() {
        return tradeTime;
    }

    public int getAmountFlow() {
        return amountFlow;
    }

    public int getAmount() {
        return amount;
    }
}
