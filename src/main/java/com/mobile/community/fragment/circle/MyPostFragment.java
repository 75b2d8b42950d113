/*
 * Lists topics returned by the myToptics call page by page and lets one be deleted. The base list
 * fragment calls firstLoaindData, onRefreshData and getNextPageData, each of which queues a
 * request from getRequestData under the given tag and starts that queue. Results return to
 * onBindData, which fills mMyTopticList for the adapter. A tap opens the topic's details, and a
 * long press opens a bottom popup. Its delete button asks for confirmation and then sends
 * deleteTopic through setRequestEdit; the BaseReslutRes reply triggers a toast and a reload from
 * page one.
 */
package com.mobile.community.fragment.circle;

import android.app.Dialog;
import android.content.Intent;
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
import com.mobile.community.activity.DynamicDetailsActivity;
import com.mobile.community.adapter.MyPostListAdapter;
import com.mobile.community.bean.BaseReslutRes;
import com.mobile.community.bean.circle.MyToptic;
import com.mobile.community.bean.circle.MyTopticsRes;
import com.mobile.community.fragment.BaseNewListViewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.ResultDialog;
import com.mobile.community.utils.ToastUtils;
import com.mobile.community.widgets.TitleHeadLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的发表
 */
public class MyPostFragment extends BaseNewListViewFragment implements
        AdapterView.OnItemLongClickListener
{
    public static MyPostFragment newInstance()
    {
        return new MyPostFragment();
    }
    
    /**
     * Confirmation dialog for a pending deletion. It is rebuilt on every long press and kept in a
     * field so the popup's delete button and the dialog's own confirm listener share it.
     */
    private Dialog mDeleteHintDialog;
    
    private MyPostListAdapter mMyPostListAdapter = null;
    
    /**
     * List shared with the adapter. onBindData clears or extends it in place and then notifies the
     * adapter built over it.
     */
    private List<MyToptic> mMyTopticList = new ArrayList<MyToptic>();
    
    /**
     * Fixed tag of this fragment's own, used only for the reload queued after a successful
     * deletion.
     */
    private static final String CUSTOM_QUEUE_TAG = "HE";
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }
    
    @Override
    protected void createView(LayoutInflater inflater)
    {
        // The shared fragment_my_post layout id is assigned before super.createView is called.
        mLayoutId = R.layout.fragment_my_post;
        super.createView(inflater);
        setNeedHead(true);
    }
    
    @Override
    public void initDataOnActivityCreated()
    {
        setTitleData();
        setInitialView();
    }
    
    private void setInitialView()
    {
        // The adapter must exist before paging starts, because getRequestData reads its count and
        // onBindData notifies it.
        mMyPostListAdapter = new MyPostListAdapter(getActivity(), mMyTopticList);
        mListView.setAdapter(mMyPostListAdapter);
        // Long presses go to onItemLongClick, which opens the delete popup.
        mListView.setOnItemLongClickListener(this);
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id)
    {
        Intent intent = new Intent(getActivity(), DynamicDetailsActivity.class);
        // The position indexes mMyTopticList directly, and the details screen is started before
        // super.onItemClick runs.
        intent.putExtra("topicId", mMyTopticList.get(position).getTopicId());
        getActivity().startActivity(intent);
        super.onItemClick(parent, view, position, id);
    }
    
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
            int position, long id)
    {
        showPopWindow(mMyTopticList.get(position).getTopicId());
        // Returning true consumes the long press, so it is not also handled as a normal click.
        return true;
    }
    
    /**
     * 删除话题
     * 
     * @param topicId
     */
    private void setRequestEdit(int topicId)
    {
        // Sends the deleteTopic call for one topic id on the default queue, with a dialog loading
        // manager. Its BaseReslutRes result arrives in onBindData, which then reloads the list.
        Map<String, String> params = new HashMap<String, String>();
        params.put("topicId", String.valueOf(topicId));
        YJLGsonRequest<BaseReslutRes> request = new YJLGsonRequest<BaseReslutRes>(
                "Linli.TopicService.deleteTopic",
                params,
                BaseReslutRes.class,
                this);
        addYJLGsonRequest2DefaultQueue(request);
        setDefaultQueueDialogLoadingManager();
        startDefaultQueueRequests(true);
    }
    
    /**
     * 弹出popwindow菜单选项
     * 
     * @param topicId
     */
    private void showPopWindow(final int topicId)
    {
        // Popup, view and confirmation dialog are all built again on each long press. topicId is
        // final so the confirm listener can use it later.
        final PopupWindow pop = new PopupWindow(getActivity());
        View view = LayoutInflater.from(getActivity()).inflate(
                R.layout.my_favourite_popupwindow, null);
        final LinearLayout ll_popup = (LinearLayout) view
                .findViewById(R.id.ll_popup);
        // Slide-in animation on the inner panel. The backdrop, delete and cancel handlers each
        // clear it when they close the popup.
        ll_popup.startAnimation(AnimationUtils.loadAnimation(getActivity(),
                R.anim.push_pop_windows));
        
        pop.setWidth(LayoutParams.MATCH_PARENT);
        pop.setHeight(LayoutParams.WRAP_CONTENT);
        // The background drawable lets setOutsideTouchable dismiss the popup when the user touches
        // outside it, and focusable lets it take key events such as back.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view);
        
        RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
        Button button_delete = (Button) view
                .findViewById(R.id.item_popupwindows_delete);
        Button button_cancel = (Button) view
                .findViewById(R.id.item_popupwindows_cancel);
        // A tap on the root layout only closes the popup, just as cancel does.
        parent.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        // Confirming dismisses the dialog and then calls setRequestEdit with the topicId captured
        // for this popup.
        mDeleteHintDialog = ResultDialog.createTitleMsgDialog(
                getActivity(),
                getActivity().getResources().getString(
                        R.string.delete_hint_title), getActivity()
                        .getResources().getString(R.string.delete_hint_content),
                getActivity().getResources().getString(
                        R.string.delete_hint_confirm), getActivity()
                        .getResources().getString(R.string.delete_hint_cancle),
                true, new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        mDeleteHintDialog.dismiss();
                        setRequestEdit(topicId);
                    }
                });
        // Delete hides the popup before showing the confirmation, so a deletion takes two taps.
        button_delete.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                pop.dismiss();
                ll_popup.clearAnimation();
                mDeleteHintDialog.show();
                
            }
        });
        button_cancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        // Displayed at the bottom of the fragment's content view, with no offset.
        pop.showAtLocation(mContentView, Gravity.BOTTOM, 0, 0);
    }
    
    private void setTitleData()
    {
        mHeadLayout.setTitleText(R.string.my_post);
        mHeadLayout.setHeadBackgroundResource(R.color.white);
        mHeadLayout.hideRightImg();
        mHeadLayout
                .setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener()
                {
                    @Override
                    public void onBackClickListener()
                    {
                        getActivity().finish();
                    }
                    
                    @Override
                    public void onRightClickListener()
                    {
                        
                    }
                });
    }
    
    /**
     * Builds the myToptics page request. startOver means page 1; otherwise the page follows from
     * the adapter's current item count.
     */
    private YJLGsonRequest<MyTopticsRes> getRequestData(boolean startOver)
    {
        Map<String, String> params = new HashMap<String, String>();
        int pageIndex;
        if (startOver)
        {
            pageIndex = 1;
        }
        else
        {
            int offset = mMyPostListAdapter.getCount();
            // Pages are 1-based. With a PAGE_SIZE of 10 and 30 items loaded, 1 + 30 / 10 requests
            // page 4.
            pageIndex = 1 + offset / PAGE_SIZE;
        }
        params.put("pageIndex", String.valueOf(pageIndex));
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        YJLGsonRequest<MyTopticsRes> mydynamicR = new YJLGsonRequest<MyTopticsRes>(
                "Linli.TopicService.myToptics",
                params,
                MyTopticsRes.class,
                this);
        // The response is parsed under the "data" key into MyTopticsRes, whose getInfos supplies
        // the rows.
        mydynamicR.setParserKey("data");
        return mydynamicR;
    }
    
    @Override
    public void getNextPageData(String currentTag,
            LoadingUiType currrentLoadingUiType)
    {
        // Next page: the request is queued under the caller's tag and loading UI type, then that
        // tag's queue is started.
        addYJLGsonRequest2QueueByTag(getRequestData(false), currentTag, currrentLoadingUiType);
        startQueueRequests(true, currentTag);
    }
    
    @Override
    public void firstLoaindData(String currentTag,
            LoadingUiType currentLoadingUiType)
    {
        // The first load asks for page 1.
        addYJLGsonRequest2QueueByTag(getRequestData(true), currentTag, currentLoadingUiType);
        startQueueRequests(true, currentTag);
    }
    
    @Override
    public void onRefreshData(String currentTag,
            LoadingUiType currentLoadingUiType)
    {
        // A refresh also asks for page 1, so the new result replaces the list.
        addYJLGsonRequest2QueueByTag(getRequestData(true), currentTag, currentLoadingUiType);
        startQueueRequests(true, currentTag);
    }
    
    @Override
    public void onBindData(Object result, Object currentRequest,
            boolean isLoaddedAll)
    {
        // A page of topics fills the list here; a deletion result is handled by the separate check
        // below.
        if (result instanceof MyTopticsRes)
        {
            MyTopticsRes myDynamicRes = (MyTopticsRes) result;
            List<MyToptic> nearbyTopicsList = myDynamicRes.getInfos();
            
            // If isLoaddedAll is false the old rows are dropped first, so the page replaces them;
            // if it is true the page is appended.
            if (!isLoaddedAll)
            {
                mMyTopticList.clear();
            }
            if (nearbyTopicsList != null && nearbyTopicsList.size() > 0)
            {
                mMyTopticList.addAll(nearbyTopicsList);
            }
            // A page of at least PAGE_SIZE rows leaves more to load. A shorter, empty or null page
            // sets load-over, so with a PAGE_SIZE of 10 a 4-row page stops paging.
            if (nearbyTopicsList != null && nearbyTopicsList.size() >= PAGE_SIZE)
            {
                setLoadOver(false);
            }
            else
            {
                setLoadOver(true);
            }
            mMyPostListAdapter.notifyDataSetChanged();
            
        }
        // Tested with its own if rather than else, so any result that is a BaseReslutRes runs this
        // branch.
        if (result instanceof BaseReslutRes)
        {
            ToastUtils.showSuccessToast(getActivity(),
                    R.string.delete_hint_success);
            // After the success toast, page 1 is reloaded under CUSTOM_QUEUE_TAG with the
            // PULLUPDOWN loading UI, so the deleted topic disappears.
            addYJLGsonRequest2QueueByTag(getRequestData(true), CUSTOM_QUEUE_TAG, LoadingUiType.PULLUPDOWN);
            startQueueRequests(true, CUSTOM_QUEUE_TAG);
        }
    }
    
    @Override
    public boolean showDataEmptyUI(Object result)
    {
        if (result instanceof MyTopticsRes)
        {
            MyTopticsRes myDynamicRes = (MyTopticsRes) result;
            List<MyToptic> nearbyTopicsList = myDynamicRes.getInfos();
            // Only a topics result with a null or empty list counts as empty. A delete result, or
            // anything else, returns false.
            if (nearbyTopicsList == null || nearbyTopicsList.size() <= 0)
            {
                return true;
            }
        }
        return false;
    }
}
