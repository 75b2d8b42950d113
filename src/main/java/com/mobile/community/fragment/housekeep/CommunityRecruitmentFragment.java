/*
 * Shows a paged list of recruitment entries from the "property.recruitmentService.query" service
 * and opens the detail screen for a tapped entry. The base list fragment drives loading through
 * firstLoaindData, onRefreshData and getNextPageData. Each builds a request for one page, and the
 * response comes back to onBindData, which fills mRecruitmentInfos, the same list the adapter
 * displays. The fragment is registered on the default EventBus from onCreate until onDestroy, so a
 * SignUpSuccessEvent can mark the matching entry as signed up. The header's right text opens the
 * self-recommendation screen.
 */
package com.mobile.community.fragment.housekeep;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.jalvono.base.R;
import com.mobile.community.activity.housekeep.CommunityRecruitmentDetailActivity;
import com.mobile.community.activity.housekeep.IWantRecommendActivity;
import com.mobile.community.adapter.CommunityRecruitmentAdapter;
import com.mobile.community.bean.activity.RecruitmentInfo;
import com.mobile.community.bean.activity.RecruitmentInfosRes;
import com.mobile.community.bean.eventbus.SignUpSuccessEvent;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.fragment.BaseNewListViewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.widgets.TitleHeadLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommunityRecruitmentFragment extends BaseNewListViewFragment{

    /**
     * Created in setInitializeView; getNextPageData reads its count, so it must exist before a
     * next page is requested.
     */
    private CommunityRecruitmentAdapter mCommunityRecruitmentAdapter = null;
    /**
     * Shared with the adapter by reference, so changes made here appear after
     * notifyDataSetChanged.
     */
    private List<RecruitmentInfo> mRecruitmentInfos = new ArrayList<>();


    public static CommunityRecruitmentFragment newInstance(){
        return new CommunityRecruitmentFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void createView(LayoutInflater layoutInflater) {
        // Assigned before the base createView is called.
        mLayoutId = R.layout.community_recruitment_fragment;
        super.createView(layoutInflater);
        setNeedHead(true);
    }

    private void setInitializeView(){
        mCommunityRecruitmentAdapter  = new CommunityRecruitmentAdapter(getActivity(), mRecruitmentInfos);
        mListView.setDivider(new ColorDrawable(ContextCompat.getColor(getContext(),R.color.line_gray)));
        mListView.setDividerHeight(1);
        mListView.setAdapter(mCommunityRecruitmentAdapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes mRecruitmentInfos directly, which matches the rows because the adapter
        // was built on this same list.
        RecruitmentInfo info = mRecruitmentInfos.get(position);
        CommunityRecruitmentDetailActivity.start(getActivity(),info);
        super.onItemClick(parent, view, position, id);
    }

    private void setHeadView(){
        mHeadLayout.setTitleText(R.string.community_recruitment);
        mHeadLayout.setHeadBackgroundResource(R.color.white);
        mHeadLayout.hideRightImg();
        mHeadLayout.setRightAgainText("自荐");
        mHeadLayout.setRightTextColor(ContextCompat.getColor(getContext(),R.color.green_gj_t));
        mHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
            @Override
            public void onBackClickListener() {
                getActivity().finish();
            }

            @Override
            public void onRightClickListener() {
                //跳转至我要自荐页面
                Intent intent = new Intent(getActivity(), IWantRecommendActivity.class);
                getActivity().startActivity(intent);
            }
        });

    }

    /**
     * Builds a query for one page. pageIndex starts at 1, as firstLoaindData and onRefreshData
     * show, and pageSize is always PAGE_SIZE. This fragment is passed in to receive the parsed
     * RecruitmentInfosRes.
     */
    private YJLGsonRequest<RecruitmentInfosRes> setRequestRecruitmentInfoList(int pageIndex){
        Map<String,String> params = new HashMap<>();
        params.put("pageIndex",String.valueOf(pageIndex));
        params.put("pageSize",String.valueOf(PAGE_SIZE));
        return new YJLGsonRequest<>("property.recruitmentService.query", params, RecruitmentInfosRes.class, this);
    }

    @Override
    public void getNextPageData(String tag, BaseNewFragment.LoadingUiType loadingUiType) {
        // The next page is derived from the rows already shown: with 20 rows and a PAGE_SIZE of
        // 10, 20/10+1 requests page 3.
        addYJLGsonRequest2QueueByTag(setRequestRecruitmentInfoList(mCommunityRecruitmentAdapter.getCount()/PAGE_SIZE+1),tag,loadingUiType);
        startQueueRequests(false,tag);
    }

    @Override
    public void initDataOnActivityCreated() {
        setHeadView();
        setInitializeView();
    }

    @Override
    public void firstLoaindData(String tag, BaseNewFragment.LoadingUiType loadingType) {
        addYJLGsonRequest2DefaultQueue(setRequestRecruitmentInfoList(1));
        startDefaultQueueRequests(true);
    }

    @Override
    public void onRefreshData(String tag, BaseNewFragment.LoadingUiType refreshType) {
        // Clears the load-over flag first so paging can resume after the refresh reloads page 1.
        setLoadOver(false);
        addYJLGsonRequest2QueueByTag(setRequestRecruitmentInfoList(1),tag,refreshType);
        startQueueRequests(true,tag);
    }

    /**
     * Called by EventBus on the main thread. It sets canSignUp to 1 on every entry whose id equals
     * the event's id, so reopening that entry shows the sign-up button disabled.
     */
    public void onEventMainThread(SignUpSuccessEvent event){
        if(mRecruitmentInfos != null){
            for(int i=0; i < mRecruitmentInfos.size(); i++){
                if(event.getRecruitmentId().equals(mRecruitmentInfos.get(i).getId())){
                    mRecruitmentInfos.get(i).setCanSignUp(1);
                }
            }
        }
    }


    @Override
    public void onBindData(Object data, Object realData, boolean isLoadOver) {
        if(data instanceof RecruitmentInfosRes){
            RecruitmentInfosRes recruitmentInfosRes = (RecruitmentInfosRes) data;
            List<RecruitmentInfo> recruitmentInfos = recruitmentInfosRes.getInfos();
            // During a top refresh the old rows are dropped before the new page is added.
            if(isTopRefreshing())
            {
                mRecruitmentInfos.clear();
            }
            if(recruitmentInfos != null){
                // When isLoadOver is false the list is also cleared, so only this response's rows
                // remain.
                if(!isLoadOver){
                    mRecruitmentInfos.clear();
                }
                if(recruitmentInfos.size()>0){
                    mRecruitmentInfos.addAll(recruitmentInfos);
                }
                // A page shorter than PAGE_SIZE marks the end of the data; a full page leaves
                // paging open.
                if(recruitmentInfos.size() < PAGE_SIZE){
                    setLoadOver(true);
                }else {
                    setLoadOver(false);
                }
            }
            // Runs even when getInfos returned null, so the list redraws in either case.
            mCommunityRecruitmentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean showDataEmptyUI(Object data) {
        if(data instanceof RecruitmentInfosRes){
            RecruitmentInfosRes recruitmentInfosRes = (RecruitmentInfosRes) data;
            List<RecruitmentInfo> recruitmentInfos = recruitmentInfosRes.getInfos();
            if(recruitmentInfos == null){
                return true;
            }else if(recruitmentInfos.size()==0){
                return true;
            }
        }
        return false;
    }
}
