/*
 * Shows one housekeeper report with its likes and a pageable list of comments, and lets the user
 * like or unlike the report or post a comment. setInitializeView reads the report id from the
 * launching intent and builds a list header holding the report fields, eight like-avatar slots and
 * an image grid. Every request builder sends mReportId, so setInitializeView must run before any
 * of them. Each server response comes back through onBindData, which routes it by response class.
 * A like toggle or a posted comment triggers a reload of the likes or of the first comment page on
 * the "HE" queue.
 */
package com.mobile.community.fragment.housekeep;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.adapter.DynamicDetailsImageAdapter;
import com.mobile.community.adapter.HouserkeepCommentAdapter;
import com.mobile.community.bean.BaseReslutRes;
import com.mobile.community.bean.activity.CollectCancelTopicRes;
import com.mobile.community.bean.activity.CommentDetail;
import com.mobile.community.bean.activity.CommentDetailRes;
import com.mobile.community.bean.activity.LikeInfo;
import com.mobile.community.bean.activity.LikeInfosRes;
import com.mobile.community.bean.activity.ReportDetailRes;
import com.mobile.community.bean.circle.DynamicDetails;
import com.mobile.community.bean.circle.DynamicDetails.ImageUrls;
import com.mobile.community.bean.talent.TalentReviewItem;
import com.mobile.community.fragment.BaseNewFragment.LoadingUiType;
import com.mobile.community.fragment.BaseNewListViewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.DateUtils;
import com.mobile.community.utils.EditUtil;
import com.mobile.community.utils.NetworkUtils;
import com.mobile.community.utils.ToastUtils;
import com.mobile.community.utils.imageloader.YjlImageLoader;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;
import com.mobile.community.widgets.CircleImageView;
import com.mobile.community.widgets.CommentInputPopupWindow;
import com.mobile.community.widgets.CommentInputPopupWindow.CommentInputListener;
import com.mobile.community.widgets.LayoutInflaterGridView;
import com.mobile.community.widgets.TitleHeadLayout.OnTitleHeadItemClickListener;
import com.mobile.community.widgets.imageview.component.ImagePagerActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 管家报告详情
 * 
 */
