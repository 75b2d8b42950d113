package com.mobile.community.bean.alinkiot;

public class IOTDeviceDetail {
    private String sn;
    private String model;
    private String uuid;
    private String nickName;
    private String version;
    private String displayName;

    public String getSn() {
        return sn;
    }

    public String getModel() {
        return model;
    }

    public String getUuid() {
        return uuid;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getVersion() {
        return version;
    }

    public String getDisplayName() {
        return displayName;
    }
}
