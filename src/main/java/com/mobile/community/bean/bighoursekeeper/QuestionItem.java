/*
 * A question thread holding its id, text, images, staff name and uid, creation time, a like flag
 * and its list of replies. Serializable with version 1.
 */
package com.mobile.community.bean.bighoursekeeper;

import com.mobile.community.bean.ImageBean;
import java.io.Serializable;
import java.util.List;

public class QuestionItem implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * The replies are ReplyItem objects, which are Serializable too.
     */
    private List<ReplyItem> replies;
    private int questionId;
    private String content;
    private List<ImageBean> images;
    private String staffName;
    private long createTime;
    private int isAreadyLike;
    private String staffUid;

    public List<ReplyItem> getReplies() {
        return replies;
    }

    /**
     * replies is the only settable field, so the reply list can be replaced after loading.
     */
    public void setReplies(List<ReplyItem> replies) {
        this.replies = replies;
    }

    public int getQuestionId() {
        return questionId;
    }

    public String getContent() {
        return content;
    }

    public List<ImageBean> getImages() {
        return images;
    }

    public String getStaffName() {
        return staffName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getIsAreadyLike() {
        return isAreadyLike;
    }

    public String getStaffUid() {
        return staffUid;
    }
}
