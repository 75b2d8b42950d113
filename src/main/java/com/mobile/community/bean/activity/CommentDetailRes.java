/*
 * A list of CommentDetail entries plus total, an int stored separately that can differ from the
 * list size.
 */
package com.mobile.community.bean.activity;

import java.util.List;

public class CommentDetailRes {
    private List<CommentDetail> infos;
    private int total;

    public List<CommentDetail> getInfos() {
        return infos;
    }

    public int getTotal() {
        return total;
    }
}
