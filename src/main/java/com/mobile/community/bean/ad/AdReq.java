/*
 * Request body naming a fixed ad-listing service method and the community whose ads are wanted.
 */
package com.mobile.community.bean.ad;

public class AdReq {
    /**
     * Preset and without setter, so every instance names the same service method.
     */
    private String method = "base.AdvertisementService.advertisements";
    private int communityId;

    public String getMethod() {
        return method;
    }

    public void setCommunityId(int communityId) {
        this.communityId = communityId;
    }
}
