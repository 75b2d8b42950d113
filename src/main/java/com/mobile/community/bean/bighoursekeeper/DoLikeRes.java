/*
 * Response carrying a single like count as an int.
 */
package com.mobile.community.bean.bighoursekeeper;

public class DoLikeRes {
    private int like;

    public int getLike() {
        return like;
    }
}
