/*
 * A submitted service request with address, contact name and phone, content, images, creation time
 * and an accept status. Serializable with version 1.
 */
package com.mobile.community.bean.bighoursekeeper;

import com.mobile.community.bean.ImageBean;
import java.io.Serializable;
import java.util.List;

public class ServiceInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String lateAddress;
    private String linkMan;
    private String linkTel;
    private String content;
    private List<ImageBean> images;
    /**
     * createTime is a String here, unlike the long times in QuestionItem.
     */
    private String createTime;
    /**
     * acceptStatus is a plain int code that this class does not interpret.
     */
    private int acceptStatus;

    public String getLateAddress() {
        return lateAddress;
    }

    public String getLinkMan() {
        return linkMan;
    }

    public String getLinkTel() {
        return linkTel;
    }

    public String getContent() {
        return content;
    }

    public List<ImageBean> getImages() {
        return images;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getAcceptStatus() {
        return acceptStatus;
    }
}
