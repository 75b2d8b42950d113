/*
 * Lists sellers for one community on a titled screen with a search button, five sellers per page,
 * from Business.SellerService.sellers. The community id, show type and title come from the hosting
 * activity's intent. A search result restarts the list from page 1 with the new key, and a detail
 * result replaces the matching seller with the edited one. setRequestData only queues requests on
 * the base class's default queue, and the callers start it. Results reach onBindData, which resets
 * on page 1 and appends otherwise, updating both the sellers field and the adapter's list.
 */
package com.mobile.community.fragment.business;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;

import com.jalvono.base.R;
import com.mobile.community.activity.SearchActivity;
import com.mobile.community.adapter.SurroundingListAdapter;
import com.mobile.community.bean.Catalogs;
import com.mobile.community.bean.Seller;
import com.mobile.community.bean.Sellers;
import com.mobile.community.fragment.BaseListViewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.NetworkUtils;
import com.mobile.community.widgets.TitleHeadLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NeighboorSurroundFrag extends BaseListViewFragment implements View.OnClickListener {
    /**
     * These request codes tell search results apart from detail results in onActivityResult.
     */
    private static final int REQUEST_SEARCH_LIST = 1;
    public static final int REQUEST_SURROUNDING_DETAIL = 2;
    public static final int LOCATION_DONE = 0;
    /**
     * Mirrors the adapter's sellers so that an edited seller can be found by id and replaced in
     * place.
     */
    private ArrayList<Seller> sellers = new ArrayList<>();
    private SurroundingListAdapter surroundingListAdapter = null;

    /**
     * A catalog id or show type of -1, or a null search key, means that parameter is left out of
     * the request; mSortType is sent even when it is -1.
     */
    private int mSellerCatalogId = -1;
    private int mCommunityId = -1;
    private String mSearchKey = null;
    private int mShowType = -1;
    private int mSortType = -1;
    private int type = 2;


    public static NeighboorSurroundFrag newInstance() {
        return new NeighboorSurroundFrag();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void createView(LayoutInflater inflater) {
        mLayoutId = R.layout.fragment_surrounding_list;
        super.createView(inflater);
        setNeedHead(true);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Title and list setup run before getListData, so the fields and adapter they set exist
        // before loading begins.
        setTitleData();
        setInitialView();
        getListData();
    }

    private void setInitialView(){
        Intent intent = getActivity().getIntent();
        // Without extras the community defaults to 1 and the show type to -1, which leaves
        // showType out of requests.
        mCommunityId = intent.getIntExtra("communityId", 1);
        mShowType = intent.getIntExtra("showType", -1);
        type = 2;
        surroundingListAdapter = new SurroundingListAdapter(getActivity(), type);
        mListView.setAdapter(surroundingListAdapter);
    }
    private void setTitleData() {
        mHeadLayout.setTitleText(getActivity().getIntent().getStringExtra("title"));
        mHeadLayout.setHeadBackgroundResource(R.color.white);
        mHeadLayout.setRightImageResource(R.drawable.search_icon_selector);
        mHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
            @Override
            public void onBackClickListener() {
                getActivity().finish();
            }

            @Override
            public void onRightClickListener() {
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                intent.putExtra("searchType", 2);
                // The search screen is started from the activity, so its result reaches
                // onActivityResult here only if the hosting activity passes it on.
                getActivity().startActivityForResult(intent, REQUEST_SEARCH_LIST);
            }
        });
    }

    private void setRequestData() {
        // With no network the request is skipped and a toast is shown instead.
        if (NetworkUtils.networkIsAvailable(getActivity())) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("communityId", String.valueOf(mCommunityId));
            // mStart is the page index, counting from 1, and the page size is fixed at 5 here.
            params.put("pageIndex", String.valueOf(mStart));
            params.put("pageSize", String.valueOf(5));
            params.put("type", String.valueOf(type));
            if (mSellerCatalogId != -1)
                params.put("sellerCatalogId", String.valueOf(mSellerCatalogId));
            if (mSearchKey != null)
                params.put("searchKey", mSearchKey);
            if (mShowType != -1)
                params.put("showType", String.valueOf(mShowType));
            params.put("sortType", String.valueOf(mSortType));
            YJLGsonRequest YJLGsonRequest = new YJLGsonRequest<>("Business.SellerService.sellers", params, Sellers.class, this);
            YJLGsonRequest.setParserKey("data");
            addYJLGsonRequest2DefaultQueue(YJLGsonRequest);
        } else {
            toast(R.string.network_anomaly);
        }

    }

    private void setOptionRequestCatalogs() {
        if (NetworkUtils.networkIsAvailable(getActivity())) {
            HashMap<String, String> params = new HashMap<String, String>();
            // Integer.MAX_VALUE as the page size asks for all catalogs in one page; the result
            // comes back through onBindData, which acts only on seller responses.
            params.put("pageSize", String.valueOf(Integer.MAX_VALUE));
            YJLGsonRequest YJLGsonRequest = new YJLGsonRequest<>("Business.SellerService.catalogs", params, Catalogs.class, this);
            YJLGsonRequest.setParserKey("data");
            addYJLGsonRequest2DefaultQueue(YJLGsonRequest);
        } else {
            toast(R.string.network_anomaly);
        }

    }

    @Override
    public boolean onBackPressed() {
        return super.onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_search) {
            Intent intent = new Intent(getActivity(), SearchActivity.class);
            intent.putExtra("searchType", 2);
            getActivity().startActivityForResult(intent, REQUEST_SEARCH_LIST);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case REQUEST_SEARCH_LIST:
                    // A new search clears the catalog filter and goes back to page 1, so
                    // onBindData replaces the whole list; this load shows a dialog-style loading
                    // UI.
                    mSearchKey = data.getStringExtra("searchKey");
                    mSellerCatalogId = -1;
                    mStart = 1;
                    setRequestData();
                    setDefaultQueueDialogLoadingManager();
                    startDefaultQueueRequests(true);
                    break;
                case REQUEST_SURROUNDING_DETAIL:
                    // Replace the edited seller in place and refresh the list
                    Seller seller = data.getParcelableExtra("seller");
                    // Only the first seller with a matching id is replaced. The adapter list is
                    // then rebuilt from the mirror, so both keep the same order.
                    for(int i = 0 ;i < sellers.size();i++){
                        if(sellers.get(i).getSellerId() == seller.getSellerId()){
                            sellers.remove(i);
                            sellers.add(i,seller);
                            surroundingListAdapter.clearSellerList();
                            surroundingListAdapter.addSellerList(sellers);
                            surroundingListAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                    break;
            }
        }
    }


    @Override
    public void onRefresh() {
        // A refresh resets the page index, the count and the load-over flag before asking for page
        // 1 again.
        mStart = 1;
        mTotalCount = 0;
        setLoadOver(false);
        setRequestData();
        startDefaultQueueRequests(false);
    }

    @Override
    public void getNextPageData() {
        // The page index advances before the request is built, so the request asks for the next
        // page; this method only queues it.
        mStart++;
        setRequestData();
    }

    @Override
    public void onBindData(Object data, Object tag) {
        // The tag is matched by whether it contains the method name, so catalog and other
        // responses are skipped.
        String operateType = String.valueOf(tag);
        if (operateType.contains("Business.SellerService.sellers")) {
            Sellers sellers = (Sellers) data;
            List<Seller> sellerList = sellers.getInfos();
            // Page 1 replaces everything: the count, the mirror and the adapter list are cleared
            // before the new sellers are appended.
            if (mStart == 1) {
                mTotalCount = 0;
                this.sellers.clear();
                surroundingListAdapter.clearSellerList();
            }
            // An empty page marks loading as over; a short page that still holds some sellers does
            // not.
            if (sellerList.size() > 0) {
                this.sellers.addAll(sellerList);
                mTotalCount += sellerList.size();
                surroundingListAdapter.addSellerList(sellerList);
            } else {
                setLoadOver(true);
            }
            surroundingListAdapter.notifyDataSetChanged();
        }
    }
}