public class HousekeeperReportDetailFragment extends BaseNewListViewFragment
		implements OnClickListener, CommentInputListener {
	/**
	 * Read from the intent extra "reportId" in setInitializeView and stays null until then; the
	 * detail, like, comment and submit requests all send it.
	 */
	private String mReportId;// 报告编号

	/**
	 * Holds the comment rows shown under the header; its row count decides which page
	 * getNextPageData asks for.
	 */
	private HouserkeepCommentAdapter mHouserkeepCommentAdapter = null;

	/**
	 * Inflated header view added to the list; every head TextView, the like_man_ avatar slots and
	 * the image grid are looked up inside it rather than in mContentView.
	 */
	private LinearLayout mLinearLayout = null;

	// head数据
	private TextView mTime = null;
	private TextView mTitle = null;
	private TextView mBrowseNumber = null;
	private TextView mContent = null;
	private TextView mLikeCount = null;
	private TextView mReviewCount = null;

	// 点赞和评论
	private TextView mLikeIcon = null;
	private Button mCommentBtn = null;

	// 点击状态（点击赞：true/取消赞：false)
	private boolean mIsLike = false;

	// 动态图片
	private LayoutInflaterGridView mDynamicDetailsImageGridview = null;
	private DynamicDetailsImageAdapter mDynamicDetailsImageAdapter = null;
	/**
	 * Filled from the detail response's image URLs; the grid adapter and the grid's click handler
	 * both read this same list.
	 */
	private ArrayList<ImageUrls> mDynamicDetailsImage = new ArrayList<ImageUrls>();

	// 部分自定义常量
	private final String CUSTOM_QUEUE_TAG = "HE";

	// 评论弹窗
	private CommentInputPopupWindow mCommentInputPopupWindow;

	public static HousekeeperReportDetailFragment newInstance() {
		return new HousekeeperReportDetailFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void createView(LayoutInflater inflater) {
		mLayoutId = R.layout.housekeeper_report_detail_fragment;
		super.createView(inflater);
		setNeedHead(true);
	}

	/**
	 * 报告详情
	 */
	private YJLGsonRequest<ReportDetailRes> setReportDetailRequest() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("reportId", mReportId);
		return new YJLGsonRequest<ReportDetailRes>(
				"property.reportService.loadReport", params,
				ReportDetailRes.class, this);
	}

	/**
	 * 点赞信息
	 */
	private YJLGsonRequest<LikeInfosRes> setLikeInfoRequest() {
		HashMap<String, String> params = new HashMap<String, String>();
		// Only page 1 with 8 entries is requested, matching the eight like_man_ avatar slots that
		// setLikeDataView fills.
		params.put("pageIndex", String.valueOf(1));
		params.put("pageSize", String.valueOf(8));
		params.put("reportId", mReportId);
		return new YJLGsonRequest<LikeInfosRes>(
				"property.reportService.queryLike", params,
				LikeInfosRes.class, this);
	}

	/**
	 * 初始化view
	 */
	private void setInitializeView() {
		mLinearLayout = (LinearLayout) LayoutInflater.from(getActivity())
				.inflate(R.layout.housekeeper_report_detail_listview_head, null);
		// Must be read here before firstLoaindData builds its requests, because each request
		// copies the id into its params when it is built.
		mReportId = getActivity().getIntent().getStringExtra("reportId");
		mCommentBtn = (Button) mContentView.findViewById(R.id.comment_btn);
		mCommentBtn.setOnClickListener(this);
		mTime = (TextView) mLinearLayout.findViewById(R.id.time);
		mTitle = (TextView) mLinearLayout.findViewById(R.id.title);
		mBrowseNumber = (TextView) mLinearLayout
				.findViewById(R.id.browse_number);
		mLikeIcon = (TextView) mLinearLayout.findViewById(R.id.like_icon);
		mLikeIcon.setOnClickListener(this);
		mContent = (TextView) mLinearLayout.findViewById(R.id.talentContent);
		mLikeCount = (TextView) mLinearLayout.findViewById(R.id.likeCount);
		mReviewCount = (TextView) mLinearLayout.findViewById(R.id.reviewCount);

		mDynamicDetailsImageGridview = (LayoutInflaterGridView) mLinearLayout
				.findViewById(R.id.dynamic_details_image_gridview);
		// The header is added before setAdapter below, which older Android versions require; it
		// takes list position 0, so comment rows start at position 1.
		mListView.addHeaderView(mLinearLayout);
		// 初始化弹出评论输入框
		mCommentInputPopupWindow = new CommentInputPopupWindow(getActivity());
		mCommentInputPopupWindow.setOnCommentInputListener(this);

		mHouserkeepCommentAdapter = new HouserkeepCommentAdapter(getActivity());
		mListView.setAdapter(mHouserkeepCommentAdapter);
	}

	/**
	 * 初始化头部局部
	 */
	private void setHeadView() {
		mHeadLayout.setTitleText(R.string.housekeeper_report_detail);// 设置标题

		mHeadLayout.setHeadBackgroundResource(R.color.white);// 设置背景
		mHeadLayout.hideRightImg();// 隐藏右图标
		mHeadLayout.setRightAgainText("");
		mHeadLayout
				.setOnTitleHeadItemClickListener(new OnTitleHeadItemClickListener() {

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
	public void onClick(View v) {
		if (v.getId() == R.id.comment_btn) {
			showDiscuss();
		} else if (v.getId() == R.id.send_out_dynamic_details) {
			// 无操作
		} else if (v.getId() == R.id.like_icon) {
			// 点赞业务
			if (NetworkUtils.networkIsAvailable(getActivity())) {
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("reportId", mReportId);
				// likeType "2" is sent when the report is currently liked and "1" otherwise.
				// mIsLike and the icon are flipped only when the CollectCancelTopicRes response
				// arrives in onBindData.
				if (mIsLike) {
					params.put("likeType", "2");
				} else {
					params.put("likeType", "1");
				}

				addYJLGsonRequest2DefaultQueue(new YJLGsonRequest<CollectCancelTopicRes>(
						"property.reportService.doLike", params,
						CollectCancelTopicRes.class, this));
				setDefaultQueueDialogLoadingManager();
				startDefaultQueueRequests(true);
			} else {
				toast(R.string.network_anomaly);
			}
		}

	}

	/**
	 * 发表评论 自定义
	 */
	private void showDiscuss() {
		mCommentInputPopupWindow.showDiscuss(mContentView);
	}

	/**
	 * 喜欢信息.
	 */
	private void setLikeDataView(LikeInfosRes likeRes) {

		List<LikeInfo> likeList = likeRes.getInfos();
		mLikeCount.setText(likeRes.getTotal());
		// Walks the fixed slots like_man_0 to like_man_7, resolving each view id by name. For
		// example, with 3 likes returned, slots 0 to 2 show portraits and slots 3 to 7 become
		// INVISIBLE, so they still keep their space in the row.
		for (int i = 0; i < 8; i++) {
			CircleImageView cv = (CircleImageView) mLinearLayout
					.findViewById(getActivity().getResources().getIdentifier(
							"like_man_" + i, "id", getActivity()
									.getPackageName()));
			if (likeList.size() > i) {
				cv.setVisibility(View.VISIBLE);
				YjlImageLoader.getInstance().displayImage(
						likeList.get(i).getPortrait(),
						cv,
						YjlImageLoaderOption.createDisplayImageOptions(
								R.drawable.default_gray_corner,
								R.drawable.default_gray_corner,
								R.drawable.default_gray_corner));
			} else {
				cv.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * pageIndex is 1-based; page 1 is used for the first load, for refresh and for the reload
	 * after a comment is posted.
	 */
	private YJLGsonRequest<CommentDetailRes> setCommentRequest(int pageIndex) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("reportId", mReportId + "");
		params.put("pageIndex", String.valueOf(pageIndex));
		params.put("pageSize", String.valueOf(PAGE_SIZE));

		return new YJLGsonRequest<CommentDetailRes>(
				"property.reportService.queryComment", params,
				CommentDetailRes.class, this);
	}

	/**
	 * 详情数据.
	 */
	private void setDataView(ReportDetailRes reportDetails) {
		mTitle.setText(reportDetails.getTitle() + "");
		mContent.setText(reportDetails.getContent() + "");
		mBrowseNumber.setText(reportDetails.getBrowseTimes() + "");
		// getTimeDifference is parsed as epoch milliseconds. If it is not a number, the exception
		// is caught and the time field keeps its previous text.
		try {
			Date date = new Date(Long.parseLong(reportDetails
					.getTimeDifference()));
			mTime.setText(DateUtils.format(date));
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The server's liked flag sets both the icon and mIsLike, so the next tap on the icon
		// sends the opposite likeType.
		if (reportDetails.isLiked()) {
			mLikeIcon.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
					getActivity().getResources().getDrawable(
							R.drawable.details_praise_down));
			mIsLike = true;
		} else {
			mLikeIcon.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
					getActivity().getResources().getDrawable(
							R.drawable.details_praise));
			mIsLike = false;
		}
		mLikeIcon.setFocusable(true);

		for (String imgUrl : reportDetails.getImgUrls()) {
			// ImageUrls is an inner class, so a DynamicDetails instance is created only to
			// construct it; each URL becomes both the image and the temp URL.
			ImageUrls ius = new DynamicDetails().new ImageUrls();
			ius.setImageUrl(imgUrl);
			ius.setTempUrl(imgUrl);
			mDynamicDetailsImage.add(ius);
		}
		mDynamicDetailsImageAdapter = new DynamicDetailsImageAdapter(
				getActivity(), mDynamicDetailsImage);
		mDynamicDetailsImageGridview.setAdapter(mDynamicDetailsImageAdapter);
		mDynamicDetailsImageGridview
				.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> adapterView,
							View view, int postion, long id) {
						// The URL list is rebuilt on each tap from mDynamicDetailsImage, and the
						// tapped position is passed as the pager's starting page.
						ArrayList<String> mImageurls = new ArrayList<String>();

						for (int i = 0; i < mDynamicDetailsImage.size(); i++) {
							mImageurls.add(mDynamicDetailsImage.get(i)
									.getImageUrl());
						}
						ImagePagerActivity.startImagePagerActivity(
								getActivity(), postion, mImageurls);
					}

				});
	}

	@Override
	public void getNextPageData(String queueTag,
			LoadingUiType loadingUiManagerType) {
		// Next page = loaded rows / PAGE_SIZE + 1 (integer division). For example, with a page
		// size of 10 and 20 comments loaded, page 3 is requested; a short last page of 25 rows
		// gives page 3 again.
		addYJLGsonRequest2QueueByTag(
				setCommentRequest(mHouserkeepCommentAdapter.getCount()
						/ PAGE_SIZE + 1), queueTag, loadingUiManagerType);
		startQueueRequests(false, queueTag);
	}

	@Override
	public void initDataOnActivityCreated() {
		setHeadView();
		setInitializeView();
	}

	@Override
	public void firstLoaindData(String queueTag,
			LoadingUiType loadingUiManagerType) {
		// All three requests share the default queue. Each response is routed by its class in
		// onBindData, so they can arrive in any order.
		addYJLGsonRequest2DefaultQueue(setReportDetailRequest());
		addYJLGsonRequest2DefaultQueue(setLikeInfoRequest());
		addYJLGsonRequest2DefaultQueue(setCommentRequest(1));
		startDefaultQueueRequests(true);
	}

	@Override
	public void onRefreshData(String queueTag,
			LoadingUiType loadingUiManagerType) {
		// Loading is reopened before fetching page 1 again, so paging works after a refresh that
		// follows a final page.
		setLoadOver(false);
		addYJLGsonRequest2QueueByTag(setCommentRequest(1), queueTag,
				loadingUiManagerType);
		startQueueRequests(true, queueTag);
	}

	@Override
	public void onBindData(Object object, Object data, boolean isNextPage) {
		if (object instanceof ReportDetailRes) {
			setDataView((ReportDetailRes) object);
		} else if (object instanceof LikeInfosRes) {
			setLikeDataView((LikeInfosRes) object);
		} else if (object instanceof CommentDetailRes) {
			CommentDetailRes commentDetailRes = (CommentDetailRes) object;
			// The comment total shown in the header comes from the server on every comment page,
			// which also overrides the local increment made after posting.
			mReviewCount.setText(commentDetailRes.getTotal() + "");
			List<CommentDetail> mCommentDetail = (commentDetailRes)
					.getInfos();
			List<TalentReviewItem> mTalentReviewItems = new ArrayList<TalentReviewItem>();
			// Rows are cleared on a pull-down refresh, and again whenever the response is not a
			// next page, so page-1 loads replace the list instead of adding to it.
			if (isTopRefreshing()) {
				mHouserkeepCommentAdapter.clearList();
			}
			if (null != mCommentDetail) {
				if (!isNextPage) {
					mHouserkeepCommentAdapter.clearList();
				}
				if (mCommentDetail.size() > 0) {
					for (CommentDetail mDetail : mCommentDetail) {
						TalentReviewItem mTalentReviewItem = new TalentReviewItem();
						if (mDetail.getCommentCustomer() != null) {
							mTalentReviewItem.setUsername(mDetail
									.getCommentCustomer().getNickname());
							mTalentReviewItem.setPortrait(mDetail
									.getCommentCustomer().getPortrait());
						}
						mTalentReviewItem.setTime(mDetail.getCommentTime());
						mTalentReviewItem.setReviewContent(mDetail
								.getCommentContent());
						mTalentReviewItems.add(mTalentReviewItem);
					}
					mHouserkeepCommentAdapter
							.setTalentReviewItems(mTalentReviewItems);
				}
				// A page shorter than PAGE_SIZE is taken as the last one and stops further
				// loading. A page of exactly PAGE_SIZE keeps loading open, so one more request may
				// come back empty.
				if (mCommentDetail.size() < PAGE_SIZE) {
					setLoadOver(true);
				} else {
					setLoadOver(false);
				}
			}

			mHouserkeepCommentAdapter.notifyDataSetChanged();

		}
		// This starts a separate if chain, not an else-if of the one above. The icon is flipped
		// locally from mIsLike, then the likes are refetched on the "HE" queue so the avatars and
		// the total catch up.
		if (object instanceof CollectCancelTopicRes) {
			if (mIsLike) {
				mLikeIcon.setCompoundDrawablesWithIntrinsicBounds(null, null,
						null, getActivity().getResources().getDrawable(
								R.drawable.details_praise));
				mIsLike = false;
			} else {
				mLikeIcon.setCompoundDrawablesWithIntrinsicBounds(null, null,
						null, getActivity().getResources().getDrawable(
								R.drawable.details_praise_down));
				mIsLike = true;
			}
			toastSuccess("操作成功");

			addYJLGsonRequest2QueueByTag(setLikeInfoRequest(),
					CUSTOM_QUEUE_TAG, LoadingUiType.PULLUPDOWN);
			startQueueRequests(true, CUSTOM_QUEUE_TAG);
		} else if (object instanceof BaseReslutRes) {
			try {
				// The displayed count is bumped right away, for example "5" becomes "6". If the
				// text is not a number, the exception is swallowed and the text is left unchanged.
				int count = Integer.parseInt(mReviewCount.getText().toString());
				count++;
				mReviewCount.setText(count + "");
			} catch (Exception e) {

			}

			setLoadOver(false);
			addYJLGsonRequest2QueueByTag(setCommentRequest(1),
					CUSTOM_QUEUE_TAG, LoadingUiType.PULLUPDOWN);
			startQueueRequests(true, CUSTOM_QUEUE_TAG);
			// Position 1 is the first comment row, just below the header at position 0, where the
			// newly loaded first page begins.
			mListView.smoothScrollToPosition(1);
			toastSuccess("评论成功");
		}

	}

	@Override
	public boolean showDataEmptyUI(Object object) {
		// Always false, so an empty comment list never swaps the screen for the empty view, and
		// the report header stays visible.
		return false;
	}

	@Override
	public void onSendClick(String inputText) {
		// 网络判断
		if (NetworkUtils.networkIsAvailable(getActivity())) {
			String str = inputText.trim();
			if (str.equals("") || str.equals(null)) {
				ToastUtils.showShortToast(getActivity(),
						R.string.input_null_hint);
				return;
			}

			// When EditUtil.isEmojiCharacter reports true, the comment is refused with a hint and
			// nothing is sent.
			boolean filter = EditUtil.isEmojiCharacter(str);
			if (filter) {
				ToastUtils.showShortToast(getActivity(),
						R.string.input_non_emoji_hint);
				return;
			}

			HashMap<String, String> params = new HashMap<String, String>();
			params.put("reportId", mReportId + "");
			params.put("commentContent", str);

			// 评论提交
			YJLGsonRequest<BaseReslutRes> commentRequst = new YJLGsonRequest<BaseReslutRes>(
					"property.reportService.doComment", params,
					BaseReslutRes.class, this);
			commentRequst.setParserKey("");
			addYJLGsonRequest2DefaultQueue(commentRequst);
			setDefaultQueueDialogLoadingManager();
			startDefaultQueueRequests(true);
			// The popup is closed and its text cleared as soon as the request is queued, not when
			// the server confirms the comment.
			mCommentInputPopupWindow.dismiss();
			mCommentInputPopupWindow.initInputTextString("");
		} else {
			toast(R.string.network_anomaly);
		}
	}

	@Override
	public void onPopWindowDismiss() {

	}

}
