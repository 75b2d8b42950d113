/*
 * Shows the current user's public inquiry posts as a paged list and lets them delete one. Server
 * pages of PublicInquiryInfo arrive in onBindData, are converted to ElectionVoteInfo items and are
 * put into a list that the adapter reads directly. First load, pull-to-refresh and next-page loads
 * all build the same getData request through setRequestData and differ only in page index and
 * queue. A broadcast receiver registered in onCreate and removed in onDestroy reloads the list
 * when a post or comment changes elsewhere. A long press opens a delete popup, then a confirmation
 * dialog, then a delete request whose reply triggers a page-one reload.
 */
package com.mobile.community.fragment.housekeep;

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
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.jalvono.base.R;
import com.mobile.community.activity.housekeep.PublicInquiryDetailActivity;
import com.mobile.community.adapter.PublicInquiryAdapter;
import com.mobile.community.bean.BaseReslutRes;
import com.mobile.community.bean.ElectionVoteImageUrl;
import com.mobile.community.bean.ElectionVoteInfo;
import com.mobile.community.bean.activity.PublicInquiryInfo;
import com.mobile.community.bean.activity.PublicInquiryInfosRes;
import com.mobile.community.fragment.BaseNewListViewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.ResultDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PublicInquiryMineFragment extends BaseNewListViewFragment implements AdapterView.OnItemLongClickListener
{
    /**
     * Broadcast action that reloads this list and scrolls it to the top;
     * PublicInquiryPostingFragment sends it after a successful submit.
     */
    public static final String INQUIRY_UPDATE = "inquiry_update";
    
    /**
     * Broadcast action that reloads this list without scrolling.
     */
    public static final String COMMENT_UPDATE = "comment_update";
    
    private PublicInquiryAdapter mPublicInquiryAdapter = null;
    
    /**
     * Backing list handed to the adapter in setInitializeView; it is only cleared and appended in
     * place, never reassigned, so the adapter keeps reading the same object after
     * notifyDataSetChanged.
     */
    private List<ElectionVoteInfo> mElectionVoteInfos = new ArrayList<ElectionVoteInfo>();
    
    private ElectionVoteInfo deleteElectionVoteInfo;
    
    /**
     * Rebuilt on every long press, so its confirm listener always deletes the item that was just
     * pressed.
     */
    private Dialog mDeleteHintDialog;
    
    /**
     * 初始化
     */
    public static PublicInquiryMineFragment newInstance()
    {
        return new PublicInquiryMineFragment();
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(INQUIRY_UPDATE);
        intentFilter.addAction(COMMENT_UPDATE);
        // Paired with the unregister in onDestroy, so the receiver stays active for the fragment's
        // whole life.
        getActivity().registerReceiver(commentReplyUpdate, intentFilter);
    }
    
    @Override
    protected void createView(LayoutInflater inflater)
    {
        mLayoutId = R.layout.public_inquiry_mine_fragment;
        super.createView(inflater);
        setNeedHead(false);
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Opens the detail screen in mode 1 with the item and, as a separate extra, its image
        // list; onBindData gives every item a list, so that extra is never null.
        ElectionVoteInfo electionVoteInfo = mElectionVoteInfos.get(position);
        ArrayList<ElectionVoteImageUrl> electionVoteImageUrls = electionVoteInfo.getElectionVoteImageUrls();
        Intent intent = new Intent(getActivity(), PublicInquiryDetailActivity.class);
        intent.putExtra("electionVoteInfo", electionVoteInfo);
        intent.putExtra("mode", 1);
        intent.putExtra("electionVoteImageUrls", electionVoteImageUrls);
        getActivity().startActivity(intent);
        super.onItemClick(parent, view, position, id);
    }
    
    /**
     * Builds the shared getData request. Page indexes start at 1, as first load and refresh both
     * ask for 1, and the page size is the base class PAGE_SIZE.
     */
    private YJLGsonRequest<PublicInquiryInfosRes> setRequestData(int pageIndex)
    {
        Map<String, String> mMap = new HashMap<String, String>();
        
        mMap.put("pageIndex", String.valueOf(pageIndex));
        mMap.put("pageSize", String.valueOf(PAGE_SIZE));
        
        YJLGsonRequest<PublicInquiryInfosRes> request =
            new YJLGsonRequest<PublicInquiryInfosRes>(
                "property.complaintAdvice.getData",
                mMap,
                PublicInquiryInfosRes.class,
                this);
        
        return request;
    }
    
    @Override
    public void getNextPageData(String requst_tag, LoadingUiType loadingUiType)
    {
        // The next page number comes from the number of items shown. With a PAGE_SIZE of 10 and 20
        // items loaded, 20 / 10 + 1 asks for page 3. This needs setInitializeView to have created
        // the adapter first.
        YJLGsonRequest<PublicInquiryInfosRes> request =
            setRequestData(mPublicInquiryAdapter.getCount() / PAGE_SIZE + 1);
        addYJLGsonRequest2QueueByTag(request, requst_tag, loadingUiType);
        startQueueRequests(false, requst_tag);
    }
    
    @Override
    public void initDataOnActivityCreated()
    {
        setInitializeView();
    }
    
    @Override
    public void firstLoaindData(String requst_tag, LoadingUiType loadingUiType)
    {
        // Unlike refresh and paging, the first load ignores the passed tag and loading type and
        // runs page 1 on the default queue.
        YJLGsonRequest<PublicInquiryInfosRes> request = setRequestData(1);
        addYJLGsonRequest2DefaultQueue(request);
        startDefaultQueueRequests(true);
    }
    
    @Override
    public void onRefreshData(String requst_tag, LoadingUiType loadingUiType)
    {
        // Load over is reset first, so a short page seen earlier no longer marks the list as
        // finished before page 1 is fetched again.
        setLoadOver(false);
        YJLGsonRequest<PublicInquiryInfosRes> request = setRequestData(1);
        addYJLGsonRequest2QueueByTag(request, requst_tag, loadingUiType);
        startQueueRequests(true, requst_tag);
        
    }
    
    @Override
    public void onBindData(Object mData, Object extra, boolean isNextPage)
    {
        if (mData instanceof PublicInquiryInfosRes)
        {
            PublicInquiryInfosRes publicInquiryMineRes = (PublicInquiryInfosRes)mData;
            List<PublicInquiryInfo> infos = publicInquiryMineRes.getInfos();
            List<ElectionVoteInfo> electionInfos = new ArrayList<ElectionVoteInfo>();
            
            // A pull-to-refresh empties the list even when the reply has no infos. In that case
            // the list stays empty and is redrawn that way below.
            if (isTopRefreshing())
            {
                mElectionVoteInfos.clear();
            }
            
            if (infos != null)
            {
                // A reply that is not a next page also replaces the list, so loading page 1 again
                // does not duplicate items.
                if (!isNextPage)
                {
                    mElectionVoteInfos.clear();
                }
                
                // An empty page can clear the list and also marks the load as over.
                if (infos.size() > 0)
                {
                    for (PublicInquiryInfo info : infos)
                    {
                        // Maps each server field onto the shared item type: the portrait becomes
                        // the icon, the reply flag becomes the style and the utterer becomes the
                        // title.
                        ElectionVoteInfo electionVoteInfo = new ElectionVoteInfo();
                        electionVoteInfo.setContent(info.getContent());
                        electionVoteInfo.setIcon(info.getPortrait());
                        electionVoteInfo.setStyle(info.getIsReply());
                        electionVoteInfo.setTime(info.getCreateTime());
                        electionVoteInfo.setTitle(info.getUtterer());
                        electionVoteInfo.setId(info.getId());
                        // Every item gets its own image list, empty when the post has no images.
                        ArrayList<ElectionVoteImageUrl> electionVoteImageUrls = new ArrayList<ElectionVoteImageUrl>();
                        List<PublicInquiryInfo.ImageBean> images = info.getImages();
                        if (images != null && images.size() > 0)
                        {
                            for (PublicInquiryInfo.ImageBean imageBean : images)
                            {
                                ElectionVoteImageUrl electionVoteImageUrl = new ElectionVoteImageUrl();
                                electionVoteImageUrl.setImageUrl(imageBean.getImageUrl());
                                // The thumbnail URL is kept as the temp URL beside the full-size
                                // one.
                                electionVoteImageUrl.setTempUrl(imageBean.getImgThumbUrl());
                                electionVoteImageUrls.add(electionVoteImageUrl);
                            }
                        }
                        
                        electionVoteInfo.setElectionVoteImageUrls(electionVoteImageUrls);
                        electionInfos.add(electionVoteInfo);
                    }
                    mElectionVoteInfos.addAll(electionInfos);
                    // A page shorter than PAGE_SIZE is the last one. With PAGE_SIZE 10, a reply of
                    // 7 items sets load over, while a reply of exactly 10 leaves paging open.
                    if (infos.size() < PAGE_SIZE)
                    {
                        // 没有更多
                        setLoadOver(true);
                    }
                    else
                    {
                        setLoadOver(false);
                    }
                }
                else
                {
                    setLoadOver(true);
                }
            }
            
            // Runs even when infos is null, so a refresh that only cleared the list still redraws
            // it.
            mPublicInquiryAdapter.notifyDataSetChanged();
        }
        else if (mData instanceof BaseReslutRes)
        {
            // The only BaseReslutRes reply requested in this class comes from sendDeleteRequest,
            // so a delete reply reloads page 1 on the running queue.
            YJLGsonRequest<PublicInquiryInfosRes> request = setRequestData(1);
            addRequst2RunningQueue(request);
        }
    }
    
    @Override
    public boolean showDataEmptyUI(Object mData)
    {
        // Both a missing and an empty infos list count as empty; any other reply type never does.
        if (mData instanceof PublicInquiryInfosRes)
        {
            PublicInquiryInfosRes publicInquiryMineRes = (PublicInquiryInfosRes)mData;
            List<PublicInquiryInfo> infos = publicInquiryMineRes.getInfos();
            if (infos == null)
            {
                return true;
            }
            else if (infos.size() == 0)
            {
                return true;
            }
        }
        return false;
    }
    
    private void setInitializeView()
    {
        // The adapter is given mElectionVoteInfos itself, the same list onBindData edits before
        // notifying it.
        mPublicInquiryAdapter = new PublicInquiryAdapter(getActivity(), mElectionVoteInfos);
        mListView.setAdapter(mPublicInquiryAdapter);
        mListView.setOnItemLongClickListener(this);
    }
    
    @Override
    public void onDestroy()
    {
        if (commentReplyUpdate != null)
        {
            getActivity().unregisterReceiver(commentReplyUpdate);
        }
        super.onDestroy();
    }
    
    private BroadcastReceiver commentReplyUpdate = new BroadcastReceiver()
    {
        
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // Both actions drop pending request UI state and reload through onRefresh; only
            // INQUIRY_UPDATE also scrolls to the first row.
            String action = intent.getAction().toString();
            if (action.equals(INQUIRY_UPDATE))
            {
                clearAllRequestManagerUI();
                onRefresh();
                mListView.smoothScrollToPosition(0);
            }
            else if (action.equals(COMMENT_UPDATE))
            {
                clearAllRequestManagerUI();
                onRefresh();
            }
        }
    };
    
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Remembers the pressed item. Returning true consumes the long press, so no item click
        // follows it.
        if (mElectionVoteInfos != null)
        {
            deleteElectionVoteInfo = mElectionVoteInfos.get(position);
            showPopWindow(deleteElectionVoteInfo);
        }
        return true;
    }
    
    private void showPopWindow(final ElectionVoteInfo electionVoteInfo)
    {
        // The popup spans the full width at the bottom of the content view. Tapping its outer area
        // or the cancel button closes it, while the delete button leads on to the confirmation
        // dialog.
        final PopupWindow pop = new PopupWindow(getActivity());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.my_favourite_popupwindow, null);
        final LinearLayout ll_popup = (LinearLayout)view.findViewById(R.id.ll_popup);
        ll_popup.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.push_pop_windows));
        
        pop.setWidth(LayoutParams.MATCH_PARENT);
        pop.setHeight(LayoutParams.WRAP_CONTENT);
        // A background drawable, together with focusable and outside-touchable, lets a touch
        // outside the popup or the back key dismiss it.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view);
        
        RelativeLayout parent = (RelativeLayout)view.findViewById(R.id.parent);
        Button bt1 = (Button)view.findViewById(R.id.item_popupwindows_delete);
        Button bt2 = (Button)view.findViewById(R.id.item_popupwindows_cancel);
        
        parent.setOnClickListener(new OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        
        // The dialog is built here but only shown from the delete button. Its confirm action
        // closes it and sends the delete for the item captured by this call.
        mDeleteHintDialog =
            ResultDialog.createTitleMsgDialog(getActivity(),
                getActivity().getResources().getString(R.string.delete_hint_title),
                getActivity().getResources().getString(R.string.delete_hint_content),
                getActivity().getResources().getString(R.string.delete_hint_confirm),
                getActivity().getResources().getString(R.string.delete_hint_cancle), true, new OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        mDeleteHintDialog.dismiss();
                        sendDeleteRequest(electionVoteInfo);
                    }
                });
        
        bt1.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The popup closes before the dialog opens, so the two never show together.
                pop.dismiss();
                ll_popup.clearAnimation();
                mDeleteHintDialog.show();
            }
        });
        
        bt2.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        
        pop.showAtLocation(mContentView, Gravity.BOTTOM, 0, 0);
    }
    
    private void sendDeleteRequest(ElectionVoteInfo electionVoteInfo)
    {
        Map<String, String> params = new HashMap<String, String>();
        // The server takes the post to delete as the pasteId parameter, filled from the item's id.
        params.put("pasteId", electionVoteInfo.getId());
        YJLGsonRequest<BaseReslutRes> request =
            new YJLGsonRequest<BaseReslutRes>("property.complaintAdvice.delete",
                params, BaseReslutRes.class, PublicInquiryMineFragment.this);
        // The delete runs under its own "delete" tag. Its BaseReslutRes reply is handled in
        // onBindData.
        addYJLGsonRequest2QueueByTag(request, "delete", LoadingUiType.DIALOG_EMPTYUI);
        startQueueRequests(true, "delete");
    }
}
