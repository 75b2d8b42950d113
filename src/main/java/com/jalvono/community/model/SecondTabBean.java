package com.jalvono.community.model;

import com.jalvono.configurable.model.ConfigFunction;

/**
 * Holds the icons, title and ConfigFunction for a second-level tab, plus the page code of its
 * parent tab. getFunctionCode reads the link page code from the function.
 */
public class SecondTabBean {

    private String defaultIcon;
    private String centerTitle;
    private String selIcon;
    private ConfigFunction function;
    private String parentPageCode;

    public String getParentPageCode() {
        return parentPageCode;
    }

    public void setParentPageCode(String parentPageCode) {
        this.parentPageCode = parentPageCode;
    }


    public String getCenterTitle() {
        return centerTitle;
    }

    public void setCenterTitle(String centerTitle) {
        this.centerTitle = centerTitle;
    }

    public String getDefaultIcon() {
        return defaultIcon;
    }

    public void setDefaultIcon(String defaultIcon) {
        this.defaultIcon = defaultIcon;
    }

    public String getSelIcon() {
        return selIcon;
    }

    public void setSelIcon(String selIcon) {
        this.selIcon = selIcon;
    }

    public ConfigFunction getFunction() {
        return function;
    }

    public void setFunction(ConfigFunction function) {
        this.function = function;
    }

    public String getFunctionCode(){
        // Returns the function's link page code, or an empty string when no function is set, so
        // callers do not need their own null check.
        if (function != null) return function.getLinkPageCode();
        return "";
    }
}
