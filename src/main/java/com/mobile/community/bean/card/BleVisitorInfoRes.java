/*
 * Wraps the list of visitor records returned in one response and extends MockService, whose
 * getMockBean is overridden here to return null. Each nested BleVisitorInfo holds one visitor
 * authorization: room, host and visitor names and phones, visit date, validity window, status and
 * a share link. A BleVisitorInfo can move between Android components through a Parcel, via
 * writeToParcel and the Parcel constructor, which must keep the same field order, or through Java
 * serialization. The stored isExpired int is exposed to callers as a boolean.
 */
package com.mobile.community.bean.card;

import android.os.Parcel;
import android.os.Parcelable;

import com.mobile.community.mockdata.MockService;

import java.io.Serializable;
import java.util.List;

/**
 * Holds the visitor entries of one response. The entries themselves are Parcelable and
 * Serializable, and this wrapper is Serializable.
 */
public class BleVisitorInfoRes extends MockService implements Serializable {
    /**
     * Stays null until setInfos is called. getInfos hands back this same reference, so callers
     * that change the returned list change this object's contents.
     */
    private List<BleVisitorInfo> infos;

    public List<BleVisitorInfo> getInfos() {
        return infos;
    }

    public void setInfos(List<BleVisitorInfo> infos) {
        this.infos = infos;
    }

    @Override
    public String toString() {
        // The list's own toString calls each entry's BleVisitorInfo.toString, so the output nests
        // one entry string per visitor.
        return "BleVisitorInfoRes{" +
               "infos=" + infos +
               '}';
    }

    /**
     * Bean for one visitor record with the same fields offered both ways: Parcelable for Android
     * intents and bundles, and Serializable for Java object streams.
     */
    public static class BleVisitorInfo implements Parcelable, Serializable {
        private int    id;
        private String authorityNo;
        private String visitRoomAddr;
        private String audienceName;
        private String audiencePhone;
        private String visitPhone;
        private String visitName;
        private String visitDate;
        private long   expiryStartTime;
        private long   expiryEndTime;
        private int    status;
        private long   createTime;
        private long   visitRoomId;
        private String authorityUid;
        private int isExpired;// 1 means expired
        private String shareUrl;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getAuthorityNo() {
            return authorityNo;
        }

        public void setAuthorityNo(String authorityNo) {
            this.authorityNo = authorityNo;
        }

        public String getVisitRoomAddr() {
            return visitRoomAddr;
        }

        public void setVisitRoomAddr(String visitRoomAddr) {
            this.visitRoomAddr = visitRoomAddr;
        }

        public String getAudienceName() {
            return audienceName;
        }

        public void setAudienceName(String audienceName) {
            this.audienceName = audienceName;
        }

        public String getAudiencePhone() {
            return audiencePhone;
        }

        public void setAudiencePhone(String audiencePhone) {
            this.audiencePhone = audiencePhone;
        }

        public String getVisitPhone() {
            return visitPhone;
        }

        public void setVisitPhone(String visitPhone) {
            this.visitPhone = visitPhone;
        }

        public String getVisitName() {
            return visitName;
        }

        public void setVisitName(String visitName) {
            this.visitName = visitName;
        }

        public String getVisitDate() {
            return visitDate;
        }

        public void setVisitDate(String visitDate) {
            this.visitDate = visitDate;
        }

        public long getExpiryStartTime() {
            return expiryStartTime;
        }

        public void setExpiryStartTime(long expiryStartTime) {
            this.expiryStartTime = expiryStartTime;
        }

        public long getExpiryEndTime() {
            return expiryEndTime;
        }

