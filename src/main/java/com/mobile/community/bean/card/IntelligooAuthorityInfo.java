/*
 * Describes one visitor authorization: who granted it, who received it, its code and date, a
 * validity window, status and expiry flags, plus a share link and QR code string. It is
 * Parcelable, and writeToParcel and the Parcel constructor encode its sixteen fields in one fixed
 * order, so the two must change together. A single instance is the payload of
 * IntelligooVisitorInfo, and IntelligooVisitorList holds a list of them. None of the accessors
 * convert or validate values; every getter returns the field as stored.
 */
package com.mobile.community.bean.card;

import android.os.Parcel;
import android.os.Parcelable;

public class IntelligooAuthorityInfo implements Parcelable
{
    /**
     * This is an integer id and is written first with writeInt. authorityNo is a separate string
     * code.
     */
    private int id;

    /** 授权编码 **/
    private String authorityNo;

    /**
    * 属性说明：业主授权给的会员id
    */
    private String visitRoomId;

    /**
    * 属性说明：被授权人的地址
    */
    private String visitRoomAddr;

    /** 被授权人电话 **/
    private String visitPhone;

    /**
    * 属性说明：被授权人名字
    */
    private String visitName;

    /**
    * 属性说明：授权人的名字
    */
    private String audienceName;

    /**
    * 属性说明：授权人的电话
    */
    private String audiencePhone;

    /**
     * This is parceled as a string between audiencePhone and visitDate.
     */
    private String authorityUid;

    /** 授权日期 **/
    private String visitDate;

    /**
    * 属性说明：访客的开始时间
    */
    private long expiryStartTime;

    /**
    * 属性说明：访客的截止时间
    */
    private long expiryEndTime;

    /** 授权状态,0授权中，1失效授权 **/
    private int status;

    /** 分享地址 **/
    private String shareUrl;

    /** 1过期，0未过期 **/
    private int isExpired;

    /** 二维码 **/
    private String qrcode;

    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public String getAuthorityNo()
    {
        return authorityNo;
    }

    public void setAuthorityNo(String authorityNo)
    {
        this.authorityNo = authorityNo;
    }

    public String getVisitRoomId()
    {
        return visitRoomId;
    }

    public void setVisitRoomId(String visitRoomId)
    {
        this.visitRoomId = visitRoomId;
    }

    public String getVisitRoomAddr()
    {
        return visitRoomAddr;
    }

    public void setVisitRoomAddr(String visitRoomAddr)
    {
        this.visitRoomAddr = visitRoomAddr;
    }

    public String getVisitPhone()
    {
        return visitPhone;
    }

    public void setVisitPhone(String visitPhone)
    {
        this.visitPhone = visitPhone;
    }

    public String getVisitName()
    {
        return visitName;
    }

    public void setVisitName(String visitName)
    {
        this.visitName = visitName;
    }

    public String getAudienceName()
    {
        return audienceName;
    }

    public void setAudienceName(String audienceName)
    {
        this.audienceName = audienceName;
    }

    public String getAudiencePhone()
    {
        return audiencePhone;
    }

    public void setAudiencePhone(String audiencePhone)
    {
        this.audiencePhone = audiencePhone;
    }

    public String getAuthorityUid()
    {
        return authorityUid;
    }

    public void setAuthorityUid(String authorityUid)
    {
        this.authorityUid = authorityUid;
    }

    public String getVisitDate()
    {
        return visitDate;
    }

    public void setVisitDate(String visitDate)
    {
        this.visitDate = visitDate;
    }

    /**
     * This is a long timestamp. The class never compares it with expiryEndTime or with the current
     * time.
     */
    public long getExpiryStartTime()
    {
        return expiryStartTime;
    }

    public void setExpiryStartTime(long expiryStartTime)
    {
        this.expiryStartTime = expiryStartTime;
    }

    /**
     * The end time is stored independently of isExpired, so the flag is not derived from this
     * value here.
     */
    public long getExpiryEndTime()
    {
        return expiryEndTime;
    }

    public void setExpiryEndTime(long expiryEndTime)
    {
        this.expiryEndTime = expiryEndTime;
    }

    /**
     * Per the field comment, 0 means active and 1 means invalid. Any other int passes through
     * unchanged because the setter does not check its range.
     */
    public int getStatus()
    {
        return status;
    }

    public void setStatus(int status)
    {
        this.status = status;
    }

    public String getShareUrl()
    {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl)
    {
        this.shareUrl = shareUrl;
    }

    /**
     * Returns the 1/0 flag as an int rather than a boolean. It is kept separately from status and
     * from expiryEndTime, and nothing in this class keeps the three consistent.
     */
    public int getIsExpired()
    {
        return isExpired;
    }

    public void setIsExpired(int isExpired)
    {
        this.isExpired = isExpired;
    }

    public String getQrcode()
    {
        return qrcode;
    }

    public void setQrcode(String qrcode)
    {
        this.qrcode = qrcode;
    }

    /**
     * Every field starts at its default: 0 for numbers and null for strings.
     */
    public IntelligooAuthorityInfo()
    {

    }

    /**
     * This returns 0 because the Parcel contains no file descriptors.
     */
    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Writes one int, nine strings, two longs, an int, a string, an int and a final string, in
     * that order. writeString accepts null, so empty fields round-trip as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(this.id);
        dest.writeString(this.authorityNo);
        dest.writeString(this.visitRoomId);
        dest.writeString(this.visitRoomAddr);
        dest.writeString(this.visitPhone);
        dest.writeString(this.visitName);
        dest.writeString(this.audienceName);
        dest.writeString(this.audiencePhone);
        dest.writeString(this.authorityUid);
        dest.writeString(this.visitDate);
        dest.writeLong(this.expiryStartTime);
        dest.writeLong(this.expiryEndTime);
        dest.writeInt(this.status);
        dest.writeString(this.shareUrl);
        dest.writeInt(this.isExpired);
        dest.writeString(this.qrcode);
    }

    /**
     * Reads the values back in the same sequence writeToParcel used. If any read is out of order,
     * every later field receives another field's data.
     */
    protected IntelligooAuthorityInfo(Parcel in)
    {
        this.id = in.readInt();
        this.authorityNo = in.readString();
        this.visitRoomId = in.readString();
        this.visitRoomAddr = in.readString();
        this.visitPhone = in.readString();
        this.visitName = in.readString();
        this.audienceName = in.readString();
        this.audiencePhone = in.readString();
        this.authorityUid = in.readString();
        this.visitDate = in.readString();
        this.expiryStartTime = in.readLong();
        this.expiryEndTime = in.readLong();
        this.status = in.readInt();
        this.shareUrl = in.readString();
        this.isExpired = in.readInt();
        this.qrcode = in.readString();
    }

    /**
     * Android looks this CREATOR up by name when unparceling, including for list elements in other
     * Parcelable types.
     */
    public static final Parcelable.Creator<IntelligooAuthorityInfo> CREATOR = new Parcelable.Creator<IntelligooAuthorityInfo>()
    {
        @Override
        public IntelligooAuthorityInfo createFromParcel(Parcel source)
        {
            return new IntelligooAuthorityInfo(source);
        }

        @Override
        public IntelligooAuthorityInfo[] newArray(int size)
        {
            return new IntelligooAuthorityInfo[size];
        }
    };
}
