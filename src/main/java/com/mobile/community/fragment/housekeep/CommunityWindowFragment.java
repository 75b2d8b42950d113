/*
 * Shows a paged list of picture posts from the "property.homeviewTitleService.query" service. The
 * base class calls firstLoaindData, onRefreshData or getNextPageData to queue a page request, then
 * hands the response to onBindData. onBindData turns each HomeViewInfo into a PhotoInfo carrying
 * its time, title, image count and one image entry per URL. It then stores them in mPhotoInfos,
 * the list the adapter shows. The header's back action closes the activity, and its right action
 * does nothing.
 */
package com.mobile.community.fragment.housekeep;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.AdapterView;

import com.jalvono.base.R;
import com.mobile.community.adapter.CommunityWindowAdapter;
import com.mobile.community.bean.PhotoInfo;
import com.mobile.community.bean.TalentDetailReportImageUrls;
import com.mobile.community.bean.activity.HomeViewInfo;
import com.mobile.community.bean.activity.HomeViewInfosRes;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.fragment.BaseNewListViewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.DisplayUtil;
import com.mobile.community.widgets.TitleHeadLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommunityWindowFragment extends BaseNewListViewFragment implements AdapterView.OnItemClickListener {

    /**
     * Built on mPhotoInfos in setInitializeView; its count drives the next page index.
     */
    private CommunityWindowAdapter mCommunityWindowAdapter = null;
    private List<PhotoInfo> mPhotoInfos = new ArrayList<>();

    public static CommunityWindowFragment newInstance(){
        return new CommunityWindowFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void createView(LayoutInflater layoutInflater) {
        mLayoutId = R.layout.community_window_fragment;
        super.createView(layoutInflater);
        setNeedHead(true);
    }

    private void setHeadView(){
        mHeadLayout.setTitleText(R.string.community_window);
        mHeadLayout.setHeadBackgroundResource(R.color.white);
        mHeadLayout.hideRightImg();
        mHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
            @Override
            public void onBackClickListener() {
                getActivity().finish();
            }

            @Override
            public void onRightClickListener() {
            }
        });
    }

    private void setInitializeView(){
        mCommunityWindowAdapter = new CommunityWindowAdapter(getActivity(), mPhotoInfos);
        mListView.setAdapter(mCommunityWindowAdapter);
        // The gap between rows is 5 dp, converted to pixels for the current display.
        mListView.setDividerHeight(DisplayUtil.dip2px(getActivity(),5));
    }

    /**
     * Page index starts at 1 and page size is fixed at PAGE_SIZE; the response is parsed into
     * HomeViewInfosRes and delivered to this fragment.
     */
    private YJLGsonRequest<HomeViewInfosRes> setRequestHomeView(int pageIndex){
        Map<String,String> params = new HashMap<>();
        params.put("pageIndex",String.valueOf(pageIndex));
        params.put("pageSize",String.valueOf(PAGE_SIZE));
        return new YJLGsonRequest<>("property.homeviewTitleService.query", params, HomeViewInfosRes.class, this);
    }

    @Override
    public void getNextPageData(String tag, BaseNewFragment.LoadingUiType loadingUiType) {
        // The page to fetch follows from the rows already held: 30 rows with a PAGE_SIZE of 10
        // gives 30/10+1, which is page 4.
        addYJLGsonRequest2QueueByTag(setRequestHomeView(mCommunityWindowAdapter.getCount()/PAGE_SIZE+1),tag,loadingUiType);
        startQueueRequests(false, tag);

    }

    @Override
    public void initDataOnActivityCreated() {
        setHeadView();
        setInitializeView();
    }

    @Override
    public void firstLoaindData(String tag, BaseNewFragment.LoadingUiType loadingType) {
        addYJLGsonRequest2DefaultQueue(setRequestHomeView(1));
        startDefaultQueueRequests(true);
    }

    @Override
    public void onRefreshData(String tag, BaseNewFragment.LoadingUiType refreshType) {
        // Reset so the next-page path can run again once page 1 is reloaded.
        setLoadOver(false);
        addYJLGsonRequest2QueueByTag(setRequestHomeView(1),tag,refreshType);
        startQueueRequests(true,tag);
    }

    @Override
    public void onBindData(Object data, Object realData, boolean isLoadOver) {
        if(data instanceof HomeViewInfosRes){
            HomeViewInfosRes homeViewInfosRes = (HomeViewInfosRes) data;
            List<HomeViewInfo> homeViewInfos = homeViewInfosRes.getInfos();
            // Converted items collect here first and are added to mPhotoInfos only after the whole
            // response is mapped.
            List<PhotoInfo> photoInfos = new ArrayList<>();
            if(isTopRefreshing())
            {
                mPhotoInfos.clear();
            }
            if(homeViewInfos != null){
                for (HomeViewInfo homeViewInfo : homeViewInfos){
                    PhotoInfo photoInfo = new PhotoInfo();
                    photoInfo.setTime(homeViewInfo.getCreateTime());
                    photoInfo.setTitle(homeViewInfo.getTitle());
                    List<String> viewImgKeyUrls = homeViewInfo.getViewImgKeyUrls();
                    ArrayList<TalentDetailReportImageUrls> imageUrls = new ArrayList<>();
                    if(viewImgKeyUrls != null){
                        for(String url : viewImgKeyUrls){
                            TalentDetailReportImageUrls urls = new TalentDetailReportImageUrls();
                            urls.setImageUrl(url);
                            // Image URL and temp URL both take the same address. Title and content
                            // are copied onto every image, so each one carries its post's text.
                            urls.setTempUrl(url);
                            urls.setTitle(homeViewInfo.getTitle());
                            urls.setContent(homeViewInfo.getContent());
                            imageUrls.add(urls);
                        }
                    }
                    // The count stays unset when a post has no image URLs, while its image list is
                    // still set, empty.
                    if(viewImgKeyUrls!=null && viewImgKeyUrls.size()>0){
                        photoInfo.setCount(viewImgKeyUrls.size());
                    }
                    photoInfo.setImageUrls(imageUrls);
                    photoInfos.add(photoInfo);
                }
                // With isLoadOver false, the shown list is replaced by this page instead of
                // appended to.
                if(!isLoadOver){
                    mPhotoInfos.clear();
                }
                if(homeViewInfos.size()>0){
                    mPhotoInfos.addAll(photoInfos);
                }
                // photoInfos has one entry per HomeViewInfo, so a response with fewer than
                // PAGE_SIZE posts ends paging.
                if(photoInfos.size() < PAGE_SIZE){
                    setLoadOver(true);
                }else {
                    setLoadOver(false);
                }
            }
            // Called even when getInfos is null, after any top-refresh clear.
            mCommunityWindowAdapter.notifyDataSetChanged();

        }
    }

    @Override
    public boolean showDataEmptyUI(Object data) {
        if(data instanceof HomeViewInfosRes){
            HomeViewInfosRes homeViewInfosRes = (HomeViewInfosRes) data;
            List<HomeViewInfo> homeViewInfos = homeViewInfosRes.getInfos();
            if(homeViewInfos == null){
                return true;
            }else if(homeViewInfos.size()==0){
                return true;
            }
        }

        return false;
    }
}
