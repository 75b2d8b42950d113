/*
 * Holds the scene list of a TC gateway. Each scene implements Parcelable, so it can be put into an
 * Intent or a Bundle.
 */
package com.jalvono.smarthome.model.tc;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Scenes of a TC gateway (getSceneList): ids "1" to "4" are the security modes, "5" arming.
 */
public class TCSenceRes {

    private List<TCSence> data;

    public List<TCSence> getData() {
        return data;
    }

    public void setData(List<TCSence> data) {
        this.data = data;
    }

    public static class TCSence implements Parcelable {
        private String id;
        private String name;
        private boolean isActive;

        /**
         * This constructor builds a scene through its setters; CREATOR uses the Parcel constructor
         * instead.
         */
        public TCSence() {
        }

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

        public boolean isIsActive() {
            return isActive;
        }

        public void setIsActive(boolean isActive) {
            this.isActive = isActive;
        }

        @Override
        public int describeContents() {
            // 0 declares that the parcel holds no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Fields are written in the order id, name, isActive. The Parcel constructor must read
            // them back in that same order, or the values shift.
            dest.writeString(this.id);
            dest.writeString(this.name);
            // The flag travels as one byte: 1 for true and 0 for false.
            dest.writeByte(this.isActive ? (byte) 1 : (byte) 0);
        }

        protected TCSence(Parcel in) {
            this.id = in.readString();
            this.name = in.readString();
            // Any nonzero byte reads back as true.
            this.isActive = in.readByte() != 0;
        }

        public static final Creator<TCSence> CREATOR = new Creator<TCSence>() {
            @Override
            public TCSence createFromParcel(Parcel source) {
                return new TCSence(source);
            }

            @Override
            public TCSence[] newArray(int size) {
                // Returns an array of nulls of the requested size.
                return new TCSence[size];
            }
        };
    }
}
