/*
 * Shows a paged list of activities fetched from the "Linli.YaActivityService.activities" service,
 * with an optional single-image ad header above the rows. The base list fragment drives loading by
 * calling firstLoaindData, onRefreshData or getNextPageData. Each of these queues one request from
 * getRequestActivites under the caller's tag, and the replies come back through showDataEmptyUI
 * and onBindData. onBindData creates the adapter on the first reply, adds the ad header at most
 * once, fills the rows and enables load-more only after a full page. Because the adapter exists
 * only after a bind, a next-page request depends on an earlier reply having been bound.
 */
package com.mobile.community.fragment;

import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;

import com.jalvono.base.R;
import com.mobile.community.activity.WebViewActivity;
import com.mobile.community.activity.collectionactivities.CollectionActivitiesActivity;
import com.mobile.community.adapter.DiscoverActivitiesListAdapter;
import com.mobile.community.bean.activity.DiscoverActivitiesInfoRes;
import com.mobile.community.bean.ad.AdvertisementInfo;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.DisplayUtil;
import com.mobile.community.utils.StringUtils;
import com.mobile.community.widgets.autoscrollviewpager.ImagePagerAdapter;
import com.mobile.community.widgets.config.ADModule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** 发现活动列表页面 */
public class DiscoverActivitiesListFragment extends BaseNewListViewFragment {

    /**
     * Created lazily by the first onBindData rather than at init, so it stays null until a reply
     * has been bound.
     */
    private DiscoverActivitiesListAdapter adapter;

    public static DiscoverActivitiesListFragment newInstance() {
        return new DiscoverActivitiesListFragment();
    }

    @Override
    public void initDataOnActivityCreated() {
        super.initDataOnActivityCreated();

        setInitializeView();
    }

    private void setInitializeView() {
        // Load-more starts disabled here; only onBindData turns it on, and only after a reply
        // fills a whole page.
        setLoadOver(true);

        setListViewDivider(new ColorDrawable(ContextCompat.getColor(getActivity(),R.color.line_gray)),1);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        // ListView positions count header views, so the ad header shifts every row by one; with
        // the header present, a tap at position 1 maps to adapter item 0.
        int pos = position - mListView.getHeaderViewsCount();
        DiscoverActivitiesInfoRes.InfosBean infosBean = adapter.getItem(pos);
        WebViewActivity.start(getActivity(), infosBean.getActivityDetailUrl(),"");
    }

    @Override
    public boolean showDataEmptyUI(Object result) {
        if (result instanceof DiscoverActivitiesInfoRes) {
            DiscoverActivitiesInfoRes res = (DiscoverActivitiesInfoRes) result;
            if (res.getInfos()!= null) {
                List<DiscoverActivitiesInfoRes.InfosBean> datas = res.getInfos();
                // The empty state is reported only when the info list is present but has no
                // entries and the ad image URL is also missing or empty; a null info list or a
                // usable ad image both return false.
                if(datas==null || datas.size()<=0){
                    DiscoverActivitiesInfoRes.ActBean act = res.getAct();
                    if (act == null || StringUtils.isEmpty(act.getImgUrl())) {//广告也没数据
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void getNextPageData(String request_tag_string_by_class, LoadingUiType type) {
        addYJLGsonRequest2QueueByTag(getRequestActivites(false), request_tag_string_by_class, type);
        startQueueRequests(true, request_tag_string_by_class);
    }

    @Override
    public void firstLoaindData(String request_tag_string_by_class, LoadingUiType type) {
        // First load and refresh both request page 1, whatever the adapter currently holds.
        addYJLGsonRequest2QueueByTag(getRequestActivites(true), request_tag_string_by_class, type);
        startQueueRequests(true, request_tag_string_by_class);
    }

    @Override
    public void onRefreshData(String request_tag_string_by_class, LoadingUiType ui_type) {
        addYJLGsonRequest2QueueByTag(getRequestActivites(true), request_tag_string_by_class, ui_type);
        startQueueRequests(true, request_tag_string_by_class);
    }

    @Override
    public void onBindData(Object result, Object tag, boolean first_page) {
        if (result instanceof DiscoverActivitiesInfoRes) {
            DiscoverActivitiesInfoRes res = (DiscoverActivitiesInfoRes) result;

            //活动广告相关设置
            DiscoverActivitiesInfoRes.ActBean act = res.getAct();
            // The ad header needs both an info list and an ad bean in the same reply; either one
            // missing skips the header.
            if (res.getInfos() != null && act != null) {

                String imgUrl = act.getImgUrl();
                if (!StringUtils.isEmpty(imgUrl)) {

                    // The size given to the ad module is 40.5% of the screen width, truncated to
                    // int; a 1080px-wide screen gives 437.4, so 437.
                    float width = DisplayUtil.getScreenWidth(getActivity()) * 0.405f;
                    ADModule adModule = new ADModule<AdvertisementInfo>(getActivity(), (int) width);
                    List<AdvertisementInfo> infos = new ArrayList<>();
                    AdvertisementInfo info = new AdvertisementInfo();
                    info.setImageUrl(imgUrl);
                    infos.add(info);
                    adModule.setObjectBeanList(infos);

                    //header添加到列表
                    if (mListView.getHeaderViewsCount() < 1) {
                        mListView.addHeaderView(adModule);
                        // Tapping the ad opens CollectionActivitiesActivity, not a URL taken from
                        // the ad bean.
                        adModule.setPageItemClickListener(new ImagePagerAdapter.OnPageItemClickListener<AdvertisementInfo>() {
                            @Override
                            public void onPageItemClickListener(AdvertisementInfo object) {
                                //跳转到逗趣活动主页面
                                CollectionActivitiesActivity.start(getActivity());
                            }
                        });
                    }

                }
            }

            //列表相关设置
            if (adapter == null) {
                // The header block above runs first, so on the first reply the header is attached
                // before setAdapter, which ListView before API 19 requires; later replies reuse
                // this adapter.
                adapter = new DiscoverActivitiesListAdapter(getActivity());
                mListView.setAdapter(adapter);
            }
            List<DiscoverActivitiesInfoRes.InfosBean> dataList = null;
            if (res.getInfos() != null) {
                dataList = res.getInfos();
            }

            /* 非刷新状态 将数据添加到适配器 刷新状态  将之前数据清空再添加 */
            if(!first_page) {
                adapter.clear();
            }
            if (dataList != null && dataList.size() > 0) {
                adapter.addAll(dataList);
            }

            // A reply with at least PAGE_SIZE rows enables load-more; a shorter or missing list
            // marks the last page.
            if(dataList != null && dataList.size()>= PAGE_SIZE) {
                setLoadOver(false);
            } else {
                setLoadOver(true);
            }
        }
    }

    private YJLGsonRequest<DiscoverActivitiesInfoRes> getRequestActivites(boolean first_page) {
        HashMap<String, String> params = new HashMap<>();
        int page=1;
        if (!first_page) {
            // Integer division derives the next page from the rows already loaded: with a page
            // size of 10 and 20 rows, 1 + 20/10 = 3, and with 25 rows it is still 3. This line
            // needs the adapter that onBindData creates.
            page = (1 + adapter.getCount() / PAGE_SIZE);
        }
        params.put("pageIndex", String.valueOf(page));
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        // The reply is parsed into DiscoverActivitiesInfoRes, and this fragment is passed as the
        // listener that receives it.
        return new YJLGsonRequest<>("Linli.YaActivityService.activities", params, DiscoverActivitiesInfoRes.class, this);
    }

    @Override
    protected boolean isHasHeader() {
        return false;
    }
}
