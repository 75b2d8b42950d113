package com.mobile.community.bean.ad;

public class AdStatisticsReq {
    private String methodFromChild;
    private int adId;
    private String code;

    public String getMethodFromChild() {
        return methodFromChild;
    }

    public void setAdId(int adId) {
        this.adId = adId;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
