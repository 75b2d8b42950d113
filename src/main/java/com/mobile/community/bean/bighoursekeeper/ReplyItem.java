/*
 * One reply with its author, the name it answers, its text and images, plus an int isStaff flag.
 * Serializable with version 1.
 */
package com.mobile.community.bean.bighoursekeeper;

import com.mobile.community.bean.ImageBean;
import java.io.Serializable;
import java.util.List;

public class ReplyItem implements Serializable {
    private static final long serialVersionUID = 1L;
    private String replyName;
    private int isStaff;
    private String replyToName;
    private String content;
    private List<ImageBean> images;

    public String getReplyName() {
        return replyName;
    }

    public int getIsStaff() {
        return isStaff;
    }

    public String getReplyToName() {
        return replyToName;
    }

    public String getContent() {
        return content;
    }

    public List<ImageBean> getImages() {
        return images;
    }
}
