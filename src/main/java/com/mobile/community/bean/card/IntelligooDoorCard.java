/*
 * Holds a door card for one user: an id, a uid, one combined QR string, and a list of per-room QR
 * entries. Both this class and its nested IntelligooQrcode are Parcelable. The outer writeToParcel
 * passes the list to writeTypedList, which calls each entry's writeToParcel. The Parcel
 * constructor rebuilds the entries through IntelligooQrcode.CREATOR. A null list is written as a
 * null marker and comes back as null, so readers must handle either null or a list.
 */
package com.mobile.community.bean.card;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class IntelligooDoorCard implements Parcelable
{
    private String id;

    private String uid;

    /**
     * This is a separate value from the qrcodes in qrcodeList; nothing here builds one from the
     * others.
     */
    private String allQrcode;

    /**
     * The list may be null. The getter returns the stored list itself, so callers that change it
     * change this object.
     */
    private List<IntelligooQrcode> qrcodeList;

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String getUid()
    {
        return uid;
    }

    public void setUid(String uid)
    {
        this.uid = uid;
    }

    public String getAllQrcode()
    {
        return allQrcode;
    }

    public void setAllQrcode(String allQrcode)
    {
        this.allQrcode = allQrcode;
    }

    public List<IntelligooQrcode> getQrcodeList()
    {
        return qrcodeList;
    }

    public void setQrcodeList(List<IntelligooQrcode> qrcodeList)
    {
        this.qrcodeList = qrcodeList;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Three strings are written before the list. The Parcel constructor must read them in the same
     * order before it reads the typed list.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(this.id);
        dest.writeString(this.uid);
        dest.writeString(this.allQrcode);
        dest.writeTypedList(this.qrcodeList);
    }

    public IntelligooDoorCard()
    {

    }

    /**
     * createTypedArrayList builds a new ArrayList from the Parcel, so the restored object does not
     * share a list with the object that was written.
     */
    protected IntelligooDoorCard(Parcel in)
    {
        this.id = in.readString();
        this.uid = in.readString();
        this.allQrcode = in.readString();
        this.qrcodeList = in.createTypedArrayList(IntelligooQrcode.CREATOR);
    }

    /**
     * Android rebuilds the outer card through this CREATOR by name.
     */
    public static final Parcelable.Creator<IntelligooDoorCard> CREATOR = new Parcelable.Creator<IntelligooDoorCard>()
    {
        @Override
        public IntelligooDoorCard createFromParcel(Parcel source)
        {
            return new IntelligooDoorCard(source);
        }

        @Override
        public IntelligooDoorCard[] newArray(int size)
        {
            return new IntelligooDoorCard[size];
        }
    };

    /**
     * One QR entry tied to a room code and a community name. Because it is a static nested class,
     * it needs no outer instance, so its own CREATOR can build it on its own.
     */
    public static class IntelligooQrcode implements Parcelable
    {
        private String id;

        private String roomCode;

        private String qrcode;

        private String communityName;

        public String getId()
        {
            return id;
        }

        public void setId(String id)
        {
            this.id = id;
        }

        public String getRoomCode()
        {
            return roomCode;
        }

        public void setRoomCode(String roomCode)
        {
            this.roomCode = roomCode;
        }

        public String getQrcode()
        {
            return qrcode;
        }

        public void setQrcode(String qrcode)
        {
            this.qrcode = qrcode;
        }

        public String getCommunityName()
        {
            return communityName;
        }

        public void setCommunityName(String communityName)
        {
            this.communityName = communityName;
        }

        public IntelligooQrcode()
        {

        }

        @Override
        public int describeContents()
        {
            return 0;
        }

        /**
         * Writes four strings in the order id, roomCode, qrcode, communityName. The Parcel
         * constructor below reads them back in that same order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags)
        {
            dest.writeString(this.id);
            dest.writeString(this.roomCode);
            dest.writeString(this.qrcode);
            dest.writeString(this.communityName);
        }

        /**
         * Field order must mirror writeToParcel, because the outer list read calls this through
         * CREATOR for each element.
         */
        protected IntelligooQrcode(Parcel in)
        {
            this.id = in.readString();
            this.roomCode = in.readString();
            this.qrcode = in.readString();
            this.communityName = in.readString();
        }

        /**
         * The outer class passes this CREATOR to createTypedArrayList when it rebuilds qrcodeList.
         */
        public static final Parcelable.Creator<IntelligooQrcode> CREATOR = new Parcelable.Creator<IntelligooQrcode>()
        {
            @Override
            public IntelligooQrcode createFromParcel(Parcel source)
            {
                return new IntelligooQrcode(source);
            }

            @Override
            public IntelligooQrcode[] newArray(int size)
            {
                return new IntelligooQrcode[size];
            }
        };
    }
}
