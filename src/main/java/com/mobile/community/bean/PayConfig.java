/*
 * Groups payType and mode strings with a nested PayMiniConfig, which stays null unless filled from
 * outside.
 */
package com.mobile.community.bean;

public class PayConfig {
    private PayMiniConfig minConfig;
    private String payType;
    private String mode;

    public PayMiniConfig getMinConfig() {
        return minConfig;
    }

    public String getPayType() {
        return payType;
    }

    public String getMode() {
        return mode;
    }
}
