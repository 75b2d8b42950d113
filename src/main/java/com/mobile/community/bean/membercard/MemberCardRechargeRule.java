package com.mobile.community.bean.membercard;

public class MemberCardRechargeRule implements Comparable<MemberCardRechargeRule> {
    private int chargeAmount;
    private int giveAmount;

    public int getChargeAmount() {
        return chargeAmount;
    }

    public int getGiveAmount() {
        return giveAmount;
    }

    /**
     * Ascending by the amount to charge, so the last rule the amount reaches gives the bonus.
     */
    @Override
    public int compareTo(MemberCardRechargeRule another) {
        return Integer.compare(chargeAmount, another.chargeAmount);
    }
}
