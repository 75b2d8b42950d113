/*
 * Holds a list of open-door records, each a plain bean giving the guest, room, codes and times of
 * one use. The outer class only stores the list reference. Each OpenDoorRecord field is read and
 * set directly, with no Parcel support, validation or conversion.
 */
package com.mobile.community.bean.card;

import java.util.List;

public class AJBOpenDoorRecord {
    /**
     * The property is named content in the singular, through getContent and setContent, unlike
     * contents in AJBDoorCard.
     */
    private List<OpenDoorRecord> content;

    public List<OpenDoorRecord> getContent() {
        return content;
    }

    public void setContent(List<OpenDoorRecord> content) {
        this.content = content;
    }

    /**
     * Unlike AJBDoorCardBean, this record is not Parcelable, and it types type as an int rather
     * than a String.
     */
    public static class OpenDoorRecord {
        private String guestName; //姓名
        private int operateType; // 操作方式
        private String tempCode; //临时门卡编号
        /**
         * status, type and operateType are bare ints with no named values here, so any int is
         * stored.
         */
        private int status;
        private String roomName;
        private String guestPhone; //电话
        /**
         * validTime and useTime are longs that read 0 when unset.
         */
        private long validTime;
        private String roomCode; //房间编号
        private String qrCode; //二维码字符串
        private String communityName; // 小区名称
        private String ajbHouseCode; //开门房屋编号
        private int type;
        private String ajbCommunityCode; //开门小区编号
        private long useTime;//使用时间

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

        public String getRoomName() {
            return roomName;
        }

        public void setRoomName(String roomName) {
            this.roomName = roomName;
        }

        public String getGuestPhone() {
            return guestPhone;
        }

        public void setGuestPhone(String guestPhone) {
            this.guestPhone = guestPhone;
        }

        public long getValidTime() {
            return validTime;
        }

        public void setValidTime(long validTime) {
            this.validTime = validTime;
        }

        public String getRoomCode() {
            return roomCode;
        }

        public void setRoomCode(String roomCode) {
            this.roomCode = roomCode;
        }

        public String getQrCode() {
            return qrCode;
        }

        public void setQrCode(String qrCode) {
            this.qrCode = qrCode;
        }

        public String getCommunityName() {
            return communityName;
        }

        public void setCommunityName(String communityName) {
            this.communityName = communityName;
        }

        public String getAjbHouseCode() {
            return ajbHouseCode;
        }

        public void setAjbHouseCode(String ajbHouseCode) {
            this.ajbHouseCode = ajbHouseCode;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getAjbCommunityCode() {
            return ajbCommunityCode;
        }

        public void setAjbCommunityCode(String ajbCommunityCode) {
            this.ajbCommunityCode = ajbCommunityCode;
        }

        public long getUseTime() {
            return useTime;
        }

        public void setUseTime(long useTime) {
            this.useTime = useTime;
        }
    }
}
