/*
 * Holds one linkage rule as four ints set through setters, each 0 until set; linkageID identifies
 * the rule itself, apart from the device and scene it ties together.
 */
package com.brirolor.areasdk.sdk.bean;

import java.io.Serializable;

/**
 * A device linkage: when device devID reaches devStatus, scene sceneID starts.
 */
public class DeviceLinkage implements Serializable {

    private int linkageID;
    private int devID;
    /**
     * An int like Device.status; the class does not limit which values may be stored.
     */
    private int devStatus;
    private int sceneID;

    public int getLinkageID() {
        return linkageID;
    }

    public void setLinkageID(int linkageID) {
        this.linkageID = linkageID;
    }

    public int getDevID() {
        return devID;
    }

    public void setDevID(int devID) {
        this.devID = devID;
    }

    public int getDevStatus() {
        return devStatus;
    }

    public void setDevStatus(int devStatus) {
        this.devStatus = devStatus;
    }

    public int getSceneID() {
        return sceneID;
    }

    public void setSceneID(int sceneID) {
        this.sceneID = sceneID;
    }

    @Override
    public String toString() {
        return "DeviceLinkage{linkageID=" + linkageID + ", devID=" + devID + ", devStatus=" + devStatus + ", sceneID=" + sceneID + "}";
    }
}
