/*
 * Holds a list of ad slots, each an AdInfo keyed by a code string and carrying a list of
 * AdvertisementInfo entries; AdManager picks slots by comparing that code. AdInfo and
 * AdvertisementInfo are Parcelable, and AdInfo writes its list so each entry goes through
 * AdvertisementInfo's own writeToParcel, while AdResp itself is not Parcelable. AdvertisementInfo
 * also implements IBannerEntity, exposing its title, subtitle, image URL and content through that
 * interface.
 */
package com.jalvono.advertisement.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalvono.commonmodel.IBannerEntity;

import java.util.ArrayList;
import java.util.List;

public class AdResp {

    /**
     * May be null, and may hold null entries; AdManager checks both before use.
     */
    private List<AdInfo> infos;

    public List<AdInfo> getInfos() {
        return infos;
    }

    public void setInfos(List<AdInfo> infos) {
        this.infos = infos;
    }

    public static class AdInfo implements Parcelable {
        /**
         * Compared by AdManager against the AdManager.AD_TAG codes to pick the slot.
         */
        private String code;
        private List<AdvertisementInfo> advertisementInfo;
        /**
         * 0 is read as unset; see getAdHeight.
         */
        private int adHeight;


        public AdInfo() {
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public List<AdvertisementInfo> getAdvertisementInfo() {
            return advertisementInfo;
        }

        public void setAdvertisementInfo(List<AdvertisementInfo> advertisementInfo) {
            this.advertisementInfo = advertisementInfo;
        }

        public int getAdHeight() {
            // Zero is replaced by 76 and stored, so this getter changes state: after any call the
            // field is 76, and writeToParcel then writes 76 instead of 0. A negative height is
            // returned unchanged.
            if(adHeight == 0){
                adHeight = 76;
            }
            return adHeight;
        }

        public void setAdHeight(int adHeight) {
            this.adHeight = adHeight;
        }

        @Override
        public String toString() {
            // adHeight is left out of this text.
            return "AdInfo{" +
                    "code='" + code + '\'' +
                    ", advertisementInfo=" + advertisementInfo +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Field order here must match AdInfo(Parcel): code, list, then height.
            dest.writeString(this.code);
            // writeList stores each element with its class name and Parcelable data; a null list
            // is written as a -1 length.
            dest.writeList(this.advertisementInfo);
            dest.writeInt(this.adHeight);
        }

        protected AdInfo(Parcel in) {
            this.code = in.readString();
            // readList fills an existing list, so one is created first; when a null list was
            // written nothing is read and the result is an empty list, not null.
            this.advertisementInfo = new ArrayList<AdvertisementInfo>();
            in.readList(this.advertisementInfo, AdvertisementInfo.class.getClassLoader());
            this.adHeight = in.readInt();
        }

        /**
         * Android finds this field by its exact name CREATOR when unparcelling an AdInfo,
         * including the one inside AdItem.
         */
        public static final Creator<AdInfo> CREATOR = new Creator<AdInfo>() {
            @Override
            public AdInfo createFromParcel(Parcel source) {
                return new AdInfo(source);
            }

            @Override
            public AdInfo[] newArray(int size) {
                return new AdInfo[size];
            }
        };
    }

    /**
     * One ad within a slot; AdManager uses only imageUrl and endTime, and the other fields are
     * carried through getters, toString and the Parcel.
     */
    public static class AdvertisementInfo implements IBannerEntity, Parcelable {
        private int adId;

        private String imageUrl;
        private String linkType;
        private String webLinkurl;
        private String linkPageCode;
        private String params;
        private String code;
        private String advertisingText;
        private String advertisingContent;
        /**
         * Checked by AdManager only when nonzero; 0 means no end check.
         */
        private long endTime;

        private String title;
        private String subTitle;
        private String introduction;
        private String remark;


        public int getAdId() {
            return adId;
        }

