/*
 * Models a result made of an integer code, a message and a list of HikIpc entries. Each entry
 * carries identity, expiry, community, equipment, access and node fields, plus a selection flag.
 * Only the nested HikIpc entries are Parcelable, so one entry can be passed through an Android
 * Parcel while the outer holder cannot. HikIpc writes its fields to a Parcel in a fixed order, and
 * its protected Parcel constructor reads them back in that same order, with CREATOR tying the two
 * together. getVisitUrlWithoutPort derives an https form of the stored visitUrl on each call and
 * never changes the field.
 */
package com.jalvono.smarthome.model.ivms;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.List;

/**
 * Plain holder with no logic. It does not implement Parcelable, so only its HikIpc entries can go
 * into a Parcel.
 */
public class HikIpcPowers {

    /**
     * Stays 0 until setResult_code is called; this class gives no meaning to particular codes.
     */
    private int result_code;
    private String result_Msg;
    /**
     * Null until setPowerList is called. The getter hands back the same list object that was set,
     * so changes made through either reference show through the other.
     */
    private List<HikIpc> powerList;

    public int getResult_code() {
        return result_code;
    }

    public void setResult_code(int result_code) {
        this.result_code = result_code;
    }

    public String getResult_Msg() {
        return result_Msg;
    }

    public void setResult_Msg(String result_Msg) {
        this.result_Msg = result_Msg;
    }

    public List<HikIpc> getPowerList() {
        return powerList;
    }

    public void setPowerList(List<HikIpc> powerList) {
        this.powerList = powerList;
    }

    /**
     * One entry of powerList. It has a public no-argument constructor for building an entry field
     * by field, and a protected constructor that rebuilds an entry from a Parcel, which is reached
     * through CREATOR.
     */
    public static class HikIpc implements Parcelable {

