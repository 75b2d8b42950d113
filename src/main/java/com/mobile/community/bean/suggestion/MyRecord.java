/*
 * One of the user's complaint or suggestion records: id, type name, creation time as a long, int
 * status, content and address, with a list of ImageBean images and a list of MyRecordReplie
 * replies.
 */
package com.mobile.community.bean.suggestion;

import com.mobile.community.bean.ImageBean;
import java.util.List;

public class MyRecord {
    private int id;
    private String typeName;
    private long createTime;
    private int status;
    private String content;
    private String address;
    private List<ImageBean> images;
    /**
     * Each reply holds its own ImageBean list, so a record carries images at two levels.
     */
    private List<MyRecordReplie> replies;

    public int getId() {
        return id;
    }

    public String getTypeName() {
        return typeName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getStatus() {
        return status;
    }

    public String getContent() {
        return content;
    }

    public String getAddress() {
        return address;
    }

    public List<ImageBean> getImages() {
        return images;
    }

    public List<MyRecordReplie> getReplies() {
        return replies;
    }
}
