/*
 * Extends the older ad bean with a code, page link, text and params, and converts an ad into a
 * ConfigFunction.
 */
package com.mobile.community.bean.ad;

import com.mobile.community.bean.config.ConfigFunction;

/**
 * Ad of the newer ad service: the older AdvertisementInfo plus its code, page link and text.
 */
public class AdvertisementInfo extends com.mobile.community.bean.AdvertisementInfo {
    private String code;
    private String linkPageCode;
    private String advertisingText;
    /**
     * params has no getter; it only reaches callers through change2ConfigFunction.
     */
    private String params;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getLinkPageCode() {
        return linkPageCode;
    }

    public String getAdvertisingText() {
        return advertisingText;
    }

    /**
     * Copies both the H5 URL and the page code, then blanks the one the link type does not use:
     * type 1 keeps only the H5 URL, type 2 keeps only the page code, and any other type keeps
     * both.
     */
    public ConfigFunction change2ConfigFunction() {
        ConfigFunction function = new ConfigFunction();
        function.setH5Url(getWebLinkurl());
        function.setLinkPageCode(linkPageCode);
        function.setAdCode(code);
        function.setAdId(getAdId());
        if (getLinkType() == 1) { //H5链接
            function.setLinkPageCode("");
        } else if (getLinkType() == 2) { //原生页面链接
            function.setH5Url("");
        }
        function.setParams(params);
        return function;
    }
}
