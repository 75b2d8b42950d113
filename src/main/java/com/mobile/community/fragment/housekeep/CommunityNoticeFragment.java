/*
 * Lists the community notices in a refreshable list built on BaseNewListViewFragment. The
 * overridden firstLoaindData and onRefreshData send the query, and replies reach onBindData, which
 * fills mNoticeInfos, the same list the adapter shows; showDataEmptyUI tells the base class when
 * to show the empty screen. Tapping an item raises its browse count locally and opens the notice's
 * detail URL in WebViewActivity.
 */
package com.mobile.community.fragment.housekeep;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.jalvono.base.R;
import com.mobile.community.activity.WebViewActivity;
import com.mobile.community.adapter.CommunityNoticeAdapter;
import com.mobile.community.bean.activity.NoticeInfo;
import com.mobile.community.bean.activity.NoticeInfoRes;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.fragment.BaseNewListViewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.DisplayUtil;
import com.mobile.community.widgets.TitleHeadLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 小区通知列表界面
 */
public class CommunityNoticeFragment extends BaseNewListViewFragment {
	/**
	 * Shared with the adapter, so it is changed in place with clear and addAll and followed by
	 * notifyDataSetChanged rather than replaced.
	 */
	private List<NoticeInfo> mNoticeInfos = new ArrayList<>();
	private CommunityNoticeAdapter mCommunityNoticeAdapter;

	public static CommunityNoticeFragment newInstance(){
		return new CommunityNoticeFragment();
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}



	@Override
	protected void createView(LayoutInflater inflater) {
		// Set before super.createView so the value is already in place when the base
		// implementation runs.
		mLayoutId =  R.layout.community_notice_fragment;
		super.createView(inflater);
		setNeedHead(true); // 是否要求创建头部
	}

	private void setInitializeView() {
		mCommunityNoticeAdapter = new CommunityNoticeAdapter(getActivity(),mNoticeInfos);
		mListView.setAdapter(mCommunityNoticeAdapter);
		// A 5dp gap between notices, converted to pixels for this screen.
		mListView.setDividerHeight(DisplayUtil.dip2px(getActivity(),5));
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes mNoticeInfos directly. The count is raised by one only on the
		// client, so the list shows the visit at once without reloading.
		NoticeInfo info = mNoticeInfos.get(position);
			info.setBrowseTimes(info.getBrowseTimes()+1);
			mCommunityNoticeAdapter.notifyDataSetChanged();
			WebViewActivity.start(getActivity(),info.getDetailUrl(),"公示详情");
		super.onItemClick(parent, view, position, id);
	}

	/*
	*  请求公告列表
	* */
	private YJLGsonRequest<NoticeInfoRes> setRequestNotices() {
		HashMap<String, String> postParams = new HashMap<String, String>();
		return new YJLGsonRequest<NoticeInfoRes>("property.manageNoticeService.query", postParams, NoticeInfoRes.class, this);
	}

	/**布局*/
	private void setHeadView(){
		mHeadLayout.setTitleText(R.string.community_notice);
		mHeadLayout.setHeadBackgroundResource(R.color.white);
		mHeadLayout.hideRightImg();
		mHeadLayout.setRightAgainText("");
		mHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
			@Override
			public void onBackClickListener() {
				getActivity().finish();
			}

			@Override
			public void onRightClickListener() {
			}
		});
    }

	@Override
	public void initDataOnActivityCreated() {
		setHeadView();
		setInitializeView();
		setLoadOver(true);
	}

	//在这里实现类似onSuccess部分功能
	@Override
	public void onBindData(Object result, Object Method, boolean isCacheRes) {
		if(result instanceof NoticeInfoRes){
			NoticeInfoRes noticeInfoRes = (NoticeInfoRes) result;
			List<NoticeInfo> noticeInfos = noticeInfoRes.getInfos();
			// A top refresh clears the old notices first; other loads append. Example: 10 shown, a
			// refresh returns 8, so 8 are shown. A null or empty page adds nothing, but the
			// adapter is still notified.
			if(isTopRefreshing())
				mNoticeInfos.clear();
			if(noticeInfos != null && noticeInfos.size() > 0)
				mNoticeInfos.addAll(noticeInfos);

			mCommunityNoticeAdapter.notifyDataSetChanged();
		}

	}

	@Override
	public void firstLoaindData(String firstLoadTag, BaseNewFragment.LoadingUiType loadingUiType) {
		// The first load uses the default queue; a refresh uses the queue named by refreshTag with
		// the given loading UI.
		addYJLGsonRequest2DefaultQueue(setRequestNotices());
		startDefaultQueueRequests(true);
	}

	@Override
	public void getNextPageData(String nextPageTag, BaseNewFragment.LoadingUiType loadingUiType) {

	}

	@Override
	public void onRefreshData(String refreshTag, BaseNewFragment.LoadingUiType loadingUiType) {
		addYJLGsonRequest2QueueByTag(setRequestNotices(),refreshTag, loadingUiType);
		startQueueRequests(true,refreshTag);
	}

	//判断数据是空显示异常界面
	@Override
	public boolean showDataEmptyUI(Object result) {
		// Empty only for a NoticeInfoRes whose list is null or has zero items; any other result
		// type never triggers the empty screen.
		if(result instanceof NoticeInfoRes){
			NoticeInfoRes noticeInfoRes = (NoticeInfoRes) result;
			List<NoticeInfo> noticeInfos = noticeInfoRes.getInfos();
			if(noticeInfos == null) {
				return true;
			}
			if(noticeInfos.size() == 0){
				return true;
			}
		}
		return false;
	}

}
