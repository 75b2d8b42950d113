/*
 * Standalone version of the talent list that shows its own header. The title is a fixed string.
 * The right button starts TalentPostingActivity, and back finishes the host activity.
 */
package com.mobile.community.fragment.neighborhood;

import com.mobile.community.activity.TalentPostingActivity;
import com.mobile.community.widgets.TitleHeadLayout;

/**
 * 达人秀
 */
public class NeighborhoodSingleTalentFragment extends NeighborhoodTalentFragment {

    public static NeighborhoodSingleTalentFragment newInstance() {
        return new NeighborhoodSingleTalentFragment();
    }

    @Override
    protected void initHeaderView(TitleHeadLayout titleHeadLayout) {
        super.initHeaderView(titleHeadLayout);
        titleHeadLayout.setTitleText("达人秀");
        titleHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
            @Override
            public void onRightClickListener() {
                TalentPostingActivity.start(getActivity());
            }

            @Override
            public void onBackClickListener() {
                getActivity().finish();
            }
        });
    }

    @Override
    protected boolean isHasHeader() {
        // Returning true makes the base class show the header that initHeaderView configures.
        return true;
    }
}