        private int id;
        private int ipcId;
        private String uid;
        private int status;
        /**
         * Both expiry bounds are longs, written with writeLong and read with readLong, while
         * createTime is kept as a String; this class fixes no unit for them.
         */
        private long expiryStartTime;
        private long expiryEndTime;
        private String roomId;
        private int communityId;
        private String communityName;
        private String equipmentName;
        private int equipmentStatus;
        private String equipmentAddr;
        private int equipmentType;
        private String equipmentCode;
        private int isPublic;
        private String visitUrl;
        private String visitAccount;
        private String visitPwd;
        private int nodeId;
        private int nodeType;
        private String abutmentKey;
        private String abutmentSecret;
        private String createTime;
        private String remark;
        private String remark2;
        private String remark3;
        /**
         * The only boolean field. It is exposed through isSelected and setSelected rather than
         * under its own name, and it is included in the Parcel, so a selection survives being
         * parcelled.
         */
        private boolean isSelected;

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        /**
         * Leaves every int and long at 0, every String null and isSelected false until the setters
         * fill them in.
         */
        public HikIpc() {
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getIpcId() {
            return ipcId;
        }

        public void setIpcId(int ipcId) {
            this.ipcId = ipcId;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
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

        public String getRoomId() {
            return roomId;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        public int getCommunityId() {
            return communityId;
        }

        public void setCommunityId(int communityId) {
            this.communityId = communityId;
        }

        public String getCommunityName() {
            return communityName;
        }

        public void setCommunityName(String communityName) {
            this.communityName = communityName;
        }

        public String getEquipmentName() {
            return equipmentName;
        }

        public void setEquipmentName(String equipmentName) {
            this.equipmentName = equipmentName;
        }

        public int getEquipmentStatus() {
            return equipmentStatus;
        }

        public void setEquipmentStatus(int equipmentStatus) {
            this.equipmentStatus = equipmentStatus;
        }

        public String getEquipmentAddr() {
            return equipmentAddr;
        }

        public void setEquipmentAddr(String equipmentAddr) {
            this.equipmentAddr = equipmentAddr;
        }

        public int getEquipmentType() {
            return equipmentType;
        }

        public void setEquipmentType(int equipmentType) {
            this.equipmentType = equipmentType;
        }

        public String getEquipmentCode() {
            return equipmentCode;
        }

        public void setEquipmentCode(String equipmentCode) {
            this.equipmentCode = equipmentCode;
        }

        public int getIsPublic() {
            return isPublic;
        }

        public void setIsPublic(int isPublic) {
            this.isPublic = isPublic;
        }

        /**
         * Returns the stored value as is, port included; getVisitUrlWithoutPort gives the
         * port-stripped https form.
         */
        public String getVisitUrl() {
            return visitUrl;
        }

        /**
         * 返回没有带Port的地址
         * @return
         */
        public String getVisitUrlWithoutPort(){
            // A null or empty visitUrl skips the parsing and is returned unchanged, so null stays
            // null and an empty string stays empty.
            if(!TextUtils.isEmpty(visitUrl)){
                String replace = visitUrl;
                // The part after the first colon is kept up to the port's colon, or to the end
                // when no second colon follows.
                int indexOf = replace.indexOf(":");
                int index = replace.lastIndexOf(":");
                // Everything up to and including the first colon, normally the scheme, is replaced
                // by the fixed prefix https:, and anything from the last colon on, such as a path
                // behind the port, is dropped. Example: for scheme http, host cam and port 554,
                // the first colon is at index 4 and the last at index 10, so characters 5 to 9,
                // //cam, are kept and prefixed. Without a port both indexes are 4, so the end
                // falls back to the length and only the scheme changes.
                return "https:"+replace.substring(indexOf+1,index > indexOf ? index : replace.length());
            }
            return visitUrl;
        }
        public void setVisitUrl(String visitUrl) {
            this.visitUrl = visitUrl;
        }

        public String getVisitAccount() {
            return visitAccount;
        }

        public void setVisitAccount(String visitAccount) {
            this.visitAccount = visitAccount;
        }

        public String getVisitPwd() {
            return visitPwd;
        }

        public void setVisitPwd(String visitPwd) {
            this.visitPwd = visitPwd;
        }

        public int getNodeId() {
            return nodeId;
        }

        public void setNodeId(int nodeId) {
            this.nodeId = nodeId;
        }

        public int getNodeType() {
            return nodeType;
        }

        public void setNodeType(int nodeType) {
            this.nodeType = nodeType;
        }

        public String getAbutmentKey() {
            return abutmentKey;
        }

        public void setAbutmentKey(String abutmentKey) {
            this.abutmentKey = abutmentKey;
        }

        public String getAbutmentSecret() {
            return abutmentSecret;
        }

        public void setAbutmentSecret(String abutmentSecret) {
            this.abutmentSecret = abutmentSecret;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getRemark2() {
            return remark2;
        }

        public void setRemark2(String remark2) {
            this.remark2 = remark2;
        }

        public String getRemark3() {
            return remark3;
        }

        public void setRemark3(String remark3) {
            this.remark3 = remark3;
        }

        /**
         * Returning 0 means the parcelled data holds no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes all 27 fields, the selection flag last, in the exact order the Parcel constructor
         * reads them; flags is ignored. Parcel stores values without names, so adding, removing or
         * reordering a write without the matching read shifts every later value and corrupts the
         * rebuilt entry.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeInt(this.ipcId);
            dest.writeString(this.uid);
            dest.writeInt(this.status);
            dest.writeLong(this.expiryStartTime);
            dest.writeLong(this.expiryEndTime);
            dest.writeString(this.roomId);
            dest.writeInt(this.communityId);
            dest.writeString(this.communityName);
            dest.writeString(this.equipmentName);
            dest.writeInt(this.equipmentStatus);
            dest.writeString(this.equipmentAddr);
            dest.writeInt(this.equipmentType);
            dest.writeString(this.equipmentCode);
            dest.writeInt(this.isPublic);
            dest.writeString(this.visitUrl);
            dest.writeString(this.visitAccount);
            dest.writeString(this.visitPwd);
            dest.writeInt(this.nodeId);
            dest.writeInt(this.nodeType);
            dest.writeString(this.abutmentKey);
            dest.writeString(this.abutmentSecret);
            dest.writeString(this.createTime);
            dest.writeString(this.remark);
            dest.writeString(this.remark2);
            dest.writeString(this.remark3);
            // Stored as a single byte, 1 for true and 0 for false, to match the readByte in the
            // Parcel constructor.
            dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
        }

        /**
         * Mirrors writeToParcel by reading the same 27 values in the same order and with the same
         * types. An int read where a String was written, or a skipped read, misaligns every
         * remaining field.
         */
        protected HikIpc(Parcel in) {
            this.id = in.readInt();
            this.ipcId = in.readInt();
            this.uid = in.readString();
            this.status = in.readInt();
            this.expiryStartTime = in.readLong();
            this.expiryEndTime = in.readLong();
            this.roomId = in.readString();
            this.communityId = in.readInt();
            this.communityName = in.readString();
            this.equipmentName = in.readString();
            this.equipmentStatus = in.readInt();
            this.equipmentAddr = in.readString();
            this.equipmentType = in.readInt();
            this.equipmentCode = in.readString();
            this.isPublic = in.readInt();
            this.visitUrl = in.readString();
            this.visitAccount = in.readString();
            this.visitPwd = in.readString();
            this.nodeId = in.readInt();
            this.nodeType = in.readInt();
            this.abutmentKey = in.readString();
            this.abutmentSecret = in.readString();
            this.createTime = in.readString();
            this.remark = in.readString();
            this.remark2 = in.readString();
            this.remark3 = in.readString();
            // Any nonzero byte counts as true, so the 1 written above restores true and 0 restores
            // false.
            this.isSelected = in.readByte() != 0;
        }

        /**
         * Android finds this public static field by the name CREATOR to rebuild entries from a
         * Parcel. createFromParcel delegates to the protected constructor, and newArray only
         * allocates an array of nulls of the requested size.
         */
        public static final Creator<HikIpc> CREATOR = new Creator<HikIpc>() {
            @Override
            public HikIpc createFromParcel(Parcel source) {
               return new HikIpc(source);
            }

            @Override
            public HikIpc[] newArray(int size) {
                return new HikIpc[size];
            }
        };
    }
}
