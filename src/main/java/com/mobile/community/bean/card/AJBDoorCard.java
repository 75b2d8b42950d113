/*
 * Carries a text result code, a message and a list of door card entries, and lets the whole set be
 * flattened into an Android Parcel and rebuilt. AJBDoorCard writes its list with writeTypedList,
 * which calls each AJBDoorCardBean.writeToParcel, and reads it back with createTypedArrayList
 * using the bean's CREATOR. A Parcel holds values by position with no field names. Each write and
 * read pair must therefore handle the same fields in the same order with the same types, and a new
 * field has to be added at the same position in both.
 */
package com.mobile.community.bean.card;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class AJBDoorCard implements Parcelable {
    /**
     * The result code is a String here, so callers compare it as text rather than as a number.
     */
    private String result_code;
    private String result_Msg;
    /**
     * Null until it is set or read back from a Parcel.
     */
    private List<AJBDoorCardBean> contents;

    public List<AJBDoorCardBean> getContents() {
        return contents;
    }

    public String getResult_code() {
        return result_code;
    }

    public void setResult_code(String result_code) {
        this.result_code = result_code;
    }

    public String getResult_Msg() {
        return result_Msg;
    }

    public void setResult_Msg(String result_Msg) {
        this.result_Msg = result_Msg;
    }

    public void setContents(List<AJBDoorCardBean> doorCardBeans) {
        this.contents = doorCardBeans;
    }


    /**
     * One door card entry. Its Parcel layout is its 25 fields, written and read in the order they
     * are declared.
     */
    public static class AJBDoorCardBean implements Parcelable {

        private String uid;    //编号
        private long createTime;
        private String guestName;  //姓名
        private int operateType;
        private long updateTime; //最后更新时间
        private String type;
        private long endTime; //有效期结束时间
        private String ajbCommunityCode;
        /**
         * An int rather than a boolean, so it travels through writeInt and readInt and comes back
         * as the same int.
         */
        private int isQr; // 是否生成二维码
        private long startTime;
        private int id;
        private int times;
        private String guestPhone;
        private String roomName;
        private String qrCode;  //二维码字符串
        private String tempCode;  //临时码字符串
        private long validTime;
        private String communityPhone;
        private String shareUrl;
        private String roomCode;
        private String ajbHouseCode;
        private String communityName;
        private String tempId;
        private int communityId;
        private int status;

        public String getUid() {
            return uid;
        }

        public String getQrCode() {
            return qrCode;
        }

        public void setQrCode(String qrCode) {
            this.qrCode = qrCode;
        }

        public String getTempCode() {
            return tempCode;
        }

        public void setTempCode(String tempCode) {
            this.tempCode = tempCode;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public String getGuestName() {
            return guestName;
        }

        public void setGuestName(String guestName) {
            this.guestName = guestName;
        }

        public int getOperateType() {
            return operateType;
        }

        public void setOperateType(int operateType) {
            this.operateType = operateType;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public String getAjbCommunityCode() {
            return ajbCommunityCode;
        }

        public void setAjbCommunityCode(String ajbCommunityCode) {
            this.ajbCommunityCode = ajbCommunityCode;
        }

        public int getIsQr() {
            return isQr;
        }

        public void setIsQr(int isQr) {
            this.isQr = isQr;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getTimes() {
            return times;
        }

        public void setTimes(int times) {
            this.times = times;
        }

        public String getGuestPhone() {
            return guestPhone;
        }

        public void setGuestPhone(String guestPhone) {
            this.guestPhone = guestPhone;
        }

        public String getRoomName() {
            return roomName;
        }

        public void setRoomName(String roomName) {
            this.roomName = roomName;
        }

        public long getValidTime() {
            return validTime;
        }

        public void setValidTime(long validTime) {
            this.validTime = validTime;
        }

        public String getCommunityPhone() {
            return communityPhone;
        }

        public void setCommunityPhone(String communityPhone) {
            this.communityPhone = communityPhone;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

        public String getRoomCode() {
            return roomCode;
        }

        public void setRoomCode(String roomCode) {
            this.roomCode = roomCode;
        }

        public String getAjbHouseCode() {
            return ajbHouseCode;
        }

        public void setAjbHouseCode(String ajbHouseCode) {
            this.ajbHouseCode = ajbHouseCode;
        }

        public String getCommunityName() {
            return communityName;
        }

        public void setCommunityName(String communityName) {
            this.communityName = communityName;
        }

        public String getTempId() {
            return tempId;
        }

        public void setTempId(String tempId) {
            this.tempId = tempId;
        }

        public int getCommunityId() {
            return communityId;
        }

        public void setCommunityId(int communityId) {
            this.communityId = communityId;
        }

        /**
         * This explicit no-arg constructor is required because declaring the Parcel constructor
         * removes Java's default one. Entries built here start with every field at 0 or null.
         */
        public AJBDoorCardBean() {
        }

        /**
         * Returns 0 because none of the fields is a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes all 25 fields with one call each: writeString for the 14 Strings (null is
         * allowed), writeLong for the 5 long times and writeInt for the 6 ints. The flags argument
         * is not used.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // This sequence is the wire format. For example, if the constructor read createTime
            // before uid, it would take the string slot as a long and shift every later field onto
            // the wrong value.
            dest.writeString(this.uid);
            dest.writeLong(this.createTime);
            dest.writeString(this.guestName);
            dest.writeInt(this.operateType);
            dest.writeLong(this.updateTime);
            dest.writeString(this.type);
            dest.writeLong(this.endTime);
            dest.writeString(this.ajbCommunityCode);
            dest.writeInt(this.isQr);
            dest.writeLong(this.startTime);
            dest.writeInt(this.id);
            dest.writeInt(this.times);
            dest.writeString(this.guestPhone);
            dest.writeString(this.roomName);
            dest.writeString(this.qrCode);
            dest.writeString(this.tempCode);
            dest.writeLong(this.validTime);
            dest.writeString(this.communityPhone);
            dest.writeString(this.shareUrl);
            dest.writeString(this.roomCode);
            dest.writeString(this.ajbHouseCode);
            dest.writeString(this.communityName);
            dest.writeString(this.tempId);
            dest.writeInt(this.communityId);
            // status is written last, so any field appended after it must also be read after
            // status in the constructor below.
            dest.writeInt(this.status);
        }

        /**
         * Rebuilds an entry by reading the same 25 values in exactly the order writeToParcel wrote
         * them. A skipped or reordered read shifts every later field. It is protected, so outside
         * code goes through CREATOR.
         */
        protected AJBDoorCardBean(Parcel in) {
            this.uid = in.readString();
            this.createTime = in.readLong();
            this.guestName = in.readString();
            this.operateType = in.readInt();
            this.updateTime = in.readLong();
            this.type = in.readString();
            this.endTime = in.readLong();
            this.ajbCommunityCode = in.readString();
            this.isQr = in.readInt();
            this.startTime = in.readLong();
            this.id = in.readInt();
            this.times = in.readInt();
            this.guestPhone = in.readString();
            this.roomName = in.readString();
            this.qrCode = in.readString();
            this.tempCode = in.readString();
            this.validTime = in.readLong();
            this.communityPhone = in.readString();
            this.shareUrl = in.readString();
            this.roomCode = in.readString();
            this.ajbHouseCode = in.readString();
            this.communityName = in.readString();
            this.tempId = in.readString();
            this.communityId = in.readInt();
            this.status = in.readInt();
        }

        /**
         * Android looks up this public static CREATOR field by name to rebuild entries.
         * createFromParcel delegates to the Parcel constructor, and newArray sizes typed arrays.
         * The outer class also passes it to createTypedArrayList.
         */
        public static final Creator<AJBDoorCardBean> CREATOR = new Creator<AJBDoorCardBean>() {
            @Override
            public AJBDoorCardBean createFromParcel(Parcel source) {
                return new AJBDoorCardBean(source);
            }

            @Override
            public AJBDoorCardBean[] newArray(int size) {
                return new AJBDoorCardBean[size];
            }
        };
    }

    /**
     * Returns 0, since neither the outer fields nor the list entries hold file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Needed for plain construction, because the protected Parcel constructor below would
     * otherwise be the only one.
     */
    public AJBDoorCard() {
    }

    /**
     * Writes the list first, then the code, then the message. writeTypedList records the list
     * size, or a null marker, before writing each entry. A null contents list therefore comes back
     * as null and an empty one as empty.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.contents);
        dest.writeString(this.result_code);
        dest.writeString(this.result_Msg);
    }

    /**
     * Reads in the same order as writeToParcel: the list through AJBDoorCardBean.CREATOR, then
     * result_code, then result_Msg. Reading a string first would misread the list size.
     */
    protected AJBDoorCard(Parcel in) {
        this.contents = in.createTypedArrayList(AJBDoorCardBean.CREATOR);
        this.result_code = in.readString();
        this.result_Msg = in.readString();
    }

    /**
     * The public static CREATOR that Android uses to recreate an AJBDoorCard from a Parcel or to
     * build typed arrays of them.
     */
    public static final Creator<AJBDoorCard> CREATOR = new Creator<AJBDoorCard>() {
        @Override
        public AJBDoorCard createFromParcel(Parcel source) {
            return new AJBDoorCard(source);
        }

        @Override
        public AJBDoorCard[] newArray(int size) {
            return new AJBDoorCard[size];
        }
    };
}
