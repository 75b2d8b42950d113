/*
 * Shows the community activity screen: a list header with a summary image and two counts, followed
 * by a paged list of activities. A first load or refresh queues two requests under one tag, the
 * summary and page 1 of the list, and starts them together. Loading the next page queues only the
 * list request. Both responses come back through onBindData, which tells them apart by type. An
 * EventBus event raises the apply count of one listed item, and the view refreshes at once.
 */
package com.mobile.community.fragment.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.android.volley.VolleyError;
import com.mobile.community.activity.MyActionTabActivity;
import com.mobile.community.activity.SearchActivity;
import com.mobile.community.activity.activityevent.InitiatingActivity;
import com.mobile.community.adapter.ActionMainAdapter;
import com.mobile.community.bean.activity.ActInfoReq;
import com.mobile.community.bean.activity.ActInfoRes;
import com.mobile.community.bean.activity.Activitie;
import com.mobile.community.bean.activity.ActivitiesRes;
import com.mobile.community.event.ActionMainFragmentEvent;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.fragment.BaseNewListViewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.imageloader.YjlImageLoader;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;
import com.mobile.community.widgets.TitleHeadLayout;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;

/**
 * @Description 活动集结号主界面
 */
public class ActionMainFragment extends BaseNewListViewFragment implements View.OnClickListener {

  private ImageView searchBtn = null;

  private ImageView actionImage = null;

  private TextView actionAllNumTv = null;

  private TextView actionNowNumTv = null;

  private Button myActionBtn = null;
  
  private RelativeLayout mRelativeLayout = null;
  
