/*
 * Holds start data with maxAmount, randAmount, portrait, nickname and message, all read-only here.
 * Both amounts are ints.
 */
package com.mobile.community.bean;

public class RewardInitRes {
    private int maxAmount;
    private String portrait;
    private String nickname;
    private int randAmount;
    private String message;

    public int getMaxAmount() {
        return maxAmount;
    }

    public String getPortrait() {
        return portrait;
    }

    public String getNickname() {
        return nickname;
    }

    public int getRandAmount() {
        return randAmount;
    }

    public String getMessage() {
        return message;
    }
}
