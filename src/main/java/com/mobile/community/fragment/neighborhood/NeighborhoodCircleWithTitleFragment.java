/*
 * Circle fragment with a title bar reading "圈子": the right button opens PersonalPostingActivity
 * and the back button finishes the host activity.
 */
package com.mobile.community.fragment.neighborhood;

import android.content.Intent;

import com.mobile.community.activity.PersonalPostingActivity;
import com.mobile.community.widgets.TitleHeadLayout;

public class NeighborhoodCircleWithTitleFragment extends NeighborhoodCircleFragment{
    public static NeighborhoodCircleWithTitleFragment newInstance(){
        return new NeighborhoodCircleWithTitleFragment();
    }

    @Override
    protected void initHeaderView(TitleHeadLayout headLayout) {
        super.initHeaderView(headLayout);
        headLayout.setTitleText("圈子");
        // Set after super.initHeaderView so that these two handlers are the ones in force on the
        // head layout.
        headLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
            @Override
            public void onRightClickListener() {
                Intent intent = new Intent(getActivity(),PersonalPostingActivity.class);
                getActivity().startActivity(intent);
            }
            @Override
            public void onBackClickListener() {
                getActivity().finish();
            }
        });
    }

    @Override
    protected boolean isHasHeader() {
        // Makes the base fragment show the title header configured above.
        return true;
    }
}
