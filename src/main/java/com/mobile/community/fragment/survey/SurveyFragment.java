/*
 * Lists surveys page by page beneath an ad banner and an empty-data placeholder, both added as
 * list headers, and opens the detail screen for a tapped row. First load and refresh queue list
 * page 1 together with an ad code request. The responses reach onBindData, which fills the adapter
 * or passes the code to updateAd to pick a matching cached ad. While the fragment exists it is
 * registered on EventBus, so vote and comment events posted from the detail screen patch the
 * counts of the matching row in place.
 */
package com.mobile.community.fragment.survey;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.jalvono.base.R;
import com.mobile.community.activity.survey.SurveyDetailActivity;
import com.mobile.community.adapter.SurveyAdapter;
import com.mobile.community.bean.AdCodeReq;
import com.mobile.community.bean.BaseImageBean;
import com.mobile.community.bean.UserInfo;
import com.mobile.community.bean.ad.AdInfo;
import com.mobile.community.bean.ad.AdRes;
import com.mobile.community.bean.survey.Survey;
import com.mobile.community.bean.survey.SurveyListRes;
import com.mobile.community.common.CommunityApplication;
import com.mobile.community.event.SurveyCommentEvent;
import com.mobile.community.event.SurveyVoteEvent;
import com.mobile.community.fragment.BaseNewFragment.LoadingUiType;
import com.mobile.community.fragment.BaseNewListViewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.AndroidUtils;
import com.mobile.community.utils.DisplayUtil;
import com.mobile.community.utils.LogUtils;
import com.mobile.community.widgets.CommonAdView;
import com.mobile.community.widgets.TitleHeadLayout;
import com.mobile.community.widgets.autoscrollviewpager.ImagePagerAdapter;
import com.mobile.community.widgets.imageview.component.ImagePagerActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

public class SurveyFragment extends BaseNewListViewFragment {

	private final static String TAG = "SurveyFragment";

	/**
	 * Survey page size, shared by request bodies, the next-page formula and the load-more check.
	 */
	private final static int PAGE_SIZE = 20;

	private SurveyAdapter mSurveyAdapter;

	/**
	 * The banner and the empty-data placeholder live inside list headers, so they scroll with the
	 * surveys.
	 */
	private CommonAdView mCommonAdView;
	private View mEmptyDataView;

	public static SurveyFragment newInstance(Intent intent) {
		SurveyFragment fragment = new SurveyFragment();
		fragment.setArguments(AndroidUtils.intentToFragmentArguments(intent));
		return fragment;
	}

	@Override
	protected int getContentLayoutId() {
		return R.layout.my_survey_fragment;
	}

	@Override
	protected boolean isHasHeader() {
		return true;
	}

	@Override
	protected void initHeaderView(TitleHeadLayout headLayout) {
		headLayout.setTitleText(R.string.my_survey);
		headLayout.setHeadBackgroundResource(R.color.white);

		headLayout.hideRightImg();

		headLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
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
	protected void initContentViews(@Nullable Bundle savedInstanceState) {
		mSurveyAdapter = new SurveyAdapter(getActivity());
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.survey_header, null);
		mCommonAdView = (CommonAdView) getView(view, R.id.survey_ad_view);
		mCommonAdView.setOnAdViewClickListener(new ImagePagerAdapter.OnPageItemClickListener<BaseImageBean>() {
			@Override
			public void onPageItemClickListener(BaseImageBean bean) {
				ArrayList<String> imageUrlList = mCommonAdView.getImageUrlList();
				// Opens the full-screen pager at the banner's current index only when there are
				// image urls to show.
				if (imageUrlList.size() > 0) {
					//进行跳转
					ImagePagerActivity.startImagePagerActivity(getActivity(), mCommonAdView.getCurremtIndex(), imageUrlList);
				}
			}
		});
		mListView.addHeaderView(view);

		// The empty view is wrapped in a FrameLayout header, so hiding it with GONE leaves the
		// header itself in the list.
		FrameLayout frameLayout = new FrameLayout(getActivity());
		mEmptyDataView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_data, null);

		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		layoutParams.gravity = Gravity.CENTER;
		frameLayout.addView(mEmptyDataView, layoutParams);
		mEmptyDataView.setVisibility(View.GONE);
		// Two headers are now present (ad view and empty frame), which onItemClick subtracts.
		mListView.addHeaderView(frameLayout);

