/*
 * Full view of one activity: images, creator, content, share url, place, times, counts and an
 * apply flag. It also holds an ApplyRule of six required flags, for name, age, phone, id card,
 * romno and sex. Only applyFlag has a setter, so it is the one value that can be changed after the
 * object is filled. ApplyRule is Parcelable on its own while ActivityDetail is not, so the rule
 * can be passed between Android components without the rest of the detail.
 */
package com.mobile.community.bean.activity;

import android.os.Parcel;
import android.os.Parcelable;
import com.mobile.community.bean.BaseImageBean;
import java.util.List;

public class ActivityDetail {
    private List<ActivityDetail.Images> images;
    private String creator;
    private String activityContent;
    private String shareUrl;
    private ApplyRule applyRule;
    private String name;
    private String contactNumber;
    /**
     * Coordinates are kept as strings here, so parse them before using them as numbers.
     */
    private String locationY;
    private String locationX;
    private String locationName;
    private String time;
    /**
     * applyCloseTime and time are plain text; nothing here compares them or checks whether
     * applying has closed.
     */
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


    /**
     * Each required field is an int flag rather than a boolean; a rule built with the no-arg
     * constructor has all six at 0.
     */
    public static class ApplyRule implements Parcelable {
        private int requiredName;
        private int requiredAge;
        private int requiredPhone;
        private int requiredIdcard;
        private int requiredRomno;
        private int requiredSex;

        public ApplyRule() {
        }

        /**
         * Reads the six ints in the same order writeToParcel writes them; changing one order
         * without the other puts each flag in the wrong field.
         */
        protected ApplyRule(Parcel in) {
            requiredName = in.readInt();
            requiredAge = in.readInt();
            requiredPhone = in.readInt();
            requiredIdcard = in.readInt();
            requiredRomno = in.readInt();
            requiredSex = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(requiredName);
            dest.writeInt(requiredAge);
            dest.writeInt(requiredPhone);
            dest.writeInt(requiredIdcard);
            dest.writeInt(requiredRomno);
            dest.writeInt(requiredSex);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android finds this CREATOR by name when unparcelling; newArray only allocates an array
         * of nulls.
         */
        public static final Creator<ApplyRule> CREATOR = new Creator<ApplyRule>() {
            @Override
            public ApplyRule createFromParcel(Parcel in) {
                return new ApplyRule(in);
            }

            @Override
            public ApplyRule[] newArray(int size) {
                return new ApplyRule[size];
            }
        };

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

    /**
     * Overrides getUrl to return tempUrl, so code that reads these images through BaseImageBean
     * gets tempUrl; getTempUrl returns the same value.
     */
    public static class Images extends BaseImageBean {
        private String tempUrl;

        public String getTempUrl() {
            return tempUrl;
        }

        @Override
        public String getUrl() {
            return tempUrl;
        }
    }
}
