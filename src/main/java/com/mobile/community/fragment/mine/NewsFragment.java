/*
 * Shows the user's paged message list, with an edit mode for bulk mark-read and delete, on top of
 * the base list fragment's request queues and its refresh and load-more hooks. The base class
 * calls firstLoaindData, onRefreshData and getNextPageData, which queue a findMsgList request.
 * Every reply comes back through onBindData, which branches on the result type. A list reply fills
 * mNewsInfos and then sends a silent mark-all-read; a BaseReslutRes reply reloads page 1; a
 * NewsMarkRes reply posts count-update events. Each NewsInfo carries its own selection flag, which
 * the all checkbox and the adapter both drive.
 */
package com.mobile.community.fragment.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.jalvono.eventbus.EventBusManager;
import com.jalvono.eventbus.EventMessage;
import com.mobile.community.activity.mine.NewsDetailActivity;
import com.mobile.community.adapter.NewsAdapter;
import com.mobile.community.bean.BaseReslutRes;
import com.mobile.community.bean.activity.NewsCmd;
import com.mobile.community.bean.activity.NewsInfo;
import com.mobile.community.bean.activity.NewsInfoRes;
import com.mobile.community.bean.activity.NewsMarkRes;
import com.mobile.community.bean.activity.NewsMsg;
import com.mobile.community.bean.activity.NewsReq;
import com.mobile.community.bean.config.ConfigFunction;
import com.mobile.community.fragment.BaseNewListViewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.ResultDialog;
import com.mobile.community.utils.ToastUtils;
import com.mobile.community.utils.UmAnaliticsUtils;
import com.mobile.community.widgets.TitleHeadLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *
 * 信息
 */
