package com.mobile.community.bean.talent;

import com.mobile.community.bean.ImageBean;
import java.util.List;

public class SendTalentReq {
    private int communityId;
    private int isReward;
    private List<ImageBean> images;

    public void setCommunityId(int communityId) {
        this.communityId = communityId;
    }

    public void setIsReward(int isReward) {
        this.isReward = isReward;
    }

    public void setImages(List<ImageBean> images) {
        this.images = images;
    }
}
