/*
 * Mirrors the SDK DeviceLinkage bean with four integer ids and adds a device name and a scene name
 * for display. The constructor taking a DeviceLinkage copies the four ids in, and
 * convertDeviceLinkage copies them back out into a new bean, so a round trip keeps the ids but not
 * the names. The class is Parcelable: it writes the four ints and then the two strings, in the
 * order its Parcel constructor reads them.
 */
package com.jalvono.smarthome.model.tc;

import android.os.Parcel;
import android.os.Parcelable;

import com.brirolor.areasdk.sdk.bean.DeviceLinkage;

public class TCDeviceLinkage implements Parcelable {
    private int linkageID;
    private int devID;
    private int devStatus;
    private int sceneID;
    private String deviceName;//设备名称
    private String sceneName;//场景名称

    public TCDeviceLinkage() {
    }

    /**
     * Takes only linkageID, devID, devStatus and sceneID; the names stay null until their setters
     * are called. The argument is used without a null check, so it must not be null.
     */
    public TCDeviceLinkage(DeviceLinkage deviceLinkage) {
        this.linkageID = deviceLinkage.getLinkageID();
        this.devID = deviceLinkage.getDevID();
        this.devStatus = deviceLinkage.getDevStatus();
        this.sceneID = deviceLinkage.getSceneID();
    }

    /**
     * Returns a new bean on each call, so changes made to it do not reach this object, and
     * deviceName and sceneName are not carried over.
     */
    public DeviceLinkage convertDeviceLinkage() {
        DeviceLinkage deviceLinkage = new DeviceLinkage();
        deviceLinkage.setLinkageID(linkageID);
        deviceLinkage.setDevID(devID);
        deviceLinkage.setDevStatus(devStatus);
        deviceLinkage.setSceneID(sceneID);
        return deviceLinkage;
    }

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

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getSceneName() {
        return sceneName;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is ignored. Any new field has to be written here and read in the Parcel constructor at
     * the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.linkageID);
        dest.writeInt(this.devID);
        dest.writeInt(this.devStatus);
        dest.writeInt(this.sceneID);
        dest.writeString(this.deviceName);
        dest.writeString(this.sceneName);
    }

    protected TCDeviceLinkage(Parcel in) {
        this.linkageID = in.readInt();
        this.devID = in.readInt();
        this.devStatus = in.readInt();
        this.sceneID = in.readInt();
        this.deviceName = in.readString();
        this.sceneName = in.readString();
    }

    public static final Creator<TCDeviceLinkage> CREATOR = new Creator<TCDeviceLinkage>() {
        @Override
        public TCDeviceLinkage createFromParcel(Parcel source) {
            return new TCDeviceLinkage(source);
        }

        @Override
        public TCDeviceLinkage[] newArray(int size) {
            return new TCDeviceLinkage[size];
        }
    };
}
