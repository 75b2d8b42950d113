/*
 * Write-only request built through setters: staff id, message text, room id and attached images.
 */
package com.mobile.community.bean.bighoursekeeper;

import com.mobile.community.bean.ImageBean;
import java.util.List;

public class SendBigHourseKeeperReq {
    private int staffId;
    private String content;
    /**
     * roomId is a String here, while the address beans hold room ids as ints.
     */
    private String roomId;
    private List<ImageBean> images;

    public void setStaffId(int staffId) {
        this.staffId = staffId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setImages(List<ImageBean> images) {
        this.images = images;
    }
}
