/*
 * Carries two string values, topFuncIds and cardIds, as read-write properties, with a toString
 * that prints both; nothing here splits or checks the strings, so callers get them exactly as set.
 */
package com.jalvono.configurable.model;

public class UserConfOrderResp {
    private String topFuncIds;
    private String cardIds;

    public String getTopFuncIds() {
        return topFuncIds;
    }

    public void setTopFuncIds(String topFuncIds) {
        this.topFuncIds = topFuncIds;
    }

    public String getCardIds() {
        return cardIds;
    }

    public void setCardIds(String cardIds) {
        this.cardIds = cardIds;
    }

    @Override
    public String toString() {
        return "UserConfOrderResp{" +
                "topFuncIds='" + topFuncIds + '\'' +
                ", cardIds='" + cardIds + '\'' +
                '}';
    }
}
