/*
 * Holds a total count and a list of key entries, each with a learned flag, an integer key and a
 * name. total is stored separately and never compared with the list's size, so the two can differ.
 * Only the nested TCKeyLearn is Parcelable; it writes the flag as a byte, then the key, then the
 * name, and reads them back in that order.
 */
package com.jalvono.smarthome.model.tc;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TCKeyLearnRes {

    private int total;
    private List<TCKeyLearn> infos;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<TCKeyLearn> getInfos() {
        return infos;
    }

    public void setInfos(List<TCKeyLearn> infos) {
        this.infos = infos;
    }

    /**
     * Single key entry; the getter for isLearned is named isIsLearned.
     */
    public static class TCKeyLearn implements Parcelable {

        private boolean isLearned;
        private int key;
        private String name;

        public boolean isIsLearned() {
            return isLearned;
        }

        public void setIsLearned(boolean isLearned) {
            this.isLearned = isLearned;
        }

        public int getKey() {
            return key;
        }

        public void setKey(int key) {
            this.key = key;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The flag travels as byte 1 or 0 and is read back as true for any nonzero byte. It
            // must stay first because the constructor reads it first.
            dest.writeByte(this.isLearned ? (byte) 1 : (byte) 0);
            dest.writeInt(this.key);
            dest.writeString(this.name);
        }

        public TCKeyLearn() {
        }

        protected TCKeyLearn(Parcel in) {
            this.isLearned = in.readByte() != 0;
            this.key = in.readInt();
            this.name = in.readString();
        }

        public static final Creator<TCKeyLearn> CREATOR = new Creator<TCKeyLearn>() {
            @Override
            public TCKeyLearn createFromParcel(Parcel source) {
                return new TCKeyLearn(source);
            }

            @Override
            public TCKeyLearn[] newArray(int size) {
                return new TCKeyLearn[size];
            }
        };
    }
}
