/*
 * Talent tab of the neighborhood home: hands NeighborhoodBaseHomeFragment a TalentAdapter and
 * search type "3", the same code NeighborhoodUtil.isTalent checks.
 */
package com.mobile.community.fragment.neighborhood;

import com.mobile.community.adapter.BaseNeighborhoodAdapter;
import com.mobile.community.adapter.TalentAdapter;

/**
 * 邻里才艺Fragment
 */
public class NeighborhoodTalentFragment extends NeighborhoodBaseHomeFragment {

    public static NeighborhoodTalentFragment newInstance(){
        return new NeighborhoodTalentFragment();
    }

    @Override
    protected BaseNeighborhoodAdapter getNeighborhoodAdapter() {
        return new TalentAdapter(getActivity());
    }

    @Override
    protected String getNeighborhoodSearchType() {
        return "3";
    }
}
