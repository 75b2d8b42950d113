/*
 * Lists the user's property-fee withholding signings and keeps that list current. The base list
 * fragment drives loading: firstLoaindData and onRefreshData both queue a page-one entrustSignList
 * request, and onBindData fills the adapter from the response. Tapping a row whose sign status is
 * not 0 opens its detail screen with the row and its index. EventBus events either update one
 * row's status in place or reload the whole list. The fragment is registered on EventBus from
 * onCreate until onDestroy.
 */
package com.mobile.community.fragment.housekeep;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.jalvono.base.R;
import com.mobile.community.activity.WebViewActivity;
import com.mobile.community.activity.housekeep.PropertyFeeByElectronicSignDetailActivity;
import com.mobile.community.adapter.PropertyFeeElectronicAdapter;
import com.mobile.community.bean.activity.PropertyFeeElectronicSignRes;
import com.mobile.community.common.CommunityApplication;
import com.mobile.community.event.PropertyFeeByElectronicChangeSuccessEvent;
import com.mobile.community.event.PropertyFeeByElectronicSuccessEvent;
import com.mobile.community.fragment.BaseNewListViewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.DisplayUtil;
import com.mobile.community.utils.LogUtils;
import com.mobile.community.widgets.TitleHeadLayout;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PropertyFeeByElectronicFragment extends BaseNewListViewFragment {
    /**
     * Created in setInitializeView. Its rows are cleared on each refresh and read by onItemClick,
     * getRequestSignList and the event handler.
     */
    private PropertyFeeElectronicAdapter adapter;
    /**
     * Inflated and attached only on the first bind, so repeated refreshes do not stack extra
     * footers.
     */
    private RelativeLayout footer;

    public static PropertyFeeByElectronicFragment newInstance() {
        return new PropertyFeeByElectronicFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Paired with the unregister in onDestroy. While registered, onEventMainThread receives
        // posted events on the main thread.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initHeaderView(TitleHeadLayout titleHeadLayout) {
        super.initHeaderView(titleHeadLayout);
        titleHeadLayout.setTitleText(R.string.property_fee_withhold);
        titleHeadLayout.setRightImageResource(R.drawable.icon_question_green);
        titleHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {

            @Override
            public void onBackClickListener() {
                getActivity().finish();
            }

            @Override
            public void onRightClickListener() {
                String url = CommunityApplication.H5_URL + "h5/active-a/54.html";
                WebViewActivity.start(getActivity(), url, "");
            }
        });
    }


    @Override
    public void initDataOnActivityCreated() {
        setInitializeView();
    }

    private void setInitializeView() {
        // Marks the list as fully loaded so no further page is asked for; getNextPageData loads
        // nothing, and each bind sets this again.
        setLoadOver(true);
        adapter = new PropertyFeeElectronicAdapter(getActivity());
        // A blank, non-selectable 10dp header adds top spacing. It still takes a list position,
        // which is why onItemClick subtracts the header count.
        View headView = new View(getActivity());
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(10));
        headView.setLayoutParams(layoutParams);
        mListView.addHeaderView(headView, null, false);
        Drawable drawable = new ColorDrawable(ContextCompat.getColor(getActivity(), R.color.line_gray));
        setListViewDivider(drawable, 1);
        mListView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        // Converts the ListView position to an adapter index; for example, with one header a tap
        // at position 3 is row 2.
        int p = position - ((ListView) parent).getHeaderViewsCount();
        // Taps on the footer land at or past the adapter count and are ignored.
        if (p >= adapter.getCount())
            return;

        // Rows with sign status 0 open nothing. Any other status starts the detail activity with
        // the row and its index p.
        if(adapter.getItem(p).getSignStatus()!=0){
            PropertyFeeByElectronicSignDetailActivity.start(getActivity(),adapter.getItem(p),p);
        }
    }

    @Override
    public void firstLoaindData(String tag, LoadingUiType loadingType) {
        // First load and refresh both request page one and run the queue under the tag supplied by
        // the base class.
        addYJLGsonRequest2QueueByTag(getRequestSignList(true), tag, loadingType);
        startQueueRequests(true, tag);
    }

    @Override
    public void onRefreshData(String tag, LoadingUiType loadingType) {
        addYJLGsonRequest2QueueByTag(getRequestSignList(true), tag, loadingType);
        startQueueRequests(true, tag);
    }

    @Override
    public void getNextPageData(String tag, LoadingUiType loadingType) {
    }

    @Override
    public void onBindData(Object data, Object extra, boolean isLoadMore) {
        if (data instanceof PropertyFeeElectronicSignRes) {
            PropertyFeeElectronicSignRes res = ((PropertyFeeElectronicSignRes) data);
            List<PropertyFeeElectronicSignRes.InfosBean> list = res != null ? res.getInfos() : null;

            // A refresh clears the rows before adding, so a null or empty info list leaves the
            // list empty rather than stale.
            if (!isLoadMore) {
                adapter.clear();
            }
            if (list != null && list.size() > 0) {
                adapter.addAll(list);
            }

            if(footer==null){
                footer = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.footer_electronic_fee, null);
                mListView.addFooterView(footer);
            }

            setLoadOver(true);
        }
    }

    @Override
    public boolean showDataEmptyUI(Object data) {
        if (data instanceof PropertyFeeElectronicSignRes) {
            PropertyFeeElectronicSignRes res = ((PropertyFeeElectronicSignRes) data);
            List<PropertyFeeElectronicSignRes.InfosBean> list = res != null ? res.getInfos() : null;

            // Reports empty only when the response and its info list both exist and the list has
            // no entries. A null info list returns false.
            if (res != null && res.getInfos() != null && (list == null || list.size() <= 0)) {
                return true;
            } else {
                return false;
            }
        }

        return false;
    }

    /**
     * 获取签约列表
     */
    private YJLGsonRequest<PropertyFeeElectronicSignRes> getRequestSignList(boolean refresh) {
        Map<String, String> params = new HashMap<String, String>();
        // Both callers shown pass true, so page 1 is requested. Otherwise the page comes from the
        // rows already held; for example, 25 rows with a page size of 10 gives 1 + 25/10 = 3.
        int pageIndex = refresh ? 1 : 1 + adapter.getCount() / PAGE_SIZE;

        params.put("pageIndex", String.valueOf(pageIndex));
        params.put("pageSize", String.valueOf(PAGE_SIZE));

        YJLGsonRequest<PropertyFeeElectronicSignRes> request = new YJLGsonRequest<PropertyFeeElectronicSignRes>(
                "property.lateFeeService.entrustSignList", params, PropertyFeeElectronicSignRes.class, this);

        return request;
    }


    /**
     * Because the parameter type is Object, greenrobot EventBus delivers every posted event here
     * on the main thread, and the instanceof checks pick the ones handled.
     */
    public void onEventMainThread(Object event) {
        LogUtils.e("jimmy-----onEventMainThread-----");
        if (event instanceof PropertyFeeByElectronicSuccessEvent) {
            LogUtils.e("jimmy-----onEventMainThread-----1");
            PropertyFeeByElectronicSuccessEvent paySucessEvent = (PropertyFeeByElectronicSuccessEvent) event;
            // adapter is null until initDataOnActivityCreated runs, so a success event arriving
            // before then is dropped.
            if (adapter != null) {
                adapter.updateStatus(paySucessEvent.position);
            }
        }else if(event instanceof PropertyFeeByElectronicChangeSuccessEvent){
            LogUtils.e("jimmy-----onEventMainThread-----2");
            // A changed signing reloads page one with pull-to-refresh loading UI instead of
            // patching a single row.
            onRefreshData(getQueueStringTag(), LoadingUiType.PULLUPDOWN);

        }
    }
}