public class NewsFragment extends BaseNewListViewFragment implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	/**
	 * Confirmation dialog opened by the delete button; its confirm button is what actually sends
	 * the delete request.
	 */
	private Dialog mDeleteHintDialog;
	/** 编辑布局*/
	private LinearLayout mEditLayout;
	/** 全选按钮*/
	private  CheckBox mAllCheckBox;
	/**标记已读*/
	private TextView mMarkreadBtn;
	/**删除*/
	private TextView mDeleteBtn;
	/**
	 * Adapter over mNewsInfos, whose status 0 is normal view and 1 is edit mode; the title bar's
	 * right button toggles it.
	 */
	private NewsAdapter mNewsAdapter=null;
	/** 请求数据**/
	private static final String CUSTOM_QUEUE_TAG =  "HE"; // 自定义队列标签
	/**
	 * Tag for single-item mark-read requests, which keeps them in a queue apart from the list
	 * requests under CUSTOM_QUEUE_TAG.
	 */
	private static final String CUSTOM_QUEUE_TAG_CLICK = CUSTOM_QUEUE_TAG+ "_CLICK"; // 自定义队列标签
	/**
	 * Shared with the adapter by reference and never reassigned; it is changed in place, then
	 * notifyDataSetChanged redraws the list.
	 */
	private List<NewsInfo> mNewsInfos = new ArrayList<NewsInfo>();
	/**
	 * Back-to-top button; it shows only when the list comes to rest away from the first row.
	 */
	private ImageView mTopImg;
	public static NewsFragment newInstance() {
		return new NewsFragment();
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void createView(LayoutInflater inflater) {
		// mLayoutId is set before super.createView runs, whereas the other fragments inflate their
		// own layout after the super call.
		mLayoutId = R.layout.news_fragment;
		super.createView(inflater);
		// 设置是否有标题
		setNeedHead(true);
	}
	/**
	 * Needs mContentView and mListView to exist already, so it is called from
	 * initDataOnActivityCreated rather than from createView.
	 */
	private void setInitializeView() {
        mEditLayout = (LinearLayout) mContentView.findViewById(R.id.edit_layout);
		mAllCheckBox = (CheckBox) mContentView.findViewById(R.id.all_checkbox);
		mAllCheckBox.setOnCheckedChangeListener(this);
		mMarkreadBtn = (TextView) mContentView.findViewById(R.id.mark_read_btn);
		mDeleteBtn = (TextView) mContentView.findViewById(R.id.delete_btn);
		mMarkreadBtn.setOnClickListener(this);
		mDeleteBtn.setOnClickListener(this);
		// The adapter also receives the all checkbox; onCheckedChanged acts only on presses, so a
		// change made to the box in code does not reselect every row.
		mNewsAdapter = new NewsAdapter(getActivity(), mNewsInfos,mAllCheckBox);
		mListView.setAdapter(mNewsAdapter);
		mDeleteHintDialog = ResultDialog.createTitleMsgDialog(getActivity(),
				getActivity().getResources().getString(
						R.string.delete_hint_title), getActivity()
						.getResources().getString(R.string.delete_hint_content),
				getActivity().getResources().getString(
						R.string.delete_hint_confirm), getActivity()
						.getResources()
						.getString(R.string.delete_hint_cancle), true,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The dialog is dismissed first; the delete then reads the current
						// selection through initMsgIds.
						mDeleteHintDialog.dismiss();
						setRequestDataDelete();
					}
				});
		//回到头部
		mTopImg = (ImageView) mContentView.findViewById(R.id.go_top_img);
		mTopImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mListView.smoothScrollToPosition(0);
			}
		});
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// 0 is the idle scroll state, so the button visibility and the load-more check run
				// only once scrolling stops.
				if (scrollState == 0) {
					if (mListView.getFirstVisiblePosition() == 0) {
						mTopImg.setVisibility(View.GONE);
					} else {
						mTopImg.setVisibility(View.VISIBLE);
					}

					// view.getCount() counts every row the list holds, so this branch fires when
					// the very last row is visible at rest.
					if (view.getLastVisiblePosition() == view.getCount() - 1) {
						// 2：底部已无更多数据
						if (mFooterView.getStatus() != 2) {
							// Also skipped when every page has already loaded or a top refresh is
							// running, so page requests don't overlap.
							if (!isLoadOver() && !isTopRefreshing()) {
								loadMore();
							}
						}
					}
				}
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
								 int visibleItemCount, int totalItemCount) {

			}
		});
	}

	/** 标记所有的消息已读*/
	private void setALLMsgRead() {
		// Sends alertReceiveStatus with null params under the "readMark" tag and no loading UI.
		// The reply is parsed as NewsMarkRes, so onBindData posts count-update events instead of
		// reloading.
		addYJLGsonRequest2QueueByTag(new YJLGsonRequest<NewsMarkRes>(
						"base.msgPush.alertReceiveStatus", null, NewsMarkRes.class, this), "readMark",
				LoadingUiType.SILENCE);
		//将请求队列添加到请求队列里面
		startQueueRequests(false, "readMark");
	}
	/**选中事件**/
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// isPressed is true only for a user's touch, so checkbox changes made in code leave the
		// rows alone.
		if (buttonView.isPressed()) {
			setAllState(isChecked);
		}
	}
	/**
	 * Writes one flag to every loaded message; pages that load later get it in onBindData while
	 * the all box is checked.
	 */
	private void setAllState(boolean isSelected){
		for (NewsInfo info : mNewsInfos) {
			info.setSelected(isSelected);
		}
		mNewsAdapter.notifyDataSetChanged();
	}
	private void setHeadView() {
		mHeadLayout.setTitleText(R.string.message);
		mHeadLayout.setHeadBackgroundResource(R.color.white);
		mHeadLayout.hideRightImg();
		mHeadLayout.setRightAgainText(R.string.edit);
		mHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
			@Override
			public void onBackClickListener() {
				// The same OK result is set here and in onBackPressed, so the caller receives it
				// however the screen is left.
				getActivity().setResult(Activity.RESULT_OK);
				getActivity().finish();
			}

			@Override
			public void onRightClickListener() {
				// Status 0 switches to edit mode (cancel text, edit bar shown). Status 1 switches
				// back, hides the bar and logs an analytics event. Any other value only redraws
				// the list.
				int status = mNewsAdapter.getStatus();
				if (status == 0) {
					mHeadLayout.setRightAgainText(R.string.cancel);
					mNewsAdapter.setStatus(1);
					mEditLayout.setVisibility(View.VISIBLE);

				} else if (1 == status) {
					mHeadLayout.setRightAgainText(R.string.edit);
					mNewsAdapter.setStatus(0);
					mEditLayout.setVisibility(View.GONE);
					UmAnaliticsUtils.onEvent(getActivity(), "YGJ_MESSAGE_EDIT_0", UmAnaliticsUtils.baseMapObj());
				}
				mNewsAdapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	public boolean onBackPressed() {
		getActivity().setResult(Activity.RESULT_OK);
		return super.onBackPressed();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Ignores clicks while no messages are loaded.
		if (mNewsInfos.size() <= 0) {
			return;
		}
		NewsInfo info=mNewsInfos.get(position);
		NewsMsg msg=info.getMsg();
		// For an unread message (isRead 0), the local copy is set to 1 first so the row redraws at
		// once. A single-id mark request then goes out on the click tag, and its NewsMarkRes reply
		// posts the count-update events.
		if (msg.getIsRead() == 0) {
			mNewsInfos.get(position).getMsg().setIsRead(1);
			mNewsAdapter.notifyDataSetChanged();
			List<String> list = new ArrayList<String>();
			list.add(msg.getMsgUid());
			//标记为已读
			addYJLGsonRequest2QueueByTag(setRequestDataMarkItemClick(list), CUSTOM_QUEUE_TAG_CLICK, LoadingUiType.SILENCE);
			startQueueRequests(true, CUSTOM_QUEUE_TAG_CLICK);
		}
		UmAnaliticsUtils.onEvent(getActivity(), "YGJ_MESSAGE_ITEM_0", UmAnaliticsUtils.messageItemMapObj(msg.getMsgType()));
		NewsCmd cmd=info.getCmd();
		// openType 2 opens the detail activity with title, content and time. Any other value wraps
		// the command's h5 url, command code and params in a ConfigFunction and passes it to
		// processClickAction.
		if (2==cmd.getOpenType()) {
			Intent intent=new Intent(getActivity(), NewsDetailActivity.class);
			intent.putExtra("title", msg.getMsgTitle());
			intent.putExtra("content", msg.getMsgContent());
			intent.putExtra("time",msg.getCreateTime());
			startActivity(intent);
		}else{
			ConfigFunction configFunction = new ConfigFunction();  //配置属性
			configFunction.setH5Url(cmd.getH5Url());
			configFunction.setLinkPageCode(cmd.getCommand());
			configFunction.setParams(cmd.getParams());
			processClickAction(configFunction);
		}
		super.onItemClick(parent, view, position, id);
	}

	/**
	 * 初始化请求参数
	 * @param pageIndex
	 * @return
	 */
	private YJLGsonRequest<NewsInfoRes> setRequestData(int pageIndex) {
		// pageIndex is 1-based; getNextPageData derives it from how many rows the adapter already
		// holds.
		Map<String, String> params = new HashMap<String, String>();
		params.put("pageIndex", String.valueOf(pageIndex));
		params.put("pageSize", String.valueOf(PAGE_SIZE));

		return new YJLGsonRequest<NewsInfoRes>(
				"base.msgPush.findMsgList", params, NewsInfoRes.class, this);
	}
	/**
	 * 初始化删除请求参数
	 * @return
	 */
	private List[] initMsgIds(){
		// Returns parallel lists of ids and message types for the selected rows. When the all
		// checkbox is checked, both lists come back empty whatever is selected.
		List<String> msgIds=new ArrayList<String>();
		List<Integer> msgTypes=new ArrayList<Integer>();
		if (!mAllCheckBox.isChecked()) {
			for (NewsInfo info : mNewsInfos) {
				if (info.isSelected()) {
					msgTypes.add(info.getMsg().getMsgType());//统计消息类别
					msgIds.add(info.getMsg().getMsgUid());
				}
			}
		}
		// Raw array: index 0 holds the ids and index 1 the types.
		return new List[]{msgIds,msgTypes};
	}
	/**
	 * 标记已读请求数据
	 * @return
	 */
	private YJLGsonRequest<BaseReslutRes> setRequestDataMark(List<String> msgIds) {
		// Bulk mark-read. The reply is parsed as BaseReslutRes, so onBindData reloads page 1 and
		// shows a success toast.
		NewsReq newsReq=new NewsReq();
		newsReq.setMsgIds(msgIds);
		return new YJLGsonRequest<BaseReslutRes>(
				"base.msgPush.alertReceiveStatus", newsReq, BaseReslutRes.class, this);
	}
	/**
	 * 消息点击标记已读
	 * @return
	 */
	private YJLGsonRequest<NewsMarkRes> setRequestDataMarkItemClick(List<String> msgIds) {
		// Same endpoint and body as setRequestDataMark, but the reply is parsed as NewsMarkRes, so
		// it posts count-update events instead of reloading.
		NewsReq newsReq=new NewsReq();
		newsReq.setMsgIds(msgIds);
		return new YJLGsonRequest<NewsMarkRes>(
				"base.msgPush.alertReceiveStatus", newsReq, NewsMarkRes.class, this);
	}

	/**
	 * 删除请求数据
	 */
	private void setRequestDataDelete() {
		// The id list comes from initMsgIds and is empty when the all checkbox is checked. The
		// request uses the default queue with the dialog loading manager.
		NewsReq newsReq = new NewsReq();
		newsReq.setMsgIds(initMsgIds()[0]);
		addYJLGsonRequest2DefaultQueue(new YJLGsonRequest<BaseReslutRes>(
				"base.msgPush.deleteMsg", newsReq, BaseReslutRes.class, this));
		setDefaultQueueDialogLoadingManager();
		startDefaultQueueRequests(true);
	}
	@Override
	public void getNextPageData(String customQueueTag,
			LoadingUiType loadingUiType) {
		// Next page = loaded count / PAGE_SIZE + 1; with PAGE_SIZE 10 and 20 rows loaded, page 3
		// is requested.
		addYJLGsonRequest2QueueByTag(
				setRequestData(mNewsAdapter.getCount() / PAGE_SIZE + 1),
				customQueueTag, loadingUiType);
		startQueueRequests(false, customQueueTag);
	}

	@Override
	public void initDataOnActivityCreated() {
		// 初始化头部信息view
		setHeadView();
		// 对一些控件事件初始化
		setInitializeView();
	}
	@Override
	public void firstLoaindData(String customQueueTag,
			LoadingUiType loadingUiType) {
		// The first load ignores the given tag and loading type and goes through the default
		// queue.
		addYJLGsonRequest2DefaultQueue(setRequestData(1));
		startDefaultQueueRequests(true);

	}

	@Override
	public void onRefreshData(String customQueueTag,
			LoadingUiType loadingUiType) {
		// Clears the end-of-data flag so load-more works again after a refresh.
		setLoadOver(false);
		addYJLGsonRequest2QueueByTag(setRequestData(1), customQueueTag,
				loadingUiType);
		startQueueRequests(true, customQueueTag);

	}

	@Override
	public void onBindData(Object result, Object tag, boolean isAdd) {
		if (result instanceof NewsInfoRes) {
			List<NewsInfo> infos=((NewsInfoRes) result).getInfos();
			// While the all box is checked, new pages arrive already selected, so "all" still
			// covers every row.
			if (mAllCheckBox.isChecked() && infos != null) {
				for (NewsInfo info : infos) {
					info.setSelected(true);
				}
			}
			// A top refresh replaces the list; a reply with isAdd false also clears it below.
			if (isTopRefreshing()) {
				mNewsInfos.clear();
			}

			if (infos != null) {
				if (!isAdd) {
					mNewsInfos.clear();
				}
				if (infos.size() > 0) {
					mNewsInfos.addAll(infos);//加入消息列表
				}
				// A short page marks the end: with PAGE_SIZE 10, a reply of 7 rows sets load-over
				// and stops loadMore. A null list leaves the flag as it was.
				if(infos.size() < PAGE_SIZE){
					setLoadOver(true);
				}else{
					setLoadOver(false);
				}
			}
			// The mark-all-read that follows runs after every list reply, including each extra
			// page.
			mNewsAdapter.notifyDataSetChanged();
			//进入后，将所有的信息都标记为已读
			setALLMsgRead();
		}else if (result instanceof BaseReslutRes) {//删除、标记已读接口返回的数据
			// Reply to a delete or bulk mark: reloads page 1 on CUSTOM_QUEUE_TAG with the pull
			// loading UI, then shows a success toast.
			addYJLGsonRequest2QueueByTag(setRequestData(1), CUSTOM_QUEUE_TAG,
					LoadingUiType.PULLUPDOWN);
			startQueueRequests(true, CUSTOM_QUEUE_TAG);
			ToastUtils.showSuccessToast(getActivity(), "\u64cd\u4f5c\u6210\u529f.");
		}else if(result instanceof NewsMarkRes){
			// 标记已读调用通知
			EventBus.getDefault().post("event_update_msg_count");
			// The update is posted on two buses, as a plain string on the default EventBus and as
			// an EventMessage through EventBusManager.
			EventBusManager.getInstance().post(
					new EventMessage<String>("from_news_read_change_to_all"));
		}

	}

	@Override
	public boolean showDataEmptyUI(Object result) {
		// A null or empty list hides the title's right button and the edit bar and returns true.
		// Any other result returns false.
		if (result instanceof NewsInfoRes) {
			List<NewsInfo> infos=((NewsInfoRes) result).getInfos();
			if (infos == null) {
				mHeadLayout.hideRighLayout();
				mEditLayout.setVisibility(View.GONE);
				return true;
			}else if (infos.size() == 0) {
				mHeadLayout.hideRighLayout();
				mEditLayout.setVisibility(View.GONE);
				return true;
			}
		}
		return false;
	}
	/**
	 * calls 'onClick' with the clicked view.
	 *
	 * @param v
	 *            The view that was clicked.
	 */
	@Override
	public void onClick(View v) {
		// Unless the all box is checked, both buttons need at least one selected message; with
		// none, they show a toast and return. Mark-read logs analytics and sends at once, while
		// delete logs and then only shows the confirmation dialog.
		if (v.getId()==R.id.mark_read_btn) {
			if (!mAllCheckBox.isChecked()) {
				if (initMsgIds()[0].isEmpty()) {
					toast("\u8bf7\u9009\u62e9\u9700\u8981\u6807\u8bb0\u7684\u6d88\u606f\uff01");
					return;
				}
			}
			List[] lists=initMsgIds();
            // The selected ids go in the third argument here and in the second for delete, with an
            // empty list in the other slot.
            UmAnaliticsUtils.onEvent(getActivity(), "YGJ_MESSAGE_EDIT_DETAIL_0", UmAnaliticsUtils.messageEditDetailMapObj(lists[1], new ArrayList<Integer>(), lists[0]));
			addYJLGsonRequest2DefaultQueue(setRequestDataMark(initMsgIds()[0]));
			setDefaultQueueDialogLoadingManager();
			startDefaultQueueRequests(true);

		}else if (v.getId()==R.id.delete_btn) {
			if (!mAllCheckBox.isChecked()) {
				if (initMsgIds()[0].isEmpty()) {
					toast("\u8bf7\u9009\u62e9\u9700\u8981\u5220\u9664\u7684\u6d88\u606f\uff01");
					return;
				}
			}
			List[] lists=initMsgIds();
			UmAnaliticsUtils.onEvent(getActivity(), "YGJ_MESSAGE_EDIT_DETAIL_0", UmAnaliticsUtils.messageEditDetailMapObj(lists[1], lists[0], new ArrayList<Integer>()));
			mDeleteHintDialog.show();
		}
	}
}
