/*
 * Records one parking stay: parking and card identifiers, card type, plate, entry and exit times
 * and gates, community, owner phone, the fee, and whether to show it. It is Serializable with a
 * fixed serialVersionUID. The fee is a boxed Long, so it can be null, while the times are
 * primitive longs that default to 0.
 */
package com.mobile.community.bean.card;

import java.io.Serializable;

public class ParkingCarRecode implements Serializable
{

    /**
     * Keeping this id fixed lets instances serialized before a compatible class change still
     * deserialize.
     */
    private static final long serialVersionUID = 3639869687908479866L;

    /**
     * 停车id
     */
    private String parkingId;

    /**
     * 卡号
     */
    private String cardNumber;


    /**
     * These two fields have package-private access, unlike the private fields around them, so
     * classes in this package can read or write them without the accessors.
     */
    String cardTypeName;
    String cardTypeCode;
    
    /**
     * 车牌号
     */
    private String platNumber;

    /**
     * 开始时间
     */
    private long startTime;

    /**
     * 结束时间
     */
    private long endTime;

    /**
     * 小区名称
     */
    private String communityName;

    /**
     * 入口名称
     */
    private String entryName;

    /**
     * 出口名称
     */
    private String exportName;

    /**
     * 停车费
     */
    private Long fee;
    
    /**
     * 车主电话
     */
    private String parkingMobile;
    
    /**
     *  是否显示停车费，0是，1否
     */
    private int isShowFee;

    public String getCardTypeName()
    {
        return cardTypeName;
    }

    public void setCardTypeName(String cardTypeName)
    {
        this.cardTypeName = cardTypeName;
    }

    public String getCardTypeCode()
    {
        return cardTypeCode;
    }

    public void setCardTypeCode(String cardTypeCode)
    {
        this.cardTypeCode = cardTypeCode;
    }

    public String getParkingId()
    {
        return parkingId;
    }

    public void setParkingId(String parkingId)
    {
        this.parkingId = parkingId;
    }

    public String getCardNumber()
    {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber)
    {
        this.cardNumber = cardNumber;
    }

    public String getPlatNumber()
    {
        return platNumber;
    }

    public void setPlatNumber(String platNumber)
    {
        this.platNumber = platNumber;
    }

    public long getStartTime()
    {
        return startTime;
    }

    public void setStartTime(long startTime)
    {
        this.startTime = startTime;
    }

    public long getEndTime()
    {
        return endTime;
    }

    public void setEndTime(long endTime)
    {
        this.endTime = endTime;
    }

    public String getCommunityName()
    {
        return communityName;
    }

    public void setCommunityName(String communityName)
    {
        this.communityName = communityName;
    }

    public String getEntryName()
    {
        return entryName;
    }

    public void setEntryName(String entryName)
    {
        this.entryName = entryName;
    }

    public String getExportName()
    {
        return exportName;
    }

    public void setExportName(String exportName)
    {
        this.exportName = exportName;
    }

    /**
     * Returns the boxed value as it is. Unboxing a null fee into a primitive long throws
     * NullPointerException.
     */
    public Long getFee()
    {
        return fee;
    }

    public void setFee(Long fee)
    {
        this.fee = fee;
    }

    public String getParkingMobile()
    {
        return parkingMobile;
    }

    public void setParkingMobile(String parkingMobile)
    {
        this.parkingMobile = parkingMobile;
    }

    /**
     * Per the field comment, 0 means show the fee and 1 means hide it. The flag is stored
     * independently of whether fee is null.
     */
    public int getIsShowFee()
    {
        return isShowFee;
    }

    public void setIsShowFee(int isShowFee)
    {
        this.isShowFee = isShowFee;
    }
    
    /**
     * Builds a one-line debug string from parkingId, cardNumber, platNumber, both times,
     * communityName, entryName, exportName, fee and parkingMobile. Null values, including a null
     * fee, print as "null".
     */
    @Override
    public String toString()
    {
        return "ParkingCarRecode [parkingId=" + parkingId + ", cardNumber=" + cardNumber + ", platNumber=" + platNumber + ", startTime=" + startTime + ", endTime=" + endTime + ", communityName=" + communityName + ", entryName=" + entryName + ", exportName=" + exportName + ", fee=" + fee + ", parkingMobile=" + parkingMobile + "]";
    }

}
