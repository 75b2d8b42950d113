/*
 * Shows the paged list of likes for one talent, whose id is read from the hosting activity's
 * intent. Once the activity exists, the title bar is configured and the adapter attached. The base
 * list fragment then calls the first-load, refresh and next-page hooks, and each one builds a
 * talentLikes request for the right page and starts it under the tag it was given. Responses
 * return through onBindData, which adds items to the adapter and decides whether paging stays
 * open, while showDataEmptyUI tells the base class when to show its empty state.
 */
package com.mobile.community.fragment.talent;

import android.os.Bundle;
import android.view.LayoutInflater;

import com.jalvono.base.R;
import com.mobile.community.adapter.TalentLikeListAdapter;
import com.mobile.community.bean.talent.TalentLikesItem;
import com.mobile.community.bean.talent.TalentLikesRes;
import com.mobile.community.bean.talent.TalentReviewsReq;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.fragment.BaseNewListViewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.widgets.TitleHeadLayout;

import java.util.List;

/**
 * 类描述：展示更多点赞列表
 */
public class TalentLikeMoreFragment extends BaseNewListViewFragment {
    /**
     * Created in setInitializeView. Both next-page request building and onBindData read it, so it
     * has to exist before any page is loaded.
     */
    private TalentLikeListAdapter mTalentLikeListAdapter = null;
    /**
     * Id of the talent whose likes are listed. It stays -1 until setInitializeView reads the
     * intent, and it also stays -1 when the intent has no talentId extra.
     */
    private int mTalentId = -1;

    public static TalentLikeMoreFragment newInstance() {
        return new TalentLikeMoreFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void createView(LayoutInflater inflater) {
        super.createView(inflater);
        // Turns on the head layout, which setHeadView later fills with title, background and
        // listeners.
        setNeedHead(true);
    }

    /**
     * 设置标题
     */
    private void setHeadView() {
        mHeadLayout.setTitleText("点赞");
        mHeadLayout.setHeadBackgroundResource(R.color.white);
        mHeadLayout.hideRightImg();
        mHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {

            public void onRightClickListener() {
            }

            public void onBackClickListener() {
                // Back closes the whole hosting activity, not just this fragment.
                getActivity().finish();
            }
        });
    }

    /**
     * 设置初始化view
     */
    private void setInitializeView() {
        mTalentId = getActivity().getIntent().getIntExtra("talentId", -1);
        mTalentLikeListAdapter = new TalentLikeListAdapter(getActivity());
        mListView.setAdapter(mTalentLikeListAdapter);
    }

    /**
     * <p>
     * Description:发送网络请求数据
     * </p>
     */
    private YJLGsonRequest<TalentLikesRes> getRequestData(
            boolean isRefreshOrFirstData) {
        TalentReviewsReq talentReviewsReq = new TalentReviewsReq();
        talentReviewsReq.setTalentId(mTalentId);
        // Refresh and first load ask for page 1. Otherwise the page follows from the rows already
        // held: with 20 rows and a PAGE_SIZE of 10, the request is for page 1 + 20/10 = 3.
        talentReviewsReq.setPageIndex(isRefreshOrFirstData ? 1
                : 1 + (mTalentLikeListAdapter.getCount() / PAGE_SIZE));
        talentReviewsReq.setPageSize(PAGE_SIZE);
        return new YJLGsonRequest<TalentLikesRes>(
                "Linli.TalentService.talentLikes", talentReviewsReq,
                TalentLikesRes.class, this);
    }

    @Override
    public void initDataOnActivityCreated() {
        // Runs after the activity is created because both steps call getActivity().
        setHeadView();
        setInitializeView();
    }

    @Override
    public void firstLoaindData(String tag, BaseNewFragment.LoadingUiType mLoadingUiType) {
        addYJLGsonRequest2QueueByTag(getRequestData(true), tag, mLoadingUiType);
        startQueueRequests(true, tag);
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefreshData(String tag, BaseNewFragment.LoadingUiType mLoadingUiType) {
        addYJLGsonRequest2QueueByTag(getRequestData(true), tag, mLoadingUiType);
        startQueueRequests(true, tag);
    }

    @Override
    public void getNextPageData(String tag, BaseNewFragment.LoadingUiType mLoadingUiType) {
        addYJLGsonRequest2QueueByTag(getRequestData(false), tag, mLoadingUiType);
        startQueueRequests(true, tag);
    }

    @Override
    public void onBindData(Object data, Object param, boolean isRefreshOrFirstData) {
        if (data instanceof TalentLikesRes) {
            List<TalentLikesItem> infos = ((TalentLikesRes) data).getInfos();
            if (!isRefreshOrFirstData) {
                mTalentLikeListAdapter.cleanTalentLikesItems();
            }

            if (infos != null && infos.size() > 0) {
                mTalentLikeListAdapter.addTalentLikesItems(infos);
            }
            // A full page means the server may hold more, so paging stays open. A short page, an
            // empty page or null infos end it: with a PAGE_SIZE of 10, 7 items set load over.
            if (infos != null && infos.size() >= PAGE_SIZE) {
                setLoadOver(false);
            } else {
                setLoadOver(true);
            }
            mTalentLikeListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean showDataEmptyUI(Object data) {
        if (data instanceof TalentLikesRes) {
            List<TalentLikesItem> infos = ((TalentLikesRes) data).getInfos();
            // Null and empty infos both count as empty, and a response of any other type never
            // shows the empty state.
            if (infos != null && infos.size() > 0) {
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }

    }
}
