/*
 * Shows a paged list of the applications for one activity, whose id is passed in through the
 * fragment arguments. A first load and a refresh both request page 1, and a next-page request
 * derives its index from the rows already in the adapter. onBindData replaces or appends rows and
 * marks paging as finished when a page comes back short. The page size is set to 15 in onCreate,
 * before any request is built.
 */
package com.mobile.community.fragment.activity;

import android.os.Bundle;
import android.view.LayoutInflater;

import com.jalvono.base.R;
import com.mobile.community.adapter.ActivityApplysListAdapter;
import com.mobile.community.bean.activity.ActivityApply;
import com.mobile.community.bean.activity.ActivityApplysReq;
import com.mobile.community.bean.activity.ActivityApplysRes;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.fragment.BaseNewListViewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.widgets.TitleHeadLayout;

import java.util.List;

public class ActivityApplysFragment extends BaseNewListViewFragment{

  /**
   * Stays at -1 until onCreate reads the argument.
   */
  private int mActivityId = -1;

  private ActivityApplysListAdapter mActivityApplysListAdapter = null;


  public static ActivityApplysFragment newInstance(int activityId) {
    ActivityApplysFragment mActivityApplysFragment = new ActivityApplysFragment();
    Bundle mBundle = new Bundle();
    mBundle.putInt("activityId", activityId);
    mActivityApplysFragment.setArguments(mBundle);
    return mActivityApplysFragment;
  }


  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle mBundle = getArguments();
    // The fragment expects newInstance to have set the arguments. If they are null this throws,
    // and if the key is missing the value is 0.
    mActivityId = mBundle.getInt("activityId");
    // This overrides the inherited page size. Both the page-index calculation and the load-over
    // test use it.
    PAGE_SIZE = 15;
  }


  @Override
  protected void createView(LayoutInflater inflater) {
    mLayoutId = R.layout.fragment_activity_applys;
    super.createView(inflater);
    setNeedHead(true);
  }


  @Override
  public void initDataOnActivityCreated() {
    setTitleData();
    setInitialView();
  }


  private void setInitialView() {
    // The adapter must exist before getRequestData(false) runs, because that call reads its count.
    mActivityApplysListAdapter = new ActivityApplysListAdapter(getActivity());
    mListView.setAdapter(mActivityApplysListAdapter);
  }


  private void setTitleData() {
    mHeadLayout.setTitleText(R.string.applied);
    mHeadLayout.setHeadBackgroundResource(R.color.white);
    // The right-hand image is hidden, and its click callback below does nothing.
    mHeadLayout.hideRightImg();
    mHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {

      @Override
      public void onBackClickListener() {
        getActivity().finish();
      }


      @Override
      public void onRightClickListener() {}
    });
  }


  private YJLGsonRequest<ActivityApplysRes> getRequestData(boolean isRefresh) {
    ActivityApplysReq mActivityApplysReq = new ActivityApplysReq();
    mActivityApplysReq.setActivityId(mActivityId);
    // With 15 per page and 30 rows loaded, the next request asks for page 1 + 30 / 15 = 3.
    mActivityApplysReq.setPageIndex(isRefresh ? 1
        : (1 + mActivityApplysListAdapter.getCount() / PAGE_SIZE));
    mActivityApplysReq.setPageSize(PAGE_SIZE);
    YJLGsonRequest<ActivityApplysRes> mYJLGsonRequest = new YJLGsonRequest<ActivityApplysRes>(
        "Linli.ActiveApplyService.activityApplys", mActivityApplysReq, ActivityApplysRes.class, this);
    mYJLGsonRequest.setParserKey("data");
    return mYJLGsonRequest;
  }


  @Override
  public void getNextPageData(String mTag, BaseNewFragment.LoadingUiType mLoadingUiType) {
    addYJLGsonRequest2QueueByTag(getRequestData(false), mTag, mLoadingUiType);
    startQueueRequests(true, mTag);
  }


  @Override
  public void firstLoaindData(String mTag, BaseNewFragment.LoadingUiType mLoadingUiType) {
    // A first load and a refresh build the same page-1 request.
    addYJLGsonRequest2QueueByTag(getRequestData(true), mTag, mLoadingUiType);
    startQueueRequests(true, mTag);
  }


  @Override
  public void onRefreshData(String mTag, BaseNewFragment.LoadingUiType mLoadingUiType) {
    addYJLGsonRequest2QueueByTag(getRequestData(true), mTag, mLoadingUiType);
    startQueueRequests(true, mTag);
  }


  @Override
  public void onBindData(Object object, Object tag, boolean loadingNextPage) {
    if (object instanceof ActivityApplysRes) {
      ActivityApplysRes mApplysRes = (ActivityApplysRes) object;
      if (mApplysRes != null) {
        List<ActivityApply> items = mApplysRes.getInfos();
        // Rows are cleared only when this is not a next-page load. Next-page results are appended.
        if (!loadingNextPage) {
          mActivityApplysListAdapter.clearActivityApplys();
        }
        if (items != null && items.size() > 0) {
          mActivityApplysListAdapter.addActivityApplys(items);
        }
        // Exactly 15 items keep paging open. Fewer items, or a null list, mark loading as over.
        if (items != null && items.size() >= PAGE_SIZE) {
          setLoadOver(false);
        } else {
          setLoadOver(true);
        }
        mActivityApplysListAdapter.notifyDataSetChanged();
      }
    }
  }


  @Override
  public boolean showDataEmptyUI(Object object) {
    // The empty UI is shown for a null or empty list in an applications response. Any other object
    // returns false.
    if (object instanceof ActivityApplysRes) {
      ActivityApplysRes mApplysRes = (ActivityApplysRes) object;
      if (mApplysRes != null) {
        List<ActivityApply> items = mApplysRes.getInfos();
        if (items == null || items.size() <= 0) {
          return true;
        }
      }
    }
    return false;
  }




}