        public void setExpiryEndTime(long expiryEndTime) {
            this.expiryEndTime = expiryEndTime;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public long getVisitRoomId() {
            return visitRoomId;
        }

        public void setVisitRoomId(long visitRoomId) {
            this.visitRoomId = visitRoomId;
        }

        public String getAuthorityUid() {
            return authorityUid;
        }

        public void setAuthorityUid(String authorityUid) {
            this.authorityUid = authorityUid;
        }

        /**
         * Maps the int flag to a boolean: only the exact value 1 gives true, so 0, 2 or -1 all
         * read as not expired. The setter takes an int while this getter returns a boolean, so the
         * raw value can be set but not read back through this pair.
         */
        public boolean getIsExpired() {
            return isExpired == 1;
        }

        public void setIsExpired(int isExpired) {
            this.isExpired = isExpired;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

        @Override
        public String toString() {
            // Lists fields from id through authorityUid; isExpired and shareUrl do not appear in
            // the output.
            return "BleVisitorInfo{" +
                   "id=" + id +
                   ", authorityNo='" + authorityNo + '\'' +
                   ", visitRoomAddr='" + visitRoomAddr + '\'' +
                   ", audienceName=" + audienceName +
                   ", audiencePhone='" + audiencePhone + '\'' +
                   ", visitPhone='" + visitPhone + '\'' +
                   ", visitName='" + visitName + '\'' +
                   ", visitDate='" + visitDate + '\'' +
                   ", expiryStartTime=" + expiryStartTime +
                   ", expiryEndTime=" + expiryEndTime +
                   ", status=" + status +
                   ", createTime=" + createTime +
                   ", visitRoomId=" + visitRoomId +
                   ", authorityUid='" + authorityUid + '\'' +
                   '}';
        }

        /**
         * Zero tells the platform the parcel holds no file descriptors or other special objects.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Leaves every field at its default, 0 for numbers and null for strings, to be filled
         * through the setters.
         */
        public BleVisitorInfo() {
        }

        /**
         * Writes all 16 fields in a fixed order that the Parcel constructor below reads back
         * position by position. A Parcel carries no field names, so adding, removing or reordering
         * a field here needs the same change in the constructor, or later values land in the wrong
         * fields. The flags argument is not used.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeString(this.authorityNo);
            dest.writeString(this.visitRoomAddr);
            dest.writeString(this.audienceName);
            dest.writeString(this.audiencePhone);
            dest.writeString(this.visitPhone);
            dest.writeString(this.visitName);
            dest.writeString(this.visitDate);
            dest.writeLong(this.expiryStartTime);
            dest.writeLong(this.expiryEndTime);
            dest.writeInt(this.status);
            dest.writeLong(this.createTime);
            dest.writeLong(this.visitRoomId);
            dest.writeString(this.authorityUid);
            // Written as the raw int rather than the boolean from getIsExpired, so values other
            // than 0 and 1 come back unchanged.
            dest.writeInt(this.isExpired);
            dest.writeString(this.shareUrl);
        }

        /**
         * Reads the fields in exactly the order writeToParcel wrote them. For example,
         * expiryStartTime is the first long after the seventh string, so inserting an extra string
         * write before it would shift every following read.
         */
        protected BleVisitorInfo(Parcel in) {
            this.id = in.readInt();
            this.authorityNo = in.readString();
            this.visitRoomAddr = in.readString();
            this.audienceName = in.readString();
            this.audiencePhone = in.readString();
            this.visitPhone = in.readString();
            this.visitName = in.readString();
            this.visitDate = in.readString();
            this.expiryStartTime = in.readLong();
            this.expiryEndTime = in.readLong();
            this.status = in.readInt();
            this.createTime = in.readLong();
            this.visitRoomId = in.readLong();
            this.authorityUid = in.readString();
            this.isExpired = in.readInt();
            this.shareUrl = in.readString();
        }

        /**
         * Android rebuilds Parcelable objects through a public static field that must be named
         * CREATOR, so renaming this field breaks unparceling.
         */
        public static final Creator<BleVisitorInfo> CREATOR = new Creator<BleVisitorInfo>() {
            @Override
            public BleVisitorInfo createFromParcel(Parcel source) {
                return new BleVisitorInfo(source);
            }

            @Override
            public BleVisitorInfo[] newArray(int size) {
                // Returns an array of nulls of the requested size, which the Parcel fills when
                // reading an array of visitor records.
                return new BleVisitorInfo[size];
            }
        };
    }

    @Override
    public Object getMockBean() {
        // Supplies no mock object, so this response has no built-in test data.
        return null;
    }
}
