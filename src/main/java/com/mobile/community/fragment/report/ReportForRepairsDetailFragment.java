/*
 * Shows the detail of one repair report: a list header with the report's type, room, content and
 * photos, and below it a timeline of service steps drawn by ReportDetailAdapter. The
 * "property.repair.detail" request is sent on first load and on refresh, and again when EventBus
 * delivers the review-success string. Each response reaches onBindData, which fills the header and
 * passes the steps through dealResponse before handing them to the adapter. dealResponse edits the
 * step list in place and sets the static StepDetail.currentServiceState, which it then reads to
 * decide which timeline lines are gray. The adapter's phone and appraise clicks come back through
 * the listener methods.
 */
package com.mobile.community.fragment.report;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.activity.report.ReportForRepairsDetailActivity;
import com.mobile.community.activity.report.ReportReviewActivity;
import com.mobile.community.adapter.report.ReportDetailAdapter;
import com.mobile.community.bean.ImageBean;
import com.mobile.community.bean.report.ReportForRepairsDetailInfo;
import com.mobile.community.bean.report.ReportForRepairsProcess;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.fragment.BaseNewListViewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.CollectionUtils;
import com.mobile.community.utils.DateUtils;
import com.mobile.community.utils.PhoneUtils;
import com.mobile.community.utils.StringUtils;
import com.mobile.community.widgets.NineGridImageViewNew;
import com.mobile.community.widgets.TitleHeadLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ReportForRepairsDetailFragment extends BaseNewListViewFragment implements ReportDetailAdapter.OnReportDetailClickListener {

    TextView tvType;
    TextView tvInfo;
    TextView tvContent;

    View lineStepOne;
    View lineStepTwo;
    View lineStepThree;

    ImageView ivDealing;
    ImageView ivComplete;
    ImageView ivReview;

    TextView tvDealing;
    TextView tvComplete;

    TextView tvTimeDealing;
    TextView tvTimeComplete;
    TextView tvTimeReview;

    TextView btnReview;

    NineGridImageViewNew ivGrid;

    private ReportDetailAdapter mAdapter;

    int businessId;
    int queryType;
    String pmsType;
    int type;

    TextView tvReview;

    TextView tvTimeToDeal;

    String doingPhone; //拨打
    String donePhone; //完毕

    public static ReportForRepairsDetailFragment newInstance() {
        return new ReportForRepairsDetailFragment();
    }

    @Override
    protected void initHeaderView(TitleHeadLayout titleHeadLayout) {
        super.initHeaderView(titleHeadLayout);
        titleHeadLayout.hideRightImg();
        titleHeadLayout.setTitleText(R.string.warranty_detail);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here pairs with the unregister in onDestroy, so review-success events reach
        // onEventMainThread for the fragment's whole life.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initContentViews(@Nullable Bundle savedInstanceState) {
        super.initContentViews(savedInstanceState);

        View viewT = View.inflate(getActivity(), R.layout.head_report_for_repairs_detail, null);

        tvType = (TextView) viewT.findViewById(R.id.tv_type);
        tvInfo = (TextView) viewT.findViewById(R.id.tv_info);
        tvContent = (TextView) viewT.findViewById(R.id.tv_content);

        ivGrid = (NineGridImageViewNew) viewT.findViewById(R.id.iv_grid);

        // Arguments must be set by the caller before views are built, because newInstance attaches
        // none. A missing id defaults to -1, and a missing pmsType is null and is sent as such in
        // the request parameters.
        businessId = getArguments().getInt(ReportForRepairsDetailActivity.BUSINESS_ID,-1);
        queryType = getArguments().getInt(ReportForRepairsDetailActivity.QUERY_TYPE, -1);
        pmsType = getArguments().getString(ReportForRepairsDetailActivity.PMS_TYPE);

        // The header is added before setAdapter because older ListView versions reject headers
        // added after an adapter is set. Passing false makes the header row not selectable.
        mListView.addHeaderView(viewT, null, false);

        mAdapter = new ReportDetailAdapter(getActivity(), this);
        mListView.setAdapter(mAdapter);
    }
    

    @Override
    public void getNextPageData(String pageTag, LoadingUiType loadingUiType) {

    }

    @Override
    public void firstLoaindData(String firstLoadDataTag, LoadingUiType loadingUiType) {
        // The detail comes in a single request: it is queued under the caller's tag and that tag's
        // queue is started. A refresh repeats the same two steps.
        addYJLGsonRequest2QueueByTag(getInfoRequest(), firstLoadDataTag, loadingUiType);
        startQueueRequests(true, firstLoadDataTag);
    }

    @Override
    public void onRefreshData(String refreshTag, LoadingUiType loadingUiType) {
        addYJLGsonRequest2QueueByTag(getInfoRequest(), refreshTag, loadingUiType);
        startQueueRequests(true, refreshTag);
    }

    @Override
    public void onPhoneClick(String phone) {
        // Forwards the number the adapter passes in, so the number shown in a step row is the one
        // that is called.
        PhoneUtils.call(getActivity(), phone);
    }

    @Override
    public void onAppriseClick() {
        // Opens the review screen for this report, using the same businessId and pmsType that the
        // detail request sends.
        ReportReviewActivity.start(getActivity(), businessId, pmsType);
    }

    private void updateProgress(ReportForRepairsProcess process) {
        int stepCount = process.getStep();

        switch (stepCount) {
            case 1:
                break;

            case 2:
                //进行中
                lineStepOne.setVisibility(View.VISIBLE);
                ivDealing.setImageResource(R.drawable.shape_circle_blue_select);
                break;

            case 3:
                //完成待回访
                lineStepOne.setVisibility(View.VISIBLE);
                lineStepTwo.setVisibility(View.VISIBLE);
                ivDealing.setImageResource(R.drawable.shape_circle_blue);
                ivComplete.setImageResource(R.drawable.shape_circle_blue_select);

                //评价
                btnReview.setVisibility(View.VISIBLE);
                break;

            case 4:
                //评价完毕
                lineStepOne.setVisibility(View.VISIBLE);
                lineStepTwo.setVisibility(View.VISIBLE);
                lineStepThree.setVisibility(View.VISIBLE);
                ivDealing.setImageResource(R.drawable.shape_circle_blue);
                ivComplete.setImageResource(R.drawable.shape_circle_blue);
                ivReview.setImageResource(R.drawable.shape_circle_blue);
                break;
        }

        if (process.getWaitDoTime() > 0) {
            tvTimeToDeal.setText(DateUtils.yyyymmddhhmmFormat(process.getWaitDoTime()));
        }

        if (stepCount > 1) {

            if (process.getDoingTime() > 0) {
                tvTimeDealing.setText(DateUtils.yyyymmddhhmmFormat(process.getDoingTime()));
            }

            doingPhone = process.getDoingUserPhone();
            String txt = process.getDoingUserName()+" " + doingPhone +" " +process.getDoingAdvice();
            int start = process.getDoingUserName().length()+1;
            int end = doingPhone.length();
            SpannableStringBuilder style=new SpannableStringBuilder(txt);
            style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.btn_red_normal)),start,start + end,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            tvDealing.setText(style);

            if (stepCount > 2) {

                if (process.getDoneTime() > 0) {
                    tvTimeComplete.setText(DateUtils.yyyymmddhhmmFormat(process.getDoneTime()));
                }

                donePhone = process.getDoneUserPhone();
                String txt2 = process.getDoneUserName()+" " + donePhone;
                int start2 = process.getDoneUserName().length()+1;
                int end2 = donePhone.length();
                SpannableStringBuilder style2=new SpannableStringBuilder(txt2);
                style2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.btn_red_normal)),start2,start2 + end2,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                tvComplete.setText(style2);

                if (stepCount > 3) {
                    if (process.getReviewTime() > 0) {
                        tvTimeReview.setText(DateUtils.yyyymmddhhmmFormat(process.getReviewTime()));
                    }

                    tvReview.setText(process.getReviewContent());
                }
            }
        }
    }
    
    private YJLGsonRequest<ReportForRepairsDetailInfo> getInfoRequest() {
        Map<String,String> params = new HashMap<String,String>();
        params.put("type", String.valueOf(type));
        params.put("businessID", String.valueOf(businessId));
        params.put("pmsType", pmsType);
        // The request is made afresh on each call, so it always carries the current businessId and
        // pmsType. The response is parsed into ReportForRepairsDetailInfo and delivered to this
        // fragment's callbacks.
        YJLGsonRequest<ReportForRepairsDetailInfo> request = new YJLGsonRequest<ReportForRepairsDetailInfo>(
                "property.repair.detail", params, ReportForRepairsDetailInfo.class, this);
        request.setDataParserKey();

        return request;
    }
    
    @Override
    public void onBindData(Object responseObj, Object otherObj, boolean isFromCache) {
        if (responseObj instanceof ReportForRepairsDetailInfo) {
            ReportForRepairsDetailInfo item = (ReportForRepairsDetailInfo) responseObj;
            tvType.setText(StringUtils.toStringNull(item.getType()));
            tvInfo.setText(StringUtils.toStringNull(item.getCustomerRoomName()));
            tvContent.setText(StringUtils.toStringNull(item.getContent()));

            // With no image URLs the grid is hidden. Otherwise each URL is wrapped in an
            // ImageBean, in the server's order.
            if(!CollectionUtils.isNullOrEmpty(item.getImgs())){
                ArrayList<ImageBean> mImageList = new ArrayList<>();
                for(int i=0;i<item.getImgs().size();i++){
                    ImageBean mImageBean = new ImageBean();
                    mImageBean.setImageUrl(item.getImgs().get(i));
                    mImageList.add(mImageBean);
                }
                ivGrid.showImageList(mImageList);
            }else {
                ivGrid.setVisibility(View.GONE);
            }
            // dealResponse must run before replaceAll because it inserts and pads entries in the
            // same list the adapter then shows. A null step list leaves the timeline as it was.
            if (item.getSteps()!=null){
                dealResponse(item);
                mAdapter.replaceAll(item.getSteps());
            }
        }
    }

    /**
     * Turns the server's step list into the full four-stage timeline. It adds a leading
     * "submitted" entry, pads the stages not yet reached, groups runs of the same state, and marks
     * which connecting lines are gray.
     */
    private void dealResponse(ReportForRepairsDetailInfo item){
        ReportForRepairsDetailInfo.StepDetail detail =new ReportForRepairsDetailInfo.StepDetail();
        // The shared state is reset to 1 first. It keeps that value when the server sends no
        // steps, and is otherwise replaced by the report's own service state.
        ReportForRepairsDetailInfo.StepDetail.currentServiceState=1;
        detail.setServiceState(1);
        detail.setContent("提交申请");
        detail.setLineGray(false);
        detail.setTime(item.getReceptionDate());
        // The submission entry always goes first and takes its time from the reception date. A
        // size of 1 afterwards means the server sent no steps.
        item.getSteps().add(0,detail);
        if(item.getSteps().size()==1){
            detail =new ReportForRepairsDetailInfo.StepDetail();
            detail.setServiceState(2);
            item.getSteps().add(detail);
            detail =new ReportForRepairsDetailInfo.StepDetail();
            detail.setServiceState(3);
            item.getSteps().add(detail);
            detail =new ReportForRepairsDetailInfo.StepDetail();
            detail.setServiceState(4);
            detail.setDisplayDivider(false);
            item.getSteps().add(detail);
        }else {

            // Only states 1, 2 and 3 get padding. Any other value adds nothing, so the timeline
            // shows only the entries that exist.
            ReportForRepairsDetailInfo.StepDetail.currentServiceState=item.getServiceState();

            if(1==ReportForRepairsDetailInfo.StepDetail.currentServiceState){
                detail =new ReportForRepairsDetailInfo.StepDetail();
                detail.setServiceState(2);
                item.getSteps().add(detail);
                detail =new ReportForRepairsDetailInfo.StepDetail();
                detail.setServiceState(3);
                item.getSteps().add(detail);
                detail =new ReportForRepairsDetailInfo.StepDetail();
                detail.setServiceState(4);
                detail.setDisplayDivider(false);
                item.getSteps().add(detail);
            }else if(2==ReportForRepairsDetailInfo.StepDetail.currentServiceState){
                detail =new ReportForRepairsDetailInfo.StepDetail();
                detail.setServiceState(3);
                item.getSteps().add(detail);
                detail =new ReportForRepairsDetailInfo.StepDetail();
                detail.setServiceState(4);
                detail.setDisplayDivider(false);
                item.getSteps().add(detail);
            }else if(3==ReportForRepairsDetailInfo.StepDetail.currentServiceState){
                detail =new ReportForRepairsDetailInfo.StepDetail();
                detail.setServiceState(4);
                // When the report has reached state 3, the placeholder for stage 4 is flagged to
                // show the appraisal option. It is also the last entry, so it shows no divider.
                detail.setDisplayAppraise(true);
                detail.setDisplayDivider(false);
                item.getSteps().add(detail);
            }

        }

        // group goes up by one at each change of state between neighbours. An entry with the same
        // state as the one before it keeps that entry's group and is marked as the second of the
        // run. For example, states [1,2,2,3,4] get groups 0,1,1,2,3 and finish with group = 3.
        int group =0;
        for (int i = 1; i <item.getSteps().size() ; i++) {
            ReportForRepairsDetailInfo.StepDetail detail_last=item.getSteps().get(i-1);
            ReportForRepairsDetailInfo.StepDetail detail_next=item.getSteps().get(i);
            detail_last.setCurrentGroup(group);
            if(detail_last.getServiceState()==detail_next.getServiceState()){
                detail_next.setSecond(true);
            }else {
                group++;
                detail_next.setCurrentGroup(group);
            }
        }
        for(ReportForRepairsDetailInfo.StepDetail d:item.getSteps()){

            if(2==d.getServiceState()){
                // A state-2 line is solid if its group comes earlier than the last three groups,
                // or if the report has passed state 1. In the [1,2,2,3,4] example with current
                // state 2, group 1 is not below 3-2, but 2 > 1, so the line is solid.
                if(d.getCurrentGroup()<group-2){
                    d.setLineGray(false);
                }else if(ReportForRepairsDetailInfo.StepDetail.currentServiceState>1){
                    d.setLineGray(false);
                }else {
                    d.setLineGray(true);
                }
            }else if(3==d.getServiceState()){
                // Same rule for state 3, one group later and one state higher. With current state
                // 2, group 2 is not below 3-1, and 2 is not above 2, so the line is gray.
                if(d.getCurrentGroup()<group-1){
                    d.setLineGray(false);
                }else if(ReportForRepairsDetailInfo.StepDetail.currentServiceState>2){
                    d.setLineGray(false);
                }else {
                    d.setLineGray(true);
                }
            }else if(4==d.getServiceState()){
                // A state-4 line is solid only if its group is below the final group count, or
                // once the report has passed state 3.
                if(d.getCurrentGroup()<group){
                    d.setLineGray(false);
                }else if(ReportForRepairsDetailInfo.StepDetail.currentServiceState>3){
                    d.setLineGray(false);
                }else {
                    d.setLineGray(true);
                }
            }
        }
    }

    @Override
    public boolean showDataEmptyUI(Object responseObj) {
        // Returning false keeps the empty-data view from ever replacing the detail screen.
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Every posted event object arrives here, but only the review-success string acts. It re-sends
     * the detail request on the default queue with background loading, so the timeline updates
     * after a review without a blocking spinner.
     */
    public void onEventMainThread(Object event) {
        if ("eventbus_review_report_success".equals(event)) {
            addRequst2RunningQueue(getInfoRequest());
            setRequestQueueLoadingManagerByTag("default", LoadingUiType.BACKGROUND);
            startDefaultQueueRequests(true);
        }
    }
}
