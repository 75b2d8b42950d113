package com.mobile.community.bean.activity;

import com.mobile.community.bean.ImageBean;
import java.util.List;

public class ServiceInfo {
    private String typeName;
    private String lateAddress;
    private String linkMan;
    private String linkTel;
    private String startTime;
    private String content;
    private int acceptStatus;
    private List<ImageBean> images;

    public String getTypeName() {
        return typeName;
    }

    public String getLateAddress() {
        return lateAddress;
    }

    public String getLinkMan() {
        return linkMan;
    }

    public String getLinkTel() {
        return linkTel;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getContent() {
        return content;
    }

    public int getAcceptStatus() {
        return acceptStatus;
    }

    public List<ImageBean> getImages() {
        return images;
    }
}
