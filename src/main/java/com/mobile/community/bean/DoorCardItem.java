package com.mobile.community.bean;

import java.io.Serializable;

/**
 * 〈门禁卡信息〉
 */
public class DoorCardItem implements Serializable {
    /**
     * Keep this value fixed so serialized instances still read back.
     */
    private static final long serialVersionUID = 8653994361526765388L;
    private int doorCardId;
    /**
     * Kept as a String, so leading zeros and a plus sign survive.
     */
    private String phoneNo;
    private String commName;
    /**
     * A plain String field. Because the class is Serializable, it is written out with the rest of
     * the object.
     */
    private String doorPwd;
    /**
     * The field and its accessors are spelled qrCood. Renaming them changes the bean property
     * name, which field-name based mapping depends on.
     */
    private String qrCood;
    /**
     * The same spelling rule applies to doorBgImag and its accessors.
     */
    private String doorBgImag;
    private String doorDesc;
    /**
     * Both bounds are longs. The shown code fixes no unit or time zone and never checks that start
     * comes before expiry.
     */
    private long timeStart;//有效期起
    private long timeExpired; //有效期止
    /**
     * @return the doorCardId
     */
    public int getDoorCardId() {
        return doorCardId;
    }
    /**
     * @param doorCardId the doorCardId to set
     */
    public void setDoorCardId(int doorCardId) {
        this.doorCardId = doorCardId;
    }
    /**
     * @return the phoneNo
     */
    public String getPhoneNo() {
        return phoneNo;
    }
    /**
     * @param phoneNo the phoneNo to set
     */
    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }
    /**
     * @return the commName
     */
    public String getCommName() {
        return commName;
    }
    /**
     * @param commName the commName to set
     */
    public void setCommName(String commName) {
        this.commName = commName;
    }
    /**
     * @return the doorPwd
     */
    public String getDoorPwd() {
        return doorPwd;
    }
    /**
     * @param doorPwd the doorPwd to set
     */
    public void setDoorPwd(String doorPwd) {
        this.doorPwd = doorPwd;
    }
    /**
     * @return the qrCood
     */
    public String getQrCood() {
        return qrCood;
    }
    /**
     * @param qrCood the qrCood to set
     */
    public void setQrCood(String qrCood) {
        this.qrCood = qrCood;
    }
    /**
     * @return the doorBgImag
     */
    public String getDoorBgImag() {
        return doorBgImag;
    }
    /**
     * @param doorBgImag the doorBgImag to set
     */
    public void setDoorBgImag(String doorBgImag) {
        this.doorBgImag = doorBgImag;
    }
    /**
     * @return the doorDesc
     */
    public String getDoorDesc() {
        return doorDesc;
    }
    /**
     * @param doorDesc the doorDesc to set
     */
    public void setDoorDesc(String doorDesc) {
        this.doorDesc = doorDesc;
    }
    /**
     * @return the timeStart
     */
    public long getTimeStart() {
        return timeStart;
    }
    /**
     * @param timeStart the timeStart to set
     */
    public void setTimeStart(long timeStart) {
        this.timeStart = timeStart;
    }
    /**
     * @return the timeExpired
     */
    public long getTimeExpired() {
        return timeExpired;
    }
    /**
     * @param timeExpired the timeExpired to set
     */
    public void setTimeExpired(long timeExpired) {
        this.timeExpired = timeExpired;
    }

}
