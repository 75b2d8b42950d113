/*
 * Shows a paged list of activity ideas from the "activityIdears" service, and lets the user like
 * or unlike an idea or open the publish screen. First load and pull-to-refresh request page 1,
 * while load-more asks for the page that follows the items already in the adapter. onBindData
 * handles two kinds of response: a list page, which replaces or extends the adapter's items, and a
 * like result, which toggles the idea that onClick stored in activitiesIdea. A successful publish
 * adds the returned idea and then reloads page 1.
 */
package com.mobile.community.fragment.collectionactivities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.jalvono.base.R;
import com.mobile.community.activity.collectionactivities.PublishIdeasActivity;
import com.mobile.community.adapter.CollectionActivitiesAdapter;
import com.mobile.community.bean.BaseReslutRes;
import com.mobile.community.bean.collectionactivities.ActivitiesIdea;
import com.mobile.community.bean.collectionactivities.ActivitiesIdears;
import com.mobile.community.fragment.BaseNewListViewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.CollectionUtils;
import com.mobile.community.utils.DisplayUtil;
import com.mobile.community.widgets.TitleHeadLayout;

import java.util.ArrayList;
import java.util.HashMap;

public class CollectionActivitiesFragment extends BaseNewListViewFragment implements View.OnClickListener{
    private CollectionActivitiesAdapter activitiesAdapter;
    private ActivitiesIdea activitiesIdea;

    /**
     * Passed to PublishIdeasActivity and matched in onActivityResult, so only that screen's result
     * is handled here.
     */
    private final static int REQ_CODE_PUBLISH_IDEA = 1;

    public static CollectionActivitiesFragment newInstance() {
        return new CollectionActivitiesFragment();
    }

