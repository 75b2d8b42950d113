/*
 * Shows a visitor pass looked up by its authorization number: a header view with the visit
 * details, and below it a paged list of registration records. initIntentParam reads the number
 * from the "ext_auth_code" extra, and every request built by getVisitorInfoRequest sends it.
 * onBindData fills the header and stores the company, date, floor and share URL that the title
 * bar's share button uses. It then replaces or appends the registration list, depending on whether
 * the load was a pull-up. The share button does nothing until a response has supplied a non-empty
 * share URL.
 */
package com.mobile.community.fragment.housekeep;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.activity.WebViewActivity;
import com.mobile.community.adapter.VisitorAuthCertificateAdapter;
import com.mobile.community.bean.card.VisitorNewInfo;
import com.mobile.community.bean.card.VisitorNewRegisterList;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.fragment.BaseNewListViewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.DisplayUtil;
import com.mobile.community.utils.IntentExtraUtils;
import com.mobile.community.utils.StringUtils;
import com.mobile.community.widgets.TitleHeadLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 访客授权证
 */

public class VisitorAuthCertificateFragment extends BaseNewListViewFragment implements View.OnClickListener{
    private VisitorAuthCertificateAdapter visitorAuthCerAdapter;
    private TextView tvVisitorTime;
    private TextView tvVisitorPerson;
    private TextView tvVisitorValidDate;
    private TextView tvVisitorCompany;
    private TextView tvVisitorFloor;
    private TextView tvVisitorName;
    private TextView tvVisitorPhone;
    private TextView tvVisitorAddress;
    /**
     * These share fields hold values from the most recently bound response; they stay null until
     * onBindData first runs.
     */
    private String shareUrl;
    private String visitDate;
    private String companyName;
    private String visitorFloor;
    private String authCode;
    public static VisitorAuthCertificateFragment newInstance() {
        return new VisitorAuthCertificateFragment();

    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_visitor_auth_certificate;

    }

