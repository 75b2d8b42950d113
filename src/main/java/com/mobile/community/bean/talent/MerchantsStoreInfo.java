/*
 * Read-only store record of a name and default image URL, filled reflectively.
 */
package com.mobile.community.bean.talent;

public class MerchantsStoreInfo {
    private String defaultImgurl;
    private String name;

    public String getDefaultImgurl() {
        return defaultImgurl;
    }

    public String getName() {
        return name;
    }
}
