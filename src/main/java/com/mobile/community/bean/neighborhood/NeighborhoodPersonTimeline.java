/*
 * One person's timeline page: a list of NeighborhoodItem entries, returned without copying.
 */
package com.mobile.community.bean.neighborhood;

import java.util.List;

public class NeighborhoodPersonTimeline {
    private List<NeighborhoodItem> data;

    public List<NeighborhoodItem> getData() {
        return data;
    }
}
