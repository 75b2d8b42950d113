/*
 * Hosts the repair-report screen: a tab strip over a pager of report lists, and a title button for
 * adding a new report. The button goes straight to NewlyAddedReportActivity during the configured
 * AM or PM service windows. Outside them, it first shows a dialog with a time-based notice. A tip
 * for the page is fetched silently once the views are built, and is shown in a banner only when
 * outside those windows. isShowTips decides which case applies and, as a side effect, fills the
 * tips string that the dialog shows.
 */
package com.mobile.community.fragment.report;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jalvono.base.R;
import com.jalvono.configurable.ConfigurableManager;
import com.jalvono.configurable.model.ConfigAppResp;
import com.mobile.community.activity.report.NewlyAddedReportActivity;
import com.mobile.community.adapter.report.ReportForRepaitTabFragmentAdapter;
import com.mobile.community.bean.GetTipByCodeAndCommIdRes;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.DateUtils;
import com.mobile.community.utils.ResultDialog;
import com.mobile.community.utils.StringUtils;
import com.mobile.community.utils.UmAnaliticsUtils;
import com.mobile.community.widgets.PagerSlidingTabStripExpand;
import com.mobile.community.widgets.TitleHeadLayout;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class ReportForRepairsFragment extends BaseNewFragment {
    private PagerSlidingTabStripExpand pagerSlidingTabStrip;
    private ViewPager viewPager;
    private Dialog mDialog;
    private TextView mTipsTxt;
    public static ReportForRepairsFragment newInstance(){
        return new ReportForRepairsFragment();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_report_for_repairs;
    }

    @Override
    protected void initHeaderView(TitleHeadLayout titleHeadLayout) {
        super.initHeaderView(titleHeadLayout);
        titleHeadLayout.setTitleText(R.string.warranty);
        titleHeadLayout.setRightAgainText(R.string.newly_added);
        titleHeadLayout.hideRightImg();
        titleHeadLayout.setRightAgainTextClickListener(new View.OnClickListener() {
            @SuppressLint("StringFormatMatches")
            @Override
            public void onClick(View v) {
                UmAnaliticsUtils.onEvent(getActivity(),"YGJ_BSBX_ADD_0",UmAnaliticsUtils.baseMapObj());
                // isShowTips is evaluated here, before the dialog is created, so tips already
                // holds the text for the current time. The dialog's button then dismisses it and
                // continues to the same screen as the in-hours path.
                if(isShowTips()){
                    mDialog = ResultDialog.createTitleMsgDialogSingleButton(getActivity(), "温馨提示", tips, R.color.black, "确定",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    mDialog.dismiss();
                                    NewlyAddedReportActivity.start(getActivity());
                                }
                            }
                    );
                    mDialog.show();
                }else {
                    NewlyAddedReportActivity.start(getActivity());
                }
            }
        });
    }

    @Override
    protected void initContentViews(@Nullable Bundle savedInstanceState) {
        super.initContentViews(savedInstanceState);
        mTipsTxt = (TextView) getView(R.id.tips_txt);
        pagerSlidingTabStrip = (PagerSlidingTabStripExpand) getView(R.id.tabs);
        viewPager = (ViewPager) getView(R.id.viewpager);
        String [] titles = getResources().getStringArray(R.array.tab_report_for_repairs);
        // The pager adapter is given the tab titles from the string array. Child fragment manager
        // is used because the pages are nested inside this fragment.
        viewPager.setAdapter(new ReportForRepaitTabFragmentAdapter(getChildFragmentManager(), titles));
        viewPager.setCurrentItem(0);
        // Keeps up to five pages on each side of the current one alive, so switching tabs does not
        // rebuild their lists.
        viewPager.setOffscreenPageLimit(5);
        pagerSlidingTabStrip.setBackgroundColor(getActivity().getResources().getColor(R.color.common_bg));
        pagerSlidingTabStrip.setTextColor(getActivity().getResources().getColor(R.color.head_line_text_color));
        pagerSlidingTabStrip.setTabBackground(0);
        pagerSlidingTabStrip.setShouldExpand(true);
        pagerSlidingTabStrip.setDividerColor(getActivity().getResources().getColor(R.color.transparent));
        pagerSlidingTabStrip.setIndicatorColor(getActivity().getResources().getColor(R.color.tv_submit));
        pagerSlidingTabStrip.setSelectedTextColor(getActivity().getResources().getColor(R.color.tv_submit));
        pagerSlidingTabStrip.setIndicatorinFollower(true);
        pagerSlidingTabStrip.setViewPager(viewPager);

        // The tip is fetched in the background with no loading UI. Its result is handled in
        // onResponseSuccess.
        addYJLGsonRequest2QueueByTag(getTipsRequest(), "getips", LoadingUiType.SILENCE);
        startQueueRequests(false, "getips");
    }



    @Override
    public void onResponseSuccess(Object responseObj, boolean isFromCache,
            Object responseTag, Object loadType) {
        super.onResponseSuccess(responseObj, isFromCache, responseTag, loadType);
        if (responseObj instanceof GetTipByCodeAndCommIdRes) {
            GetTipByCodeAndCommIdRes res = (GetTipByCodeAndCommIdRes) responseObj;
            // The banner appears only if the tip is non-empty and the current time is outside the
            // service windows. Otherwise it stays in the layout's initial state.
            if(!StringUtils.isEmpty(res.getTip())&& isShowTips()){
                mTipsTxt.setVisibility(View.VISIBLE);
                mTipsTxt.setText(res.getTip());
            }
        }
    }

    private YJLGsonRequest<GetTipByCodeAndCommIdRes> getTipsRequest() {
        Map<String,String> params = new HashMap<String,String>();
        params.put("code", "STATIC_STR_BSBX_MAIN");
        // The request asks for the tip stored under a fixed code, and its response is parsed into
        // GetTipByCodeAndCommIdRes.
        YJLGsonRequest<GetTipByCodeAndCommIdRes> request=new YJLGsonRequest<GetTipByCodeAndCommIdRes>("property.tips.getTipByCodeAndCommId", params,GetTipByCodeAndCommIdRes.class,this);
        request.setDataParserKey();
        return request;
    }


    /**
     * Default service windows in HH:mm. isShowTips overwrites them from the app configuration when
     * it has values, and the new values persist for later calls.
     */
    private String startTimeAm="08:30";
    private String endTimeAm="12:00";
    private String startTimePm="12:30";
    private String endTimePm="18:30";

    /**
     * Filled by isShowTips only when the time is outside the windows; until the first such call it
     * stays empty.
     */
    private String tips="";


    private boolean isShowTips(){
        boolean isShowTips;
        ConfigAppResp configAppResp=ConfigurableManager.getInstance().getConfigAppResp();
        if(configAppResp!=null&&configAppResp.getConfApp()!=null){
            if(!TextUtils.isEmpty(configAppResp.getConfApp().getAdmintimeAm())){
                String timeAm=configAppResp.getConfApp().getAdmintimeAm();
                // A configured value like "08:30-12:00" splits into start "08:30" and end "12:00".
                // The first two parts are used as the window.
                String [] s=timeAm.split("-");
                startTimeAm=s[0];
                endTimeAm=s[1];
            }
            if(!TextUtils.isEmpty(configAppResp.getConfApp().getAdmintimePm())){
                String timePm=configAppResp.getConfApp().getAdmintimePm();
                String [] s=timePm.split("-");
                startTimePm=s[0];
                endTimePm=s[1];
            }
        }
        // Each HH:mm bound is joined to today's date and parsed to milliseconds, so the
        // comparisons are against today's windows only.
        String today= DateUtils.yyyymmddFormat(new Date());
        long startTimeAmL = DateUtils.formateDateStryyyymmddhhmm(today+" "+startTimeAm).getTime();
        long endTimeAmL = DateUtils.formateDateStryyyymmddhhmm(today+" "+endTimeAm).getTime();
        long startTimePmL = DateUtils.formateDateStryyyymmddhhmm(today+" "+startTimePm).getTime();
        long endTimePmL = DateUtils.formateDateStryyyymmddhhmm(today+" "+endTimePm).getTime();

        // Both window bounds are inclusive. Between the AM end and the PM start, and before or
        // after the whole day, the notice is shown.
        if((DateUtils.getCurrTime()>=startTimeAmL && DateUtils.getCurrTime()<=endTimeAmL)||(DateUtils.getCurrTime()>=startTimePmL && DateUtils.getCurrTime()<=endTimePmL)){
            isShowTips=false;
        }else {
            isShowTips=true;
        }

        if(isShowTips){
            // The notice names the next window start. For example, at 12:10 with the defaults, the
            // time is past 08:30 but before 12:30, so the today notice uses "12:30". At 19:00 the
            // next-day notice uses "18:30" and "08:30".
            if(DateUtils.getCurrTime()<startTimeAmL){
                tips=String.format(getString(R.string.report_tip_today),startTimeAm);
            }else if(DateUtils.getCurrTime()<startTimePmL){
                tips=String.format(getString(R.string.report_tip_today),startTimePm);
            }else {
                tips=String.format(getString(R.string.report_tip_next),endTimePm,startTimeAm);
            }
        }
        return isShowTips;
    }
}
