/*
 * Shows the community's public inquiries as a paged list, fetched from
 * "property.complaintAdvice.getDataByCommunityId" and turned into ElectionVoteInfo entries in
 * mElectionVoteInfos, the list the adapter displays. initDataOnActivityCreated has to run before
 * any page arrives, because it creates the adapter that getNextPageData and onBindData use.
 * Tapping a row opens PublicInquiryDetailActivity and passes the entry and its images as intent
 * extras. A receiver registered on the activity reloads page one when an INQUIRY_UPDATE or
 * COMMENT_UPDATE broadcast arrives. PublicInquiryDetailFragment sends COMMENT_UPDATE after a
 * comment is posted.
 */
package com.mobile.community.fragment.housekeep;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.jalvono.base.R;
import com.mobile.community.activity.housekeep.PublicInquiryDetailActivity;
import com.mobile.community.adapter.PublicInquiryAdapter;
import com.mobile.community.bean.ElectionVoteImageUrl;
import com.mobile.community.bean.ElectionVoteInfo;
import com.mobile.community.bean.activity.PublicInquiryInfo;
import com.mobile.community.bean.activity.PublicInquiryInfosRes;
import com.mobile.community.fragment.BaseNewListViewFragment;
import com.mobile.community.request.YJLGsonRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PublicInquiryCommunityFragment extends BaseNewListViewFragment {
    /**
     * Broadcast actions handled by commentReplyUpdate: INQUIRY_UPDATE reloads and scrolls to the
     * top, while COMMENT_UPDATE only reloads.
     */
    public static final String INQUIRY_UPDATE = "inquiry_update";
    public static final String COMMENT_UPDATE = "comment_update";

    private PublicInquiryAdapter mPublicInquiryAdapter = null;
    /**
     * The adapter is built over this list in setInitializeView. After that the fragment only
     * changes the list in place (clear/addAll) and then calls notifyDataSetChanged.
     */
    private List<ElectionVoteInfo> mElectionVoteInfos = new ArrayList<ElectionVoteInfo>();

    public static PublicInquiryCommunityFragment newInstance() {
        return new PublicInquiryCommunityFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void createView(LayoutInflater inflater) {
        mLayoutId = R.layout.public_inquiry_community_fragment;
        super.createView(inflater);
        setNeedHead(false);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position is used directly as the index into mElectionVoteInfos, the list the adapter
        // shows.
        ElectionVoteInfo electionVoteInfo = mElectionVoteInfos.get(position);
        ArrayList<ElectionVoteImageUrl> voteImageUrls = electionVoteInfo.getElectionVoteImageUrls();
        Intent intent = new Intent(getActivity(), PublicInquiryDetailActivity.class);
        intent.putExtra("electionVoteInfo", electionVoteInfo);
        // The detail fragment reads this back with a default of -1. Only mode 0 or 1 makes it
        // broadcast COMMENT_UPDATE after a successful comment, which reloads this list.
        intent.putExtra("mode", 0);
        // The detail fragment reads the images from this separate extra rather than from inside
        // electionVoteInfo.
        intent.putExtra("electionVoteImageUrls", voteImageUrls);
        getActivity().startActivity(intent);
        super.onItemClick(parent, view, position, id);
    }

    /**
     * 设置请求参数
     */
    private YJLGsonRequest<PublicInquiryInfosRes> setRequestData(int pageIndex) {
        HashMap<String, String> params = new HashMap<>();
        // pageIndex is 1-based: first load and refresh ask for 1, and paging derives later pages
        // from the item count.
        params.put("pageIndex", String.valueOf(pageIndex));
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        return new YJLGsonRequest<>("property.complaintAdvice.getDataByCommunityId", params, PublicInquiryInfosRes.class, this);
    }

    @Override
    public void getNextPageData(String action, LoadingUiType loadingUiType) {
        // The next page number is the item count divided by PAGE_SIZE, plus one. With PAGE_SIZE 10
        // and 20 items shown, 20/10+1 = 3 is requested. A short last page sets the load-over flag
        // in onBindData instead.
        this.addYJLGsonRequest2QueueByTag(setRequestData(mPublicInquiryAdapter.getCount() / PAGE_SIZE + 1), action, loadingUiType);
        this.startQueueRequests(false, action);
    }

    /**
     * 初始化了
     */
    @Override
    public void initDataOnActivityCreated() {
        setInitializeView();
    }

    @Override
    public void firstLoaindData(String action, LoadingUiType loadingUiType) {
        // The first load goes through the default queue with page 1, not through the action-tagged
        // queue that refresh and paging use.
        this.addYJLGsonRequest2DefaultQueue(setRequestData(1));
        this.startDefaultQueueRequests(true);
    }

    @Override
    public void onRefreshData(String action, LoadingUiType loadingUiType) {
        // Clears the load-over flag so paging can resume after a refresh that follows a short last
        // page.
        setLoadOver(false);
        this.addYJLGsonRequest2QueueByTag(setRequestData(1), action, loadingUiType);
        this.startQueueRequests(true, action);
    }


    @Override
    public void onBindData(Object object, Object tag, boolean isLoadingMore) {
        if (object instanceof PublicInquiryInfosRes) {
            PublicInquiryInfosRes mPublicInquiryInfosRes = (PublicInquiryInfosRes) object;
            List<PublicInquiryInfo> infos = mPublicInquiryInfosRes.getInfos();
            List<ElectionVoteInfo> electionVoteInfos = new ArrayList<>();
            // A top refresh empties the list before the null check, so a refresh that returns null
            // infos leaves the list empty.
            if (isTopRefreshing()) {
                mElectionVoteInfos.clear();
            }
            if (infos == null) {
                mPublicInquiryAdapter.notifyDataSetChanged();
                return;
            }
            // A result that is not a load-more replaces the list instead of appending to it.
            if (!isLoadingMore) {
                mElectionVoteInfos.clear();
            }
            // An empty page marks the load as over, and the adapter is still notified below.
            if (infos.size() > 0) {
                for (PublicInquiryInfo info : infos) {
                    ElectionVoteInfo electionVoteInfo = new ElectionVoteInfo();
                    electionVoteInfo.setContent(info.getContent());
                    electionVoteInfo.setIcon(info.getPortrait());
                    // The isReply value becomes the style. The detail screen shows style 0 as one
                    // status and any other value as the other.
                    electionVoteInfo.setStyle(info.getIsReply());
                    electionVoteInfo.setTime(info.getCreateTime());
                    electionVoteInfo.setTitle(info.getUtterer());
                    electionVoteInfo.setId(info.getId());
                    List<PublicInquiryInfo.ImageBean> imgUrls = info.getImages();
                    // Each entry gets a non-null image list, empty when the response has no
                    // images, so the detail screen always receives a list through the intent.
                    ArrayList<ElectionVoteImageUrl> electionVoteImageUrls = new ArrayList<>();
                    if (imgUrls != null && imgUrls.size() > 0) {
                        ElectionVoteImageUrl electionVoteImageUrl = null;
                        for (PublicInquiryInfo.ImageBean imageBean : imgUrls) {
                            electionVoteImageUrl = new ElectionVoteImageUrl();
                            electionVoteImageUrl.setImageUrl(imageBean.getImageUrl());
                            electionVoteImageUrl.setTempUrl(imageBean.getImgThumbUrl());
                            electionVoteImageUrls.add(electionVoteImageUrl);
                        }
                    }
                    electionVoteInfo.setElectionVoteImageUrls(electionVoteImageUrls);
                    electionVoteInfos.add(electionVoteInfo);
                }
                mElectionVoteInfos.addAll(electionVoteInfos);
                // A page shorter than PAGE_SIZE means no more pages. With PAGE_SIZE 10, 7 items
                // stop paging and 10 items let it continue.
                if (infos.size() < PAGE_SIZE) {
                    setLoadOver(true);
                } else {
                    setLoadOver(false);
                }
            } else {
                setLoadOver(true);
            }
            mPublicInquiryAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 根据相应数据判断
     */
    @Override
    public boolean showDataEmptyUI(Object object) {
        // The empty-data UI is chosen when the response's infos are null or empty. Any other
        // object returns false.
        if (object instanceof PublicInquiryInfosRes) {
            PublicInquiryInfosRes res = (PublicInquiryInfosRes) object;
            List<PublicInquiryInfo> publicInquiryInfos = res.getInfos();
            if (publicInquiryInfos == null) {
                return true;
            } else if (publicInquiryInfos.size() == 0) {
                return true;
            }
        }
        return false;
    }


    private void setInitializeView() {
        // Creates the adapter over mElectionVoteInfos and the broadcast registration that
        // onDestroy undoes. Both must exist before data binding or the destroy step.
        mPublicInquiryAdapter = new PublicInquiryAdapter(getActivity(), mElectionVoteInfos);
        mListView.setAdapter(mPublicInquiryAdapter);
        IntentFilter filter = new IntentFilter();
        filter.addAction(INQUIRY_UPDATE);
        filter.addAction(COMMENT_UPDATE);
        getActivity().registerReceiver(commentReplyUpdate, filter);
    }


    @Override
    public void onDestroy() {
        if (commentReplyUpdate != null) {
            // Pairs with the registerReceiver call in setInitializeView, on the same activity.
            getActivity().unregisterReceiver(commentReplyUpdate);
        }
        super.onDestroy();
    }

    /**
     * <p>广播刷新UI数据</p>
     */
    private BroadcastReceiver commentReplyUpdate = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction().toString();
            if (action.equals(INQUIRY_UPDATE)) {
                // Clears the request manager UI before onRefresh reloads page one. Scrolling to
                // position 0 then brings the reloaded list into view from the top.
                clearAllRequestManagerUI();
                onRefresh();
                mListView.smoothScrollToPosition(0);
            } else if (action.equals(COMMENT_UPDATE)) {
                clearAllRequestManagerUI();
                onRefresh();
            }
        }
    };


}
