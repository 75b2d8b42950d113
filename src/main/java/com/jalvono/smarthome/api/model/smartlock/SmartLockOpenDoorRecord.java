/*
 * Records one door-opening event: the method from OPEN_TYPE, a free-text message and a time stored
 * as a primitive long. toString prints all three fields.
 */
package com.jalvono.smarthome.api.model.smartlock;

public class SmartLockOpenDoorRecord {

    /**
     * Constant order fixes each ordinal, so inserting a value before OTHER would shift the
     * ordinals of every later constant wherever ordinals are stored or compared.
     */
    public enum OPEN_TYPE {
        /**
         * 指纹
         */
        FINGER_POINT,
        /**
         * 人脸
         */
        FACE,
        /**
         * IC
         */
        IC,
        /**
         * 密码
         */
        PWD,
        /**
         * 钥匙
         */
        KEY,
        /**
         * 手柄
         */
        HANDLE_BAR,
        /**
         * 遥控
         */
        REMOTE,
        /**
         * 临时开门密码
         */
        TEMP_PWD,
        /**
         * 其他
         */
        OTHER
    }

    private OPEN_TYPE openType;
    private String openTypeMsg;
    /**
     * A primitive long, so a record whose time was never set reports 0 rather than null.
     */
    private long openTime;

    public OPEN_TYPE getOpenType() {
        return openType;
    }

    public void setOpenType(OPEN_TYPE openType) {
        this.openType = openType;
    }

    public String getOpenTypeMsg() {
        return openTypeMsg;
    }

    public void setOpenTypeMsg(String openTypeMsg) {
        this.openTypeMsg = openTypeMsg;
    }

    public long getOpenTime() {
        return openTime;
    }

    public void setOpenTime(long openTime) {
        this.openTime = openTime;
    }

    @Override
    public String toString() {
        // Only openTypeMsg is wrapped in quotes; a null openType or message prints as the text
        // null instead of throwing.
        return "SmartLockOpenDoorRecord{" +
                "openType=" + openType +
                ", openTypeMsg='" + openTypeMsg + '\'' +
                ", openTime=" + openTime +
                '}';
    }
}