  /**
   * Created in setInitialView. getRequestActivites and onEventMainThread both read it, so that
   * setup must run before either of them.
   */
  private ActionMainAdapter mActionMainAdapter = null;

  
  public static ActionMainFragment newInstance() {
    return new ActionMainFragment();
  }


  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Registered here and unregistered in onDestroy, so events are received for the whole life of
    // the fragment, from before its view exists until it is destroyed.
    EventBus.getDefault().register(this);
  }


  @Override
  protected void createView(LayoutInflater inflater) {
    // Assigned before super.createView runs so that call can use this layout.
    mLayoutId = R.layout.fragment_action_main;
    super.createView(inflater);
    setNeedHead(true);
  }


  /**
   * The index is a position in the adapter's own list, so it must lie in range or get throws. The
   * count is raised locally and no request is sent. For example, an item showing 4 applicants
   * shows 5 after the event.
   */
  public void onEventMainThread(ActionMainFragmentEvent event) {
    int index = event.getIndex();
    List<Activitie> mActivitieList = mActionMainAdapter.getActivities();
    int pastNumber = mActivitieList.get(index).getApplyCount();
    mActivitieList.get(index).setApplyCount(pastNumber + 1);
    mActionMainAdapter.notifyDataSetChanged();
  }


  @Override
  public void onDestroy() {
    EventBus.getDefault().unregister(this);
    super.onDestroy();
  }


  @Override
  public void initDataOnActivityCreated() {
    // The title bar is set up before the list, and the adapter only exists once setInitialView has
    // run.
    setTitleData();
    setInitialView();
  }


  private void setInitialView() {
    mRelativeLayout = (RelativeLayout) View.inflate(getActivity(), R.layout.action_list_head,null);
    // The header is added before setAdapter, because older ListView versions reject addHeaderView
    // after an adapter is set.
    mListView.addHeaderView(mRelativeLayout);
    mListView.requestFocus();
    actionImage = (ImageView) mContentView.findViewById(R.id.action_image);
    actionAllNumTv = (TextView) mContentView.findViewById(R.id.action_all_num_tv);
    actionNowNumTv = (TextView) mContentView.findViewById(R.id.action_now_num_tv);
    myActionBtn = (Button) mContentView.findViewById(R.id.my_action_btn);
    myActionBtn.setOnClickListener(this);
    mActionMainAdapter = new ActionMainAdapter(getActivity());
    mListView.setAdapter(mActionMainAdapter);
  }


  private void setTitleData() {
    mHeadLayout.setTitleText("活动集结号");
    mHeadLayout.setHeadBackgroundResource(R.color.white);
    mHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {

      @Override
      public void onBackClickListener() {
        getActivity().finish();
      }


      @Override
      public void onRightClickListener() {
        // 发起活动
        Intent launchIntent = new Intent(getActivity(), InitiatingActivity.class);
        getActivity().startActivity(launchIntent);
      }
    });
    searchBtn = (ImageView) mHeadLayout.findViewById(R.id.btn_search);
    // The search button stays registered with this click listener, but it is hidden, so it does
    // not show on screen.
    searchBtn.setVisibility(View.GONE);
    searchBtn.setOnClickListener(this);
  }
  
  private YJLGsonRequest<ActInfoRes> getRequestData() {
    ActInfoReq mActInfoReq = new ActInfoReq();
    // The community id is fixed at 1 here and in getRequestActivites.
    mActInfoReq.setCommunityId(1);
    YJLGsonRequest<ActInfoRes> mYJLGsonRequest = new YJLGsonRequest<ActInfoRes>(
        "Linli.ActivityService.actInfo", mActInfoReq, ActInfoRes.class, this);
    mYJLGsonRequest.setParserKey("data.infos");
    return mYJLGsonRequest;
    
  }


  private YJLGsonRequest<ActivitiesRes> getRequestActivites(boolean isRefresh){
    HashMap<String, String> parmerts = new HashMap<String, String>();
    parmerts.put("communityId", "1");
    // For a next page, the index comes from the number of loaded rows using integer division. With
    // a page size of 10 and 20 rows loaded, this gives 1 + 20 / 10 = 3.
    parmerts.put("pageIndex", String.valueOf(isRefresh ? 1
        : (1 + mActionMainAdapter.getCount() / PAGE_SIZE)));
    parmerts.put("pageSize", String.valueOf(PAGE_SIZE));
    return new YJLGsonRequest<ActivitiesRes>(
        "Linli.ActivityService.activities", parmerts, ActivitiesRes.class, this);
  }
  
  @Override
  public void onResponseFailure(VolleyError mVolleyError, Object tag, Object extra) {
    super.onResponseFailure(mVolleyError, tag, extra);
  }

  @Override
  public void onClick(View mView) {
    if(mView.getId() == R.id.btn_search){
      // 搜索
      Intent mIntent = new Intent(getActivity(),SearchActivity.class);
      mIntent.putExtra("searchType", 0);
      getActivity().startActivity(mIntent);
    }else if(mView.getId() == R.id.my_action_btn){
      // 我参加的活动
      Intent mIntent = new Intent(getActivity(),MyActionTabActivity.class);
      getActivity().startActivity(mIntent);
    }
  }


  @Override
  public void getNextPageData(String mTag, BaseNewFragment.LoadingUiType mLoadingUiType) {
    // Only the list is fetched for the next page, and the summary header is left as it is.
    addYJLGsonRequest2QueueByTag(getRequestActivites(false), mTag, mLoadingUiType);
    startQueueRequests(true, mTag);
  }


  @Override
  public void firstLoaindData(String mTag, BaseNewFragment.LoadingUiType mLoadingUiType) {
    // Both requests share the tag, so the single start call sends them as one batch.
    addYJLGsonRequest2QueueByTag(getRequestData(), mTag, mLoadingUiType);
    addYJLGsonRequest2QueueByTag(getRequestActivites(true), mTag, mLoadingUiType);
    startQueueRequests(true, mTag);
  }


  @Override
  public void onRefreshData(String mTag, BaseNewFragment.LoadingUiType mLoadingUiType) {
    addYJLGsonRequest2QueueByTag(getRequestData(), mTag, mLoadingUiType);
    addYJLGsonRequest2QueueByTag(getRequestActivites(true), mTag, mLoadingUiType);
    startQueueRequests(true, mTag);
  }


  @Override
  public void onBindData(Object object, Object tag, boolean isLoadingNextPage) {
    // Both request types report back here, so the object's class decides which part of the screen
    // is updated.
    if(object instanceof ActInfoRes){
      ActInfoRes mActInfoRes = (ActInfoRes) object;
      YjlImageLoader.getInstance().displayImage(mActInfoRes.getImageUrl(), actionImage, YjlImageLoaderOption.createSquareDisplayImageOptions());
      // The counts are joined to an empty string because setText(int) would treat a bare int as a
      // resource id.
      actionAllNumTv.setText(""+mActInfoRes.getActivityCount());
      actionNowNumTv.setText(""+mActInfoRes.getApplingCount());
    }else if(object instanceof ActivitiesRes){
      ActivitiesRes mActivitiesRes = (ActivitiesRes) object;
      List<Activitie> items = mActivitiesRes.getInfos();
      // For a first load or a refresh, the old rows are cleared before the new page is added.
      // Next-page results are appended after the existing rows.
      if (!isLoadingNextPage) {
        mActionMainAdapter.clearActivitieList();
      }
      if (items != null && items.size() > 0) {
        mActionMainAdapter.addActivitieList(items);
      }
      // A full page means more may follow. A short or empty page ends paging: with a page size of
      // 10, 7 items set load-over to true.
      if (items != null && items.size() >= PAGE_SIZE) {
        setLoadOver(false);
      } else {
        setLoadOver(true);
      }
      mActionMainAdapter.notifyDataSetChanged();
    }
  }


  @Override
  public boolean showDataEmptyUI(Object result) {
    // Only the list response can trigger the empty UI, so a summary response never does.
    if(result instanceof ActivitiesRes){
      List<Activitie> items =  ((ActivitiesRes) result).getInfos();
      if (items == null || items.size() <= 0) {
        return true;
      }
    }
    return false;
  }
}
