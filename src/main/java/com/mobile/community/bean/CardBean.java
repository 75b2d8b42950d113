/*
 * Unified card bean for a list that mixes car cards and door-access cards. It is built by one of
 * three constructors: one takes only an abnormal code, a type and a message; one copies a
 * CarCardsItem and forces cardType to 1; one copies a DoorCardItem and forces cardType to 2.
 * Fields that belong to the other card kind keep Java defaults (null, zero, false), so readers
 * should check getCardType before reading type-specific data. There is no no-argument constructor.
 */
package com.mobile.community.bean;

import java.io.Serializable;

public class CardBean implements Serializable {
    /**
     * A fixed serial version keeps instances serialized before a compatible change readable.
     */
    private static final long serialVersionUID = 2439846728224128077L;

    private String message;

    /**
     * Every constructor overwrites this default: the first with its argument, the car-card
     * constructor with 1 and the door-card constructor with 2.
     */
    private int cardType = 1; // 1: 车卡 2: 门禁卡

    /**
     * Each constructor takes abnormal from its own argument, never from the copied item.
     */
    private int abnormal;

    private String uid;
    private String commName;
    private String commId;
    private int yaCommId;
    private int communityType;
    private String plateNo;
    private String outRegards;
    private String inRegards;
    private String expiryTime;
    private int status;
    private String outBgImage;
    private String inBgImage;
    private int lockType;
    private int carCardId;
    private int doorCardId;
    private int lockTypeFlag;

    /**
     * The door-card fields from here down are filled only by the DoorCardItem constructor; for car
     * cards they stay null or zero.
     */
    private String phoneNo;
    private String doorPwd;
    private String qrCood;
    private String doorBgImag;
    private String doorDesc;
    /**
     * These are long values copied from the door-card item, whereas a car card keeps its expiry as
     * the expiryTime string.
     */
    private long timeExpired;
    private long timeStart;

    /** 是否显示车卡使用行为 */
    private boolean showCarTip = false;

    public long getTimeStart() {
        return timeStart;
    }

    public void setTimeStart(long timeStart) {
        this.timeStart = timeStart;
    }

    public long getTimeExpired() {
        return timeExpired;
    }

    public void setTimeExpired(long timeExpired) {
        this.timeExpired = timeExpired;
    }

    public int getLockTypeFlag() {
        return lockTypeFlag;
    }

    public void setLockTypeFlag(int lockTypeFlag) {
        this.lockTypeFlag = lockTypeFlag;
    }

    public int getLockType() {
        return lockType;
    }

    public void setLockType(int lockType) {
        this.lockType = lockType;
    }

    /**
     * 车卡或门禁卡
     * 
     * @param abnormal
     * @param cardType
     * @param message
     */
    public CardBean(int abnormal, int cardType, String message) {
        // Builds an entry that carries only a status, a type and a message, and stores cardType
        // with no range check. Every card-specific field keeps its default; for example,
        // CardBean(1, 2, msg) gives a door-type entry whose phoneNo and doorPwd are null and whose
        // doorCardId is 0.
        this.abnormal = abnormal;
        this.cardType = cardType;
        this.message = message;
    }

    /**
     * 车卡
     * 
     * @param carCardsItem
     * @param abnormal
     */
    public CardBean(CarCardsItem carCardsItem, int abnormal, String message) {
        // Copies the car card field by field. The item must be non-null, because the first getter
        // call throws NullPointerException on null. Door-card fields such as phoneNo, doorCardId
        // and timeStart stay unset.
        this.abnormal = abnormal;
        // Sets the car type unconditionally, matching the value 1 noted on the cardType field.
        this.cardType = 1;
        this.commId = carCardsItem.getCommId();
        this.commName = carCardsItem.getCommName();
        this.communityType = carCardsItem.getCommunityType();
        this.expiryTime = carCardsItem.getExpiryTime();
        this.inBgImage = carCardsItem.getInBgImage();
        this.inRegards = carCardsItem.getInRegards();
        this.outBgImage = carCardsItem.getOutBgImage();
        this.outRegards = carCardsItem.getOutRegards();
        this.plateNo = carCardsItem.getPlateNo();
        this.status = carCardsItem.getStatus();
        this.uid = carCardsItem.getUid();
        this.yaCommId = carCardsItem.getYaCommId();
        this.lockType = carCardsItem.getLockType();
        this.message = message;
        this.carCardId = carCardsItem.getCarCardId();
        this.lockTypeFlag = carCardsItem.getLockTypeFlag();
    }

