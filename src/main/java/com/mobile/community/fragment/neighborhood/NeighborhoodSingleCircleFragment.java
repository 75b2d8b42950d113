/*
 * Standalone screen for a single circle. The circle id and title are read from the launching
 * intent, with fallbacks for both. The header's right button opens a posting screen for that
 * circle, and back finishes the host activity. The circle id and the search type are returned
 * through overrides for the base home fragment to use.
 */
package com.mobile.community.fragment.neighborhood;

import android.content.Intent;
import android.text.TextUtils;

import com.mobile.community.activity.PersonalPostingActivity;
import com.mobile.community.adapter.BaseNeighborhoodAdapter;
import com.mobile.community.adapter.CircleAdapter;
import com.mobile.community.bean.config.ConfigFunction;
import com.mobile.community.utils.IntentExtraUtils;
import com.mobile.community.widgets.TitleHeadLayout;

/**
 * 单独圈子
 */
public class NeighborhoodSingleCircleFragment extends NeighborhoodBaseHomeFragment {
    private int mCircleId;
    private String mCircleName;

    public static NeighborhoodSingleCircleFragment newInstance() {
        return new NeighborhoodSingleCircleFragment();
    }

    @Override
    protected void initIntentParam(Intent intent) {
        super.initIntentParam(intent);
        // Circle 1 is used when the launching intent has no "circle_id" extra.
        mCircleId = IntentExtraUtils.getInt(intent, "circle_id", 1);
        mCircleName = IntentExtraUtils.getString(intent, "circle_name", "");
        // The title falls back in order: the "circle_name" extra, then the headline of a
        // serialized ConfigFunction under "configFunBean", then a fixed default string.
        if (TextUtils.isEmpty(mCircleName)) {
            ConfigFunction mConFuns = (ConfigFunction) intent.getSerializableExtra("configFunBean");
            if (mConFuns != null) {
                mCircleName = mConFuns.getHeadline();
            } else {
                mCircleName = "圈子";
            }
        }
    }

    @Override
    protected void initHeaderView(TitleHeadLayout titleHeadLayout) {
        super.initHeaderView(titleHeadLayout);
        titleHeadLayout.setTitleText(mCircleName);
        titleHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
            @Override
            public void onRightClickListener() {
                Intent intent = new Intent(NeighborhoodSingleCircleFragment.this.getActivity(), PersonalPostingActivity.class);
                // The id is passed to the posting screen under "circleId", a different key from
                // the "circle_id" read in initIntentParam.
                intent.putExtra("circleId", mCircleId);
                getActivity().startActivity(intent);
            }

            @Override
            public void onBackClickListener() {
                getActivity().finish();
            }
        });
    }

    @Override
    protected BaseNeighborhoodAdapter getNeighborhoodAdapter() {
        return new CircleAdapter(getActivity());
    }

    @Override
    protected int getNeighboorhoodCircleId() {
        // Returns the id read in initIntentParam, which fills this field.
        return mCircleId;
    }

    @Override
    protected String getNeighborhoodSearchType() {
        // This screen searches only type "1", supplied to the base class.
        return "1";
    }

    @Override
    protected boolean isHasHeader() {
        return true;
    }
}
