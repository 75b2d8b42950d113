/*
 * Response holding a list of benefit entries, each with a read-only detail url, title, like count,
 * image url list and int like flag. Both the outer list and each imgs list stay null until filled.
 */
package com.mobile.community.bean.activity;

import java.util.List;

public class DiscoverBenefitInfoRes {
    private List<DiscoverBenefitInfoRes.InfosBean> infos;

    public List<DiscoverBenefitInfoRes.InfosBean> getInfos() {
        return infos;
    }


    public static class InfosBean {
        private String detailUrl;
        private String title;
        private int likeCount;
        private List<String> imgs;
        private int likeFlag;

        public String getDetailUrl() {
            return detailUrl;
        }

        public String getTitle() {
            return title;
        }

        public int getLikeCount() {
            return likeCount;
        }

        public List<String> getImgs() {
            return imgs;
        }

        public int getLikeFlag() {
            return likeFlag;
        }
    }
}
