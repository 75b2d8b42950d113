/*
 * Lists the current user's own talents in pages and lets a long press delete one after a
 * confirmation. The base list fragment's load hooks each build a myTalents request for a page.
 * onBindData then handles the response in one of two ways: it fills myTalentsList and updates
 * paging, or, for a delete result, shows a success toast and reloads page 1 under its own queue
 * tag. Two outside signals also act on the list: a broadcast with the talentMineUpdate action
 * reloads page 1, and TalentEvent posts on EventBus change like and reward counts in place. Both
 * registrations are made in onCreate and undone in onDestroy.
 */
package com.mobile.community.fragment.talent;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.jalvono.base.R;
import com.android.volley.VolleyError;
import com.mobile.community.activity.TalentDetailActivity;
import com.mobile.community.adapter.TalentMineListAdapter;
import com.mobile.community.bean.BaseReslutRes;
import com.mobile.community.bean.talent.DeleteMyTalentReq;
import com.mobile.community.bean.talent.MyTalentsReq;
import com.mobile.community.bean.talent.TalentEvent;
import com.mobile.community.bean.talent.TalentsItem;
import com.mobile.community.bean.talent.TalentsRes;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.fragment.BaseNewListViewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.ResultDialog;
import com.mobile.community.utils.ToastUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：我的标签
 */