    @Override
    protected void initHeaderView(TitleHeadLayout mHeadLayout) {
        mHeadLayout.setTitleText("访客证");
        mHeadLayout.showRightImg();
        mHeadLayout.setRightImageResource(R.drawable.seller_share_new);
        mHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
            @Override
            public void onBackClickListener() {
                getActivity().finish();

            }

            @Override
            public void onRightClickListener() {
                // Values are joined with "\r\n" line breaks; a null company, date or floor would
                // appear in the text as "null".
                if (!TextUtils.isEmpty(shareUrl)) {
                    postShare("访客登记", companyName + "\r\n" + "到访时间:" + visitDate + "\r\n"
                            + "到访楼层:" + visitorFloor, null, shareUrl);
                }
            }
        });

    }

    @Override
    protected void initIntentParam(Intent intent) {
        authCode = IntentExtraUtils.getString(intent, "ext_auth_code", null);
    }

    @Override
    protected void initContentViews(@Nullable Bundle savedInstanceState) {
        // A 10dp top padding with clipping turned off lets rows scroll through the padding area
        // instead of being cut at its edge.
        mListView.setPadding(0, DisplayUtil.dip2px(getActivity(), 10), 0, 0);
        mListView.setClipToPadding(false);
        // If this runs again while the ListView already has a header, no second header is added,
        // and the TextView references from the first run are kept.
        if(mListView.getHeaderViewsCount() == 0){
            View headerView = View.inflate(getActivity(),R.layout.visitor_auth_certificate_list_head,null);
            headerView.findViewById(R.id.ll_root).setBackgroundColor(getResources().getColor(R.color.main_blue));
            tvVisitorTime = (TextView) getView(headerView,R.id.tv_visitor_time);//开放时间
            tvVisitorPerson = (TextView) getView(headerView,R.id.tv_visitor_person);//到访人数
            tvVisitorValidDate = (TextView) getView(headerView,R.id.tv_visitor_valid_date);//访问有效期限
            tvVisitorCompany = (TextView) getView(headerView,R.id.tv_visitor_company);//到访公司
            tvVisitorFloor = (TextView) getView(headerView,R.id.tv_visitor_floor);//到访楼层
            tvVisitorName= (TextView) getView(headerView,R.id.tv_visitor_name);//访客姓名
            tvVisitorPhone= (TextView) getView(headerView,R.id.tv_visitor_phone);//访客手机号
            tvVisitorAddress= (TextView) getView(headerView,R.id.tv_visitor_address);//到访地址
            // The help icon is the only view routed to this fragment's onClick.
            getView(headerView,R.id.iv_visitor_help).setOnClickListener(this);
            mListView.addHeaderView(headerView);
        }


        visitorAuthCerAdapter = new VisitorAuthCertificateAdapter(
                getActivity());
        mListView.setAdapter(visitorAuthCerAdapter);
    }

    @Override
    public void firstLoaindData(String tag, BaseNewFragment.LoadingUiType type) {
        // The first load and a refresh send the same request, page 1 through the tagged queue.
        addYJLGsonRequest2QueueByTag(getVisitorInfoRequest(true),tag,type);
        startQueueRequests(true, tag);


    }

    @Override
    public void onRefreshData(String tag, BaseNewFragment.LoadingUiType type) {
        addYJLGsonRequest2QueueByTag(getVisitorInfoRequest(true),tag,type);
        startQueueRequests(true, tag);


    }

    @Override
    public void getNextPageData(String tag, BaseNewFragment.LoadingUiType type) {
        // Apart from the page index, a pull-up sends the same request; getPageIndex works out the
        // index from the adapter's current row count and PAGE_SIZE.
        addYJLGsonRequest2QueueByTag(getVisitorInfoRequest(false),tag,type);
        startQueueRequests(true, tag);


    }

    @Override
    public boolean showDataEmptyUI(Object data) {
        // Always false, so no empty-data view replaces the list, whatever the response holds.
        return false;
    }

    @Override
    public void onBindData(Object data, Object originalData,
                           boolean isPullUpRefreshing) {
        if(data instanceof VisitorNewInfo){
            VisitorNewInfo visisorNewInfo = (VisitorNewInfo)data;
            tvVisitorTime.setText(visisorNewInfo.getValidityScope());
            tvVisitorPerson.setText(visisorNewInfo.getVisitNumber()+"人");
            tvVisitorValidDate.setText(visisorNewInfo.getVisitAuthorityDesc());
            shareUrl = visisorNewInfo.getShareUrl();
            visitDate = visisorNewInfo.getVisitDate();
            companyName = visisorNewInfo.getCompanyName();
            tvVisitorCompany.setText(companyName);
            visitorFloor = visisorNewInfo.getVisitFloorNumber();
            tvVisitorFloor.setText(visitorFloor);
            tvVisitorName.setText(visisorNewInfo.getVisitorName());
            tvVisitorPhone.setText(visisorNewInfo.getVisitorPhone());
            // The address is a fixed string and is not taken from the response.
            tvVisitorAddress.setText("示范大厦");
            List<VisitorNewRegisterList> visitorAuthList = visisorNewInfo.getRegisterList();
            // A pull-up adds the new page to the rows already shown, and any other load replaces
            // them. setLoadMoreState is given only the page just received, not the whole list.
            if(isPullUpRefreshing){
                visitorAuthCerAdapter.addAll(visitorAuthList);
            }else{
                visitorAuthCerAdapter.replaceAll(visitorAuthList);
            }
            setLoadMoreState(visitorAuthList, PAGE_SIZE);


        }
    }
    /**
     * refresh forces page 1. Unlike the notice request, the numbers go into an Object map as
     * Integers, not strings.
     */
    private YJLGsonRequest<VisitorNewInfo> getVisitorInfoRequest(boolean refresh) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("authorityNo", authCode);
        params.put("pageIndex", refresh ? 1 : getPageIndex(visitorAuthCerAdapter.getCount(), PAGE_SIZE));
        params.put("pageSize", PAGE_SIZE);
        YJLGsonRequest<VisitorNewInfo> request = new YJLGsonRequest<VisitorNewInfo>(
                "property.centerguard.queryVisitInfoByAuthorityNo", params,
                VisitorNewInfo.class, this);
        // Sets the parser key "data.visitorInfo" on the request before returning it; responses
        // reach onBindData as VisitorNewInfo.
        request.setParserKey("data.visitorInfo");
        return request;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_visitor_help) {
            // The explanation page URL is the H5 base from StringUtils.getH5UrlHead followed by a
            // fixed path.
            String baseUrl = StringUtils.getH5UrlHead(getActivity());
            String visitorExplainUrl = baseUrl + "/h5/app/v-caption.html";
            WebViewActivity.start(getActivity(),visitorExplainUrl,"相关说明");
        }
    }
}
