/*
 * List of a single type, with a header. initIntentParam fills the fields from the intent, and they
 * then drive the header title, the choice of adapter, the search type, the circle id and an extra
 * request parameter. The header's right button opens the post screen, for the circle when one is
 * set.
 */
package com.mobile.community.fragment.neighborhood;

import android.content.Intent;

import com.mobile.community.activity.neighborhood.NeighborhoodAllSingleActivity;
import com.mobile.community.activity.neighborhood.NeighborhoodPostActivity;
import com.mobile.community.adapter.BaseNeighborhoodAdapter;
import com.mobile.community.adapter.CircleAdapter;
import com.mobile.community.adapter.NeighborhoodAllAdapter;
import com.mobile.community.adapter.TalentAdapter;
import com.mobile.community.utils.IntentExtraUtils;
import com.mobile.community.widgets.TitleHeadLayout;

import java.util.HashMap;

/**
 * 单个类型（圈子、活动、才艺……）的邻里列表，带标题。类型、圈子、小区从
 * NeighborhoodAllSingleActivity 的 intent 读取；右上角去发帖。
 */
public class NeighborhoodAllSingleFragment extends NeighborhoodBaseHomeFragment {

    private int mType;
    private int mCommunityId;
    private int mCircleId;
    private String mTitle;
    /**
     * "1": 只看 mCommunityId 小区的；"-1": 不按小区查
     */
    private String mCommunityFlag;

    public static NeighborhoodAllSingleFragment newInstance() {
        return new NeighborhoodAllSingleFragment();
    }

    @Override
    protected void initIntentParam(Intent intent) {
        super.initIntentParam(intent);
        // Missing extras fall back to type 0, ids 0, a default title and community flag "-1".
        mType = IntentExtraUtils.getInt(intent, NeighborhoodAllSingleActivity.TYPE, 0);
        mCommunityId = IntentExtraUtils.getInt(intent, NeighborhoodAllSingleActivity.COMMUNITY_ID, 0);
        mCircleId = IntentExtraUtils.getInt(intent, NeighborhoodAllSingleActivity.CIRCLE_ID, 0);
        mTitle = IntentExtraUtils.getString(intent, NeighborhoodAllSingleActivity.TITLE, "邻里");
        mCommunityFlag = IntentExtraUtils.getString(intent, NeighborhoodAllSingleActivity.COMMUNITY_FLAG, "-1");
    }

    @Override
    protected void initHeaderView(TitleHeadLayout titleHeadLayout) {
        super.initHeaderView(titleHeadLayout);
        titleHeadLayout.setTitleText(mTitle);
        titleHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
            @Override
            public void onRightClickListener() {
                // Circle id 0, the default, counts as no circle, and the post screen opens without
                // one.
                if (mCircleId > 0) {
                    NeighborhoodPostActivity.start(getActivity(), mCircleId);
                } else {
                    NeighborhoodPostActivity.start(getActivity());
                }
            }

            @Override
            public void onBackClickListener() {
                getActivity().finish();
            }
        });
    }

    @Override
    protected boolean isHasHeader() {
        return true;
    }

    @Override
    protected BaseNeighborhoodAdapter getNeighborhoodAdapter() {
        // The adapter follows the type as text: CircleAdapter when NeighborhoodUtil.isCircle
        // matches, TalentAdapter when isTalent matches, otherwise the general adapter.
        String type = String.valueOf(mType);
        if (NeighborhoodUtil.isCircle(type)) {
            return new CircleAdapter(getActivity());
        } else if (NeighborhoodUtil.isTalent(type)) {
            return new TalentAdapter(getActivity());
        }
        return new NeighborhoodAllAdapter(getActivity());
    }

    @Override
    protected String getNeighborhoodSearchType() {
        // The same int as text, so type 3 becomes "3".
        return String.valueOf(mType);
    }

    @Override
    protected int getNeighboorhoodCircleId() {
        return mCircleId;
    }

    @Override
    protected HashMap<String, String> getCircleListRequestParam(int pageIndex, int pageSize) {
        // Adds communityId only when the flag is exactly "1". For example, flag "1" with id 12
        // adds communityId "12", while the default "-1" leaves the base parameters as they are.
        HashMap<String, String> params = super.getCircleListRequestParam(pageIndex, pageSize);
        if ("1".equals(mCommunityFlag)) {
            params.put("communityId", mCommunityId + "");
        }
        return params;
    }
}
