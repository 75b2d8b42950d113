/*
 * A like entry holding just the nickname of whoever gave it.
 */
package com.mobile.community.bean.neighborhood;

public class NeighborhoodLike {
    private String nickName;

    public String getNickName() {
        return nickName;
    }
}
