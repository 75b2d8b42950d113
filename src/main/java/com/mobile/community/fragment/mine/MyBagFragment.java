/*
 * Shows a paged list of the user's gift packages. setRequestData builds the request, and the list
 * base class drives it through three entry points: firstLoaindData and onRefreshData fetch page 1,
 * while getNextPageData derives the next page from the adapter's row count. Each response reaches
 * onBindData, which edits mMyBagInfos in place and notifies the adapter. The base class consults
 * showDataEmptyUI to decide when to show the empty state.
 */
package com.mobile.community.fragment.mine;

import android.os.Bundle;
import android.view.LayoutInflater;

import com.jalvono.base.R;
import com.mobile.community.adapter.MyBagAdapter;
import com.mobile.community.bean.activity.MyBagInfo;
import com.mobile.community.bean.activity.MyBagInfoRes;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.fragment.BaseNewListViewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.DisplayUtil;
import com.mobile.community.widgets.TitleHeadLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyBagFragment extends BaseNewListViewFragment {
	
	private MyBagAdapter mMyBagAdapter = null;
	/**
	 * This list object is handed to the adapter in setInitializeView; onBindData only clears and
	 * appends to it, then calls notifyDataSetChanged.
	 */
	private List<MyBagInfo> mMyBagInfos = new ArrayList<MyBagInfo>();
	
	public static MyBagFragment newInstance() {
		return new MyBagFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void createView(LayoutInflater inflater) {
		mLayoutId = R.layout.my_bag_fragment;
        super.createView(inflater);
        setNeedHead(true);
	}
	
	private void setInitializeView() {
		mMyBagAdapter = new MyBagAdapter(getActivity(), mMyBagInfos);
		mListView.setAdapter(mMyBagAdapter);
		// The 5 dp gap is converted to pixels for the current screen density.
		mListView.setDividerHeight(DisplayUtil.dip2px(getActivity(), 5));
	}
	
	private void setHeadView() {
        mHeadLayout.setTitleText(R.string.my_bag);
        mHeadLayout.setHeadBackgroundResource(R.color.white);
        mHeadLayout.hideRightImg();
        mHeadLayout.setRightAgainText("");
        mHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {

            @Override
            public void onRightClickListener() {
            }

            @Override
            public void onBackClickListener() {
                MyBagFragment.this.getActivity().finish();
            }
        });
    }
	
	/**
	 * page is 1-based; pageSize is always PAGE_SIZE, so page numbers and row counts stay in step.
	 */
	private YJLGsonRequest<MyBagInfoRes> setRequestData(int page) {
    	Map<String, String> mParams = new HashMap<String, String>();
    	mParams.put("pageIndex", String.valueOf(page));
    	mParams.put("pageSize", String.valueOf(PAGE_SIZE));
    	return new YJLGsonRequest<MyBagInfoRes>("base.gpGiftpkgService.getUserGiftPkg", mParams, MyBagInfoRes.class, this);
	}

	@Override
	public void getNextPageData(String tag, BaseNewFragment.LoadingUiType mLoadingType) {
		// Integer division picks the next page: with a page size of 10 and 20 rows shown, 20/10 +
		// 1 asks for page 3, and with 25 rows, 25/10 + 1 also gives 3.
		addYJLGsonRequest2QueueByTag(setRequestData(mMyBagAdapter.getCount()/PAGE_SIZE +1), tag, mLoadingType);
        startQueueRequests(false, tag);
	}

	@Override
	public void initDataOnActivityCreated() {
		setHeadView();
		setInitializeView();
	}

	@Override
	public void firstLoaindData(String tag, BaseNewFragment.LoadingUiType mLoadingType) {
		// The first load always asks for page 1 on the default queue rather than a tagged one.
		addYJLGsonRequest2DefaultQueue(setRequestData(1));
        startDefaultQueueRequests(true);
	}

	@Override
	public void onRefreshData(String tag, BaseNewFragment.LoadingUiType mLoadingType) {
		// Clears the end-of-list flag so paging can resume after a refresh that re-reads page 1.
		setLoadOver(false);
        addYJLGsonRequest2QueueByTag(setRequestData(1), tag, mLoadingType);
        startQueueRequests(true, tag);
	}

	@Override
	public void onBindData(Object data, Object dataExt, boolean isNextPageData) {
		if (data instanceof MyBagInfoRes) {
			List<MyBagInfo> myBagInfoRes = ((MyBagInfoRes) data).getInfos();
			// A pull-to-refresh result replaces the old rows instead of being appended to them.
			if (isTopRefreshing()) {
				mMyBagInfos.clear();
			}
			if (myBagInfoRes != null) {
				// Only next-page results are appended; a first-load or refresh result replaces the
				// whole list.
				if (!isNextPageData) {
					mMyBagInfos.clear();
				}
				if (myBagInfoRes.size() > 0) {
					mMyBagInfos.addAll(myBagInfoRes);
				}
				// A short page marks the end of the data. A full page, for example 10 items with a
				// page size of 10, leaves more loading open. A null list leaves both the rows and
				// the flag unchanged.
				if (myBagInfoRes.size() < PAGE_SIZE) {
					setLoadOver(true);
				} else {
					setLoadOver(false);
				}
			}
			mMyBagAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public boolean showDataEmptyUI(Object data) {
        // A null or empty list means the empty state should show; any other response type returns
        // false.
        if (data instanceof MyBagInfoRes) {
        	List<MyBagInfo> myBagInfoRes = ((MyBagInfoRes) data).getInfos();
            if (myBagInfoRes == null) {
                return true;
            }
            if (myBagInfoRes.size() == 0) {
                return true;
            }
        }
        return false;
	}
}
