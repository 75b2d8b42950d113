/*
 * Reply to adding or cancelling a collection, carrying only an int type.
 */
package com.mobile.community.bean.neighborhood;

public class NeighborhoodAddOrCancelCollectionRes {
    private int type;

    public int getType() {
        return type;
    }
}
