package com.mobile.community.bean.membercard;

public class MemberCardRechargeRule {
    private int chargeAmount;
    private int giveAmount;

    public int getChargeAmount() {
        return chargeAmount;
    }

    public int getGiveAmount() {
        return giveAmount;
    }
}
