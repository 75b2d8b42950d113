/*
 * Write-only request for posting a talent: community, reward flag, title, content and images. Each
 * setter only assigns its field; the images list is kept by reference, so later changes to the
 * caller's list are still seen when the request is serialized.
 */
package com.mobile.community.bean.talent;

import com.mobile.community.bean.ImageBean;
import java.util.List;

public class SendTalentReq {
    private int communityId;
    private int isReward;
    private List<ImageBean> images;
    private String title;
    private String talentContent;

    public void setCommunityId(int communityId) {
        this.communityId = communityId;
    }

    public void setIsReward(int isReward) {
        this.isReward = isReward;
    }

    public void setImages(List<ImageBean> images) {
        this.images = images;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTalentContent(String talentContent) {
        this.talentContent = talentContent;
    }
}
