/*
 * A list of LikeInfo entries plus total, kept as a string here, unlike the int total in
 * CommentDetailRes.
 */
package com.mobile.community.bean.activity;

import java.util.List;

public class LikeInfosRes {
    private List<LikeInfo> infos;
    private String total;

    public List<LikeInfo> getInfos() {
        return infos;
    }

    public String getTotal() {
        return total;
    }
}
