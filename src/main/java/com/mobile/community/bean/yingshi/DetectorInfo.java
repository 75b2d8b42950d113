/*
 * Describes one detector, with four text fields and nine integer state and flag fields, and passes
 * it between Android components as a Parcel. writeToParcel writes the fields in a fixed order: the
 * four strings first, then the nine ints. The protected Parcel constructor reads them back in that
 * same order, and CREATOR hands that constructor to the framework. Every integer is a primitive,
 * so none of them can be null, and each one reads 0 until it is set or read back from a Parcel.
 */
package com.mobile.community.bean.yingshi;

import android.os.Parcel;
import android.os.Parcelable;

public class DetectorInfo implements Parcelable {

    private String detectorSerial;
    private String detectorType;
    private String detectorTypeName;
    private String image;
    /**
     * These nine ints hold whatever codes the caller stores in them. The class gives them no
     * meaning and applies no range check, and any integer round-trips unchanged through writeInt
     * and readInt.
     */
    private int detectorState;
    private int zfStatus;
    private int uvStatus;
    private int iwcStatus;
    private int olStatus;
    private int atHomeEnable;
    private int outerEnable;
    private int sleepEnable;
    private int isSafeModeSetSupport;

    public String getDetectorSerial() {
        return detectorSerial;
    }

    public void setDetectorSerial(String detectorSerial) {
        this.detectorSerial = detectorSerial;
    }

    public String getDetectorType() {
        return detectorType;
    }

    public void setDetectorType(String detectorType) {
        this.detectorType = detectorType;
    }

    public String getDetectorTypeName() {
        return detectorTypeName;
    }

    public void setDetectorTypeName(String detectorTypeName) {
        this.detectorTypeName = detectorTypeName;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getDetectorState() {
        return detectorState;
    }

    public void setDetectorState(int detectorState) {
        this.detectorState = detectorState;
    }

    public int getZfStatus() {
        return zfStatus;
    }

    public void setZfStatus(int zfStatus) {
        this.zfStatus = zfStatus;
    }

    public int getUvStatus() {
        return uvStatus;
    }

    public void setUvStatus(int uvStatus) {
        this.uvStatus = uvStatus;
    }

    public int getIwcStatus() {
        return iwcStatus;
    }

    public void setIwcStatus(int iwcStatus) {
        this.iwcStatus = iwcStatus;
    }

    public int getOlStatus() {
        return olStatus;
    }

    public void setOlStatus(int olStatus) {
        this.olStatus = olStatus;
    }

    public int getAtHomeEnable() {
        return atHomeEnable;
    }

    public void setAtHomeEnable(int atHomeEnable) {
        this.atHomeEnable = atHomeEnable;
    }

    public int getOuterEnable() {
        return outerEnable;
    }

    public void setOuterEnable(int outerEnable) {
        this.outerEnable = outerEnable;
    }

    public int getSleepEnable() {
        return sleepEnable;
    }

    public void setSleepEnable(int sleepEnable) {
        this.sleepEnable = sleepEnable;
    }

    public int getIsSafeModeSetSupport() {
        return isSafeModeSetSupport;
    }

    public void setIsSafeModeSetSupport(int isSafeModeSetSupport) {
        this.isSafeModeSetSupport = isSafeModeSetSupport;
    }


    @Override
    public int describeContents() {
        // Returns 0 because nothing written here is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.detectorSerial);
        dest.writeString(this.detectorType);
        dest.writeString(this.detectorTypeName);
        dest.writeString(this.image);
        // writeInt needs no type tag because these fields are primitives. That differs from the
        // boxed fields elsewhere in the app, which use writeValue.
        dest.writeInt(this.detectorState);
        dest.writeInt(this.zfStatus);
        dest.writeInt(this.uvStatus);
        dest.writeInt(this.iwcStatus);
        dest.writeInt(this.olStatus);
        dest.writeInt(this.atHomeEnable);
        dest.writeInt(this.outerEnable);
        dest.writeInt(this.sleepEnable);
        dest.writeInt(this.isSafeModeSetSupport);
    }

    /**
     * Reads in exactly the order writeToParcel wrote. A Parcel from a build with a different field
     * order would silently mix up the values.
     */
    protected DetectorInfo(Parcel in) {
        this.detectorSerial = in.readString();
        this.detectorType = in.readString();
        this.detectorTypeName = in.readString();
        this.image = in.readString();
        this.detectorState = in.readInt();
        this.zfStatus = in.readInt();
        this.uvStatus = in.readInt();
        this.iwcStatus = in.readInt();
        this.olStatus = in.readInt();
        this.atHomeEnable = in.readInt();
        this.outerEnable = in.readInt();
        this.sleepEnable = in.readInt();
        this.isSafeModeSetSupport = in.readInt();
    }

    /**
     * Android locates this public static CREATOR by name to rebuild instances. newArray returns an
     * array whose slots are all null.
     */
    public static final Creator<DetectorInfo> CREATOR = new Creator<DetectorInfo>() {
        @Override
        public DetectorInfo createFromParcel(Parcel source) {
            return new DetectorInfo(source);
        }

        @Override
        public DetectorInfo[] newArray(int size) {
            return new DetectorInfo[size];
        }
    };
}
