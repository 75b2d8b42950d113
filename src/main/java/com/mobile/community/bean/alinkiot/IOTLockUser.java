/*
 * Wraps a single lock user record so it can pass through an Android Parcel. The outer object
 * writes its nested LockUser with writeParcelable and reads it back with LockUser's class loader.
 * LockUser writes seven strings in a fixed order that its Parcel constructor repeats exactly. All
 * times, counts and types are kept as raw strings, with no parsing or checks.
 */
package com.mobile.community.bean.alinkiot;

import android.os.Parcel;
import android.os.Parcelable;

public class IOTLockUser implements Parcelable {

    /**
     * May be null; writeParcelable records the null, and the read returns null.
     */
    private LockUser dataString;

    public LockUser getDataString() {
        return dataString;
    }

    public void setDataString(LockUser dataString) {
        this.dataString = dataString;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.dataString, flags);
    }

    public IOTLockUser() {
    }

    protected IOTLockUser(Parcel in) {
        // The class loader is needed so the Parcel can locate LockUser by the class name written
        // with it.
        this.dataString = in.readParcelable(LockUser.class.getClassLoader());
    }

    /**
     * Framework entry point for rebuilding IOTLockUser objects and arrays from a Parcel.
     */
    public static final Parcelable.Creator<IOTLockUser> CREATOR = new Parcelable.Creator<IOTLockUser>() {
        @Override
        public IOTLockUser createFromParcel(Parcel source) {
            return new IOTLockUser(source);
        }

        @Override
        public IOTLockUser[] newArray(int size) {
            return new IOTLockUser[size];
        }
    };

    /**
     * Seven string fields describing one user's access; none is typed or parsed here.
     */
    public static class LockUser implements Parcelable {

        private String EndTime;
        private String Remainer;
        private String StartTime;
        private String PermissionType;
        private String UserType;
        private String UserId;
        private String Day;

        public String getEndTime() {
            return EndTime;
        }

        public void setEndTime(String EndTime) {
            this.EndTime = EndTime;
        }

        public String getRemainer() {
            return Remainer;
        }

        public void setRemainer(String Remainer) {
            this.Remainer = Remainer;
        }

        public String getStartTime() {
            return StartTime;
        }

        public void setStartTime(String StartTime) {
            this.StartTime = StartTime;
        }

        public String getPermissionType() {
            return PermissionType;
        }

        public void setPermissionType(String PermissionType) {
            this.PermissionType = PermissionType;
        }

        public String getUserType() {
            return UserType;
        }

        public void setUserType(String UserType) {
            this.UserType = UserType;
        }

        public String getUserId() {
            return UserId;
        }

        public void setUserId(String UserId) {
            this.UserId = UserId;
        }

        public String getDay() {
            return Day;
        }

        public void setDay(String Day) {
            this.Day = Day;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Write order is UserId, UserType, PermissionType, Remainer, StartTime, EndTime, Day,
            // which differs from the declaration order; the Parcel constructor must follow this
            // write order, not the field order.
            dest.writeString(this.UserId);
            dest.writeString(this.UserType);
            dest.writeString(this.PermissionType);
            dest.writeString(this.Remainer);
            dest.writeString(this.StartTime);
            dest.writeString(this.EndTime);
            dest.writeString(this.Day);
        }

        public LockUser() {
        }

        protected LockUser(Parcel in) {
            // Reads mirror the write sequence one for one; swapping any two lines would silently
            // put, for example, StartTime's text into EndTime.
            this.UserId = in.readString();
            this.UserType = in.readString();
            this.PermissionType = in.readString();
            this.Remainer = in.readString();
            this.StartTime = in.readString();
            this.EndTime = in.readString();
            this.Day = in.readString();
        }

        /**
         * CREATOR for the nested type; the outer readParcelable finds it through LockUser's class
         * loader.
         */
        public static final Parcelable.Creator<LockUser> CREATOR = new Parcelable.Creator<LockUser>() {
            @Override
            public LockUser createFromParcel(Parcel source) {
                return new LockUser(source);
            }

            @Override
            public LockUser[] newArray(int size) {
                return new LockUser[size];
            }
        };
    }
}
