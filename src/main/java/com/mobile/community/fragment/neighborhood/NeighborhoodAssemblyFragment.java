/*
 * Home list fixed to search type "2" and drawn with the general adapter.
 */
package com.mobile.community.fragment.neighborhood;

import com.mobile.community.adapter.BaseNeighborhoodAdapter;
import com.mobile.community.adapter.NeighborhoodAllAdapter;

/**
 * 邻里集结号（活动）Fragment
 */
public class NeighborhoodAssemblyFragment extends NeighborhoodBaseHomeFragment {

    /**
     * Takes no arguments; its behaviour comes only from the two overrides.
     */
    public static NeighborhoodAssemblyFragment newInstance() {
        return new NeighborhoodAssemblyFragment();
    }

    @Override
    protected BaseNeighborhoodAdapter getNeighborhoodAdapter() {
        // 活动的条目由 NeighborhoodAllAdapter 按类型画成活动样式
        return new NeighborhoodAllAdapter(getActivity());
    }

    @Override
    protected String getNeighborhoodSearchType() {
        // "2" is the code NeighborhoodUtil.isAssembly matches.
        return "2";
    }
}
