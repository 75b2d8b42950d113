/*
 * One reply to a record: creation time as a long, the reply text and its ImageBean images, all
 * read-only.
 */
package com.mobile.community.bean.suggestion;

import com.mobile.community.bean.ImageBean;
import java.util.List;

public class MyRecordReplie {
    private long createTime;
    private String content;
    private List<ImageBean> images;

    public long getCreateTime() {
        return createTime;
    }

    public String getContent() {
        return content;
    }

    public List<ImageBean> getImages() {
        return images;
    }
}
