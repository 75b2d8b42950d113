/*
 * Holds one password entry for a lock. The entry has the lock's devID, its own pswID, the password
 * text, validity hours, allowed uses, a pswData string and a status, all stored as given by the
 * setters.
 */
package com.brirolor.areasdk.sdk.bean;

import java.io.Serializable;

/**
 * A temporary door lock password: valid pswHour hours for pswNum uses.
 */
public class DoorLockPassword implements Serializable {

    private int devID;
    private int pswID;
    private String psw;
    /**
     * A float, so a fraction of an hour such as 0.5 can be stored; the use count pswNum stays a
     * whole number.
     */
    private float pswHour;
    private int pswNum;
    private String pswData;
    /**
     * A short, narrower than the int status fields in the other beans; a caller holding an int
     * must cast it, as in setPswStatus((short) 1).
     */
    private short pswStatus;

    public int getDevID() {
        return devID;
    }

    public void setDevID(int devID) {
        this.devID = devID;
    }

    public int getPswID() {
        return pswID;
    }

    public void setPswID(int pswID) {
        this.pswID = pswID;
    }

    public String getPsw() {
        return psw;
    }

    public void setPsw(String psw) {
        this.psw = psw;
    }

    public float getPswHour() {
        return pswHour;
    }

    public void setPswHour(float pswHour) {
        this.pswHour = pswHour;
    }

    public int getPswNum() {
        return pswNum;
    }

    public void setPswNum(int pswNum) {
        this.pswNum = pswNum;
    }

    public String getPswData() {
        return pswData;
    }

    public void setPswData(String pswData) {
        this.pswData = pswData;
    }

    public short getPswStatus() {
        return pswStatus;
    }

    public void setPswStatus(short pswStatus) {
        this.pswStatus = pswStatus;
    }

    @Override
    public String toString() {
        return "DoorLockPassword{devID=" + devID + ", pswID=" + pswID + ", psw=" + psw + ", pswHour=" + pswHour + ", pswNum=" + pswNum + ", pswData=" + pswData + ", pswStatus=" + pswStatus + "}";
    }
}
