/*
 * One member card trade row with give, charge and consume amounts as longs, an int trade type and
 * a trade time. The sectionHeader flag and sectionHeaderTime let the same type also stand for a
 * section header row.
 */
package com.mobile.community.bean.membercard;

public class MemberCardTrade {
    /**
     * Set only through its setter; nothing here derives it from tradeTime.
     */
    private long sectionHeaderTime;
    private long giveAmount;
    /**
     * Trade type and trade time have getters but no setters, unlike the amounts and header fields.
     */
    private int tradeType;
    private long chargeAmount;
    private long consumeAmount;
    private long tradeTime;
    private boolean sectionHeader;

    public long getSectionHeaderTime() {
        return sectionHeaderTime;
    }

    public void setSectionHeaderTime(long sectionHeaderTime) {
        this.sectionHeaderTime = sectionHeaderTime;
    }

    public long getGiveAmount() {
        return giveAmount;
    }

    public void setGiveAmount(long giveAmount) {
        this.giveAmount = giveAmount;
    }

    public int getTradeType() {
        return tradeType;
    }

    public long getChargeAmount() {
        return chargeAmount;
    }

    public void setChargeAmount(long chargeAmount) {
        this.chargeAmount = chargeAmount;
    }

    public long getConsumeAmount() {
        return consumeAmount;
    }

    public void setConsumeAmount(long consumeAmount) {
        this.consumeAmount = consumeAmount;
    }

    public long getTradeTime() {
        return tradeTime;
    }

    public boolean isSectionHeader() {
        return sectionHeader;
    }

    public void setSectionHeader(boolean sectionHeader) {
        this.sectionHeader = sectionHeader;
    }
}
