/*
 * Response for the discover activities list: a list of InfosBean entries and an optional ActBean
 * image. showAd decides from the image url whether an ad is present.
 */
package com.mobile.community.bean.activity;

import android.text.TextUtils;
import java.util.List;

public class DiscoverActivitiesInfoRes {
    private List<DiscoverActivitiesInfoRes.InfosBean> infos;
    private DiscoverActivitiesInfoRes.ActBean act;

    public List<DiscoverActivitiesInfoRes.InfosBean> getInfos() {
        return infos;
    }

    public DiscoverActivitiesInfoRes.ActBean getAct() {
        return act;
    }

    /**
     * True only when act exists and its imgUrl is neither null nor empty. For example, an act with
     * imgUrl "" gives false, and a missing act gives false without calling getImgUrl.
     */
    public boolean showAd() {
        return act != null && !TextUtils.isEmpty(act.getImgUrl());
    }


    public static class ActBean {
        private String imgUrl;

        public String getImgUrl() {
            return imgUrl;
        }
    }

    public static class InfosBean {
        private String activityName;
        private String locationName;
        private String statusStr;
        private int likeCount;
        private int applyCount;
        private List<String> imgUrls;
        /**
         * likeFlag is an int, and likeCount and applyCount are stored as given, not computed from
         * anything here.
         */
        private int likeFlag;
        private String activityDetailUrl;

        public String getActivityName() {
            return activityName;
        }

        public String getLocationName() {
            return locationName;
        }

        public String getStatusStr() {
            return statusStr;
        }

        public int getLikeCount() {
            return likeCount;
        }

        public int getApplyCount() {
            return applyCount;
        }

        public List<String> getImgUrls() {
            return imgUrls;
        }

        public int getLikeFlag() {
            return likeFlag;
        }

        public String getActivityDetailUrl() {
            return activityDetailUrl;
        }
    }
}
