/*
 * Holds one door-access entry: door identifiers, device credentials and addressing (code, key,
 * type, MAC, supplier), a validity window, and scan-time data such as nearness and signal
 * strength. It is Parcelable so Android components can pass it through Intents or Bundles. A
 * Parcel carries no field names, so writeToParcel and the Parcel constructor must visit the fields
 * in the same order and with the same types. Four string getters trim their field in place when
 * read, so any later read or parcel write sees the trimmed value. The no-argument constructor
 * leaves every field at 0, false or null until setters fill it.
 */
package com.mobile.community.bean.card;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class DoorCardPower implements Parcelable
{
    /**
     * Supplier codes that match the three values listed for equipmentSupplier; that field is a
     * plain string, and its setter does not check it against these constants.
     */
    public static final String AJB = "ajb";
    public static final String LOPE = "lpt";
    public static final String INTELLIGOO = "itg";

    public static final String AJB_DEVICE_NAME1 = "AjbBle";
    public static final String AJB_DEVICE_NAME2 = "Keyfobdemo";

    // 门禁id
    private int doorId;

    // 户户通，其他为0
    private int id;

    private int powerStatus;

    // 0蓝牙，1WiFi/网关，2未知
    private int equipmentStatus;

    // 户户通，其他为0
    private int roomId;

    // 门禁类型（0非常用；1常用）
    private int doorType;

    // 户户通，其他为0
    private long expiryStartTime;
    /**
     * This pairs with expiryStartTime; both are written with writeLong, and nothing in this class
     * requires the start to come before the end.
     */
    private long expiryEndTime;

    // 门禁名称
    private String doorName;

    // 设备编码
    private String equipmentCode;

    //  设备秘钥
    private String equipmentKey;

    //  设备类型
    private String equipmentType;

    // 备注
    private String remark;

    // 户户通，其他为null
    private String uid;

    // 物理地址MAC
    private String equipmentMac;

    // 设备的厂商类型 ajb、lpt、itg
    private String equipmentSupplier;

    // 是否是附近门禁
    private boolean isNear;

    // 固件版本
    private int fwVersion;

    // 信号强度
    private int rssi;

    public int getDoorId()
    {
        return doorId;
    }

    public void setDoorId(int doorId)
    {
        this.doorId = doorId;
    }

    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public int getPowerStatus()
    {
        return powerStatus;
    }

    public void setPowerStatus(int powerStatus)
    {
        this.powerStatus = powerStatus;
    }

    public int getEquipmentStatus()
    {
        return equipmentStatus;
    }

    public void setEquipmentStatus(int equipmentStatus)
    {
        this.equipmentStatus = equipmentStatus;
    }

    public int getRoomId()
    {
        return roomId;
    }

    public void setRoomId(int roomId)
    {
        this.roomId = roomId;
    }

    public long getExpiryEndTime()
    {
        return expiryEndTime;
    }

    public void setExpiryEndTime(long expiryEndTime)
    {
        this.expiryEndTime = expiryEndTime;
    }

    public long getExpiryStartTime()
    {
        return expiryStartTime;
    }

    public void setExpiryStartTime(long expiryStartTime)
    {
        this.expiryStartTime = expiryStartTime;
    }

    public String getDoorName()
    {
        return doorName;
    }

    public void setDoorName(String doorName)
    {
        this.doorName = doorName;
    }

    /**
     * This trims surrounding whitespace and stores the result back into the field, so the getter
     * changes state. For example, " A1 " becomes "A1" for this read and every later one. Null and
     * empty values skip the trim and are returned unchanged.
     */
    public String getEquipmentCode()
    {
        if (!TextUtils.isEmpty(equipmentCode))
        {
            equipmentCode = equipmentCode.trim();
        }

        return equipmentCode;
    }

    public void setEquipmentCode(String equipmentCode)
    {
        this.equipmentCode = equipmentCode;
    }

    /**
     * The key follows the same trim-in-place rule as the code. writeToParcel reads the field
     * directly, so the key is parceled trimmed only if this getter ran first.
     */
    public String getEquipmentKey()
    {
        if (!TextUtils.isEmpty(equipmentKey))
        {
            equipmentKey = equipmentKey.trim();
        }

        return equipmentKey;
    }

    public void setEquipmentKey(String equipmentKey)
    {
        this.equipmentKey = equipmentKey;
    }

    /**
     * Unlike the code, key, type and MAC getters, this returns the name without trimming it.
     */
    public String getEquipmentName()
    {
        return equipmentName;
    }

    public void setEquipmentName(String equipmentName)
    {
        this.equipmentName = equipmentName;
    }

    /**
     * Like the other device fields, the type is trimmed in place, and null or empty values are
     * returned as they are.
     */
    public String getEquipmentType()
    {
        if (!TextUtils.isEmpty(equipmentType))
        {
            equipmentType = equipmentType.trim();
        }

        return equipmentType;
    }

    public void setEquipmentType(String equipmentType)
    {
        this.equipmentType = equipmentType;
    }

    public String getRemark()
    {
        return remark;
    }

    public void setRemark(String remark)
    {
        this.remark = remark;
    }

    public String getUid()
    {
        return uid;
    }

    public void setUid(String uid)
    {
        this.uid = uid;
    }

    /**
     * The MAC is trimmed in place. Setters never trim, so a value set as " 0A:1B " keeps its
     * spaces in the field until this getter runs once.
     */
    public String getEquipmentMac()
    {
        if (!TextUtils.isEmpty(equipmentMac))
        {
            equipmentMac = equipmentMac.trim();
        }

        return equipmentMac;
    }

    public void setEquipmentMac(String equipmentMac)
    {
        this.equipmentMac = equipmentMac;
    }

    public boolean isNear()
    {
        return isNear;
    }

    /**
     * The setter is named setNear rather than setIsNear. The flag travels through the Parcel as a
     * single byte: 1 for true, 0 for false.
     */
    public void setNear(boolean isNear)
    {
        this.isNear = isNear;
    }

    public int getDoorType()
    {
        return doorType;
    }

    public void setDoorType(int doorType)
    {
        this.doorType = doorType;
    }

    public String getEquipmentSupplier()
    {
        return equipmentSupplier;
    }

    public void setEquipmentSupplier(String equipmentSupplier)
    {
        this.equipmentSupplier = equipmentSupplier;
    }

    public int getFwVersion()
    {
        return fwVersion;
    }

    public void setFwVersion(int fwVersion)
    {
        this.fwVersion = fwVersion;
    }

    public int getRssi()
    {
        return rssi;
    }

    public void setRssi(int rssi)
    {
        this.rssi = rssi;
    }

    /**
     * Every field starts at its Java default; callers fill them through the setters.
     */
    public DoorCardPower()
    {

    }

    /**
     * 设备名称
     */
    private String equipmentName;

    /**
     * This returns 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Writes 20 values in a fixed order: six ints, two longs, nine strings, one byte for isNear,
     * then fwVersion and rssi as ints. equipmentName goes between equipmentKey and equipmentType,
     * even though it is declared further down the class. If the Parcel constructor departs from
     * this order, every later field is read from the wrong slot.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(this.doorId);
        dest.writeInt(this.id);
        dest.writeInt(this.powerStatus);
        dest.writeInt(this.equipmentStatus);
        dest.writeInt(this.roomId);
        dest.writeInt(this.doorType);
        dest.writeLong(this.expiryStartTime);
        dest.writeLong(this.expiryEndTime);
        dest.writeString(this.doorName);
        dest.writeString(this.equipmentCode);
        dest.writeString(this.equipmentKey);
        dest.writeString(this.equipmentName);
        dest.writeString(this.equipmentType);
        dest.writeString(this.remark);
        dest.writeString(this.uid);
        dest.writeString(this.equipmentMac);
        dest.writeString(this.equipmentSupplier);
        dest.writeByte(this.isNear ? (byte) 1 : (byte) 0);
        dest.writeInt(this.fwVersion);
        dest.writeInt(this.rssi);
    }

    /**
     * Reads the values back in exactly the order writeToParcel wrote them. A new field needs its
     * write and its read added at the same position in both methods.
     */
    protected DoorCardPower(Parcel in)
    {
        this.doorId = in.readInt();
        this.id = in.readInt();
        this.powerStatus = in.readInt();
        this.equipmentStatus = in.readInt();
        this.roomId = in.readInt();
        this.doorType = in.readInt();
        this.expiryStartTime = in.readLong();
        this.expiryEndTime = in.readLong();
        this.doorName = in.readString();
        this.equipmentCode = in.readString();
        this.equipmentKey = in.readString();
        this.equipmentName = in.readString();
        this.equipmentType = in.readString();
        this.remark = in.readString();
        this.uid = in.readString();
        this.equipmentMac = in.readString();
        this.equipmentSupplier = in.readString();
        // Any non-zero byte counts as true, which matches the 1 or 0 written for isNear.
        this.isNear = in.readByte() != 0;
        this.fwVersion = in.readInt();
        this.rssi = in.readInt();
    }

    /**
     * Android finds this static CREATOR field by name to rebuild instances. newArray only
     * allocates an array of nulls of the requested size.
     */
    public static final Parcelable.Creator<DoorCardPower> CREATOR = new Parcelable.Creator<DoorCardPower>()
    {
        @Override
        public DoorCardPower createFromParcel(Parcel source)
        {
            return new DoorCardPower(source);
        }

        @Override
        public DoorCardPower[] newArray(int size)
        {
            return new DoorCardPower[size];
        }
    };
}
