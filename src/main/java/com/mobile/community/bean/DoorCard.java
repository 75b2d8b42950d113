package com.mobile.community.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Door-card part of DoorCarRes. Any nonzero abnormal makes DoorCarRes skip doorCards and emit one
 * placeholder carrying message.
 */
public class DoorCard implements Serializable{
    private static final long serialVersionUID = -7285700253792168995L;
    private int abnormal;    //异常 [0:正常]
    private String message;
    /**
     * An int whose unit this class does not fix.
     */
    private int doorCardQrCodeRefreshTime;
    private List<DoorCardItem> doorCards;
    /**
     * @return the message
     */
    public String getMessage() {
        return message;
    }
    /**
     * @param message the message to set
     */
    public void setMessage(String message) {
        this.message = message;
    }
    /**
     * @return the doorCardQrCodeRefreshTime
     */
    public int getDoorCardQrCodeRefreshTime() {
        return doorCardQrCodeRefreshTime;
    }
    /**
     * @param doorCardQrCodeRefreshTime the doorCardQrCodeRefreshTime to set
     */
    public void setDoorCardQrCodeRefreshTime(int doorCardQrCodeRefreshTime) {
        this.doorCardQrCodeRefreshTime = doorCardQrCodeRefreshTime;
    }
    /**
     * @return the abnormal
     */
    public int getAbnormal() {
        return abnormal;
    }
    /**
     * @param abnormal the abnormal to set
     */
    public void setAbnormal(int abnormal) {
        this.abnormal = abnormal;
    }
    /**
     * @return the doorCards
     */
    public List<DoorCardItem> getDoorCards() {
        return doorCards;
    }
    /**
     * @param doorCards the doorCards to set
     */
    public void setDoorCards(List<DoorCardItem> doorCards) {
        this.doorCards = doorCards;
    }
    
    
}
