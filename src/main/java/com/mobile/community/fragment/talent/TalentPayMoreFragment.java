/*
 * Shows a paged list of the rewards given to one talent, whose id comes from the host activity's
 * intent. First load and pull-to-refresh both request page 1, and the next-page path works out its
 * page from how many rows the adapter already holds. Each "Linli.TalentService.talentRewards"
 * reply is bound by onBindData. It replaces the rows on a first page and appends them otherwise,
 * then marks the list finished once a page comes back short.
 */
package com.mobile.community.fragment.talent;

import android.view.LayoutInflater;

import com.jalvono.base.R;
import com.mobile.community.adapter.TalentPayListAdapter;
import com.mobile.community.bean.talent.TalentReviewsReq;
import com.mobile.community.bean.talent.TalentRewardsItem;
import com.mobile.community.bean.talent.TalentRewardsRes;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.fragment.BaseNewListViewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.widgets.TitleHeadLayout;

import java.util.List;

public class TalentPayMoreFragment extends BaseNewListViewFragment {

	private TalentPayListAdapter mTalentPayListAdapter = null;
	/**
	 * Stays -1 if the intent lacks "talentId"; it is copied into every page request.
	 */
	private int mTalentId = -1;

	public static TalentPayMoreFragment newInstance() {
		return new TalentPayMoreFragment();
	}

	@Override
	protected void createView(LayoutInflater inflater) {
		super.createView(inflater);
		setNeedHead(true);
	}

	/**
	 * Runs the header setup before creating the adapter, and getRequestData needs that adapter, so
	 * no request may be built before this has run.
	 */
	@Override
	public void initDataOnActivityCreated() {
		setHeadView();
		setInitializeView();
	}

	private void setHeadView() {
		mHeadLayout.setTitleText("打赏");
		mHeadLayout.setHeadBackgroundResource(R.color.white);
		mHeadLayout.hideRightImg();

		mHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {

			@Override
			public void onRightClickListener() {
			}

			@Override
			public void onBackClickListener() {
				getActivity().finish();
			}
		});
	}

	private void setInitializeView() {
		mTalentId = getActivity().getIntent().getIntExtra("talentId", -1);
		
		mTalentPayListAdapter = new TalentPayListAdapter(getActivity());
		mListView.setAdapter(mTalentPayListAdapter);
	}

	private YJLGsonRequest<TalentRewardsRes> getRequestData(boolean isFirstPage) {
		TalentReviewsReq req = new TalentReviewsReq();
		req.setTalentId(mTalentId);
		int pageIndex = 1;
		if (!isFirstPage) {
			// Works out the next page from the rows already loaded, with integer division. For
			// example, with a page size of 10 and 20 rows shown, the next page is 1 + 20/10 = 3.
			pageIndex = pageIndex + mTalentPayListAdapter.getCount() / PAGE_SIZE;
		}
		req.setPageIndex(pageIndex);
		req.setPageSize(PAGE_SIZE);

		return new YJLGsonRequest<TalentRewardsRes>(
				"Linli.TalentService.talentRewards", req, TalentRewardsRes.class, this);
	}

	@Override
	public void getNextPageData(String requestTag, BaseNewFragment.LoadingUiType loadingUiType) {
		YJLGsonRequest<TalentRewardsRes> request = getRequestData(false);
		addYJLGsonRequest2QueueByTag(request, requestTag, loadingUiType);
		startQueueRequests(true, requestTag);
	}

	@Override
	public void firstLoaindData(String requestTag, BaseNewFragment.LoadingUiType loadingUiType) {
		// The first load and the refresh build the same page-1 request and differ only in the tag
		// and loading style the caller passes.
		YJLGsonRequest<TalentRewardsRes> request = getRequestData(true);
		addYJLGsonRequest2QueueByTag(request, requestTag, loadingUiType);
		startQueueRequests(true, requestTag);
	}

	@Override
	public void onRefreshData(String requestTag, BaseNewFragment.LoadingUiType loadingUiType) {
		YJLGsonRequest<TalentRewardsRes> request = getRequestData(true);
		addYJLGsonRequest2QueueByTag(request, requestTag, loadingUiType);
		startQueueRequests(true, requestTag);
	}

	@Override
	public void onBindData(Object result, Object tag, boolean isNextPage) {
		if (result instanceof TalentRewardsRes) {
			TalentRewardsRes talentRewardsRes = (TalentRewardsRes) result;
			List<TalentRewardsItem> items = talentRewardsRes.getInfos();
			// Only a first page or a refresh clears old rows, so a next page is appended after
			// them.
			if (!isNextPage) {
				mTalentPayListAdapter.cleanTalentRewardsItems();
			}

			if (items != null && items.size() > 0) {
				mTalentPayListAdapter.addTalentRewardsItems(items);
			}

			// A full page means more may follow. A short page, an empty page or a null list ends
			// paging.
			if (items != null && items.size() >= PAGE_SIZE) {
				setLoadOver(false);
			} else {
				setLoadOver(true);
			}
			mTalentPayListAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public boolean showDataEmptyUI(Object result) {
		if (result instanceof TalentRewardsRes) {
			TalentRewardsRes talentRewardsRes = (TalentRewardsRes) result;
			List<TalentRewardsItem> items = talentRewardsRes.getInfos();
			// The empty view is chosen only for a rewards reply with no rows; any other result
			// type returns false.
			if (items == null || items.size() <= 0) {
				return true;
			}
		}
		return false;
	}

}
