/*
 * Shows stores in a two-column staggered grid loaded page by page, plus a header drop-down menu
 * whose entries depend on whether the user already has a store. First load and refresh queue two
 * requests under one tag, the first store page and the my-store status, while later pages queue
 * only the store list. onBindData tells the results apart by type: store pages fill the adapter,
 * and the status result sets the flags and object that showDropDownMenu reads. A store-created
 * event sets those same fields directly, so the menu changes without a new status request.
 */
package com.mobile.community.fragment.gridshop;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.jalvono.base.R;
import com.github.zeng1990java.commonadapter.CommonRecyclerAdapter;
import com.github.zeng1990java.commonadapter.ViewHolder;
import com.mobile.community.activity.gridshop.GridShopAuditFailActivity;
import com.mobile.community.activity.gridshop.GridShopBugHistoryActivity;
import com.mobile.community.activity.gridshop.GridShopCreateStep1Acitivity;
import com.mobile.community.activity.gridshop.GridShopCreateStep3Acitivity;
import com.mobile.community.activity.gridshop.GridShopGoodsAcitivity;
import com.mobile.community.activity.gridshop.GridShopMyStoreAcitivity;
import com.mobile.community.adapter.rv.GridShopStoreRvAdapter;
import com.mobile.community.bean.gridshop.ExistMyStoreRes;
import com.mobile.community.bean.gridshop.StoreItem;
import com.mobile.community.bean.gridshop.StoreListItemRes;
import com.mobile.community.event.GridShopCreateStoreComplete;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.fragment.BaseRecyclerViewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.AndroidUtils;
import com.mobile.community.utils.LogUtils;
import com.mobile.community.widgets.DropDownMenuView;
import com.mobile.community.widgets.TitleHeadLayout;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GridShopStoreRecyclerViewFragment extends BaseRecyclerViewFragment {
	private static final String TAG = "GridShopStoreFragment";
	private DropDownMenuView mDownMenu;
	private GridShopStoreRvAdapter mStoreAdapter;
	private int mStoreAuditStatus;
	/**
	 * Last my-store status, from the server or built by the store-created event; the my-store menu
	 * item reads its audit status, time remark and reason.
	 */
	private ExistMyStoreRes mExistMyStoreRes;
	private StoreListItemRes mStoreListItemRes;
	private List<StoreItem> mStoreItems;
	/**
	 * Stays false until a status result or store-created event arrives; while false the menu
	 * offers only the purchase history item.
	 */
	private boolean isGetMyStoreStatus = false;
	/**
	 * True when the server reported isExistMyStore as 1 or a store was just created; chooses
	 * between the my-store and create-shop menu items.
	 */
	private boolean isExistMyStore = false;

	@Override
	protected boolean isHasHeader() {
		return true;
	}

	public static GridShopStoreRecyclerViewFragment newInstance(Intent intent) {
		GridShopStoreRecyclerViewFragment gridShopStoreRecyclerViewFragment = new GridShopStoreRecyclerViewFragment();
		// AndroidUtils turns the intent into the fragment's arguments.
		gridShopStoreRecyclerViewFragment.setArguments(AndroidUtils.intentToFragmentArguments(intent));
		return gridShopStoreRecyclerViewFragment;
	}

	@Override
	protected int getContentLayoutId() {
		return R.layout.grid_shop_store_recyclerview_layout;
	}

	@Override
	protected RecyclerView.LayoutManager getLayoutManager() {
		return new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
	}

	@Override
	protected CommonRecyclerAdapter<StoreItem> getRecyclerViewAdapter() {
		// Kept in a field because getNextPageData, onBindData and showDataEmptyUI read the
		// adapter's items and count.
		mStoreAdapter = new GridShopStoreRvAdapter(getActivity());
		mStoreAdapter.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener() {

			@Override
			public void onItemClick(ViewHolder holder, int position) {
				StoreItem storeItem = (StoreItem) mStoreAdapter.getItem(position);
				// Opens the goods page for the tapped store, passing the store's id.
				GridShopGoodsAcitivity.start(getActivity(), storeItem.getId());
			}
		});
		return mStoreAdapter;
	}

	@Override
	protected void initHeaderView(TitleHeadLayout headLayout) {
		headLayout.setTitleText(R.string.grid_shop_title);
		headLayout.setHeadBackgroundResource(R.color.white);
		headLayout.setRightImageResource(R.drawable.ic_drop_down_menu_more_icon);
		headLayout.showRightImg();
		headLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {

			@Override
			public void onBackClickListener() {
				getActivity().finish();
			}

			@Override
			public void onRightClickListener() {
				showDropDownMenu();
			}
		});
	}

	private void showDropDownMenu() {
		// A new menu is built on each tap, so it reflects the flags as they are at that moment.
		mDownMenu = new DropDownMenuView(getActivity(), mHeadLayout.getRightAnchorView());
		mDownMenu.addMenuItem(R.drawable.ic_grid_shop_menu_bughistory_icon, "购买记录", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				GridShopBugHistoryActivity.start(getActivity());
			}
		});
		if (isGetMyStoreStatus) {
			if (isExistMyStore) {
				mDownMenu.addMenuItem(R.drawable.ic_grid_shop_menu_create_icon, getString(R.string.gs_my_store_title), new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						LogUtils.d(TAG, "auditStatus: " + mExistMyStoreRes.getAuditStatus());
						// Audit status 0 opens the step 3 page with the audit time remark, 1 opens
						// the user's store, 2 opens the audit failure page with the reason; any
						// other value does nothing.
						if (mExistMyStoreRes.getAuditStatus() == 0) {
							GridShopCreateStep3Acitivity.start(getActivity(), mExistMyStoreRes.getAuditTimeRemark());
						} else if (mExistMyStoreRes.getAuditStatus() == 1) {
							GridShopMyStoreAcitivity.start(getActivity());
						} else if (mExistMyStoreRes.getAuditStatus() == 2) {
							GridShopAuditFailActivity.start(getActivity(), mExistMyStoreRes.getReason());
						}
					}
				});
			} else {
				mDownMenu.addMenuItem(R.drawable.ic_grid_shop_menu_create_icon, getString(R.string.gs_create_shop), new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Starting a store first needs finished authentication; otherwise the auth
						// dialog is shown instead.
						if (finihedAuth()) {
							GridShopCreateStep1Acitivity.start(getActivity());
						} else {
							showAuthDialodMethod();
						}
					}
				});
			}
		}
		mDownMenu.show();
	}

	@Override
	public void firstLoaindData(String tag, BaseNewFragment.LoadingUiType loadingUiType) {
		// The store page and the status request share the tag, so one queue run carries both.
		addYJLGsonRequest2QueueByTag(getStoreListRequest(1, PAGE_SIZE), tag, loadingUiType);
		addYJLGsonRequest2QueueByTag(getExistMyStoreRequest(), tag, loadingUiType);
		startQueueRequests(true, tag);
	}

	@Override
	public void onRefreshData(String tag, BaseNewFragment.LoadingUiType loadingUiType) {
		addYJLGsonRequest2QueueByTag(getStoreListRequest(1, PAGE_SIZE), tag, loadingUiType);
		addYJLGsonRequest2QueueByTag(getExistMyStoreRequest(), tag, loadingUiType);
		startQueueRequests(true, tag);
	}

	@Override
	public void getNextPageData(String tag, BaseNewFragment.LoadingUiType loadingUiType) {
		// The next page index comes from getPageIndex, given how many stores are already loaded
		// and PAGE_SIZE.
		addYJLGsonRequest2QueueByTag(getStoreListRequest(getPageIndex(mStoreAdapter.getItemCount(), PAGE_SIZE), PAGE_SIZE), tag, loadingUiType);
		startQueueRequests(true, tag);
	}

	@Override
	public void onBindData(Object result, Object error, boolean isLoadMore) {
		if (result instanceof StoreListItemRes) {
			mStoreListItemRes = (StoreListItemRes) result;
			List<StoreItem> data = mStoreListItemRes.getInfos();
			// A load-more page is appended; any other page replaces the whole list.
			if (isLoadMore) {
				mStoreAdapter.addAll(data);
			} else {
				mStoreAdapter.replaceAll(data);
			}
			// Gives the base class the page just received and PAGE_SIZE, from which it sets the
			// load-more state.
			setLoadMoreState(data, PAGE_SIZE);
			mStoreItems = mStoreAdapter.getData();
		} else if(result instanceof ExistMyStoreRes) {
			mExistMyStoreRes = (ExistMyStoreRes) result;
			// Only the value 1 counts as an existing store; 0 or any other value leads to the
			// create-shop item.
			isExistMyStore = mExistMyStoreRes.getIsExistMyStore() == 1;
			isGetMyStoreStatus = true;
		}
	}

	@Override
	public boolean showDataEmptyUI(Object result) {
		if (result instanceof StoreListItemRes) {
			// Judged on the adapter, not the response, so an empty later page still reports data
			// while earlier stores are shown.
			return mStoreAdapter.getItemCount() == 0;
		}
		// The status result never triggers the empty view.
		return false;
	}

	private YJLGsonRequest<StoreListItemRes> getStoreListRequest(int pageIndex, int pageSize) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("pageIndex", "" + pageIndex);
		map.put("pageSize", "" + pageSize);
		// Page index and size are sent as strings, for example "1" and the value of PAGE_SIZE.
		return new YJLGsonRequest<StoreListItemRes>("Linli.sellerStoreService.index", map, StoreListItemRes.class, this);
	}
	
	private YJLGsonRequest<ExistMyStoreRes> getExistMyStoreRequest() {
		YJLGsonRequest<ExistMyStoreRes> request = new YJLGsonRequest<ExistMyStoreRes>("Linli.sellerStoreService.isExistMyStore", new HashMap<String, String>(), ExistMyStoreRes.class, this);
		// Unlike the list request, this one sets the parser key "data.infos" before it is queued.
		request.setParserKey("data.infos");
		return request;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The subscription lasts from creation until onDestroy unregisters it.
		EventBus.getDefault().register(this);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	
	/**
	 * Runs on the main thread after a store is created; builds a status object when none has
	 * arrived yet, then marks the store as existing with audit status 0 and the event's remark, so
	 * the my-store item opens step 3.
	 */
	public void onEventMainThread(GridShopCreateStoreComplete event) {
		if (mExistMyStoreRes == null) {
			mExistMyStoreRes = new ExistMyStoreRes();
		}
		isExistMyStore = true;
		isGetMyStoreStatus = true;
		mExistMyStoreRes.setIsExistMyStore(1);
		mExistMyStoreRes.setAuditStatus(0);
		mExistMyStoreRes.setAuditTimeRemark(event.auditTimeRemark);
	}
}