		mListView.setAdapter(mSurveyAdapter);
		// Divider height is converted from 8 dp to pixels.
		mListView.setDividerHeight(DisplayUtil.dip2px(8));
	}

	@Override
	public boolean showDataEmptyUI(Object object) {
		return false;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			// Turns a list position into an adapter index: with two headers, position 2 is item 0;
			// a tap on a header gives a negative index, and any exception from the lookup is
			// printed and ignored.
			position -= mListView.getHeaderViewsCount();

			Survey survey = mSurveyAdapter.getItem(position);
			SurveyDetailActivity.start(getActivity(), survey.getQuestionId());
		} catch (Exception ce) {
			ce.printStackTrace();
		}
	}

	@Override
	public void getNextPageData(String requestTag, LoadingUiType uiType) {
		// For example, 60 loaded surveys ask for page 4.
		final int page = (mSurveyAdapter.getCount() / PAGE_SIZE) + 1;
		addYJLGsonRequest2QueueByTag(getRequestData(page, PAGE_SIZE), requestTag, uiType);
		startQueueRequests(true, requestTag);
	}

	@Override
	public void firstLoaindData(String requestTag, LoadingUiType uiType) {
		// First load and refresh ask for page 1, and getNextPageData computes later pages as
		// count / PAGE_SIZE + 1.
		final int page = 1;
		addYJLGsonRequest2QueueByTag(getRequestData(page, PAGE_SIZE), requestTag, uiType);
		// The ad code request shares the list's tag, so both start in the same batch.
		addYJLGsonRequest2QueueByTag(getAdCodeData(), requestTag, uiType);
		startQueueRequests(true, requestTag);
	}

	@Override
	public void onRefreshData(String requestTag, LoadingUiType uiType) {
		final int page = 1;
		addYJLGsonRequest2QueueByTag(getRequestData(page, PAGE_SIZE), requestTag, uiType);
		addYJLGsonRequest2QueueByTag(getAdCodeData(), requestTag, uiType);
		startQueueRequests(true, requestTag);
	}

	/**
	 * 调研列表
	 */
	public YJLGsonRequest<SurveyListRes> getRequestData(int pageIndex, int pageSize) {
		HashMap<String, String> bodyParams = new HashMap<String, String>();
		bodyParams.put("pageIndex", String.valueOf(pageIndex));
		bodyParams.put("pageSize", String.valueOf(pageSize));

		return new YJLGsonRequest<SurveyListRes>("property.question.findQuestions", bodyParams, SurveyListRes.class, this);
	}

	/**
	 * 获取广告的Code
	 */
	public YJLGsonRequest<AdCodeReq> getAdCodeData() {
		HashMap<String, String> bodyParams = new HashMap<String, String>();
		// iconSize and appId are sent as fixed values.
		bodyParams.put("iconSize", String.valueOf(2));
		bodyParams.put("appId", String.valueOf(1));

		return new YJLGsonRequest<AdCodeReq>("property.question.advertisements", bodyParams, AdCodeReq.class, this);
	}

	@Override
	public void onBindData(Object data, Object params, boolean isAppend) {
		if (data instanceof SurveyListRes) {
			SurveyListRes res = (SurveyListRes) data;

			if (!isAppend) {
				mSurveyAdapter.replaceAll(res.getInfos());
			} else {
				mSurveyAdapter.addAll(res.getInfos());
			}

			setLoadMoreState(res.getInfos(), PAGE_SIZE);

			// The empty view follows the adapter's total count, not the latest page, so an empty
			// appended page leaves earlier rows shown.
			if (mSurveyAdapter.getCount() == 0) {
				mEmptyDataView.setVisibility(View.VISIBLE);
			} else {
				mEmptyDataView.setVisibility(View.GONE);
			}
		} else if (data instanceof AdCodeReq) {
			AdCodeReq req = (AdCodeReq) data;
			// The code returned by the server selects which cached ad set to show.
			updateAd(req.getCode());
		}
	}

	private void updateAd(String code) {
		LogUtils.d(TAG, "code: " + code);

		UserInfo userInfo = CommunityApplication.getUserInfo();

		//个性化配置
		if (CommunityApplication.getConfigApp() != null && CommunityApplication.getApplication().hasConfigAppInfo(String.valueOf(userInfo.getCommunityId())) && CommunityApplication.getAdInfo() != null) {
			AdRes res = CommunityApplication.getAdInfo();
			// Hidden first, so the banner stays hidden unless a matching code is found.
			mCommonAdView.setVisibility(View.GONE);

			if (res.getInfos() == null) {
				//Ad empty
				LogUtils.d(TAG, "empty ad");
				return;
			}

			for (int i = 0 ; i < res.getInfos().size() ; i++) {
				AdInfo adInfo = (AdInfo) res.getInfos().get(i);
				LogUtils.d(TAG, "ad code: " + ((adInfo != null) ? adInfo.getCode() : "null"));

				// The first entry whose code equals the server code wins; null entries and null
				// codes are skipped.
				if (adInfo != null && adInfo.getCode() != null && adInfo.getCode().equals(code)) {
					mCommonAdView.setVisibility(View.VISIBLE);
					//更新
					mCommonAdView.setObjectList(adInfo.getAdvertisementInfo());
					return;
				}
			}
		} else {
			LogUtils.d(TAG, "no ad");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Registered for the fragment's whole lifetime and unregistered in onDestroy, so
		// detail-screen events update this list while it is not in front.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * EventBus delivers this on the main thread, so the adapter can be notified directly; rows are
	 * matched with Survey.equals, only the vote count is copied, and the first match ends the
	 * search.
	 */
	public void onEventMainThread(SurveyVoteEvent event) {
		if (event == null) {
			return;
		}

		// The adapter is created in initContentViews, but the fragment is registered from
		// onCreate, so an event may arrive before the adapter exists.
		if (mSurveyAdapter != null) {
			for (Survey survey : mSurveyAdapter.getData()) {
				if (survey.equals(event.getSurvey())) {
					survey.setVoteCount(event.getSurvey().getVoteCount());
					mSurveyAdapter.notifyDataSetChanged();
					return;
				}
			}
		}
	}

	/**
	 * Matches rows the same way as the vote handler but copies the reply count.
	 */
	public void onEventMainThread(SurveyCommentEvent event) {
		if (event == null) {
			return;
		}

		if (mSurveyAdapter != null) {
			for (Survey survey : mSurveyAdapter.getData()) {
				if (survey.equals(event.getSurvey())) {
					survey.setReplyCount(event.getSurvey().getReplyCount());
					mSurveyAdapter.notifyDataSetChanged();
					return;
				}
			}
		}
	}
}
