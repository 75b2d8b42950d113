/*
 * One left message as read back: the writer's portrait and nickname, its time and text, and any
 * attached ImageBean items.
 */
package com.mobile.community.bean.gridshop;

import com.mobile.community.bean.ImageBean;
import java.util.List;

public class LeaveMessageItem {
    private String portrait;
    private String nickname;
    private int time;
    private String contents;
    /**
     * Stays null, not empty, when nothing has filled it, so a message without images may give null
     * from getImages.
     */
    private List<ImageBean> images;

    public String getPortrait() {
        return portrait;
    }

    public String getNickname() {
        return nickname;
    }

    public int getTime() {
        return time;
    }

    public String getContents() {
        return contents;
    }

    public List<ImageBean> getImages() {
        return images;
    }
}