    /**
     * 门禁卡
     * 
     * @param doorCardsItem
     * @param abnormal
     */
    public CardBean(DoorCardItem doorCardsItem, int abnormal, String message) {
        // Copies the door-card data; a null item throws on the first getter call. commName is the
        // only field shared with the car path, so commId, plateNo, lockType, carCardId and the
        // other car fields stay at their defaults.
        this.abnormal = abnormal;
        this.commName = doorCardsItem.getCommName();
        this.doorBgImag = doorCardsItem.getDoorBgImag();
        this.doorDesc = doorCardsItem.getDoorDesc();
        this.doorPwd = doorCardsItem.getDoorPwd();
        this.phoneNo = doorCardsItem.getPhoneNo();
        this.qrCood = doorCardsItem.getQrCood();
        this.doorCardId = doorCardsItem.getDoorCardId();
        this.timeExpired = doorCardsItem.getTimeExpired();
        this.timeStart = doorCardsItem.getTimeStart();
        this.message = message;
        // Setting the type to 2 makes code that checks getCardType read the door-card fields for
        // this instance.
        this.cardType = 2;
    }

    public int getDoorCardId() {
        return doorCardId;
    }

    public void setDoorCardId(int doorCardId) {
        this.doorCardId = doorCardId;
    }

    public int getCarCardId() {
        return carCardId;
    }

    public void setCarCardId(int carCardId) {
        this.carCardId = carCardId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Returns 1 for car cards and 2 for door cards when the typed constructors built the bean; the
     * first constructor and setCardType accept any number, so other values are possible.
     */
    public int getCardType() {
        return cardType;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public int getAbnormal() {
        return abnormal;
    }

    public void setAbnormal(int abnormal) {
        this.abnormal = abnormal;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getDoorPwd() {
        return doorPwd;
    }

    public void setDoorPwd(String doorPwd) {
        this.doorPwd = doorPwd;
    }

    public String getQrCood() {
        return qrCood;
    }

    public void setQrCood(String qrCood) {
        this.qrCood = qrCood;
    }

    public String getDoorBgImag() {
        return doorBgImag;
    }

    public void setDoorBgImag(String doorBgImag) {
        this.doorBgImag = doorBgImag;
    }

    public String getDoorDesc() {
        return doorDesc;
    }

    public void setDoorDesc(String doorDesc) {
        this.doorDesc = doorDesc;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getCommName() {
        return commName;
    }

    public void setCommName(String commName) {
        this.commName = commName;
    }

    public String getCommId() {
        return commId;
    }

    public void setCommId(String commId) {
        this.commId = commId;
    }

    public int getYaCommId() {
        return yaCommId;
    }

    public void setYaCommId(int yaCommId) {
        this.yaCommId = yaCommId;
    }

    public int getCommunityType() {
        return communityType;
    }

    public void setCommunityType(int communityType) {
        this.communityType = communityType;
    }

    public String getPlateNo() {
        return plateNo;
    }

    public void setPlateNo(String plateNo) {
        this.plateNo = plateNo;
    }

    public String getOutRegards() {
        return outRegards;
    }

    public void setOutRegards(String outRegards) {
        this.outRegards = outRegards;
    }

    public String getInRegards() {
        return inRegards;
    }

    public void setInRegards(String inRegards) {
        this.inRegards = inRegards;
    }

    public String getExpiryTime() {
        return expiryTime;
    }

    public void setExpiryTime(String expiryTime) {
        this.expiryTime = expiryTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getOutBgImage() {
        return outBgImage;
    }

    public void setOutBgImage(String outBgImage) {
        this.outBgImage = outBgImage;
    }

    public String getInBgImage() {
        return inBgImage;
    }

    public void setInBgImage(String inBgImage) {
        this.inBgImage = inBgImage;
    }

    /**
     * Defaults to false, and no constructor sets it, so only setShowCarTip can turn it on.
     */
    public boolean isShowCarTip() {
        return showCarTip;
    }

    public void setShowCarTip(boolean showCarTip) {
        this.showCarTip = showCarTip;
    }

}