    @Override
    protected void initHeaderView(TitleHeadLayout mHeadLayout) {
        mHeadLayout.hideRightImg();//将右侧图片去掉
        mHeadLayout.showTextRight();//将右侧文字显示
        mHeadLayout.setTitleText("征集活动");
        mHeadLayout.setRightAgainText("发布点子");
        mHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
            @Override
            public void onBackClickListener() {
                getActivity().finish();
            }

            @Override
            public void onRightClickListener() {
                PublishIdeasActivity.startForResult(getActivity(), REQ_CODE_PUBLISH_IDEA);
            }
        });
    }

    @Override
    protected void initContentViews(@Nullable Bundle savedInstanceState) {
        // The 10dp top padding, together with clipToPadding false, offsets the first row while
        // still letting rows scroll through the padded strip.
        mListView.setPadding(0, DisplayUtil.dip2px(getActivity(), 10), 0, 0);
        mListView.setBackgroundColor(getResources().getColor(R.color.common_bg));
        mListView.setClipToPadding(false);
        activitiesAdapter = new CollectionActivitiesAdapter(getActivity());
        mListView.setAdapter(activitiesAdapter);
        // The fragment is the adapter's click listener, so like-icon taps in rows reach onClick
        // below.
        activitiesAdapter.setLikedListener(this);
    }

    @Override
    public void firstLoaindData(String tag, LoadingUiType type) {
        addYJLGsonRequest2QueueByTag(getCollectionActivitiesReq(true), tag, type);
        startQueueRequests(true, tag);
    }

    //下拉刷新服务请求
    @Override
    public void onRefreshData(String tag, LoadingUiType type) {
        addYJLGsonRequest2QueueByTag(getCollectionActivitiesReq(true), tag, type);
        startQueueRequests(true, tag);
    }

    //加载更多服务请求
    @Override
    public void getNextPageData(String tag, LoadingUiType type) {
        // With reset false, the page number comes from how many items the adapter already holds.
        addYJLGsonRequest2QueueByTag(getCollectionActivitiesReq(false), tag, type);
        startQueueRequests(true, tag);
    }

    @Override
    public void onBindData(Object response, Object extraData, boolean setAsyncMode) {
        if (response instanceof ActivitiesIdears) {
            ArrayList<ActivitiesIdea> activitiesIdearList = ((ActivitiesIdears) response).getInfos();
            // When setAsyncMode is true, the page is appended to the current items; otherwise it
            // replaces them.
            if (setAsyncMode) {
                activitiesAdapter.addAll(activitiesIdearList);
            } else {
                activitiesAdapter.replaceAll(activitiesIdearList);
            }
            // The page and PAGE_SIZE go to the base class, which decides whether more pages can be
            // loaded.
            setLoadMoreState(activitiesIdearList, PAGE_SIZE);
        } else if (response instanceof BaseReslutRes) {
            // The field stays null until a like icon has been tapped, and then no update is made.
            if (activitiesIdea != null) {
                int likeFlag = activitiesIdea.getLikeFlag();
                if (likeFlag == 1) {
                    likeFlag = 0;
                } else {
                    likeFlag = 1;
                }
                activitiesIdea.setLikeFlag(likeFlag);

                int likeCount = activitiesIdea.getLikeCount();
                if (likeFlag == 1) {
                    likeCount++;
                } else {
                    likeCount--;
                }
                activitiesIdea.setLikeCount(likeCount);
                activitiesAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public boolean showDataEmptyUI(Object response) {
        // The empty UI is only considered for list responses with null or empty infos; a like
        // response never triggers it.
        if (response instanceof ActivitiesIdears) {
            ArrayList<ActivitiesIdea> activitiesIdearList = ((ActivitiesIdears) response).getInfos();
            return CollectionUtils.isNullOrEmpty(activitiesIdearList);
        }

        return false;
    }

    /**
     * Builds the list request. When reset is true it asks for page 1; otherwise getPageIndex
     * derives the page number from the adapter count and PAGE_SIZE.
     */
    private YJLGsonRequest<ActivitiesIdears> getCollectionActivitiesReq(boolean reset) {
        int pageIndex;
        HashMap<String, Object> hashMap = new HashMap<>();

        if (reset) {
            pageIndex = 1;
        } else {
            pageIndex = getPageIndex(activitiesAdapter.getCount(), PAGE_SIZE);
        }
        hashMap.put("pageIndex", pageIndex);
        hashMap.put("pageSize", PAGE_SIZE);

        return new YJLGsonRequest<>("Linli.YaActivityService.activityIdears", hashMap, ActivitiesIdears.class, this);
    }

    /**
     * Sends the like toggle on the "default" queue with a dialog and toast. The BaseReslutRes
     * reply is handled in onBindData.
     */
    private void doLikeReq(int activitiesIdearId) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("activityIderId", activitiesIdearId);
        addYJLGsonRequest2QueueByTag(new YJLGsonRequest<>("Linli.YaActivityService.doActivityIdearLike", hashMap, BaseReslutRes.class, this), "default", LoadingUiType.DIALOGTOAST);
        startDefaultQueueRequests(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both the request code and RESULT_OK must match, so a cancelled publish screen changes
        // nothing.
        if (REQ_CODE_PUBLISH_IDEA == requestCode && Activity.RESULT_OK == resultCode) {
            if (data != null) {
                ActivitiesIdea activitiesIdea = (ActivitiesIdea) data.getSerializableExtra("activitiesIdea");
                // The new idea is shown at once, and the list is then reloaded from the first page.
                activitiesAdapter.add(activitiesIdea);
                // SILENCE reloads without a loading UI, so the idea that was just added stays
                // visible until the fresh page 1 replaces it.
                addYJLGsonRequest2QueueByTag(getCollectionActivitiesReq(true), "default", LoadingUiType.SILENCE);
                startDefaultQueueRequests(true);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_item_like) {
            // Each row's like icon carries its position as a tag, which is parsed back into an
            // int.
            int position = Integer.parseInt(v.getTag().toString());
            // The idea is kept in a field so the like response can update it. Each tap overwrites
            // the field, so the response updates the idea tapped last.
            activitiesIdea = activitiesAdapter.getItem(position);
            doLikeReq(activitiesIdea.getActivityIdeaId());
        }
    }
}
