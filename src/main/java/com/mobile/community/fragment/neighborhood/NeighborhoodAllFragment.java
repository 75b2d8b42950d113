/*
 * Home list of every kind through NeighborhoodAllAdapter; the search type is whatever the host
 * set, and it is passed as is to the base class.
 */
package com.mobile.community.fragment.neighborhood;

import com.mobile.community.adapter.BaseNeighborhoodAdapter;
import com.mobile.community.adapter.NeighborhoodAllAdapter;

/**
 * 邻里“全部”Fragment：圈子、活动、才艺、店铺混排。查询的类型由宿主设置（如 "2,3,1"），
 * 没有设置时不传 searchType。
 */
public class NeighborhoodAllFragment extends NeighborhoodBaseHomeFragment {

    /**
     * Returned as is by getNeighborhoodSearchType, so it stays null until
     * setNeighborhoodSearchType is called.
     */
    private String mNeighborhoodSearchType;

    public static NeighborhoodAllFragment newInstance() {
        return new NeighborhoodAllFragment();
    }

    public void setNeighborhoodSearchType(String neighborhoodSearchType) {
        mNeighborhoodSearchType = neighborhoodSearchType;
    }

    @Override
    protected BaseNeighborhoodAdapter getNeighborhoodAdapter() {
        return new NeighborhoodAllAdapter(getActivity());
    }

    @Override
    protected String getNeighborhoodSearchType() {
        return mNeighborhoodSearchType;
    }
}
