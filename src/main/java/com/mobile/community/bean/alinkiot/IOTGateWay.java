/*
 * Holds a gateway record (uuid, nickname, model, serial, thumbnail and an online state) that
 * Android can pass between components as a Parcelable. Writing and reading follow the same fixed
 * field order, with the online state nested as its own Parcelable between sn and thumbnail. A
 * CREATOR on each class rebuilds instances through its Parcel constructor.
 */
package com.mobile.community.bean.alinkiot;

import android.os.Parcel;
import android.os.Parcelable;

public class IOTGateWay implements Parcelable {
    private String uuid;
    private String nickName;
    private String model;
    private String sn;
    private OnlineState onlineState;
    private String thumbnail;

    public IOTGateWay() {
    }

    protected IOTGateWay(Parcel in) {
        uuid = in.readString();
        nickName = in.readString();
        model = in.readString();
        sn = in.readString();
        // OnlineState's class loader lets the Parcel rebuild the nested object. A null written by
        // writeParcelable comes back as null.
        onlineState = in.readParcelable(OnlineState.class.getClassLoader());
        thumbnail = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uuid);
        dest.writeString(nickName);
        dest.writeString(model);
        dest.writeString(sn);
        // Written between sn and thumbnail to match the read order in the Parcel constructor. The
        // flags are passed through to the nested write.
        dest.writeParcelable(onlineState, flags);
        dest.writeString(thumbnail);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<IOTGateWay> CREATOR = new Creator<IOTGateWay>() {
        @Override
        public IOTGateWay createFromParcel(Parcel in) {
            return new IOTGateWay(in);
        }

        @Override
        public IOTGateWay[] newArray(int size) {
            return new IOTGateWay[size];
        }
    };

    public String getUuid() {
        return uuid;
    }

    public String getNickName() {
        return nickName;
    }

    /**
     * nickName is the only gateway field with a setter.
     */
    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getModel() {
        return model;
    }

    public String getSn() {
        return sn;
    }

    public OnlineState getOnlineState() {
        return onlineState;
    }

    public String getThumbnail() {
        return thumbnail;
    }


    /**
     * Wraps the online-state text in its own Parcelable so it can nest inside IOTGateWay's parcel.
     * It writes and reads its single string in matching order.
     */
    public static class OnlineState implements Parcelable {
        private String value;

        public OnlineState() {
        }

        protected OnlineState(Parcel in) {
            value = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(value);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<OnlineState> CREATOR = new Creator<OnlineState>() {
            @Override
            public OnlineState createFromParcel(Parcel in) {
                return new OnlineState(in);
            }

            @Override
            public OnlineState[] newArray(int size) {
                return new OnlineState[size];
            }
        };

        public String getValue() {
            return value;
        }
    }
}
