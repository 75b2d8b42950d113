/*
 * Groups an upload token with two lists: image names as strings and ImageBean objects. Nothing
 * ties the two lists together by length or order.
 */
package com.mobile.community.bean.qiniu;

import com.mobile.community.bean.ImageBean;

import java.util.List;

public class QiNiuUploadRes {

    /**
     * These fields have package access, so code in this package can read or write them without
     * going through the accessors.
     */
    String uploadToken;
    List<String> qiniuImageNames;
    List<ImageBean> qiniuImageList;

    public String getUploadToken() {
        return uploadToken;
    }

    public void setUploadToken(String uploadToken) {
        this.uploadToken = uploadToken;
    }

    public List<String> getQiniuImageNames() {
        return qiniuImageNames;
    }

    public void setQiniuImageNames(List<String> qiniuImageNames) {
        this.qiniuImageNames = qiniuImageNames;
    }

    public List<ImageBean> getQiniuImageList() {
        return qiniuImageList;
    }

    public void setQiniuImageList(List<ImageBean> qiniuImageList) {
        this.qiniuImageList = qiniuImageList;
    }
}
