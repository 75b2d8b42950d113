/*
 * Standalone version of the assembly list that shows its own header. The title is a fixed string.
 * The right button opens InitiatingActivity, and back finishes the host activity.
 */
package com.mobile.community.fragment.neighborhood;

import com.mobile.community.activity.activityevent.InitiatingActivity;
import com.mobile.community.widgets.TitleHeadLayout;

public class NeighborhoodSingleAssemblyFragment extends NeighborhoodAssemblyFragment {

    public static NeighborhoodSingleAssemblyFragment newInstance() {
        return new NeighborhoodSingleAssemblyFragment();
    }

    @Override
    protected void initHeaderView(TitleHeadLayout titleHeadLayout) {
        super.initHeaderView(titleHeadLayout);
        titleHeadLayout.setTitleText("集结号");
        titleHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
            @Override
            public void onRightClickListener() {
                InitiatingActivity.start(getActivity());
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
