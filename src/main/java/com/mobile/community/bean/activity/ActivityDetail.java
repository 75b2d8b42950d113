package com.mobile.community.bean.activity;

import java.util.List;

public class ActivityDetail {
    private List<ActivityDetail.Images> images;
    private String creator;
    private String activityContent;
    private String shareUrl;
    private ApplyRule applyRule;
    private String name;
    private String contactNumber;
    private String locationY;
    private String locationX;
    private String locationName;
    private String time;
    private String applyCloseTime;
    private int applyCount;
    private int reviewCount;
    private int applyFlag;

    public List<ActivityDetail.Images> getImages() {
        return images;
    }

    public String getCreator() {
        return creator;
    }

    public String getActivityContent() {
        return activityContent;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public ApplyRule getApplyRule() {
        return applyRule;
    }

    public String getName() {
        return name;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public String getLocationY() {
        return locationY;
    }

    public String getLocationX() {
        return locationX;
    }

    public String getLocationName() {
        return locationName;
    }

    public String getTime() {
        return time;
    }

    public String getApplyCloseTime() {
        return applyCloseTime;
    }

    public int getApplyCount() {
        return applyCount;
    }

    public int getReviewCount() {
        return reviewCount;
    }

    public int getApplyFlag() {
        return applyFlag;
    }

    public void setApplyFlag(int applyFlag) {
        this.applyFlag = applyFlag;
    }


    public static class ApplyRule {
        private int requiredName;
        private int requiredAge;
        private int requiredPhone;
        private int requiredIdcard;
        private int requiredRomno;
        private int requiredSex;

        public int getRequiredName() {
            return requiredName;
        }

        public int getRequiredAge() {
            return requiredAge;
        }

        public int getRequiredPhone() {
            return requiredPhone;
        }

        public int getRequiredIdcard() {
            return requiredIdcard;
        }

        public int getRequiredRomno() {
            return requiredRomno;
        }

        public int getRequiredSex() {
            return requiredSex;
        }
    }

    public static class Images {
        private String tempUrl;

        public String getTempUrl() {
            return tempUrl;
        }
    }
}
