/*
 * Shows a read-only, paged list of the entries returned by the myTopicReviews call. The base list
 * fragment calls firstLoaindData, onRefreshData or getNextPageData, and each queues a request from
 * getRequestData under the given tag and starts it. onBindData then fills mMyReviewList for the
 * adapter and decides whether more pages remain. Tapping a row opens the details screen for that
 * row's topic.
 */
package com.mobile.community.fragment.circle;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.jalvono.base.R;
import com.mobile.community.activity.DynamicDetailsActivity;
import com.mobile.community.adapter.MyRespondListAdapter;
import com.mobile.community.bean.circle.MyReview;
import com.mobile.community.bean.circle.TopicReviewsRes;
import com.mobile.community.fragment.BaseNewListViewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.widgets.TitleHeadLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的回复
 */
public class MyRespondFragment extends BaseNewListViewFragment
{
    public static MyRespondFragment newInstance()
    {
        return new MyRespondFragment();
    }
    
    /**
     * Created in setInitialView; it must exist before any next-page request, because
     * getRequestData reads its count.
     */
    private MyRespondListAdapter mMyRespondListAdapter = null;
    
    /**
     * Rows shown by the adapter. onBindData clears or extends this same list and then notifies the
     * adapter.
     */
    private List<MyReview> mMyReviewList = new ArrayList<MyReview>();
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }
    
    @Override
    protected void createView(LayoutInflater inflater)
    {
        // The shared fragment_my_post layout id is set before super.createView is called.
        mLayoutId = R.layout.fragment_my_post;
        super.createView(inflater);
        setNeedHead(true);
    }
    
    @Override
    public void initDataOnActivityCreated()
    {
        setTitleData();
        setInitialView();
    }
    
    private void setInitialView()
    {
        mMyRespondListAdapter = new MyRespondListAdapter(getActivity(),
                mMyReviewList);
        // Unlike the other two lists, no long-press listener is set here, so rows only respond to
        // taps.
        mListView.setAdapter(mMyRespondListAdapter);
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id)
    {
        Intent intent = new Intent(getActivity(), DynamicDetailsActivity.class);
        // The position indexes mMyReviewList directly, and the row's topic id is passed on as
        // "topicId".
        intent.putExtra("topicId", mMyReviewList.get(position).getTopicId());
        getActivity().startActivity(intent);
        super.onItemClick(parent, view, position, id);
    }
    
    private void setTitleData()
    {
        mHeadLayout.setTitleText(R.string.my_respond);
        mHeadLayout.setHeadBackgroundResource(R.color.white);
        mHeadLayout.hideRightImg();
        mHeadLayout
                .setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener()
                {
                    @Override
                    public void onBackClickListener()
                    {
                        getActivity().finish();
                    }
                    
                    @Override
                    public void onRightClickListener()
                    {
                        
                    }
                });
    }
    
    /**
     * Builds the myTopicReviews page request. startOver selects page 1, and otherwise the page
     * index follows from the adapter's count.
     */
    private YJLGsonRequest<TopicReviewsRes> getRequestData(boolean startOver)
    {
        Map<String, String> params = new HashMap<String, String>();
        int pageIndex;
        if (startOver)
        {
            pageIndex = 1;
        }
        else
        {
            int offset = mMyRespondListAdapter.getCount();
            // Pages are 1-based. With a PAGE_SIZE of 10 and 10 rows shown, 1 + 10 / 10 requests
            // page 2.
            pageIndex = 1 + offset / PAGE_SIZE;
        }
        params.put("pageIndex", String.valueOf(pageIndex));
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        YJLGsonRequest<TopicReviewsRes> mydynamicR = new YJLGsonRequest<TopicReviewsRes>(
                "Linli.TopicRevService.myTopicReviews",
                params,
                TopicReviewsRes.class,
                this);
        // The response is parsed under "data" into TopicReviewsRes, which exposes its rows through
        // getInfos.
        mydynamicR.setParserKey("data");
        return mydynamicR;
    }
    
    @Override
    public void getNextPageData(String currentTag,
            LoadingUiType currrentLoadingUiType)
    {
        addYJLGsonRequest2QueueByTag(getRequestData(false), currentTag, currrentLoadingUiType);
        // The request is queued under the caller's tag and loading UI type before that tag's queue
        // is started.
        startQueueRequests(true, currentTag);
    }
    
    @Override
    public void firstLoaindData(String currentTag,
            LoadingUiType currentLoadingUiType)
    {
        addYJLGsonRequest2QueueByTag(getRequestData(true), currentTag, currentLoadingUiType);
        // The first load and a refresh both ask for page 1.
        startQueueRequests(true, currentTag);
    }
    
    @Override
    public void onRefreshData(String currentTag,
            LoadingUiType currentLoadingUiType)
    {
        addYJLGsonRequest2QueueByTag(getRequestData(true), currentTag, currentLoadingUiType);
        startQueueRequests(true, currentTag);
    }
    
    @Override
    public void onBindData(Object result, Object currentRequest,
            boolean isLoaddedAll)
    {
        if (result instanceof TopicReviewsRes)
        {
            TopicReviewsRes myDynamicRes = (TopicReviewsRes) result;
            List<MyReview> nearbyTopicsList = myDynamicRes.getInfos();
            // If isLoaddedAll is false the list is emptied first, so the page replaces it;
            // otherwise the page is appended.
            if (!isLoaddedAll)
            {
                mMyReviewList.clear();
            }
            if (nearbyTopicsList != null && nearbyTopicsList.size() > 0)
            {
                mMyReviewList.addAll(nearbyTopicsList);
            }
            // A full page keeps paging open, and anything shorter, empty or null ends it. With a
            // PAGE_SIZE of 10, a page of 3 rows sets load-over.
            if (nearbyTopicsList != null && nearbyTopicsList.size() >= PAGE_SIZE)
            {
                setLoadOver(false);
            }
            else
            {
                setLoadOver(true);
            }
            mMyRespondListAdapter.notifyDataSetChanged();
        }
    }
    
    @Override
    public boolean showDataEmptyUI(Object result)
    {
        if (result instanceof TopicReviewsRes)
        {
            TopicReviewsRes myDynamicRes = (TopicReviewsRes) result;
            List<MyReview> nearbyTopicsList = myDynamicRes.getInfos();
            // Empty UI is shown only for a reviews result whose list is null or has no rows.
            if (nearbyTopicsList == null || nearbyTopicsList.size() <= 0)
            {
                return true;
            }
        }
        return false;
    }
}
