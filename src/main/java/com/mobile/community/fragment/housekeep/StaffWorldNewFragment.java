/*
 * Builds a staff landing screen: a header grid of staff groups sits above the same paged comment
 * board, with a popup for posting comments. initDataOnActivityCreated sets up the title bar and
 * the views, then firstLoaindData queues the group query and the first comment page together on
 * the default queue. onBindData tells the replies apart by type: group lists fill mStaffWorldInfos
 * for the grid, comment pages fill HouserkeepCommentAdapter, and a post reply reloads page one.
 * Tapping a grid cell opens the service center screen for that group, passing its id and name.
 * Refresh and paging touch only the comments, so the grid is filled once.
 */
package com.mobile.community.fragment.housekeep;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.jalvono.base.R;
import com.mobile.community.activity.housekeep.StaffWorldServiceCenterActivity;
import com.mobile.community.adapter.HouserkeepCommentAdapter;
import com.mobile.community.adapter.StaffWorldNewGridViewAdpater;
import com.mobile.community.bean.BaseReslutRes;
import com.mobile.community.bean.activity.CommentDetail;
import com.mobile.community.bean.activity.CommentDetailRes;
import com.mobile.community.bean.activity.StaffWorldInfo;
import com.mobile.community.bean.activity.StaffWorldInfoRes;
import com.mobile.community.bean.talent.TalentReviewItem;
import com.mobile.community.fragment.BaseNewFragment.LoadingUiType;
import com.mobile.community.fragment.BaseNewListViewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.EditUtil;
import com.mobile.community.utils.ToastUtils;
import com.mobile.community.widgets.CommentInputPopupWindow;
import com.mobile.community.widgets.LayoutInflaterGridView;
import com.mobile.community.widgets.TitleHeadLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StaffWorldNewFragment extends BaseNewListViewFragment implements View.OnClickListener,
		CommentInputPopupWindow.CommentInputListener {

	/**
	 * Holds the comment rows; its item count drives the next page number in getNextPageData.
	 */
	private HouserkeepCommentAdapter mHouserkeepCommentAdapter = null;
	private StaffWorldNewGridViewAdpater mStaffWorldNewGridViewAdpater;

	/**
	 * Backing list for the header grid; it is handed to the grid adapter, and the click handler
	 * reads it by position.
	 */
	private List<StaffWorldInfo> mStaffWorldInfos = new ArrayList<StaffWorldInfo>();

	private LinearLayout mLinearLayout = null;
	private Button mCommentBtn = null;
	private LayoutInflaterGridView mGridview = null;

	private CommentInputPopupWindow mCommentInputPopupWindow;// 输入框
	/**
	 * Tag for the reload queued after a successful post, kept apart from the tag a pull gesture
	 * passes in.
	 */
	private final String CUSTOM_QUEUE_TAG = "HE"; // YJLGsonRequestQueue队列管理混合删除取消任务tag

	public static StaffWorldNewFragment newInstance() {
		return new StaffWorldNewFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void createView(LayoutInflater inflater) {
		mLayoutId = R.layout.staff_world_new_fragment;
		super.createView(inflater);

		// A title bar is wanted here, and setHeadView fills it in.
		setNeedHead(true);
	}

	private YJLGsonRequest<StaffWorldInfoRes> setRequestData() {

		Map<String, String> body = new HashMap<String, String>();
		// The community id is sent as the fixed value "1".
		body.put("communityId", "1");
		return new YJLGsonRequest<StaffWorldInfoRes>("property.stewardStaffHomepageService.query", body,
				StaffWorldInfoRes.class, this);
	}

	private void setInitializeView() {

		// The header is inflated with no parent, so it stays a standalone view until addHeaderView
		// gives it to the list.
		mLinearLayout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.staff_world_new_listview_head,
				null);
		mCommentBtn = (Button) mContentView.findViewById(R.id.comment_btn);
		mCommentBtn.setOnClickListener(this);
		mStaffWorldNewGridViewAdpater = new StaffWorldNewGridViewAdpater(mStaffWorldInfos, getActivity());
		mGridview = (LayoutInflaterGridView) mLinearLayout.findViewById(R.id.gridview);
		mGridview.setAdapter(mStaffWorldNewGridViewAdpater);
		mGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(getActivity(), StaffWorldServiceCenterActivity.class);
				// position indexes mStaffWorldInfos directly, which lines up because the grid
				// adapter is built on that same list.
				StaffWorldInfo staffWorldInfo = mStaffWorldInfos.get(position);
				intent.putExtra("groupId", staffWorldInfo.getGroupId());
				intent.putExtra("title", staffWorldInfo.getName());
				startActivity(intent);
			}
		});
		// The header is added before setAdapter, which older ListView releases require; adding it
		// afterwards throws there.
		mListView.addHeaderView(mLinearLayout);
		mCommentInputPopupWindow = new CommentInputPopupWindow(getActivity());
		mCommentInputPopupWindow.setOnCommentInputListener(this);

		mHouserkeepCommentAdapter = new HouserkeepCommentAdapter(getActivity());
		mListView.setAdapter(mHouserkeepCommentAdapter);
	}

	private void setHeadView() {
		mHeadLayout.setTitleText(R.string.staff_world);
		mHeadLayout.setHeadBackgroundResource(R.color.white);
		mHeadLayout.hideRightImg();
		mHeadLayout.setRightAgainText("");
		// Back finishes the host activity; the right-hand action does nothing.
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

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.comment_btn) {
			mCommentInputPopupWindow.showDiscuss(mContentView);
		}
	}

	private YJLGsonRequest<CommentDetailRes> setCommentRequest(int pageIndex) {

		Map<String, String> body = new HashMap<String, String>();
		body.put("pageIndex", String.valueOf(pageIndex));
		body.put("pageSize", String.valueOf(PAGE_SIZE));

		return new YJLGsonRequest<CommentDetailRes>("property.stewardMessageBoardService.query", body,
				CommentDetailRes.class, this);
	}

	@Override
	public void initDataOnActivityCreated() {
		// Head view first, then the views; both must run before any reply binds, because
		// onBindData uses the adapters created in setInitializeView.
		setHeadView();
		setInitializeView();
	}

	@Override
	public void firstLoaindData(String tag, LoadingUiType loadingUiType) {
		// Both requests share the default queue and a single start call; each reply reaches
		// onBindData and is routed there by its type.
		addYJLGsonRequest2DefaultQueue(setRequestData());
		addYJLGsonRequest2DefaultQueue(setCommentRequest(1));
		startDefaultQueueRequests(true);
	}

	@Override
	/** 刷新数据 */
	public void onRefreshData(String tag, LoadingUiType loadingUiType) {
		// Reopens paging so a list that had reached its end can load more after the refresh.
		setLoadOver(false);
		// Refresh reloads only the comments; the staff grid keeps what the first load gave it.
		addYJLGsonRequest2QueueByTag(setCommentRequest(1), tag, loadingUiType);
		startQueueRequests(true, tag);
	}

	@Override
	public void getNextPageData(String tag, LoadingUiType loadingUiType) {
		// Integer division picks the page after the rows shown: 30 rows with a page size of 10
		// gives 30 / 10 + 1 = 4.
		addYJLGsonRequest2QueueByTag(setCommentRequest(mHouserkeepCommentAdapter.getCount() / PAGE_SIZE + 1), tag,
				loadingUiType);
		startQueueRequests(false, tag);
	}

	@Override
	public void onBindData(Object object, Object tag, boolean isCache) {

		if (object instanceof StaffWorldInfoRes) {
			StaffWorldInfoRes staffWorldInfoRes = (StaffWorldInfoRes) object;
			List<StaffWorldInfo> staffWorldInfos = staffWorldInfoRes.getInfos();
			// Groups are appended and never cleared; only firstLoaindData queues this request, so
			// the grid fills once.
			if (null != staffWorldInfos) {
				mStaffWorldInfos.addAll(staffWorldInfos);
				mStaffWorldNewGridViewAdpater.notifyDataSetChanged();
			}

		} else if (object instanceof CommentDetailRes) {

			CommentDetailRes ressponse = (CommentDetailRes) object;
			List<CommentDetail> list = ressponse.getInfos();
			List<TalentReviewItem> items = new ArrayList<TalentReviewItem>();
			// A pull-to-refresh result replaces the comment rows.
			if (isTopRefreshing()) {
				mHouserkeepCommentAdapter.clearList();
			}
			if (list != null) {
				// A network reply, unlike a cached one, clears the rows before the new items are
				// set.
				if (!isCache) {
					mHouserkeepCommentAdapter.clearList();
				}
				if (list.size() > 0) {
					for (CommentDetail detail : list) {
						// 设置评论
						TalentReviewItem item = new TalentReviewItem();

						// Name and portrait are copied only when a commenter is present.
						if (detail.getCommentCustomer() != null) {
							item.setUsername(detail.getCommentCustomer().getNickname());
							item.setPortrait(detail.getCommentCustomer().getPortrait());
						}
						item.setTime(detail.getCommentTime());
						item.setReviewContent(detail.getCommentContent());
						items.add(item);
					}

					mHouserkeepCommentAdapter.setTalentReviewItems(items);

				}
				// A short page, for example 3 rows with a page size of 10, closes paging; a full
				// page keeps it open.
				if (list.size() < PAGE_SIZE) {
					setLoadOver(true);
				} else {
					setLoadOver(false);
				}

			}// if(list!=null)

			mHouserkeepCommentAdapter.notifyDataSetChanged();
		} else if (object instanceof BaseReslutRes) {
			setLoadOver(false);
			addYJLGsonRequest2QueueByTag(setCommentRequest(1), CUSTOM_QUEUE_TAG, LoadingUiType.PULLUPDOWN);
			startQueueRequests(true, CUSTOM_QUEUE_TAG);
			mListView.smoothScrollToPosition(0);// 自动滚动到listview的顶部
			toastSuccess("评论成功");
		}

	}

	@Override
	public boolean showDataEmptyUI(Object data) {
		// Never reports empty, so the list and its grid header stay visible even with no comments.
		return false;
	}

	@Override
	public void onSendClick(String result) {
		// Trimming makes input of only whitespace count as empty.
		String message = result.trim();
		if (message.equals("") || message.equals(null)) {
			ToastUtils.showShortToast(getActivity(), R.string.input_null_hint);// 信息为空，请重新输入。
		} else {

			// Emoji text is refused and returns early, leaving the popup open with the text still
			// in it.
			if (EditUtil.isEmojiCharacter(message)) {
				ToastUtils.showShortToast(getActivity(), R.string.input_non_emoji_hint);// 请不要输入非法字符
				return;
			}

			Map<String, String> body = new HashMap<String, String>();
			body.put("commentContent", message);
			YJLGsonRequest<BaseReslutRes> mRequest = new YJLGsonRequest<BaseReslutRes>(
					"property.stewardMessageBoardService.doMessage", body, BaseReslutRes.class, this);
			mRequest.setParserKey("");
			addYJLGsonRequest2DefaultQueue(mRequest);
			setDefaultQueueDialogLoadingManager();
			startDefaultQueueRequests(true);

			// The box is closed and cleared only once the post is queued.
			mCommentInputPopupWindow.dismiss();
			mCommentInputPopupWindow.initInputTextString("");
		}

	}

	@Override
	public void onPopWindowDismiss() {
	}

}
