/*
 * Request for the ad-click service: the caller sets the ad id and code.
 */
package com.mobile.community.bean.ad;

import com.mobile.community.bean.BaseBeanReq;

public class AdStatisticsReq extends BaseBeanReq {
    private int adId;
    private String code;

    public void setAdId(int adId) {
        this.adId = adId;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Overrides BaseBeanReq to return the fixed click method name.
     */
    @Override
    public String getMethodFromChild() {
        return "base.AdvertisementService.adClick";
    }
}
