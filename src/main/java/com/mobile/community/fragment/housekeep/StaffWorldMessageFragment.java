/*
 * Shows a paged board of comments and lets the user post a new one from a popup input box.
 * setInitializeView wires the button, the list adapter and the popup once the activity is created.
 * firstLoaindData, onRefreshData and getNextPageData each queue a query built by
 * setCommentRequest, and every reply comes back through onBindData. A comment-query reply is
 * turned into TalentReviewItem rows for HouserkeepCommentAdapter, while a post reply reloads page
 * one under the "HE" tag. The adapter's row count is the shared state that decides which page is
 * fetched next.
 */
package com.mobile.community.fragment.housekeep;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.jalvono.base.R;
import com.mobile.community.adapter.HouserkeepCommentAdapter;
import com.mobile.community.bean.BaseReslutRes;
import com.mobile.community.bean.activity.CommentDetail;
import com.mobile.community.bean.activity.CommentDetailRes;
import com.mobile.community.bean.talent.TalentReviewItem;
import com.mobile.community.fragment.BaseNewFragment.LoadingUiType;
import com.mobile.community.fragment.BaseNewListViewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.EditUtil;
import com.mobile.community.utils.NetworkUtils;
import com.mobile.community.utils.ToastUtils;
import com.mobile.community.widgets.CommentInputPopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StaffWorldMessageFragment extends BaseNewListViewFragment implements
		View.OnClickListener, CommentInputPopupWindow.CommentInputListener {

	/**
	 * Used only for the reload after a successful post, so that request runs in its own tagged
	 * queue and not in the one a pull gesture supplies.
	 */
	private static final String CUSTOM_QUEUE_TAG = "HE"; // YJLGsonRequestQueue队列管理混合删除取消任务tag
	private Button mCommentBtn; // 评论按钮
	private CommentInputPopupWindow mCommentInputPopupWindow; // 输入框

	public StaffWorldMessageFragment() {
	}

	public static StaffWorldMessageFragment newInstance() {
		return new StaffWorldMessageFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void createView(LayoutInflater inflater) {
		mLayoutId = R.layout.staff_world_message_fragment;
		super.createView(inflater);

		setNeedHead(false);
	}

	private HouserkeepCommentAdapter mHouserkeepCommentAdapter = null;

	/**
	 * Builds the board query; pageIndex is 1-based, since first load and refresh both pass 1, and
	 * pageSize is always PAGE_SIZE.
	 */
	private YJLGsonRequest<CommentDetailRes> setCommentRequest(int pageIndex) {

		Map<String, String> body = new HashMap<String, String>();
		body.put("pageIndex", String.valueOf(pageIndex));
		body.put("pageSize", String.valueOf(PAGE_SIZE));

		return new YJLGsonRequest<CommentDetailRes>(
				"property.stewardMessageBoardService.query", body,
				CommentDetailRes.class, this);
	}

	@Override
	public void getNextPageData(String tag, LoadingUiType loadingUiType) {
		// The next page number comes from the rows already shown, using integer division: with a
		// page size of 10 and 20 rows loaded, 20 / 10 + 1 = 3.
		addYJLGsonRequest2QueueByTag(
				setCommentRequest(mHouserkeepCommentAdapter.getCount()
						/ PAGE_SIZE + 1), tag, loadingUiType);
		startQueueRequests(false, tag);
	}

	@Override
	public void initDataOnActivityCreated() {
		setInitializeView();
	}

	@Override
	public void firstLoaindData(String tag, LoadingUiType loadingUiType) {
		// First load goes through the default queue and ignores the caller's tag, always starting
		// from page 1.
		addYJLGsonRequest2DefaultQueue(setCommentRequest(1));
		startDefaultQueueRequests(true);
	}

	@Override
	/** 刷新数据 */
	public void onRefreshData(String tag, LoadingUiType loadingUiType) {
		// Clears the end-of-list flag so paging can resume after a refresh, even if an earlier
		// short page had closed it.
		setLoadOver(false);
		addYJLGsonRequest2QueueByTag(setCommentRequest(1), tag, loadingUiType);
		startQueueRequests(true, tag);
	}

	@Override
	public void onBindData(Object object, Object tag, boolean isCache) {

		if (object instanceof CommentDetailRes) {

			CommentDetailRes ressponse = (CommentDetailRes) object;
			List<CommentDetail> list = ressponse.getInfos();
			List<TalentReviewItem> items = new ArrayList<TalentReviewItem>();
			// A pull-to-refresh result replaces the rows instead of adding to them.
			if (isTopRefreshing()) {
				mHouserkeepCommentAdapter.clearList();
			}
			if (list != null) {
				// A network reply, as opposed to a cached one, also clears the list before the new
				// items are set.
				if (!isCache) {
					mHouserkeepCommentAdapter.clearList();
				}

				if (list.size() > 0) {
					for (CommentDetail detail : list) {
						// 设置评论
						TalentReviewItem item = new TalentReviewItem();

						// Nickname and portrait are copied only when a commenter is attached;
						// otherwise the row keeps whatever TalentReviewItem holds by default.
						if (detail.getCommentCustomer() != null) {
							item.setUsername(detail.getCommentCustomer()
									.getNickname());
							item.setPortrait(detail.getCommentCustomer()
									.getPortrait());
						}
						item.setTime(detail.getCommentTime());
						item.setReviewContent(detail.getCommentContent());
						items.add(item);
					}

					mHouserkeepCommentAdapter.setTalentReviewItems(items);

				}
				// A page shorter than PAGE_SIZE means nothing is left, so paging stops. For
				// example, 4 rows with a page size of 10 closes it, while a full page keeps it
				// open.
				if (list.size() < PAGE_SIZE) {
					setLoadOver(true);
				} else {
					setLoadOver(false);
				}

			}// if(list!=null)

			// Runs even when infos is null, so a refresh that has just cleared the list still
			// redraws.
			mHouserkeepCommentAdapter.notifyDataSetChanged();
		} else if (object instanceof BaseReslutRes) {
			setLoadOver(false);
			// Reloads page 1 under the "HE" tag so the new comment shows, then scrolls back to the
			// top where it lands.
			addYJLGsonRequest2QueueByTag(setCommentRequest(1), CUSTOM_QUEUE_TAG,
					LoadingUiType.PULLUPDOWN);
			startQueueRequests(true, CUSTOM_QUEUE_TAG);
			mListView.smoothScrollToPosition(0);// 自动滚动到listview的顶部
			toastSuccess("评论成功");
		}

	}

	@Override
	public boolean showDataEmptyUI(Object data) {

		// Only comment replies can report empty: null or zero infos show the empty UI, and any
		// other reply type returns false.
		if (data instanceof CommentDetailRes) {
			CommentDetailRes ressponse = (CommentDetailRes) data;
			List<CommentDetail> list = ressponse.getInfos();
			if (list == null) {
				return true;
			}

			if (list.size() == 0) {
				return true;
			}

		}

		return false;
	}

	private void setInitializeView() {
		// mHouserkeepCommentAdapter stays null until this runs, and getNextPageData and onBindData
		// both dereference it.
		mCommentBtn = (Button) mContentView.findViewById(R.id.comment_btn);
		mCommentBtn.setOnClickListener(this);

		mHouserkeepCommentAdapter = new HouserkeepCommentAdapter(getActivity());
		mListView.setAdapter(mHouserkeepCommentAdapter);

		mCommentInputPopupWindow = new CommentInputPopupWindow(getActivity());
		mCommentInputPopupWindow.setOnCommentInputListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.comment_btn) {
			mCommentInputPopupWindow.showDiscuss(mContentView);
		}
	}

	@Override
	public void onSendClick(String result) {
		
		// Connectivity is checked before the text is validated; when offline, only a toast appears
		// and the popup stays open with its text.
		if(NetworkUtils.networkIsAvailable(getActivity())){
			// Trimming first makes input of only whitespace count as empty.
			String message = result.trim();
			if (message.equals("") || message.equals(null)) {
				ToastUtils.showShortToast(getActivity(), R.string.input_null_hint);
			} else if (EditUtil.isEmojiCharacter(message)) {
				ToastUtils.showShortToast(getActivity(), R.string.input_non_emoji_hint);
			} else {
				Map<String, String> body = new HashMap<String, String>();
				body.put("commentContent", message);
				YJLGsonRequest<BaseReslutRes> mRequest = new YJLGsonRequest<BaseReslutRes>("property.stewardMessageBoardService.doMessage",
						body, BaseReslutRes.class, this);
				mRequest.setParserKey("");
				addYJLGsonRequest2DefaultQueue(mRequest);
				setDefaultQueueDialogLoadingManager();
				startDefaultQueueRequests(true);
				// The popup is closed and its text reset only after the request is queued, so a
				// rejected message stays in the box for editing.
				mCommentInputPopupWindow.dismiss();
				mCommentInputPopupWindow.initInputTextString("");
			}
		}else{
			toast(R.string.network_anomaly);
		}
		

	}

	/**
	 * Nothing to do on close; the text is already reset after a successful send.
	 */
	@Override
	public void onPopWindowDismiss() {
		
	}
}
