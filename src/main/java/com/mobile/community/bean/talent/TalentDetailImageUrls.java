/*
 * Image entry whose getUrl returns tempUrl, so code calling BaseImageBean.getUrl receives tempUrl.
 */
package com.mobile.community.bean.talent;

import com.mobile.community.bean.BaseImageBean;

public class TalentDetailImageUrls extends BaseImageBean {
    private String tempUrl;

    public String getTempUrl() {
        return tempUrl;
    }

    @Override
    public String getUrl() {
        return tempUrl;
    }
}
