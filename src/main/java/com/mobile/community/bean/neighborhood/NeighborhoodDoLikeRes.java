/*
 * Reply to a like action: an int type and a NeighborhoodLike entry, which is null unless
 * populated.
 */
package com.mobile.community.bean.neighborhood;

public class NeighborhoodDoLikeRes {
    private int type;
    private NeighborhoodLike neighborhoodLike;

    public int getType() {
        return type;
    }

    public NeighborhoodLike getNeighborhoodLike() {
        return neighborhoodLike;
    }
}
