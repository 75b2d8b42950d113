package com.mobile.community.bean.alinkiot;

public class IOTGateWay {
    private String uuid;
    private String nickName;
    private String model;
    private String sn;
    private OnlineState onlineState;
    private String thumbnail;

    public String getUuid() {
        return uuid;
    }

    public String getNickName() {
        return nickName;
    }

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


    public static class OnlineState {
    }
}