        public void setAdId(int adId) {
            this.adId = adId;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getLinkType() {
            return linkType;
        }

        public void setLinkType(String linkType) {
            this.linkType = linkType;
        }

        public String getWebLinkurl() {
            return webLinkurl;
        }

        public void setWebLinkurl(String webLinkurl) {
            this.webLinkurl = webLinkurl;
        }

        public String getLinkPageCode() {
            return linkPageCode;
        }

        public void setLinkPageCode(String linkPageCode) {
            this.linkPageCode = linkPageCode;
        }

        public String getParams() {
            return params;
        }

        public void setParams(String params) {
            this.params = params;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getAdvertisingText() {
            return advertisingText;
        }

        public void setAdvertisingText(String advertisingText) {
            this.advertisingText = advertisingText;
        }

        /**
         * No setter exists for advertisingContent in this class; the Parcel constructor is the
         * only place here that assigns it.
         */
        public String getAdvertisingContent() {
            return advertisingContent;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }


        /**
         * The IBannerEntity methods return the same fields as the plain getters: getAdTitle and
         * getTitle both return title, getImgUrl matches getImageUrl, and geContent matches
         * getAdvertisingContent.
         */
        @Override
        public String getAdSubTitle() {
            return subTitle;
        }

        @Override
        public String getAdTitle() {
            return title;
        }

        public String getTitle() {
            return title;
        }

        @Override
        public String getImgUrl() {
            return imageUrl;
        }

        @Override
        public String geContent() {
            return advertisingContent;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public String getIntroduction() {
            return introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        @Override
        public String toString() {
            // title, subTitle, introduction and remark are left out of this text.
            return "AdvertisementInfo{" +
                    "adId=" + adId +
                    ", imageUrl='" + imageUrl + '\'' +
                    ", linkType='" + linkType + '\'' +
                    ", webLinkurl='" + webLinkurl + '\'' +
                    ", linkPageCode='" + linkPageCode + '\'' +
                    ", params='" + params + '\'' +
                    ", code='" + code + '\'' +
                    ", advertisingText='" + advertisingText + '\'' +
                    ", advertisingContent='" + advertisingContent + '\'' +
                    ", endTime=" + endTime +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * All fields cross a Parcel.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // AdvertisementInfo(Parcel) reads back in exactly this order, with endTime between
            // advertisingText and advertisingContent unlike the field declarations, so any new
            // field must go at the same position in both methods.
            dest.writeInt(this.adId);
            dest.writeString(this.imageUrl);
            dest.writeString(this.linkType);
            dest.writeString(this.webLinkurl);
            dest.writeString(this.linkPageCode);
            dest.writeString(this.params);
            dest.writeString(this.code);
            dest.writeString(this.advertisingText);
            dest.writeLong(this.endTime);
            dest.writeString(this.advertisingContent);
            dest.writeString(this.title);
            dest.writeString(this.subTitle);
            dest.writeString(this.introduction);
            dest.writeString(this.remark);
        }

        public AdvertisementInfo() {
        }

        protected AdvertisementInfo(Parcel in) {
            this.adId = in.readInt();
            this.imageUrl = in.readString();
            this.linkType = in.readString();
            this.webLinkurl = in.readString();
            this.linkPageCode = in.readString();
            this.params = in.readString();
            this.code = in.readString();
            this.advertisingText = in.readString();
            // Read between advertisingText and advertisingContent to mirror writeToParcel; reading
            // it after advertisingContent would shift every later value.
            this.endTime = in.readLong();
            this.advertisingContent = in.readString();
            this.title = in.readString();
            this.subTitle = in.readString();
            this.introduction = in.readString();
            this.remark = in.readString();
        }

        /**
         * Used by the readList call in AdInfo(Parcel), through the class loader passed there, to
         * rebuild each list element.
         */
        public static final Creator<AdvertisementInfo> CREATOR = new Creator<AdvertisementInfo>() {
            @Override
            public AdvertisementInfo createFromParcel(Parcel source) {
                return new AdvertisementInfo(source);
            }

            @Override
            public AdvertisementInfo[] newArray(int size) {
                return new AdvertisementInfo[size];
            }
        };
    }
}
