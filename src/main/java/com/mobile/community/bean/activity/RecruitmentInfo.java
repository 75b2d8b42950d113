/*
 * Holds one recruitment post with time, title, content, id, a sign-up flag, portrait and nickname;
 * Serializable, so it can be passed whole between components.
 */
package com.mobile.community.bean.activity;

import java.io.Serializable;

public class RecruitmentInfo implements Serializable {
    /**
     * Fixed so serialized posts stay readable across compatible field changes.
     */
    private static final long serialVersionUID = 1L;
    private long createTime;
    private String title;
    private String content;
    private String id;
    private int canSignUp;
    private String portrait;
    private String nickname;

    public long getCreateTime() {
        return createTime;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }

    public int getCanSignUp() {
        return canSignUp;
    }

    /**
     * The only setter, so canSignUp is the one field that can be changed without refetching the
     * post.
     */
    public void setCanSignUp(int canSignUp) {
        this.canSignUp = canSignUp;
    }

    public String getPortrait() {
        return portrait;
    }

    public String getNickname() {
        return nickname;
    }
}
