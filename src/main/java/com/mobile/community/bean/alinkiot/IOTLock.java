/*
 * Models a paged device listing: gateway image and online state, page counters kept as strings,
 * and a list of devices, each with name, model, control type, uuid and a list of name–value
 * attributes. Every level implements Parcelable, so the whole tree can pass through an Android
 * Parcel. Each writeToParcel has a matching Parcel constructor that must read fields in exactly
 * the write order, and each class exposes a CREATOR the framework uses to rebuild it. Nested
 * objects are written by their parent and read back using the child's class loader or CREATOR.
 */
package com.mobile.community.bean.alinkiot;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class IOTLock implements Parcelable {

    private GatewayInfoBean gatewayInfo;
    /**
     * Page counters are strings, not numbers, so any arithmetic on them needs parsing by the
     * caller.
     */
    private String pageCount;
    private String pageNo;
    private String pageSize;
    private List<DeviceListBean> deviceList;

    public GatewayInfoBean getGatewayInfo() {
        return gatewayInfo;
    }

    public void setGatewayInfo(GatewayInfoBean gatewayInfo) {
        this.gatewayInfo = gatewayInfo;
    }

    public String getPageCount() {
        return pageCount;
    }

    public void setPageCount(String pageCount) {
        this.pageCount = pageCount;
    }

    public String getPageNo() {
        return pageNo;
    }

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public List<DeviceListBean> getDeviceList() {
        return deviceList;
    }

    public void setDeviceList(List<DeviceListBean> deviceList) {
        this.deviceList = deviceList;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is gatewayInfo, pageCount, pageNo, pageSize, deviceList; IOTLock(Parcel) must read
        // in that same order or every later field shifts.
        dest.writeParcelable(this.gatewayInfo, flags);
        dest.writeString(this.pageCount);
        dest.writeString(this.pageNo);
        dest.writeString(this.pageSize);
        // writeList stores each device together with its class name, so the reader needs a class
        // loader that can find DeviceListBean.
        dest.writeList(this.deviceList);
    }

    public IOTLock() {
    }

    protected IOTLock(Parcel in) {
        // The class loader lets the nested Parcelable be found by name; a null gatewayInfo written
        // earlier comes back as null.
        this.gatewayInfo = in.readParcelable(GatewayInfoBean.class.getClassLoader());
        this.pageCount = in.readString();
        this.pageNo = in.readString();
        this.pageSize = in.readString();
        // The list is created before readList fills it, so deviceList is never null after
        // unparcelling, unlike a freshly constructed IOTLock, whose list starts null.
        this.deviceList = new ArrayList<DeviceListBean>();
        in.readList(this.deviceList, DeviceListBean.class.getClassLoader());
    }

    /**
     * The framework calls createFromParcel to rebuild an IOTLock and newArray to allocate arrays
     * of them; both hand off directly to the constructor or the array allocation.
     */
    public static final Parcelable.Creator<IOTLock> CREATOR = new Parcelable.Creator<IOTLock>() {
        @Override
        public IOTLock createFromParcel(Parcel source) {
            return new IOTLock(source);
        }

        @Override
        public IOTLock[] newArray(int size) {
            return new IOTLock[size];
        }
    };

    /**
     * Gateway details are written as two strings, image then onlineState, and read back in the
     * same order.
     */
    public static class GatewayInfoBean  implements Parcelable{

        private String image;
        private String onlineState;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getOnlineState() {
            return onlineState;
        }

        public void setOnlineState(String onlineState) {
            this.onlineState = onlineState;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.image);
            dest.writeString(this.onlineState);
        }

        public GatewayInfoBean() {
        }

        protected GatewayInfoBean(Parcel in) {
            this.image = in.readString();
            this.onlineState = in.readString();
        }

        public static final Parcelable.Creator<GatewayInfoBean> CREATOR = new Parcelable.Creator<GatewayInfoBean>() {
            @Override
            public GatewayInfoBean createFromParcel(Parcel source) {
                return new GatewayInfoBean(source);
            }

            @Override
            public GatewayInfoBean[] newArray(int size) {
                return new GatewayInfoBean[size];
            }
        };
    }

    /**
     * One device entry; its attributes travel as a typed list, so AttrListBean.CREATOR is used on
     * read instead of a class loader.
     */
    public static class DeviceListBean implements Parcelable {

        /**
         * All device fields are strings, including onlineState and controlType, and none is
         * validated here.
         */
        private String controlType;
        private String model;
        private String name;
        private String onlineState;
        private String uuid;
        private List<AttrListBean> attrList;

        private String nickName;

        public String getControlType() {
            return controlType;
        }

        public void setControlType(String controlType) {
            this.controlType = controlType;
        }

        public String getModel() {
            return model;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getOnlineState() {
            return onlineState;
        }

        public void setOnlineState(String onlineState) {
            this.onlineState = onlineState;
        }

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public String getNickName() {
            // Falls back to name when nickName is null or empty, e.g. nickName "" with name
            // "Lock1" returns "Lock1"; a non-empty nickname overrides it.
            if (TextUtils.isEmpty(this.nickName)) {
                return getName();
            }
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public List<AttrListBean> getAttrList() {
            return attrList;
        }

        public void setAttrList(List<AttrListBean> attrList) {
            this.attrList = attrList;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Field order here is controlType, model, name, onlineState, uuid, attrList, nickName.
            // The constructor below reads the same sequence.
            dest.writeString(this.controlType);
            dest.writeString(this.model);
            dest.writeString(this.name);
            dest.writeString(this.onlineState);
            dest.writeString(this.uuid);
            dest.writeTypedList(this.attrList);
            // The raw nickName field is written, not the getter, so an unset nickname stays unset
            // after unparcelling and the name fallback still applies.
            dest.writeString(this.nickName);
        }

        public DeviceListBean() {
        }

        protected DeviceListBean(Parcel in) {
            this.controlType = in.readString();
            this.model = in.readString();
            this.name = in.readString();
            this.onlineState = in.readString();
            this.uuid = in.readString();
            // createTypedArrayList pairs with writeTypedList above; a null attrList written there
            // comes back as null here.
            this.attrList = in.createTypedArrayList(AttrListBean.CREATOR);
            this.nickName = in.readString();
        }

        public static final Parcelable.Creator<DeviceListBean> CREATOR = new Parcelable.Creator<DeviceListBean>() {
            @Override
            public DeviceListBean createFromParcel(Parcel source) {
                return new DeviceListBean(source);
            }

            @Override
            public DeviceListBean[] newArray(int size) {
                return new DeviceListBean[size];
            }
        };

        /**
         * A single attribute as a name–value string pair, parcelled name first, then value.
         */
        public static class AttrListBean implements Parcelable {

            private String name;
            private String value;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.name);
                dest.writeString(this.value);
            }

            public AttrListBean() {
            }

            protected AttrListBean(Parcel in) {
                this.name = in.readString();
                this.value = in.readString();
            }

            public static final Parcelable.Creator<AttrListBean> CREATOR = new Parcelable.Creator<AttrListBean>() {
                @Override
                public AttrListBean createFromParcel(Parcel source) {
                    return new AttrListBean(source);
                }

                @Override
                public AttrListBean[] newArray(int size) {
                    return new AttrListBean[size];
                }
            };
        }
    }
}