public class TalentMineFragment extends BaseNewListViewFragment implements
        AdapterView.OnItemLongClickListener, AdapterView.OnItemClickListener {
    /**
     * Broadcast action that other screens can send to make this list reload from page 1.
     */
    public static final String talentMineUpdate = "talent_mine_update";
    private TalentMineListAdapter mTalentMineListAdapter = null;
    /**
     * Queue tag for the page-1 reloads this fragment starts by itself, after a broadcast or after
     * a successful delete.
     */
    private static final String CUSTOM_QUEUE_TAG = "HE";

    public static TalentMineFragment newInstance() {
        return new TalentMineFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter();
        filter.addAction(talentMineUpdate);
        // The receiver field is already built by its initializer when this runs. This registration
        // and the EventBus one below are both undone in onDestroy.
        getActivity().registerReceiver(talentMineReceiver, filter);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void createView(LayoutInflater inflater) {
        // Assigned before super.createView is called, so that call already sees this layout id.
        mLayoutId = R.layout.fragment_talent;
        super.createView(inflater);
        setNeedHead(false);
    }

    @Override
    public void initDataOnActivityCreated() {
        setInitializeView();
    }

    /**
     * Rows shown by the list. It is handed to the adapter in setInitializeView, filled by
     * onBindData, and indexed by position in the long-press handler.
     */
    private List<TalentsItem> myTalentsList = new ArrayList<TalentsItem>();

    private void setInitializeView() {
        mTalentMineListAdapter = new TalentMineListAdapter(getActivity(),
                myTalentsList);
        mListView.setAdapter(mTalentMineListAdapter);
        // A long press opens the delete popup for the pressed row.
        mListView.setOnItemLongClickListener(this);
    }

    // 事件类型：1 点赞，2 取消点赞，3 打赏
    public void onEventMainThread(TalentEvent event) {
        // EventBus calls this on the main thread for each posted TalentEvent. Only the first row
        // with a matching talentId changes: type 2 on a row with 5 likes leaves 4. Any other type
        // still refreshes the list, and an id that matches no row changes nothing.
        int talentId = event.getTalentId();
        for (int i = 0; i < mTalentMineListAdapter.getmMyTalentsList().size(); i++) {
            TalentsItem item = (TalentsItem) mTalentMineListAdapter.getmMyTalentsList().get(i);
            if (talentId == item.getTalentId()) {
                if (event.getType() == 1) {
                    item.setLikeCount(item.getLikeCount() + 1);
                } else if (event.getType() == 2) {
                    item.setLikeCount(item.getLikeCount() - 1);
                } else if (event.getType() == 3) {
                    item.setRewardCount(item.getRewardCount() + 1);
                }
                mTalentMineListAdapter.notifyDataSetChanged();
                break;
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (talentMineReceiver != null) {
            getActivity().unregisterReceiver(talentMineReceiver);
        }
        EventBus.getDefault().unregister(this);
    }

    private BroadcastReceiver talentMineReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() == talentMineUpdate) {
                // Clears the loading UI of all request managers before queueing, then reloads page
                // 1 under CUSTOM_QUEUE_TAG with pull-style loading.
                clearAllRequestManagerUI();
                addYJLGsonRequest2QueueByTag(getRequestData(true),
                        CUSTOM_QUEUE_TAG, BaseNewFragment.LoadingUiType.PULLUPDOWN);
                startQueueRequests(true, CUSTOM_QUEUE_TAG);
            }
        }
    };

    /**
     * <p>
     * Description:发送网络请求数据
     * </p>
     */
    private YJLGsonRequest<TalentsRes> getRequestData(
            boolean isRefreshOrFirstData) {
        MyTalentsReq mTalentsReq = new MyTalentsReq();
        // Refresh and first load ask for page 1. Otherwise the page comes from the adapter's
        // count: 25 rows with a PAGE_SIZE of 10 give 1 + 25/10 = 3.
        mTalentsReq
                .setPageIndex(isRefreshOrFirstData ? 1
                        : 1 + (mTalentMineListAdapter.getCount() / PAGE_SIZE));
        mTalentsReq.setPageSize(PAGE_SIZE);
        return new YJLGsonRequest<TalentsRes>(
                "Linli.TalentService.myTalents", mTalentsReq, TalentsRes.class,
                this);
    }

    /**
     * Sends the delete on the default queue with a dialog-style loading indicator. A successful
     * result reaches onBindData as a BaseReslutRes, which shows the toast and triggers the reload.
     */
    private void setRequestDeleteMyTalent(int talentId) {
        DeleteMyTalentReq mTalentsReq = new DeleteMyTalentReq();
        mTalentsReq.setTalentId(talentId);
        YJLGsonRequest<BaseReslutRes> mRequest = new YJLGsonRequest<BaseReslutRes>(
                "Linli.TalentService.deleteTalent", mTalentsReq,
                BaseReslutRes.class, this);
        mRequest.setParserKey("");
        addYJLGsonRequest2DefaultQueue(mRequest);
        setDefaultQueueDialogLoadingManager();
        startDefaultQueueRequests(true);
    }

    @Override
    public void onResponseCodeFailure(int responseCode, String errorMsg, String requestUrl, Object param, Object extra) {
        // Runs base handling first, then shows the server's error message as a toast. This covers
        // list loads and deletes alike, because every request here passes this fragment to its
        // constructor.
        super.onResponseCodeFailure(responseCode, errorMsg, requestUrl, param, extra);
        ToastUtils.showErrorToast(getActivity(), errorMsg);
    }

    @Override
    public void onResponseFailure(VolleyError error, Object param,
            Object extra) {
        super.onResponseFailure(error, param, extra);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        Intent intentTalentDetailActivity = new Intent(getActivity(), TalentDetailActivity.class);
        intentTalentDetailActivity.putExtra("talentId", myTalentsList.get(position).getTalentId());
        intentTalentDetailActivity.putExtra("isMine", 1);
        getActivity().startActivity(intentTalentDetailActivity);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
            int position, long id) {
        // Returns true to consume the long press. The popup works from the talent id captured
        // here, not from the position.
        showPopWindow(myTalentsList.get(position).getTalentId());
        return true;
    }

    /**
     * Confirmation dialog for the pending delete. It is rebuilt on every popup, so its confirm
     * action uses that popup's talent id.
     */
    private Dialog mDeleteHintDialog;

    /**
     * Builds a bottom popup with delete and cancel buttons. Delete closes the popup and shows the
     * confirmation dialog, and only that dialog's confirm button sends the delete request. Cancel,
     * or a tap on the popup's root layout, just closes the popup.
     */
    private void showPopWindow(final int talentId) {
        final PopupWindow pop = new PopupWindow(getActivity());

        View view = LayoutInflater.from(getActivity()).inflate(
                R.layout.my_favourite_popupwindow, null);
        final LinearLayout ll_popup = (LinearLayout) view
                .findViewById(R.id.ll_popup);
        // Slides the button panel in as the popup opens, and each way of closing the popup clears
        // this animation.
        ll_popup.startAnimation(AnimationUtils.loadAnimation(getActivity(),
                R.anim.push_pop_windows));

        pop.setWidth(LayoutParams.MATCH_PARENT);
        pop.setHeight(LayoutParams.WRAP_CONTENT);
        // A background drawable together with outside-touchable lets a tap outside the window
        // dismiss it, and focusable lets the popup receive key events such as back.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view);

        RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
        Button bt_delete = (Button) view.findViewById(R.id.item_popupwindows_delete);
        Button bt_cancel = (Button) view.findViewById(R.id.item_popupwindows_cancel);
        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        // 弹出窗口
        mDeleteHintDialog = ResultDialog.createTitleMsgDialog(getActivity(),
                getActivity().getResources().getString(R.string.delete_hint_title),
                getActivity().getResources().getString(R.string.delete_hint_content),
                getActivity().getResources().getString(R.string.delete_hint_confirm),
                getActivity().getResources().getString(R.string.delete_hint_cancle),
                true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDeleteHintDialog.dismiss();
                        // This is the only place the delete request is sent, after the user
                        // confirms.
                        setRequestDeleteMyTalent(talentId);
                    }
                });
        bt_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                ll_popup.clearAnimation();
                mDeleteHintDialog.show();
            }
        });

        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        // 相对于父控件的位置（例如正中央Gravity.CENTER，下方Gravity.BOTTOM等）
        pop.showAtLocation(mContentView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Each load hook builds a fresh request and starts the queue under the tag the base class
     * supplies; only this one asks for a page past 1.
     */
    @Override
    public void getNextPageData(String tag, BaseNewFragment.LoadingUiType mLoadingUiType) {
        addYJLGsonRequest2QueueByTag(getRequestData(false), tag, mLoadingUiType);
        startQueueRequests(true, tag);
    }

    @Override
    public void firstLoaindData(String tag, BaseNewFragment.LoadingUiType mLoadingUiType) {
        addYJLGsonRequest2QueueByTag(getRequestData(true), tag, mLoadingUiType);
        startQueueRequests(true, tag);
    }

    @Override
    public void onRefreshData(String tag, BaseNewFragment.LoadingUiType mLoadingUiType) {
        addYJLGsonRequest2QueueByTag(getRequestData(true), tag, mLoadingUiType);
        startQueueRequests(true, tag);
    }

    @Override
    public void onBindData(Object data, Object param,
            boolean isRefreshOrFirstData) {
        if (data instanceof TalentsRes) {

            // Null infos are treated like an empty page: nothing is added and paging is closed.
            List<TalentsItem> infos = ((TalentsRes) data).getInfos();
            if (!isRefreshOrFirstData) {
                myTalentsList.clear();
            }

            if (infos != null && infos.size() > 0) {
                myTalentsList.addAll(infos);
            }

            // 返回条数满一页时，才可以加载下一页
            if (infos != null && infos.size() >= PAGE_SIZE) {
                // With a PAGE_SIZE of 10, 10 items keep paging open, while 9 items or null infos
                // close it.
                setLoadOver(false);
            } else {
                setLoadOver(true);
            }
            mTalentMineListAdapter.notifyDataSetChanged();
        } else if (data instanceof BaseReslutRes) {
            // In this fragment only the delete request expects a BaseReslutRes, so this branch
            // handles a finished delete and reloads from page 1 to refresh the rows.
            ToastUtils.showShortToast(getActivity(), R.string.delete_hint_success);
            addYJLGsonRequest2QueueByTag(getRequestData(true),
                    CUSTOM_QUEUE_TAG, BaseNewFragment.LoadingUiType.PULLUPDOWN);
            startQueueRequests(true, CUSTOM_QUEUE_TAG);
        }
    }

    @Override
    public boolean showDataEmptyUI(Object data) {
        if (data instanceof TalentsRes) {
            List<TalentsItem> infos = ((TalentsRes) data).getInfos();
            // Null or empty infos show the empty state, and a delete result never does. A
            // non-empty response also refreshes the adapter here.
            if (infos != null && infos.size() > 0) {
                mTalentMineListAdapter.notifyDataSetChanged();
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }
}
