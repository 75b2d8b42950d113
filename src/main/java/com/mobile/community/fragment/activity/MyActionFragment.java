/*
 * Lists activities of one mode and, in MY_ACTION mode, lets the user delete one. The base list
 * fragment calls firstLoaindData, onRefreshData or getNextPageData, and each builds a page request
 * with getRequestActivites. Responses come back through onBindData, which fills MyActionAdapter
 * and sets the load-over flag. A long press stores the row's activity id in mActivityId and opens
 * a bottom popup, then a confirm dialog. Confirming sends the delete, and its BaseReslutRes
 * response brings a toast and a reload of page one.
 */
package com.mobile.community.fragment.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.jalvono.base.R;
import com.mobile.community.activity.ActionDetailActivity;
import com.mobile.community.adapter.MyActionAdapter;
import com.mobile.community.bean.BaseReslutRes;
import com.mobile.community.bean.activity.Activitie;
import com.mobile.community.bean.activity.ActivitiesRes;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.fragment.BaseNewListViewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.ResultDialog;
import com.mobile.community.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;

public class MyActionFragment extends BaseNewListViewFragment implements
		AdapterView.OnItemLongClickListener {
	/** 我的活动模式 **/
	public static final int MY_ACTION = 1;
	/** 我报名的活动模式  **/
	public static final int MY_APPLY_ACTION = 2;

	/**
	 * Queue tag for the reload after a delete, separate from the command tags the base class
	 * passes into the load callbacks.
	 */
	private static final String CUSTOM_QUEUE_TAG = "HE"; // 此UI界面自定义的请求队列Tag标记
	private MyActionAdapter myActionAdapter = null;
	private Dialog mDeleteHintDialog;
	// 长按选中的活动id
	private int mActivityId;
	/**
	 * Either MY_ACTION or MY_APPLY_ACTION. It is read from the arguments in onCreate and sent as
	 * the request's type.
	 */
	private int mMode;

	/**
	 * This is the only place the mode argument is set. A fragment built any other way has no
	 * arguments, so getArguments() in onCreate would return null.
	 */
	public static MyActionFragment newInstance(int mode) {
		MyActionFragment myActionFragment = new MyActionFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("mode", mode);
		myActionFragment.setArguments(bundle);
		return myActionFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mMode = getArguments().getInt("mode");
	}

	@Override
	protected void createView(LayoutInflater inflater) {
		mLayoutId = R.layout.fragment_my_action;
		super.createView(inflater);
		setNeedHead(false);
	}


	@Override
	public void initDataOnActivityCreated() {
		// The adapter is created here, so it must exist before getNextPageData runs, because that
		// path reads myActionAdapter.getCount().
		setInitializeView();
		

	}

	@SuppressWarnings("rawtypes")
	private YJLGsonRequest<ActivitiesRes> getRequestActivites(boolean reset) {
		// With reset true the page index is 1. Otherwise it is the adapter's row count divided by
		// PAGE_SIZE, plus one, using integer division: with a page size of 10 and 20 rows loaded,
		// the index is 20/10+1 = 3. The community id is fixed at "1" and the type is the mode.
		HashMap params = new HashMap();
		params.put("communityId", "1");
		params.put("pageIndex", String.valueOf((reset ? 1 : myActionAdapter
				.getCount() / PAGE_SIZE + 1)));
		params.put("type", String.valueOf(mMode));
		params.put("pageSize", String.valueOf(PAGE_SIZE));
		return new YJLGsonRequest<ActivitiesRes>("Linli.ActivityService.activities",
				params, ActivitiesRes.class, this);
	}
	/** 删除活动 **/
	@SuppressWarnings("rawtypes")
	private void setRequestEdit(){
		// Deletes the id saved by the last long press, on the default queue with a loading dialog.
		// The result returns to onBindData as a BaseReslutRes.
		HashMap params = new HashMap();
		params.put("activityId", String.valueOf(mActivityId));
		addYJLGsonRequest2DefaultQueue(new YJLGsonRequest<BaseReslutRes>(
				"Linli.ActivityService.deleteActivity", params,BaseReslutRes.class,this));
		setDefaultQueueDialogLoadingManager();
		startDefaultQueueRequests(true);
	}

	/** 初始化组件 */
	private void setInitializeView() {
		myActionAdapter = new MyActionAdapter(getActivity(), mMode);
		mListView.setAdapter(myActionAdapter);
		// 长按删除活动
		mListView.setOnItemLongClickListener(this);
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		// Takes the activity id from the adapter's list at the tapped position and opens the
		// detail screen, then passes the click on to the base class.
		Intent toActDetailIt = new Intent(getActivity(),ActionDetailActivity.class);
		toActDetailIt.putExtra("activityId", myActionAdapter.getmActivities().get(position).getActivityId());
		getActivity().startActivity(toActDetailIt);

		super.onItemClick(parent, view, position, id);
	}
	

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {

		// The id is stored in both modes, but only mode 1 (MY_ACTION) shows the delete popup.
		// Returning true consumes the long press either way.
		mActivityId=myActionAdapter.getmActivities().get(position).getActivityId();
		if (mMode == 1) {
			showPopWindow(position);
		}
		return true;
	}

	/**
	 * 长按弹出popwindow
	 */
	private void showPopWindow(final int position) {
		// Full-width popup anchored to the bottom of mContentView. The non-null background,
		// together with focusable and outside-touchable, lets an outside tap or the back key
		// dismiss it.
		final PopupWindow pop = new PopupWindow(getActivity());
		View inflate = LayoutInflater.from(getActivity()).inflate(
				R.layout.my_favourite_popupwindow, null);
		
		final LinearLayout ll_popup=(LinearLayout) inflate.findViewById(R.id.ll_popup);
		
		Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.push_pop_windows);
		ll_popup.startAnimation(animation);
		pop.setWidth(LayoutParams.MATCH_PARENT);
		pop.setHeight(LayoutParams.WRAP_CONTENT);
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setFocusable(true);
		pop.setOutsideTouchable(true);
		pop.setContentView(inflate);
		RelativeLayout parent = (RelativeLayout)inflate.findViewById(R.id.parent);
		Button butSure = (Button) inflate
				.findViewById(R.id.item_popupwindows_delete);
		Button butCancle = (Button) inflate
				.findViewById(R.id.item_popupwindows_cancel);
		parent.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				pop.dismiss();
				ll_popup.clearAnimation();
			}
		});
		// The dialog is only shown from the delete button. Its confirm handler reads mActivityId
		// when tapped, so it deletes the row that was long-pressed last.
		mDeleteHintDialog = ResultDialog.createTitleMsgDialog(getActivity(),
				getActivity().getResources().getString(R.string.delete_hint_title), 
				getActivity().getResources().getString(R.string.delete_hint_content),
				getActivity().getResources().getString(R.string.delete_hint_confirm),
				getActivity().getResources().getString(R.string.delete_hint_cancle), 
				true, new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								mDeleteHintDialog.dismiss();
								setRequestEdit();
								
							}
				});
		butSure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pop.dismiss();
				ll_popup.clearAnimation();
				mDeleteHintDialog.show();

			}
		});
		butCancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pop.dismiss();
				ll_popup.clearAnimation();
			}
		});
		pop.showAtLocation(mContentView, Gravity.BOTTOM, 0, 0);
	}
	@Override
	public void getNextPageData(String command,BaseNewFragment.LoadingUiType loadingUiType) {
		addYJLGsonRequest2QueueByTag(getRequestActivites(false), command,loadingUiType);
		startQueueRequests(true, command);
	}

	@Override
	public void firstLoaindData(String command, BaseNewFragment.LoadingUiType loadingUiType) {
		addYJLGsonRequest2QueueByTag(getRequestActivites(true), command,loadingUiType);
		startQueueRequests(true, command);
	}

	@Override
	public void onRefreshData(String command, BaseNewFragment.LoadingUiType loadingUiType) {
		addYJLGsonRequest2QueueByTag(getRequestActivites(true), command,loadingUiType);
		startQueueRequests(true, command);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onBindData(Object bean, Object bean2, boolean isToastMsg) {
		// When isToastMsg is false the adapter is emptied first, so the page replaces the list;
		// when it is true, rows are appended. A page of at least PAGE_SIZE rows leaves loading
		// open. A shorter, empty or null page marks the list as fully loaded.
		if (bean instanceof ActivitiesRes) {
			List<Activitie> activityLists = ((ActivitiesRes) bean).getInfos();
			if(!isToastMsg){
				myActionAdapter.clearActivitieList();
			}
			if (activityLists != null && activityLists.size() > 0) {
				myActionAdapter.addActivitieList(activityLists);
			}
			if(activityLists!=null && activityLists.size()>=PAGE_SIZE){
				setLoadOver(false);
			}else{
				setLoadOver(true);
			}
			myActionAdapter.notifyDataSetChanged();
		}
		// After a delete, page 1 is reloaded under CUSTOM_QUEUE_TAG, and that ActivitiesRes then
		// goes through the branch above.
		if (bean instanceof BaseReslutRes) {
			ToastUtils.showSuccessToast(getActivity(), R.string.delete_hint_success);
			addYJLGsonRequest2QueueByTag(getRequestActivites(true), CUSTOM_QUEUE_TAG,BaseNewFragment.LoadingUiType.PULLUPDOWN);
			startQueueRequests(true, CUSTOM_QUEUE_TAG);
		}
	}

	@Override
	public boolean showDataEmptyUI(Object bean) {
		// Only an ActivitiesRes with a null or empty list shows the empty UI; delete responses
		// never do.
		if (bean instanceof ActivitiesRes) {
			List<Activitie> activities = ((ActivitiesRes) bean).getInfos();
			if (activities == null || activities.size() <= 0) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

}
