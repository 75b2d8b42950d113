/*
 * An activity post with text content and its images as a list of ImageBean.
 */
package com.mobile.community.bean.business;

import com.mobile.community.bean.ImageBean;
import java.util.List;

public class ActiveInfo {
    private String content;
    private List<ImageBean> imageUrls;

    public String getContent() {
        return content;
    }

    public List<ImageBean> getImageUrls() {
        return imageUrls;
    }
}
