/*
 * Parcelable model of one sub-device, holding its id, name, type, room, on/off state and one core
 * parameter as a type/value pair. Callers build it empty and fill it through setters, flip its
 * on/off state with changeSwitchState, and hand it between screens as an Intent extra.
 * writeToParcel and the protected Parcel constructor must keep the same field order, since a
 * Parcel stores values by position and not by name.
 */
package com.jalvono.smarthome.model.tc;

import android.os.Parcel;
import android.os.Parcelable;

public class TCSubDevice implements Parcelable {
    /**
     * Leaves both strings null and every int at 0. It has to be written out because declaring the
     * Parcel constructor removes Java's implicit default constructor.
     */
    public TCSubDevice() {

    }

    /**
     * 子设备id
     */
    private String id;
    /**
     * 设备名称
     */
    private String name;
    /**
     * 类型
     */
    private int type;
    /**
     * 房间id
     */
    private int roomId;
    /**
     * 开关状态
     */
    private int switchState;
    /**
     * 具体参数类型
     */
    private int coreParamType;
    /**
     * 具体参数值
     */
    private int coreParamvalue;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setSwitchState(int switchState) {
        this.switchState = switchState;
    }

    public int getSwitchState() {
        return switchState;
    }

    public void setCoreParamType(int coreParamType) {
        this.coreParamType = coreParamType;
    }

    public int getCoreParamType() {
        return coreParamType;
    }

    public void setCoreParamvalue(int coreParamvalue) {
        this.coreParamvalue = coreParamvalue;
    }

    public int getCoreParamvalue() {
        return coreParamvalue;
    }

    /**
     * Only an exact 0 becomes 1; any other value becomes 0, so a state of 1 turns into 0 and so
     * would 2 or -1.
     */
    public void changeSwitchState() {
        if (this.switchState == 0) {
            this.switchState = 1;

        }else {
            this.switchState = 0;
        }
    }
    @Override
    public int describeContents() {
        // Zero means no special objects such as file descriptors are among the flattened fields.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the two strings first and then the five ints. Null strings are allowed and read
        // back as null.
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeInt(this.type);
        dest.writeInt(this.roomId);
        dest.writeInt(this.switchState);
        dest.writeInt(this.coreParamType);
        dest.writeInt(this.coreParamvalue);
    }


    /**
     * Reads in exactly the order writeToParcel writes. A field added to only one of the two
     * methods, or moved in one of them, shifts every value after it into the wrong field.
     */
    protected TCSubDevice(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.type = in.readInt();
        this.roomId = in.readInt();
        this.switchState = in.readInt();
        this.coreParamType = in.readInt();
        this.coreParamvalue = in.readInt();
    }

    /**
     * Parcelable needs this static CREATOR to rebuild instances, for example when a receiving
     * screen reads the extra that the launchers in this package attach.
     */
    public static final Creator<TCSubDevice> CREATOR = new Creator<TCSubDevice>() {
        @Override
        public TCSubDevice createFromParcel(Parcel source) {
            return new TCSubDevice(source);
        }

        @Override
        public TCSubDevice[] newArray(int size) {
            // Returns an array of nulls of the requested size, which the framework fills in
            // itself.
            return new TCSubDevice[size];
        }
    };
}
