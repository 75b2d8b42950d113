/*
 * Shows a static confirmation screen after a successful parking card application. createView
 * inflates the result layout, and onActivityCreated sets up the header with the title, the right
 * icon hidden and back closing the activity.
 */
package com.mobile.community.fragment.card;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;

import com.jalvono.base.R;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.widgets.TitleHeadLayout;

public class ApplyCardResultFragment extends BaseNewFragment {


    public ApplyCardResultFragment() {
        // Required empty public constructor
    }

    public static ApplyCardResultFragment newInstance() {
        return new ApplyCardResultFragment();
    }


    @Override
    protected void createView(LayoutInflater inflater) {
        super.createView(inflater);
        setNeedHead(true);
        // Replaces the content view after the base createView runs; the layout is inflated with no
        // parent.
        mContentView = inflater.inflate(R.layout.apply_card_result_fragment,
                null, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The header is configured here, after super.onActivityCreated, rather than in createView.
        setHeadView();
    }

    private void setHeadView() {
        mHeadLayout.setTitleText("申请停车卡");
        mHeadLayout.setHeadBackgroundResource(R.color
                .white);
        // The right icon is hidden, matching its empty click handler below.
        mHeadLayout.hideRightImg();
        mHeadLayout.setOnTitleHeadItemClickListener
                (new TitleHeadLayout
                        .OnTitleHeadItemClickListener() {
                    @Override
                    public void onBackClickListener() {
                        getActivity().finish();
                    }

                    @Override
                    public void onRightClickListener() {
                    }
                });
    }
}
